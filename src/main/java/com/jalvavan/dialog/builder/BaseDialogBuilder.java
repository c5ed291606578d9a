/*
 * Base for chainable dialog builders. The constructor inflates the subclass layout from
 * getLayoutId() into an AlertDialog, then looks up optional icon, title, message and circle views
 * by id. Setters return (T) this so subclass calls can chain, and each setter skips views the
 * layout lacks. Because initDialog runs inside this constructor, getLayoutId() is called before
 * any subclass field is set, and getContext() is still null at that point.
 */
package com.jalvavan.dialog.builder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class BaseDialogBuilder<T extends BaseDialogBuilder> {
    private Dialog dialog;
    private View contentView;
    private Context context;

    /**
     * Any of these is null when the subclass layout has no view with the matching id; the setters
     * check for that.
     */
    private TextView titleView, messageView;
    private RelativeLayout circleLayout;
    private ImageView iconView;

    /**
     * initDialog runs before setContext, so code reached from initDialog must not rely on
     * getContext().
     */
    public BaseDialogBuilder(Context context) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        initDialog(dialogBuilder);
        setContext(context);
    }

    /**
     * Loads the drawable with the API that fits the running SDK and tints it with SRC_IN, so the
     * resolved color replaces its pixels while keeping their alpha.
     */
    public static Drawable getTintedDrawable(Context context, int drawableResId, int colorResId) {
        Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = context.getDrawable(drawableResId);
        } else {
            drawable = context.getResources().getDrawable(drawableResId);
        }

        if (null != drawable)
            drawable.setColorFilter(ContextCompat.getColor(context, colorResId), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    public T setTitle(int title) {
        return setTitle(getString(title));
    }

    @SuppressWarnings("unchecked")
    public T setIcon(int drawableResId, int colorResId) {
        // The rubber_band animation starts before the new image is set, so the tinted icon appears
        // while the animation is already running.
        if (null != iconView) {
            final Animation animation =
                    AnimationUtils.loadAnimation(getContext(), R.anim.rubber_band);
            iconView.startAnimation(animation);
            iconView.setImageDrawable(getTintedDrawable(getContext(), drawableResId, colorResId));
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setTitle(CharSequence title) {
        if (null != titleView) {
            titleView.setText(title);
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setCancelable(boolean cancelable) {
        // There is no null check here because the constructor always creates dialog.
        dialog.setCancelable(cancelable);
        return (T) this;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void initDialog(AlertDialog.Builder builder) {
        // Inflating with a null root means the layout's root layout parameters are not applied
        // until setView attaches it.
        contentView = LayoutInflater.from(builder.getContext()).inflate(getLayoutId(), null);
        dialog = builder.setView(contentView).create();

        // The transparent window background lets the layout's own shapes show instead of the
        // default dialog frame.
        if (null != dialog.getWindow()) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }

        // The view type is inferred from each field, so an id bound to a different view class
        // throws ClassCastException here.
        iconView = findView(R.id.dialog_icon);
        titleView = findView(R.id.dialog_title);
        messageView = findView(R.id.dialog_message);
        circleLayout = findView(R.id.colored_circle);
    }

    /**
     * show and dismiss both return the same Dialog instance, so callers can keep a handle to it.
     */
    public Dialog show() {
        dialog.show();
        return dialog;
    }

    public T setMessage(int message) {
        return setMessage(getString(message));
    }

    @SuppressWarnings("unchecked")
    public T setMessage(CharSequence message) {
        if (null != messageView) {
            messageView.setText(message);
        }
        return (T) this;
    }

    public Dialog dismiss() {
        dialog.dismiss();
        return dialog;
    }

    @SuppressWarnings("unchecked")
    public T setCircleColor(int colorRes) {
        if (null != circleLayout) {
            // No check is made on the background, so the circle view must have one.
            Drawable drawable = circleLayout.getBackground();
            drawable.setColorFilter(ContextCompat.getColor(getContext(), colorRes), PorterDuff.Mode.SRC_IN);
        }
        return (T) this;
    }

    protected String getString(int stringResId) {
        // Uses the inflated view's context rather than getContext(), because the context field is
        // still unset while the constructor is running initDialog.
        return contentView.getContext().getString(stringResId);
    }

    protected <ViewClass extends View> ViewClass findView(int id) {
        return contentView.findViewById(id);
    }
}
