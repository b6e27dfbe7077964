/*
 * Pairs a chart view with the options to draw, and waits until the WebView reports that its page
 * has finished before drawing.
 */
package web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pelnelio.scm.application.aa_chart_core_lib.aa_chart_creator.AAChartView;
import com.pelnelio.scm.application.aa_chart_core_lib.aa_options_model.AAOptions;

/**
 * Draws the chart's options once its page has loaded.
 */
public final class ChartWebViewClient extends WebViewClient {
    public final AAChartView chartView;
    public final AAOptions options;

    public ChartWebViewClient(AAChartView chartView, AAOptions options) {
        this.chartView = chartView;
        this.options = options;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The default page-finished handling runs first; this fires again on every reload, so a
        // reload redraws the same options.
        super.onPageFinished(view, url);
        chartView.aa_drawChartWithChartOptions(options);
    }
}
