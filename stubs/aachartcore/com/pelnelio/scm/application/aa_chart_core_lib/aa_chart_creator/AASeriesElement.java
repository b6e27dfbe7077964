// Stand-in for the chart library bundled by the maker under com.pelnelio.scm.application.aa_chart_core_lib
// (AAChartCore): no package registry here serves it. Own code written from the app's calls; only the
// members the app calls. Options are plain holders; the chart view keeps the options it is given.
package com.pelnelio.scm.application.aa_chart_core_lib.aa_chart_creator;

/** One series of a chart: its type, name, color and data points. */
public class AASeriesElement {
    public String type;
    public String name;
    public String color;
    public Float borderWidth;
    public Object[] data;

    public AASeriesElement type(String type) {
        this.type = type;
        return this;
    }

    public AASeriesElement name(String name) {
        this.name = name;
        return this;
    }

    public AASeriesElement color(String color) {
        this.color = color;
        return this;
    }

    public AASeriesElement borderWidth(Float borderWidth) {
        this.borderWidth = borderWidth;
        return this;
    }

    /** The points: numbers, or maps of point options (name, y, color ...). */
    public AASeriesElement data(Object[] data) {
        this.data = data;
        return this;
    }
}
