/*
 * An adapter delegate that claims list positions holding a GoalModuleData.ModuleDataItem and shows
 * each in a goal_by_year_view_pager row. onCreateViewHolder inflates the row and builds a
 * GoalPagerViewHolder that carries the lazily obtained GoalModuleData and the FragmentActivity.
 * onBindViewHolder then gives the row's ViewPager a new FamilyTabPagerAdapter on that activity's
 * support FragmentManager. The bound item is cast and null-checked, but its number is not read, so
 * every such row is set up alike.
 */
package app.renvevio;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.sus.scm_cosd.R;

import java.util.List;
import java.util.Objects;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import modules.BaseAdapterModule;
import common.value.Lazy;
import strings.StringResolver;
import checks.Preconditions;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

/**
 * Delegate for list items of type ModuleDataItem. Each such row hosts a ViewPager filled by a
 * FamilyTabPagerAdapter.
 */
public final class GoalPagerAdapter extends AdapterDelegate {
   /**
    * Passed into each holder; its support FragmentManager backs each row's pager adapter.
    */
   public final FragmentActivity fragmentActivity;
   /**
    * The GoalModuleData obtained through StringResolver.lazy from GoalModuleFactory, read when
    * holders are created.
    */
   public final Lazy goalModule$delegate;

   public GoalPagerAdapter(FragmentActivity fragmentActivity) {
      this.fragmentActivity = fragmentActivity;
      this.goalModule$delegate = StringResolver.lazy(GoalModuleFactory.INSTANCE);
   }

   @Override
   public boolean isForViewType(Object items, int position) {
      List itemList = (List) items;
      Preconditions.checkParameterNotNull(itemList, "items");
      // Matching is by runtime type only. For example, a ModuleDataItem(2) at position 4 is
      // claimed whatever its number is. The items argument must be a List and position must be in
      // range.
      return itemList.get(position) instanceof GoalPagerAdapter.GoalModuleData.ModuleDataItem;
   }

   @Override
   public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
      List itemList = (List) items;
      AppUtils.checkParametersNotNull(itemList, "items", holder, "holder", payloads, "payloads");
      GoalPagerAdapter.GoalPagerViewHolder viewHolder = (GoalPagerAdapter.GoalPagerViewHolder) holder;
      // The cast throws ClassCastException if an item of another type reaches this delegate;
      // isForViewType is what keeps such items away.
      Preconditions.checkParameterNotNull((GoalPagerAdapter.GoalModuleData.ModuleDataItem) itemList.get(position), "data");
      GoalPagerAdapter.GoalModuleData module = viewHolder.module;
      View itemView = viewHolder.itemView;
      Preconditions.checkExpressionValueNotNull(itemView, "itemView");
      FragmentActivity activity = viewHolder.fragmentActivity;
      Objects.requireNonNull(module);
      Preconditions.checkParameterNotNull(activity, "fa");
      // The pager is looked up on every bind, and nothing happens if the row lacks vpPagerGoal.
      ViewPager pager = (ViewPager) itemView.findViewById(R.id.vpPagerGoal);
      if (pager != null) {
         // Each bind sets a freshly built adapter, so rebinding a recycled row replaces the
         // previous one rather than reusing it.
         pager.setAdapter(new FamilyTabPagerAdapter(activity.getSupportFragmentManager()));
      }
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
      Preconditions.checkParameterNotNull(parent, "parent");
      GoalPagerAdapter.GoalModuleData module = (GoalPagerAdapter.GoalModuleData) this.goalModule$delegate.getValue();
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      Preconditions.checkExpressionValueNotNull(inflater, "from(parent.context)");
      Objects.requireNonNull(module);
      // attachToRoot is false: the parent supplies the layout params, and RecyclerView attaches
      // the view itself.
      View view = inflater.inflate(R.layout.goal_by_year_view_pager, parent, false);
      Preconditions.checkExpressionValueNotNull(view, "layoutInflater.inflate(R\u2026iew_pager, parent, false)");
      GoalPagerAdapter.GoalModuleData holderModule = (GoalPagerAdapter.GoalModuleData) this.goalModule$delegate.getValue();
      FragmentActivity activity = this.fragmentActivity;
      return new GoalPagerAdapter.GoalPagerViewHolder(view, holderModule, activity);
   }

   public static final class GoalPagerViewHolder extends BaseViewHolder {
      public final GoalModuleData module;
      public final FragmentActivity fragmentActivity;

      public GoalPagerViewHolder(View itemView, GoalModuleData module, FragmentActivity fa) {
         super(itemView);
         Preconditions.checkParameterNotNull(module, "module");
         Preconditions.checkParameterNotNull(fa, "fa");
         this.module = module;
         this.fragmentActivity = fa;
      }
   }

   public static final class GoalModuleData extends BaseAdapterModule {

      public static final class ModuleDataItem implements DelegateModule {
         /**
          * The item's only state. equals and hashCode depend on it alone, so two items with the
          * same i are equal.
          */
         public final int i;

         public ModuleDataItem(int i) {
            this.i = i;
         }

         @Override
         public boolean equals(Object o) {
            if (this != o) {
               if (o instanceof GoalPagerAdapter.GoalModuleData.ModuleDataItem) {
                  GoalPagerAdapter.GoalModuleData.ModuleDataItem other = (GoalPagerAdapter.GoalModuleData.ModuleDataItem) o;
                  if (this.i == other.i) {
                     return true;
                  }
               }

               return false;
            } else {
               return true;
            }
         }

         @Override
         public int hashCode() {
            // Returns i itself, which is consistent with equals; for example, ModuleDataItem(3)
            // hashes to 3.
            return this.i;
         }

         @Override
         public String toString() {
            // For i = 3 this yields ModuleData(i=3); the prefix is ModuleData, not the class name.
            return AutoPayUtils.newBuilder("ModuleData(i=").append(this.i).append(')').toString();
         }
      }
   }
}
