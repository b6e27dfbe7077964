/*
 * Shows a neighbour-efficiency ranking card in a delegate-based RecyclerView list. RankAdapter
 * claims positions holding RankData, inflates the rank cell and pairs each holder with the module
 * from its Lazy; on bind the holder stores the cell's views in that module, then updateData writes
 * the rank and comparison texts and setListMode draws a two-bar comparison chart with a two-entry
 * legend. The currency symbol in the amount texts comes from AppConfig.settings, which
 * getCurrencyFormat loads synchronously on a worker thread when the map is empty.
 */
package app.renvevio;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.billing.ui.AutoPayUtils;
import app.billing.ui.ClickActionListener;
import app.common.CombinedChartBuilder;
import app.log.ErrorLogger;
import app.model.DefaultPeriod;
import modules.BaseAdapterModule;
import app.task.QueryTask;
import app.usage.ChartComparator;
import app.usage.ChartSeries;
import app.usage.SimpleChartData;
import mi.BarChartDataBuilder;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.CombinedData;
import checks.Preconditions;
import kotlin.collections.ArraysKt;
import common.value.Lazy;
import config.AppConfig;
import drawables.DrawableBuilder;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

public final class RankAdapter extends AdapterDelegate
{
  /**
   * Built by RankModuleFactory; onCreateViewHolder casts what this Lazy returns to RankModule, so
   * the factory and the cast must agree.
   */
  public final Lazy moduleLazy = StringResolver.lazy(RankModuleFactory.INSTANCE);

  //region [Public Methods]
  @Override
  public boolean isForViewType(Object items, int position)
  {
    // Throws ClassCastException if items is not a List, and IndexOutOfBoundsException if position
    // lies outside it.
    return (((List) items).get(position) instanceof RankModule.RankData);
  }

  @Override
  public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder,
      List payloads)
  {
    RankHolder rankHolder = (RankHolder) holder;
    // Unchecked cast that holds only because isForViewType accepted this position for a RankData.
    RankModule.RankData rankWrapper = ((List<RankModule.RankData>) items).get(position);
    rankHolder.bind(rankWrapper);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
  {
    // Creates the shared module on first use.
    moduleLazy.getValue();
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    View view = layoutInflater
        .inflate(R.layout.efficiency_rank_cell, parent, false);
    return new RankHolder(view, (RankModule) moduleLazy.getValue());
  }
  //endregion

  //region [view  holder]
  public static final class RankHolder extends BaseViewHolder
  {
    //region [public field]
    public final RankModule module;
    //endregion

    //region [constructor]
    public RankHolder(View view, RankModule rankModule)
    {
      super(view);
      this.module = rankModule;
    }
    //endregion

    //region [public Methods]
    public void bind(RankModule.RankData rankData)
    {
      // Every view field is reassigned on each bind, so the module's fields describe the row bound
      // most recently; they must be set before updateData and setListMode, which read them.
      module.descriptionText = (TextView) itemView.findViewById(R.id.tvDescription);
      module.rankText = (TextView) itemView.findViewById(R.id.tvEfficiencyRank);
      module.belowUsersText = (TextView) itemView.findViewById(R.id.tvBelowUsers);
      module.belowAmountText = (TextView) itemView.findViewById(R.id.tvBelowAmount);
      module.aboveUsersText = (TextView) itemView.findViewById(R.id.tvAboveUsers);
      module.aboveAmountText = (TextView) itemView.findViewById(R.id.tvAboveAmount);
      module.headerIcon = itemView.findViewById(R.id.tvHeaderRightIcon);
      module.compareChart = (CombinedChart) itemView.findViewById(R.id.chartCompare);
      module.legendLayout = (LinearLayout) itemView.findViewById(R.id.layLegends);
      // Texts are written first, then the chart and legend are rebuilt.
      module.updateData(itemView.getContext(), rankData.data);
      module.setListMode();
    }
    //endregion
  }
  //endregion

  public static final class RankModule extends BaseAdapterModule
  {
    //region [view variable]
    public final ChartComparator valueSelector = new RankValueSelector();
    public TextView descriptionText;
    public TextView rankText;
    public TextView belowUsersText;
    public TextView belowAmountText;
    public TextView aboveUsersText;
    public TextView aboveAmountText;
    public View headerIcon;
    public CombinedChart compareChart;
    public LinearLayout legendLayout;
    //endregion

    //region [public nested class]
    public static final class RankData implements DelegateModule
    {
      //region [Constructor]
      public RankData(DefaultPeriod data)
      {
        this.data = data;
      }
      //endregion

      //region [public field]
      public DefaultPeriod data;
      //endregion

      //region [public Method]
      @Override
      public boolean equals(Object other)
      {
        if (this == other) return true;
        if (!(other instanceof RankData)) return false;
        RankData d = (RankData) other;
        if (!Preconditions.areEqual(data, d.data)) return false;
        return true;
      }

      @Override
      public int hashCode()
      {
        // Throws NullPointerException for a null period; equality and hash both depend only on
        // data.
        return data.hashCode();
      }

      public String toString()
      {
        StringBuilder sb = new StringBuilder("ModuleData(data=");
        sb.append(data);
        sb.append(')');
        return sb.toString();
      }
      //endregion
    }
    //endregion

    //region [init]
    public void updateData(Context context, DefaultPeriod data)
    {
      // For a period whose days value is 4 the rank reads #4; each view is skipped when the cell
      // lacks it.
      if (rankText != null) rankText.setText("#" + data.days);

      if (belowUsersText != null) belowUsersText.setText("12 " + "Users");
      if (aboveUsersText != null) aboveUsersText.setText("25 " + "Users");
      if (belowAmountText != null)
        belowAmountText.setText("Below " + getCurrencyFormat() + 50.0);
      if (aboveAmountText != null)
        aboveAmountText.setText("Above " + getCurrencyFormat() + 50.0);

      if (descriptionText != null)
      {
        // The number is passed as the format argument of the rank_desc_template string resource.
        descriptionText.setText(context.getString(R.string.rank_desc_template,
            37));
      }
    }

    // Loads the settings when none are present yet, then reads the currency symbol.
    private static String getCurrencyFormat()
    {
      // Only an empty map triggers loading; a map that has entries but no CurrencyFormat key is
      // read as is.
      if (AppConfig.settings.isEmpty())
      {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The task runs on a fresh single thread; shutdown right after submit accepts no more work
        // and lets that thread end once the task finishes.
        Future future = executor.submit(QueryTask.metricInstance);
        executor.shutdown();
        try
        {
          // Blocks the calling thread until the task completes; interruption or task failure is
          // only logged, and the lookup continues with whatever settings exist.
          future.get();
        }
        catch (InterruptedException e)
        {
          ErrorLogger.log(e);
        }
        catch (ExecutionException e)
        {
          ErrorLogger.log(e);
        }
      }
      String currencyFormat = AppConfig.settings.get("CurrencyFormat");
      // Falls back to $ when the key is absent, for example after a failed load.
      return currencyFormat == null ? "$" : currencyFormat;
    }
    //endregion

    //region [PublicMethods]
    public void setListMode()
    {
      prepareCompareChart();

      if (legendLayout != null)
      {
        // Cleared first because addLegendItem appends; without this each rebind of a recycled cell
        // would stack another pair of entries.
        legendLayout.removeAllViews();
        List<String> legendData = new ArrayList<>();
        legendData.add(StringResolver.getString(R.string.ML_EfficientNeighbour));
        legendData.add(StringResolver.getString(R.string.ML_LessEfficientNeighbour));

        Integer[] colors = new Integer[]{R.color.green, R.color.light_green};
        int i = 0;
        int size = legendData.size();
        while (i < size)
        {
          // Colors cycle by index: with two labels and two colors, entry 0 gets green and entry 1
          // light_green, matching the bar colors set in prepareCompareChart.
          int colorResId = colors[i % colors.length];
          String label = legendData.get(i);
          addLegendItem(legendLayout, label, colorResId);
          i++;
        }
      }

      if (headerIcon != null)
        headerIcon.setOnClickListener(ClickActionListener.Companion.getSHOW_POPUP_TEXT());
    }
    //endregion

    //region [list mode]
    public void prepareCompareChart()
    {
      List<SimpleChartData> energyUsageList = new ArrayList<>();
      // The series starts from an empty list and receives exactly two bars, with values 10.0 and
      // 13.0, in that order.
      ChartSeries chartSeries = new ChartSeries((ArrayList) energyUsageList, null);
      chartSeries.addBar(new SimpleChartData(10.0, null, null,
          6));
      chartSeries.addBar(new SimpleChartData(13.0, null, null,
          6));

      final BarData axisSettings = new BarData();
      // valueSelector reads each point's own value, so the bars take the heights 10.0 and 13.0
      // given above.
      final BarChartDataBuilder chartDataBuilder = new BarChartDataBuilder(chartSeries,
          valueSelector);
      chartDataBuilder.barWidth = 1f;
      chartDataBuilder.drawValues = false;
      // Color order follows bar order, so the first bar is green and the second light_green, as in
      // the legend.
      chartDataBuilder.colors =
          (ArrayList) ArraysKt.toMutableList(new int[]{
              GlobalAccess.getAppContext().getColor(R.color.green),
              GlobalAccess.getAppContext().getColor(R.color.light_green)});
      chartDataBuilder.highlightEnabled = false;
      // Fills axisSettings, which is then wrapped in CombinedData; notifyDataChanged recomputes
      // the combined data's bounds after setData.
      chartDataBuilder.build(axisSettings);
      final CombinedData chartData = new CombinedData();
      chartData.setData(axisSettings);
      chartData.notifyDataChanged();
      if (compareChart != null) compareChart.setExtraOffsets(0f, 0f, 0f, 0f);
      CombinedChartBuilder chartStandardBuilder =
          AutoPayUtils.createCombinedChartConfig(compareChart, compareChart, null, false,
                                                 false, false);
      chartStandardBuilder.setAxisLinesEnabled(false, false, false);
      chartStandardBuilder.setData(chartData);
      chartStandardBuilder.axisScaleFactor = 1.0f;
      // Minimum and maximum both set to 2 pin the viewport to exactly two x entries, one per bar.
      chartStandardBuilder.visibleXRangeMaximum = (float) 2;
      chartStandardBuilder.visibleXRangeMinimum = (float) 2;
      CombinedChartBuilder.animate(chartStandardBuilder, 1500, null, 2);
      // Called last so that every setting above, including data and animation, is in place when
      // the builder is applied.
      chartStandardBuilder.apply();
    }

    private void addLegendItem(LinearLayout layLegend, String label,
        int colorId)
    {
      // Each call builds one legend row: the label text plus a rectangle swatch filled with the
      // resolved color.
      View items = LayoutInflater.from(layLegend.getContext())
          .inflate(R.layout.cell_item_usage_history_legend, null);
      TextView tvLegendText = (TextView) items.findViewById(R.id.tvLegendText);
      tvLegendText.setText(label);
      View llLegendColor = items.findViewById(R.id.tvLegendColor);

      int color = GlobalAccess.getAppContext().getColor(colorId);
      DrawableBuilder drawableBuilder = new DrawableBuilder();
      drawableBuilder.properties.solidColor = color;
      drawableBuilder.rectangle();
      Drawable drawable = drawableBuilder.build();
      llLegendColor.setBackground(drawable);
      // Adds to the legendLayout field rather than the layLegend argument; setListMode passes that
      // same view, so the two coincide.
      if (legendLayout != null) legendLayout.addView(items);
    }
    //endregion
  }
  //endregion
}
