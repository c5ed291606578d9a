/*
 * A success dialog is built twice, once for each button, and each time the test checks the title
 * and message, clicks one button and expects the dialog to close. Both rounds' listeners add to
 * one shared list. The final check therefore proves the yes listener ran in round one, the no
 * listener in round two, and each ran exactly once.
 */
package com.jalvavan.dialog.builder;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jalvavan.dialog.builder.listener.DialogActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuccessDialogBuilderTest {

    @Test
    public void dialogShowsTextsAndEachButtonRunsItsListenerThenDismisses() {
        // A dialog needs an activity context to show, so a fully set-up splash activity serves as
        // its host.
        Activity activity = Robolectric.buildActivity(com.ZenreRo.ThiZenreRoLichSu.SplashActivity.class).setup().get();
        // The list is final so both anonymous listeners can capture it, and it lives outside the
        // loop to record calls across both rounds.
        final List<String> ran = new ArrayList<>();
        int[] buttons = {R.id.btDialogYes, R.id.btDialogNo};
        for (int id : buttons) {
            // A new dialog is built each round because the previous round's click has already
            // dismissed its own.
            Dialog dialog = new SuccessDialogBuilder(activity)
                    .setTitle("Hoàn thành")
                    .setMessage("Bạn đã làm xong bài thi")
                    .setPositiveText("Đồng ý")
                    .setPositiveListener(new DialogActionListener() {
                        @Override
                        public void onAction() {
                            ran.add("yes");
                        }
                    })
                    .setNegativeText("Đóng")
                    .setNegativeListener(new DialogActionListener() {
                        @Override
                        public void onAction() {
                            ran.add("no");
                        }
                    })
                    .show();
            assertTrue(dialog.isShowing());
            assertEquals("Hoàn thành", ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
            assertEquals("Bạn đã làm xong bài thi", ((TextView) dialog.findViewById(R.id.dialog_message)).getText().toString());
            Button button = dialog.findViewById(id);
            // performClick fires even on a hidden button, so visibility is asserted separately.
            assertEquals(View.VISIBLE, button.getVisibility());
            button.performClick();
            assertFalse(dialog.isShowing());
        }
        // An exact ordered list fails on a missing call, on a doubled call, or on a button running
        // the other button's listener.
        assertEquals(Arrays.asList("yes", "no"), ran);
    }
}
