/*
 * Adapter delegate for the autopay details row of a RecyclerView list. isForViewType claims
 * positions holding an AutopayDetailsModuleData, and onCreateViewHolder inflates
 * cell_autopay_details and pairs the view with a module from the lazy moduleProvider.
 * onBindViewHolder later reads that module and the view back from the holder. The delegate methods
 * assume the items object is a List and that holders reaching onBindViewHolder came from this
 * delegate's onCreateViewHolder.
 */
package app.registration.security;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import modules.BaseAdapterModule;
import checks.Preconditions;
import com.sus.scm_cosd.R;
import common.value.Lazy;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

import java.util.List;
import java.util.Objects;

public final class AutopayDetailsCellDelegate extends AdapterDelegate {
   /**
    * Built on first use from AutopayDetailsModuleFactory.INSTANCE; onCreateViewHolder reads it
    * twice per holder.
    */
   public final Lazy moduleProvider = StringResolver.lazyOf(AutopayDetailsModuleFactory.INSTANCE);

   @Override
   public boolean isForViewType(Object items, int position) {
      // The cast requires items to be a List, and position must lie inside it or get throws
      // IndexOutOfBoundsException.
      List<?> list = (List<?>) items;
      Preconditions.checkParameterNotNull(list, "items");
      return list.get(position) instanceof AutopayDetailsCellDelegate.AutopayDetailsModule.AutopayDetailsModuleData;
   }

   @Override
   public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
      Preconditions.checkParameterNotNull(items, "items");
      Preconditions.checkParameterNotNull(viewHolder, "holder");
      Preconditions.checkParameterNotNull(payloads, "payloads");
      // A holder created by another delegate fails this cast with ClassCastException.
      AutopayDetailsCellDelegate.AutopayDetailsViewHolder holder = (AutopayDetailsCellDelegate.AutopayDetailsViewHolder) viewHolder;
      Preconditions.checkParameterNotNull((AutopayDetailsCellDelegate.AutopayDetailsModule.AutopayDetailsModuleData) ((List<?>) items).get(position), "data");
      AutopayDetailsCellDelegate.AutopayDetailsModule module = holder.module;
      View itemView = holder.itemView;
      Preconditions.checkExpressionNotNull(itemView, "itemView");
      Objects.requireNonNull(module);
      // findViewById returns null when the layout lacks this id, hence the guard.
      TextView titleView = (TextView) itemView.findViewById(R.id.tvTitleDesc);
      if (titleView != null) {
         titleView.setText(null);
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      Preconditions.checkParameterNotNull(parent, "parent");
      // This module is only checked for null; the holder receives the value of a second getValue
      // call.
      AutopayDetailsCellDelegate.AutopayDetailsModule module = (AutopayDetailsCellDelegate.AutopayDetailsModule) this.moduleProvider.getValue();
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      Preconditions.checkExpressionNotNull(inflater, "from(parent.context)");
      Objects.requireNonNull(module);
      // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
      // parent only supplies layout parameters.
      View view = inflater.inflate(R.layout.cell_autopay_details, parent, false);
      Preconditions.checkExpressionNotNull(view, "layoutInflater.inflate(R\u2026y_details, parent, false)");
      return new AutopayDetailsCellDelegate.AutopayDetailsViewHolder(view, (AutopayDetailsCellDelegate.AutopayDetailsModule) this.moduleProvider.getValue());
   }

   public static final class AutopayDetailsModule extends BaseAdapterModule {

      /**
       * Row marker with no fields of its own; equals treats any two instances as equal because
       * both compared values are null.
       */
      public static final class AutopayDetailsModuleData implements DelegateModule {

         @Override
         public boolean equals(Object obj) {
            if (this == obj) {
               return true;
            } else if (!(obj instanceof AutopayDetailsCellDelegate.AutopayDetailsModule.AutopayDetailsModuleData)) {
               return false;
            } else {
               Objects.requireNonNull((AutopayDetailsCellDelegate.AutopayDetailsModule.AutopayDetailsModuleData) obj);
               return !Preconditions.areEqual(null, null) ? false : true;
            }
         }

         @Override
         public int hashCode() {
            throw null;
         }

         @Override
         public String toString() {
            return "ModuleData(value=null)";
         }
      }
   }

   /**
    * Keeps the module so onBindViewHolder can reach it through the holder.
    */
   public static final class AutopayDetailsViewHolder extends BaseViewHolder {
      public final AutopayDetailsCellDelegate.AutopayDetailsModule module;

      public AutopayDetailsViewHolder(View view, AutopayDetailsCellDelegate.AutopayDetailsModule module) {
         super(view);
         Preconditions.checkParameterNotNull(module, "module");
         this.module = module;
      }
   }
}
