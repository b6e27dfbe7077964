package app.device.security;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sus.scm_cosd.R;

import app.binding.PairedSource;
import app.composite.CompositeSource;
import app.di.KeyedSource;
import app.inject.CachedSource;
import app.inject.DependencySource;

public final class BottomSheetViewBinder {

    /**
     * These fields are typed Object because the module constructor stores dependency sources in
     * them, while the view constructor stores the behavior, the context and the views.
     */
    public Object sheetBehavior;
    public Object context;

    public Object outageCountView;
    public Object footPrintCountView;
    public Object footPrintLocationView;
    public Object locationTypeView;

    // Wires the module's sources, wrapping each one in a cache unless it already is one.
    public BottomSheetViewBinder(AppModule module) {
        // The module holder is kept in sheetBehavior for reuse. Each source below is built from
        // ones built earlier, so the order of these steps cannot change.
        DependencySource moduleSource = (DependencySource) (this.sheetBehavior = new ModuleHolder(module));
        DependencySource keyedSource = new KeyedSource(moduleSource, 9);
        Object emptyValue = CachedSource.EMPTY;
        if (!(keyedSource instanceof CachedSource)) {
            keyedSource = new CachedSource<>(keyedSource);
        }
        context = keyedSource;
        DependencySource pairedSource = new PairedSource((DependencySource) this.sheetBehavior, keyedSource, 8);
        this.outageCountView = !(pairedSource instanceof CachedSource) ? new CachedSource<>(pairedSource) : pairedSource;
        DependencySource firstIndexed = new IndexedSource((DependencySource) this.sheetBehavior, 0);
        if (!(firstIndexed instanceof CachedSource)) {
            firstIndexed = new CachedSource<>(firstIndexed);
        }
        footPrintCountView = firstIndexed;
        DependencySource compositeSource = new CompositeSource((DependencySource) this.outageCountView, firstIndexed,
                (DependencySource) this.sheetBehavior);
        if (!(compositeSource instanceof CachedSource)) {
            compositeSource = new CachedSource<>(compositeSource);
        }
        footPrintLocationView = compositeSource;
        DependencySource secondIndexed = new IndexedSource(compositeSource, 1);
        this.locationTypeView = !(secondIndexed instanceof CachedSource) ? new CachedSource<>(secondIndexed) : secondIndexed;
    }

    public BottomSheetViewBinder(Context context, View bottomLayoutView, BottomSheetBehavior<View> bottomSheetBehavior) {
        this.sheetBehavior = bottomSheetBehavior;
        this.context = context;
        bindViews(bottomLayoutView);
    }

    /**
     * A null view sets all four fields to null. An id with no matching view also leaves its field
     * null.
     */
    public void bindViews(View view) {
        outageCountView = view == null ? null : view.findViewById(R.id.llOutageCount);
        footPrintCountView = view == null ? null : (TextView) view.findViewById(R.id.tvFootPrintCount);
        footPrintLocationView = view == null ? null : view.findViewById(R.id.llFootPrintLocationType);
        locationTypeView = view == null ? null : (TextView) view.findViewById(R.id.tvLocationType);
    }
}
