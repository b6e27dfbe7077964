/*
 * Routes row clicks from several list adapters through one View.OnClickListener. The int type
 * picks the case, and each case casts target and owner to the types it expects. Most cases then
 * look up the item at the stored position and hand it to a listener. Every field is fixed at
 * construction and read only when the click arrives.
 */
package faq;

import android.view.View;

import app.charging.ui.EvVehicleAdapter;
import app.efficiency2.ApplicationListAdapter;
import app.efficiency2.WaysToSaveAdapter;
import app.faq.FaqItem;
import app.help.ui.ModuleListAdapter;
import app.menu.NavItem;
import app.model.PromotionDetail;

import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Case selector: 0 is the FAQ list, 1 the application list, 2 ways to save, 3 EV vehicles, and
     * any other value the module list.
     */
    public final int type;
    /**
     * What target and owner hold depends on type: usually a listener and its adapter, but the
     * default case swaps these roles.
     */
    public final Object target;
    public final Object owner;
    public final int position;

    /**
     * Arguments map out of declaration order: the first becomes target, the second owner, the
     * third position and the fourth type. For example, FaqAdapter passes (listener, adapter,
     * position, 0), so type is 0 and target is the listener.
     */
    public ClickDispatcher(Object context, Object target, int attributeSet, int defStyle) {
        super();
        this.type = defStyle;
        this.target = context;
        this.owner = target;
        this.position = attributeSet;
    }

    @Override
    public final void onClick(View view) {
        // type selects which adapter's item click this listener handles
        switch (type) {
            // Here target is the possibly null FaqClickListener and owner is the FaqAdapter. A
            // null listener turns the click into a no-op, while a null adapter makes the check
            // throw.
            case 0: {
                FaqAdapter.FaqClickListener listener = (FaqAdapter.FaqClickListener) target;
                FaqAdapter adapter = (FaqAdapter) owner;
                int position = this.position;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                if (listener != null) {
                    // The item is read from the list at click time using the position captured at
                    // bind time. If the list has shrunk without a rebind, get throws
                    // IndexOutOfBoundsException.
                    Object faq = adapter.faqList.get(position);
                    Intrinsics.checkNotNullExpressionValue(faq, "faqDataList[position]");
                    listener.onFaqSelected((FaqItem) faq);
                }
                break;
            }
            // This case follows the same path as case 0, reading applicationList and casting the
            // element to PromotionDetail.
            case 1: {
                ApplicationListAdapter.ItemClickListener promoListener = (ApplicationListAdapter.ItemClickListener) target;
                ApplicationListAdapter applicationListAdapter = (ApplicationListAdapter) owner;
                int position = this.position;
                int initialValue = ApplicationListAdapter.ApplicationViewHolder.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(applicationListAdapter, "this$0");
                if (promoListener != null) {
                    Object item = applicationListAdapter.applicationList.get(position);
                    Intrinsics.checkNotNullExpressionValue(item, "myApplicationDataList[position]");
                    promoListener.onItemClick((PromotionDetail) item);
                }
                break;
            }
            // This case does the same over waysToSaveList, also casting to PromotionDetail.
            case 2: {
                WaysToSaveAdapter.WaysToSaveItemListener application = (WaysToSaveAdapter.WaysToSaveItemListener) target;
                WaysToSaveAdapter adapter_now = (WaysToSaveAdapter) owner;
                int position = this.position;
                int defaultValue = WaysToSaveAdapter.WaysToSaveViewHolder.defaultValue;
                Intrinsics.checkNotNullParameter(adapter_now, "this$0");
                if (application != null) {
                    Object promation = adapter_now.waysToSaveList.get(position);
                    Intrinsics.checkNotNullExpressionValue(promation, "waysToSaveDataList[position]");
                    application.onItemClick((PromotionDetail) promation);
                }
                break;
            }
            // Owner is the row's module data rather than an adapter, so there is no list lookup.
            // The vehicle and the stored position go straight to the listener.
            case 3: {
                EvVehicleAdapter.VehicleClickListener evListener = (EvVehicleAdapter.VehicleClickListener) target;
                EvVehicleAdapter.VehicleModule.VehicleModuleData module = (EvVehicleAdapter.VehicleModule.VehicleModuleData) owner;
                int position = this.position;
                Intrinsics.checkNotNullParameter(module, "$data");
                if (evListener != null) {
                    evListener.onVehicleClick(module.vehicle, position);
                }
                break;
            }
            // Roles are reversed here: target is the ModuleListAdapter and owner is the NavItem.
            // The stored position is held in endDate and forwarded with it.
            default: {
                ModuleListAdapter module_now = (ModuleListAdapter) target;
                NavItem startEndDate = (NavItem) owner;
                int endDate = this.position;
                int startDate = ModuleListAdapter.ModuleViewHolder.viewType;
                Intrinsics.checkNotNullParameter(module_now, "this$0");
                Intrinsics.checkNotNullParameter(startEndDate, "$module");
                // The listener is read from the adapter at click time, so one assigned after
                // binding is still used.
                if (module_now.listener != null) {
                    module_now.listener.onModuleClick(startEndDate, endDate);
                }
            }
        }
    }
}
