/*
 * Subclasses WebChromeClient without overriding any callback; the chart view is kept in a public
 * final field, set once at construction.
 */
package web;

import android.webkit.WebChromeClient;

import com.pelnelio.scm.application.aa_chart_core_lib.aa_chart_creator.AAChartView;

/**
 * Chrome client of a chart page; the page's dialogs and progress get the web view's default
 * handling.
 */
public final class ChartWebChromeClient extends WebChromeClient {
    public final AAChartView chartView;

    public ChartWebChromeClient(AAChartView chartView) {
        this.chartView = chartView;
    }
}
