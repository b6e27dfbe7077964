/*
 * Maps rate-tier chart items to a color, a label and a value. Each item is cast to RateTier, so
 * any other type throws ClassCastException. The color comes from colorCode, or the blue resource
 * when hasValue rejects it; the label is currentTime and the value is getValue().
 */
package usage;

import android.graphics.Color;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import app.common.ViewUtilsKt;
import app.usage.ChartComparator;
import app.usage.ChartData;
import app.usage.RateTier;

public final class ColoredChartDataProvider extends ChartComparator {
    @Override
    public int getColor(ChartData scmChartData) {
        RateTier rateTier = (RateTier) scmChartData;
        return ViewUtilsKt.hasValue(rateTier.colorCode) ? Color.parseColor(rateTier.colorCode) :
                GlobalAccess.getAppContext().getColor(R.color.blue);
    }

    @Override
    public String getLabel(ChartData chartData) {
        return ((RateTier) chartData).currentTime;
    }

    @Override
    public float getChartValue(ChartData scmChartData) {
        return scmChartData.getValue();
    }
}
