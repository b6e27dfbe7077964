/*
 * RecyclerView adapter for the login screen's bottom list of NavItem modules. Each row shows the
 * module title, and its icon TextView shows the string resource whose id is the module's order
 * value. Tapping a row goes through a ClickDispatcher built from this adapter, the module and its
 * position. ModuleClickListener is the callback shape for module taps, and the listener field has
 * that type.
 */
package app.help.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import faq.ClickDispatcher;
import app.common.ViewUtilsKt;
import app.menu.NavItem;

public final class ModuleListAdapter extends RecyclerView.Adapter {
    /**
     * Upper bound on columns for the constructor's width split.
     */
    public final int spanCount = 2;
    public ArrayList<NavItem> modules;
    public ModuleClickListener listener;
    public LayoutInflater inflater;

    public ModuleListAdapter(Context context, ArrayList<NavItem> modules,
                             int availableWidth
    ) {
        // getItemCount tolerates a null list, but the constructor calls size() whenever
        // availableWidth is positive.
        this.modules = modules;
        this.inflater = LayoutInflater.from(context);
        if (availableWidth > 0) {
            if (this.modules.size() > 0) {
                // Takes the smaller of the module count and spanCount: 5 modules give 2 and 1
                // module gives 1. The size check above keeps the divisor from being 0.
                int moduleCount = this.modules.size() < spanCount ? this.modules.size() : spanCount;
                // Width per column; computed but not used further.
                int num = availableWidth / moduleCount;
            }
        }

    }

    @Override
    public int getItemCount() {
        return (this.modules != null) ? this.modules.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModuleListAdapter.ModuleViewHolder viewHolder = (ModuleListAdapter.ModuleViewHolder) holder;
        final NavItem module = this.modules.get(position);
        viewHolder.nameView.setText(module.title);
        // order is used as a string resource id; getString throws Resources.NotFoundException if
        // no string has that id.
        viewHolder.iconView.setText(GlobalAccess.getGlobalApplicationContext().getResources().getString(module.order
));
        View itemView = viewHolder.itemView;
        ViewUtilsKt.setForegroundStyle(itemView);
        // A new dispatcher is set on every bind, because a recycled holder is reused for another
        // module and position.
        viewHolder.itemView.setOnClickListener(new ClickDispatcher(this, module, position, 4));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent the row root gets no parent-derived layout params; RecyclerView
        // assigns default ones when it adds the view.
        View item = this.inflater.inflate(R.layout.cell_login_bottom_list_new, null);
        return new ModuleListAdapter.ModuleViewHolder(item);
    }

    public final class ModuleViewHolder extends RecyclerView.ViewHolder {
        /**
         * Matches the default view type 0, since getItemViewType is not overridden.
         */
        public static final int viewType = 0;
        public final TextView nameView;
        public final TextView iconView;

        /**
         * Looks up both text views once per holder, so binding does not search the row again.
         */
        public ModuleViewHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView) itemView.findViewById(R.id.tvModuleName);
            this.iconView = (TextView) itemView.findViewById(R.id.icModuleIcon);
        }
    }

    public interface ModuleClickListener {
        void onModuleClick(NavItem module, int position);
    }
}
