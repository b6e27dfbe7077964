/*
 * Shows efficiency tip cards in a delegate-based RecyclerView list. TipAdapter claims positions
 * holding TipData, inflates the tip cell and pairs each holder with the module from its Lazy; bind
 * stores the cell's views in that module, then updateData fills the texts and initClickListener
 * wires the buttons and loads the thumbnail. Every branch switches on
 * FlagTable.ordinal(sampleCount): 0 gives savings texts with a currency amount and enrolled users,
 * 1 gives likes and views with a Share button, and any other ordinal throws
 * NoWhenBranchMatchedException.
 */
package app.renvevio;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.sus.scm_cosd.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.NoWhenBranchMatchedException;

import app.billing.ui.AppUtils;
import app.common.Helpers;
import app.common.SessionManager;
import app.log.ErrorLogger;
import maintenance.UserAccount;
import app.model.SampleData;
import modules.BaseAdapterModule;
import app.observers.JsonUtils;
import app.task.QueryTask;
import app.ui.click.ClickDispatcher;
import checks.Preconditions;
import common.value.Lazy;
import config.AppConfig;
import app.util.FlagTable;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

public final class TipAdapter extends AdapterDelegate
{
  /**
   * Built by TipModuleFactory; onCreateViewHolder casts what this Lazy returns to TipModule.
   */
  public final Lazy moduleLazy = StringResolver.lazy(TipModuleFactory.INSTANCE);

  /**
   * Passed to every row on bind; the dispatchers built in initClickListener pair it with the
   * tapped row's SampleData.
   */
  public final TipClickListener clickListener;

  //region [constructor]
  public TipAdapter(TipClickListener eventClickListener)
  {
    super();
    clickListener = eventClickListener;
  }
  //endregion

  //region [Public Methods]
  @Override
  public boolean isForViewType(Object items, int position)
  {
    // Requires items to be a List and position in range; otherwise the cast or get throws.
    return (((List) items).get(position) instanceof TipModule.TipData);
  }

  @Override
  public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder,
                               List payloads)
  {
    TipHolder tipHolder = (TipHolder) holder;
    // Unchecked cast relying on isForViewType having accepted this position for TipData.
    TipModule.TipData tipWrapper = ((List<TipModule.TipData>) items).get(position);
    tipHolder.bind(tipWrapper, clickListener);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
  {
    // Creates the shared module on first use.
    moduleLazy.getValue();
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    View view = layoutInflater
        .inflate(R.layout.efficiency_tip_item_cell, parent, false);
    return new TipHolder(view, (TipModule) moduleLazy.getValue());
  }
  //endregion

  //region [tip view Holder]
  public static final class TipHolder extends BaseViewHolder
  {
    //region [public field]
    public final TipModule module;
    //endregion

    //region [constructor]
    public TipHolder(View view, TipModule module)
    {
      super(view);
      this.module = module;
    }
    //endregion

    //region [Public Methods]
    public void bind(TipModule.TipData tipData, TipClickListener eventClickListener)
    {
      // View fields are reassigned on every bind, so they refer to the latest row and must be set
      // before updateData and initClickListener, which read them.
      module.rootView = itemView;
      module.labelText = (TextView) itemView.findViewById(R.id.tvLabel);
      module.maxSavingsText = (TextView) itemView.findViewById(R.id.tvMaxSavings);
      module.usersCountText = (TextView) itemView.findViewById(R.id.tvUsersCount);
      module.maxSavingsOrLikesText =
          (TextView) itemView.findViewById(R.id.lblMaxSavingsOrLikesCount);
      module.usersEnrolledOrViewsText =
          (TextView) itemView.findViewById(R.id.lblUsersEnrolledOrViewsCount);
      module.tipImage = (SCMImageView) itemView.findViewById(R.id.ivTipImage);
      SampleData data = tipData.data;
      // Texts first, then listeners; initClickListener finds the buttons through the rootView set
      // above.
      module.updateData(data);
      module.initClickListener(data, eventClickListener);
    }
    //endregion
  }
  //endregion

  //region [Public Class]
  public static final class TipModule extends BaseAdapterModule
  {
    //region [View Variable]
    public View rootView;
    public SCMImageView tipImage;
    public TextView maxSavingsText;
    public TextView usersCountText;
    public TextView maxSavingsOrLikesText;
    public TextView usersEnrolledOrViewsText;
    public TextView labelText;
    //endregion

    //region [inner data]
    public static final class TipData implements DelegateModule
    {
      //region [public field]
      public SampleData data;
      //endregion

      //region [constructor]
      public TipData(SampleData data)
      {
        this.data = data;
      }
      //endregion

      //region [public methods]
      @Override
      public boolean equals(Object other)
      {
        if (this == other) return true;
        if (!(other instanceof TipData)) return false;
        TipData tipData = (TipData) other;
        if (!Preconditions.areEqual(data, tipData.data)) return false;
        return true;
      }

      public int hashCode()
      {
        // Throws NullPointerException for null data; equality and hash both depend only on data.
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

    //region [Init Methods]
    public void updateData(SampleData tip)
    {
      if (labelText != null) labelText.setText(tip.loremText);
      if (maxSavingsOrLikesText != null)
      {
        String text;
        // All four switches map the same ordinal, so one tip shows either every savings text (0)
        // or every likes and views text (1).
        switch (FlagTable.ordinal(tip.sampleCount))
        {
          case 0:
            text = AppUtils.getStringResource(R.string.max_savings,
                "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            break;
          case 1:
            text = StringResolver.getString(R.string.ML_LabelLikes);
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }
        maxSavingsOrLikesText.setText(text);
      }
      if (maxSavingsText != null)
      {
        String text;
        switch (FlagTable.ordinal(tip.sampleCount))
        {
          case 0:
            double savings = tip.sampleDouble;
            // appendFormatted combines the currency symbol from getCurrencyFormat with the savings
            // value formatted by this formatter.
            NumberFormat numberFormat = JsonUtils.createNumberFormat(2, 2);
            StringBuilder builder = new StringBuilder();
            text = Helpers.appendFormatted(builder, getCurrencyFormat(), numberFormat,
                savings);
            break;
          case 1:
            // Default-locale grouping, for example 1234 becomes 1,234 in a US English locale.
            text = NumberFormat.getInstance()
                .format(tip.sampleLongC);
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }
        maxSavingsText.setText(text);
      }
      if (usersEnrolledOrViewsText != null)
      {
        String text;
        switch (FlagTable.ordinal(tip.sampleCount))
        {
          case 0:
            text = AppUtils.getStringResource(R.string.users_enrolled,
                "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            break;
          case 1:
            text = StringResolver.getString(R.string.ML_LabelViews);
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }
        usersEnrolledOrViewsText.setText(text);
      }
      if (usersCountText != null)
      {
        String text;
        switch (FlagTable.ordinal(tip.sampleCount))
        {
          case 0:
            // Ordinal 0 shows sampleLong as the enrolled count; ordinal 1 shows sampleLongB as
            // views, while sampleLongC above supplied likes.
            text = NumberFormat.getInstance().format(tip.sampleLong);
            break;
          case 1:
            text = NumberFormat.getInstance()
                .format(tip.sampleLongB);
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }
        usersCountText.setText(text);
      }
    }

    // Loads the settings when none are present yet, then reads the currency symbol.
    private static String getCurrencyFormat()
    {
      // Loads only when the map is empty; a filled map without CurrencyFormat skips loading and
      // falls back below.
      if (AppConfig.settings.isEmpty())
      {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // A new single-thread executor per call; shutdown after submit lets its thread end once
        // the task finishes.
        Future future = executor.submit(QueryTask.metricInstance);
        executor.shutdown();
        try
        {
          // Blocks the caller until the task ends; interruption or task failure is logged and the
          // lookup proceeds with the current settings.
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
      // An absent key, for example after a failed load, gives $.
      return currencyFormat == null ? "$" : currencyFormat;
    }

    public void initClickListener(SampleData tip, TipClickListener eventClickListener)
    {
      View detailButton;
      // With no rootView both buttons and their listeners are skipped.
      if (rootView != null)
        detailButton = rootView.findViewById(R.id.btnViewDetail);
      else
        detailButton = null;
      if (detailButton != null)
        detailButton.setOnClickListener(new app.common.ClickDispatcher(eventClickListener, tip, 14));
      TextView addButton;
      if (rootView != null)
        addButton = rootView.findViewById(R.id.btnAddToGoal);
      else
        addButton = null;
      if (addButton != null)
      {
        String text;
        // Ordinal 0 labels the button Add To Goal and ordinal 1 Share; the same view receives its
        // click listener just below.
        switch (FlagTable.ordinal(tip.sampleCount))
        {
          case 0:
            text = StringResolver.getString(R.string.ML_Add_To_Goal);
            break;
          case 1:
            text = StringResolver.getString(R.string.ML_Share);
            break;
          default:
            throw new NoWhenBranchMatchedException();
        }
        addButton.setText(text);
      }
      View addButton1;
      // Looks up btnAddToGoal again, the view labelled above, to attach a dispatcher carrying this
      // tip.
      if (rootView != null)
        addButton1 = rootView.findViewById(R.id.btnAddToGoal);
      else
        addButton1 = null;
      if (addButton1 != null)
        addButton1.setOnClickListener(new ClickDispatcher(tip, eventClickListener, 17));
      if (tipImage != null)
      {
        // Uri.parse throws on a null sampleImage, so rows with a thumbnail view need a URL.
        Uri uri = Uri.parse(tip.sampleImage);
        String imageKey;
        // Before login the pre-login key is used; after login the account's encryption key is used, or
        // an empty key when the account or URL is missing.
        if (SessionManager.isLoginDataEmpty())
        {
          imageKey = SessionManager.getPreLoginEncryptionKey();
        }
        else
        {
          UserAccount loginData = SessionManager.getLoginData();
          if (loginData != null)
          {
            imageKey = loginData.encryptionKeys;
            if (imageKey == null) imageKey = "";
          }
          else
          {
            imageKey = "";
          }
        }
        // Loads from the parsed URI with the chosen key, passing the placeholder drawable for two
        // of the image arguments.
        SCMImageView.loadImageFromURL$default(tipImage, uri, imageKey,
            R.drawable.placeholder,
            R.drawable.placeholder, null, null, 48, null);
      }
    }
    //endregion
  }
  //endregion

  public interface TipClickListener
  {
    /**
     * Callbacks that receive a tip's SampleData; the dispatchers in initClickListener are built
     * with an instance of this interface.
     */
    void onItemClick(SampleData data);

    void onDetailClick(SampleData data);

    void onAddToGoalClick(SampleData data);
  }
}
