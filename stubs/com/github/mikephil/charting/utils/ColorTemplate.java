// Stand-in for MPAndroidChart 2.x (not served by the registries): a ready-made set of slice colours.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(46, 125, 50), Color.rgb(198, 40, 40), Color.rgb(97, 97, 97),
            Color.rgb(21, 101, 192), Color.rgb(251, 140, 0)
    };
}
