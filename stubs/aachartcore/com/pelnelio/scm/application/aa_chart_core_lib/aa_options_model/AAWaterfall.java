// Stand-in for the chart library bundled by the maker under com.pelnelio.scm.application.aa_chart_core_lib
// (AAChartCore): no package registry here serves it. Own code written from the app's calls; only the
// members the app calls. Options are plain holders; the chart view keeps the options it is given.
package com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model;

import com.pelnelio.scm.application.aa_chart_core_lib.aa_chart_creator.AASeriesElement;

/** A waterfall series; upColor colors the rising points. */
public class AAWaterfall extends AASeriesElement {
    public String upColor;

    public AAWaterfall() {
        this.type = "waterfall";
    }

    public AAWaterfall upColor(String upColor) {
        this.upColor = upColor;
        return this;
    }
}
