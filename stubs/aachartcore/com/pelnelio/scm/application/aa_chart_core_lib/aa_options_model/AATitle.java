// Stand-in for the chart library bundled by the maker under com.pelnelio.scm.application.aa_chart_core_lib
// (AAChartCore): no package registry here serves it. Own code written from the app's calls; only the
// members the app calls. Options are plain holders; the chart view keeps the options it is given.
package com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model;

/** A title and its style. */
public class AATitle {
    public String text;
    public AAStyle style;
}
