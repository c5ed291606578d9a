// Stand-in for MPAndroidChart 2.x (not served by the registries): formats values as percentages
// for the renderer, which this stand-in does not have.
package com.github.mikephil.charting.formatter;

public class PercentFormatter {
}
