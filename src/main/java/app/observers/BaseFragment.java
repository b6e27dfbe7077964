/*
 * Gives the picker's fragments two services: every configuration change ends in the subclass's
 * updateLayoutColumns, and findCachedViewById searches the view tree once per id. The cache lives
 * only as long as the fragment's view and is emptied in onDestroyView.
 */
package app.observers;

import android.content.res.Configuration;
import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * Base of the media picker's grid fragments: on a configuration change (rotation) the subclass
 * lays its columns out again.
 */
public abstract class BaseFragment extends Fragment {
    private final SparseArray<View> viewCache = new SparseArray<>();

    /** Sets the grid's column count for the current orientation. */
    public abstract void updateLayoutColumns();

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs on every configuration change, not only rotation, so the columns are recomputed for
        // any new configuration.
        updateLayoutColumns();
    }

    /** findViewById on this fragment's view, remembering found views; null without a view. */
    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            // A view not found is stored as null, which SparseArray.get also returns, so that id
            // is searched again on the next call.
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Without clearing, a recreated view would be answered with views of the destroyed one.
        viewCache.clear();
    }
}
