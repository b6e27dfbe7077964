// Stand-in for the chart library bundled by the maker under com.pelnelio.scm.application.aa_chart_core_lib
// (AAChartCore): no package registry here serves it. Own code written from the app's calls; only the
// members the app calls. Options are plain holders; the chart view keeps the options it is given.
package com.pelnelio.scm.application.aa_chart_core_lib.aa_chart_creator;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AAOptions;

/**
 * A web view showing a chart page. It keeps the options it is given and their JSON form;
 * optionsJson stays null until options were drawn.
 */
public class AAChartView extends WebView {

    /** The drawn options as JSON; null until options were drawn. */
    public String optionsJson;
    private AAOptions chartOptions;

    public AAChartView(Context context) {
        super(context);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AAChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Draws the chart with the options, replacing earlier ones. */
    public void aa_drawChartWithChartOptions(AAOptions options) {
        // Only keeps the options and their JSON; nothing is loaded or rendered in the web view,
        // unlike AAChartCore, which draws the chart there.
        chartOptions = options;
        optionsJson = new Gson().toJson(options);
    }

    public AAOptions getChartOptions() {
        return chartOptions;
    }
}
