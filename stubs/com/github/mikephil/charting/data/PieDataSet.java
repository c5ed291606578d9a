// Stand-in for MPAndroidChart 2.x (not served by the registries): the slices of a pie chart.
// Colours are for a renderer, which this stand-in does not have.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    private final List<Entry> entries;

    public PieDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setColors(int[] colors) {
    }
}
