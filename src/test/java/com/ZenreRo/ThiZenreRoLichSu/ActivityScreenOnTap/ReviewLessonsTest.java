/*
 * Robolectric tests for the review lessons list and the lesson page. Each test starts from a fully
 * set-up ActivityOnTap. rows() reads its RecyclerView by binding fresh view holders, search()
 * drives the search box through the options menu, and layOutAllRows() forces a full layout when
 * real bound rows are needed. The expected titles and page names come from the bundled database
 * and assets, so they change with that data.
 */
package com.ZenreRo.ThiZenreRoLichSu.ActivityScreenOnTap;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.ZenreRo.ThiZenreRoLichSu.ActiNoiDung.NoiDungOnTap;
import com.ZenreRo.ThiZenreRoLichSu.R;
import com.ZenreRo.ThiZenreRoLichSu.common.Lesson;
import com.ZenreRo.ThiZenreRoLichSu.database.OnThiDbHelper;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReviewLessonsTest {
    private ActivityController<ActivityOnTap> controller;
    private ActivityOnTap activity;
    private RecyclerView list;

    @Before
    public void openList() {
        controller = Robolectric.buildActivity(ActivityOnTap.class).setup();
        activity = controller.get();
        list = activity.findViewById(R.id.rvdanhsach);
    }

    /** The text each row shows, "#" for the slider, headers as "== title". */
    private List<String> rows() throws Exception {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // View type 0 is the slider row, 2 a chapter header, and any other type a lesson; the
            // slider is recorded as a marker instead of being bound.
            int type = adapter.getItemViewType(i);
            if (type == 0) {
                rows.add("#");
                continue;
            }
            // A fresh holder per position reads every row, whether or not it is on screen, without
            // touching the list's own views.
            RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, type);
            adapter.onBindViewHolder(holder, i);
            int id = type == 2 ? R.id.header_id : R.id.tieude;
            String text = ((TextView) holder.itemView.findViewById(id)).getText().toString();
            rows.add(type == 2 ? "== " + text : text);
        }
        return rows;
    }

    private void search(String query) {
        SearchView searchView = (SearchView) shadowOf(activity).getOptionsMenu().findItem(R.id.mnuSeach).getActionView();
        // Passing false only changes the query text, which is enough for the list to filter as the
        // user types.
        searchView.setQuery(query, false);
    }

    @Test
    public void listShowsSliderThenEachChapterWithItsLessons() throws Exception {
        assertEquals(Arrays.asList("#",
                "== Dao động điều hoà", "Dao động điều hoà", "Con lắc lò xo và con lắc đơn",
                "== Sóng cơ và sóng âm", "Sóng cơ và sự truyền sóng cơ", "Sóng âm",
                "== Dao động và sóng điện từ", "Mạch dao động LC", "Sóng điện từ",
                "== Dòng điện xoay chiều", "Đại cương về dòng điện xoay chiều", "Máy biến áp",
                "== Sóng ánh sáng", "Tán sắc ánh sáng", "Giao thoa ánh sáng",
                "== Lượng tử ánh sáng", "Hiện tượng quang điện", "Thuyết lượng tử ánh sáng",
                "== Hạt nhân nguyên tử", "Cấu tạo hạt nhân nguyên tử", "Phóng xạ"), rows());
        // Every lesson of each chapter id must have its page under assets/VatLy, or open throws
        // IOException and fails the test.
        for (String chapter : Arrays.asList("1", "9", "15", "19", "30", "37", "42")) {
            for (Lesson lesson : new OnThiDbHelper(activity).getLessons(chapter)) {
                activity.getAssets().open("VatLy/" + lesson.getContentId() + ".html").close();
            }
        }
    }

    @Test
    public void searchMatchesTitlesIgnoringCaseAndAccentsAndEmptyQueryRestoresAll() throws Exception {
        List<String> all = rows();

        // "song" matches "Sóng", so case and accents are ignored; headers and the slider drop out
        // while a query is active.
        search("song");
        assertEquals(Arrays.asList("Sóng cơ và sự truyền sóng cơ", "Sóng âm", "Sóng điện từ"), rows());
        search("ĐẠI CƯƠNG");
        assertEquals(Arrays.asList("Đại cương về dòng điện xoay chiều"), rows());
        // "dien" also matches "điện", so đ folds to d.
        search("dien");
        assertEquals(Arrays.asList("Sóng điện từ", "Đại cương về dòng điện xoay chiều", "Hiện tượng quang điện"), rows());
        search("luong tu");
        assertEquals(Arrays.asList("Thuyết lượng tử ánh sáng"), rows());
        search("xyz");
        // No match leaves the adapter empty, without even the slider row.
        assertEquals(0, list.getAdapter().getItemCount());

        search("");
        // An empty query brings back the slider, headers and lessons in their first order.
        assertEquals(all, rows());
    }

    /** Lays the whole list out, so every row is bound. */
    private void layOutAllRows() {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void sliderRowReboundAfterSearchKeepsFiveSlidesAndStopsWithTheScreen() {
        // Laying out before, during and after the search binds the slider row, drops it, then
        // binds it again.
        layOutAllRows();
        search("song");
        layOutAllRows();
        search("");
        layOutAllRows();
        SliderLayout slider = activity.findViewById(R.id.slider);
        // Five indicator children means the rebind neither duplicated nor lost slides.
        assertEquals(5, slider.getPagerIndicator().getChildCount());

        // The slider's own cycle runs on a thread of its own; stopped here, nothing else may be left.
        slider.stopAutoCycle();
        controller.pause().stop().destroy();
        // Idling far past any delay runs every pending task; a next-task time of ZERO then means
        // nothing is still scheduled on the main looper.
        ShadowLooper.idleMainLooper(100, TimeUnit.SECONDS);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void tappingLessonHighlightsItAndOpensItsPage() {
        layOutAllRows();
        // Position 5 is the first lesson of the second chapter: 0 slider, 1 header, 2 and 3
        // lessons, 4 header, 5 "Sóng cơ và sự truyền sóng cơ".
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(5);
        row.itemView.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NoiDungOnTap.class.getName(), started.getComponent().getClassName());
        assertEquals("Sóng cơ và sự truyền sóng cơ", started.getStringExtra("tieude"));
        // The "noidung" extra carries the lesson's page name, which is the asset file without
        // ".html".
        assertEquals("songco", started.getStringExtra("noidung"));

        // Runs the work the click posted, then lays the list out again so rows are rebound with
        // their new backgrounds.
        shadowOf(activity.getMainLooper()).idle();
        layOutAllRows();
        assertEquals(Color.parseColor("#beb1defa"),
                ((ColorDrawable) list.findViewHolderForAdapterPosition(5).itemView.getBackground()).getColor());
        // Position 2, another lesson, stays white, so only the tapped row is highlighted.
        assertEquals(Color.WHITE,
                ((ColorDrawable) list.findViewHolderForAdapterPosition(2).itemView.getBackground()).getColor());
    }

    @Test
    public void lessonPageShowsTitleLoadsItsAssetAndZooms() throws Exception {
        Intent intent = new Intent(activity, NoiDungOnTap.class)
                .putExtra("tieude", "Sóng âm").putExtra("noidung", "songam");
        NoiDungOnTap page = Robolectric.buildActivity(NoiDungOnTap.class, intent).setup().get();

        assertEquals("Sóng âm", ((TextView) page.findViewById(R.id.tentieude)).getText().toString());
        WebView webView = page.findViewById(R.id.wvtruyen);
        // The page URL is built from the "noidung" extra under the VatLy asset folder.
        assertEquals("file:///android_asset/VatLy/songam.html", shadowOf(webView).getLastLoadedUrl());
        page.getAssets().open("VatLy/songam.html").close();

        // Text zoom starts at 270 and moves 15 per tap: one zoom-in gives 285, then two zoom-outs
        // give 285 − 30 = 255.
        assertEquals(270, webView.getSettings().getTextZoom());
        page.findViewById(R.id.zoomin).performClick();
        assertEquals(285, webView.getSettings().getTextZoom());
        page.findViewById(R.id.zoomout).performClick();
        page.findViewById(R.id.zoomout).performClick();
        assertEquals(255, webView.getSettings().getTextZoom());
    }
}
