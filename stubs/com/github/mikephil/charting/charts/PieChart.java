// Stand-in for MPAndroidChart 2.x's PieChart (not served by the registries; a renderer, so it
// draws nothing). It keeps its data and listener, and a tap reports the slice under it: slices
// run clockwise from the top over the circle that fills the view.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

public class PieChart extends View {
    private PieData data;
    private OnChartValueSelectedListener listener;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public void setUsePercentValues(boolean enabled) {
    }

    public void setDescription(String description) {
    }

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            Entry entry = entryAt(event.getX(), event.getY());
            if (entry == null) {
                listener.onNothingSelected();
            } else {
                listener.onValueSelected(entry, 0, new Highlight(entry.getXIndex(), 0));
            }
        }
        return true;
    }

    private Entry entryAt(float x, float y) {
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        if (data == null || Math.hypot(dx, dy) > Math.min(getWidth(), getHeight()) / 2f) {
            return null;
        }
        float total = 0;
        for (Entry entry : data.getDataSet().getEntries()) {
            total += entry.getVal();
        }
        // Degrees clockwise from the top.
        double angle = (Math.toDegrees(Math.atan2(dy, dx)) + 450) % 360;
        float end = 0;
        for (Entry entry : data.getDataSet().getEntries()) {
            end += entry.getVal() / total * 360;
            if (angle < end) {
                return entry;
            }
        }
        return null;
    }
}
