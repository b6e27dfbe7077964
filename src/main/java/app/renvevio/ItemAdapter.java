/*
 * Shows ListItem rows in a delegate-based RecyclerView list. isForViewType claims positions
 * holding a ListItemWrapper, onCreateViewHolder inflates the cell and pairs it with the module the
 * Lazy returns, and onBindViewHolder hands the row's wrapper and the adapter's callback to the
 * holder. The holder stores the cell's views in the module, fills the title and subtitle, and
 * routes row taps through a ClickDispatcher.
 */
package app.renvevio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.List;

import app.common.ViewUtilsKt;
import app.model.ListItem;
import modules.BaseAdapterModule;
import app.ui.click.ClickDispatcher;
import checks.Preconditions;
import common.value.Lazy;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

public final class ItemAdapter extends AdapterDelegate
{
  public final Lazy moduleLazy = StringResolver.lazy(EfficiencyItemModuleFactory.INSTANCE);

  /**
   * Passed to every row on bind, so one callback receives taps from all rows of this adapter.
   */
  public final ItemClickCallback clickListener;

  public interface ItemClickCallback
  {
    void onItemClick(ListItem data);
  }

  //region [constructor]
  public ItemAdapter(ItemClickCallback clickListener)
  {
    this.clickListener = clickListener;
  }
  //endregion

  //region [Public Methods]
  @Override
  public boolean isForViewType(Object items, int position)
  {
    // Items must be a List and position within its bounds; otherwise the cast or get throws.
    return (((List) items).get(position) instanceof ListAdapterHelper.ListItemWrapper);
  }

  @Override
  public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder,
      List payloads)
  {
    EfficiencyItemHolder efficiencyItemHolder = (EfficiencyItemHolder) holder;
    // The unchecked cast relies on isForViewType having accepted this position for a
    // ListItemWrapper.
    ListAdapterHelper.ListItemWrapper efficiencyItemWrapper =
        ((List<ListAdapterHelper.ListItemWrapper>) items).get(position);
    efficiencyItemHolder
        .bind(efficiencyItemWrapper, clickListener);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
  {
    // Creates the shared module on first use.
    moduleLazy.getValue();
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    View view = layoutInflater
        .inflate(R.layout.efficiency_item_cell, parent, false);
    return new EfficiencyItemHolder(view, (ListAdapterHelper) moduleLazy.getValue());
  }
  //endregion

  //region [Nested Class]
  public final static class EfficiencyItemHolder extends BaseViewHolder
  {
    //region [public field]
    public final ListAdapterHelper module;
    //endregion

    //region [constructor]
    public EfficiencyItemHolder(View view, ListAdapterHelper module)
    {
      super(view);
      this.module = module;
    }
    //endregion

    //region [Public Methods]
    public void bind(ListAdapterHelper.ListItemWrapper itemData,
        ItemClickCallback itemClickListener)
    {
      // The module's view fields are reassigned on every bind, so they refer to the row bound most
      // recently and must be set before the writes below, which go through them.
      module.rootView = itemView;
      module.titleText = (TextView) itemView.findViewById(R.id.lblTitle);
      module.subTitleText = (TextView) itemView.findViewById(R.id.tvSubTitle);
      TextView moreIcon = (TextView) itemView.findViewById(R.id.icMore);
      ViewUtilsKt.prepareView(itemView);
      ListItem data = itemData.data;
      if (module.titleText != null) module.titleText.setText(data.title);
      // The subtitle is hidden, yet its text is still filled with the item's description just
      // below.
      if (module.subTitleText != null) module.subTitleText.setVisibility(View.GONE);
      if (module.subTitleText != null) module.subTitleText.setText(data.description);
      // The dispatcher is built with the callback and this row's ListItem, so each row's listener
      // carries its own data.
      if (module.rootView != null)
        module.rootView.setOnClickListener(new ClickDispatcher(itemClickListener, data, 16));
    }
    //endregion
  }
  //endregion

  //region [ModuleHelper]
  public static final class ListAdapterHelper extends BaseAdapterModule
  {

    //region [View Variables]
    public View rootView;
    public TextView titleText;
    public TextView subTitleText;
    //endregion

    //region [Public Class]
    public static final class ListItemWrapper implements DelegateModule
    {
      //region [Constructor]
      public ListItemWrapper(ListItem data)
      {
        this.data = data;
      }
      //endregion

      //region [public field]
      public ListItem data;
      //endregion

      //region [Public Methods]
      @Override
      public boolean equals(Object other)
      {
        if (this == other) return true;
        if (!(other instanceof ListItemWrapper)) return false;
        ListItemWrapper itemWrapper = (ListItemWrapper) other;
        // Two wrappers are equal when their ListItem objects compare equal under
        // Preconditions.areEqual; hashCode likewise depends only on data.
        if (!Preconditions.areEqual(data, itemWrapper.data)) return false;
        return true;
      }

      @Override
      public int hashCode()
      {
        // Throws NullPointerException when data is null, so wrappers used in hashed collections
        // need a non-null item.
        return data.hashCode();
      }

      @Override
      public String toString()
      {
        // For an item whose toString is X, this yields ModuleData(data=X).
        StringBuilder sb = new StringBuilder("ModuleData(data=");
        sb.append(data);
        sb.append(')');
        return sb.toString();
      }
      //endregion
    }
    //endregion
  }
  //endregion
}
