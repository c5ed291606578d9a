/*
 * Success-styled dialog builder with yes, no and done buttons. Its constructor first lets the base
 * inflate dialog_success, then looks up the three buttons and applies the success color to the
 * circle and all buttons and a white-tinted success icon. The text setters set each button's text
 * and make it visible, and the listener setters wire a click that runs the callback and then
 * dismisses the dialog.
 */
package com.jalvavan.dialog.builder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;

import com.jalvavan.dialog.builder.listener.DialogActionListener;

public class SuccessDialogBuilder extends BaseDialogBuilder<SuccessDialogBuilder> {
    /**
     * Assigned only after super() has inflated the layout; each is null if dialog_success lacks
     * its id.
     */
    private Button positiveButton, negativeButton, doneButton;

    public SuccessDialogBuilder(Context context) {
        super(context);

        positiveButton = findView(R.id.btDialogYes);
        negativeButton = findView(R.id.btDialogNo);
        doneButton = findView(R.id.btDialogDone);

        // setIcon here starts the icon animation as soon as the builder is constructed.
        setCircleColor(R.color.dialogSuccessBackgroundColor);
        setIcon(R.drawable.ic_success, R.color.white);
        setNegativeColor(R.color.dialogSuccessBackgroundColor);
        setPositiveColor(R.color.dialogSuccessBackgroundColor);
        setDoneColor(R.color.dialogSuccessBackgroundColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_success;
    }

    /**
     * Unlike the text and color setters, this does not check positiveButton for null; a null
     * listener is allowed and the click then only dismisses.
     */
    public SuccessDialogBuilder setPositiveListener(DialogActionListener listener) {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onAction();
                }
                // The callback runs first and the dialog is dismissed after it returns.
                dismiss();
            }
        });

        return this;
    }

    public SuccessDialogBuilder setPositiveText(String text) {
        // Besides setting the text, this sets the button VISIBLE.
        if (null != positiveButton) {
            positiveButton.setText(text);
            positiveButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public SuccessDialogBuilder setNegativeListener(DialogActionListener listener) {
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onAction();
                }
                dismiss();
            }
        });
        return this;
    }

    public SuccessDialogBuilder setNegativeText(String text) {
        if (null != negativeButton) {
            negativeButton.setText(text);
            negativeButton.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * color is a color resource id resolved through ContextCompat.getColor; a raw ARGB value would
     * fail the resource lookup.
     */
    public SuccessDialogBuilder setPositiveColor(int color) {
        if (null != positiveButton) {
            positiveButton.getBackground()
                    .setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_IN);
        }
        return this;
    }

    public SuccessDialogBuilder setPositiveTextColor(int color) {
        if (null != positiveButton) {
            positiveButton.setTextColor(ContextCompat.getColor(getContext(), color));
        }
        return this;
    }

    public SuccessDialogBuilder setNegativeColor(int color) {
        if (null != negativeButton) {
            negativeButton.getBackground()
                    .setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_IN);
        }
        return this;
    }

    public SuccessDialogBuilder setNegativeTextColor(int color) {
        if (null != negativeButton) {
            negativeButton.setTextColor(ContextCompat.getColor(getContext(), color));
        }
        return this;
    }

    /**
     * The done button only gets a color here; this class sets no text or listener on it.
     */
    public SuccessDialogBuilder setDoneColor(int color) {
        if (null != doneButton) {
            doneButton.getBackground()
                    .setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_IN);
        }
        return this;
    }
}
