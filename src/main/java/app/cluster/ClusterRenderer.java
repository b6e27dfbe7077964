/*
 * Draws map markers for clustered items. A single item gets a bitmap built from the item layout,
 * with the provider's icon as its background. A cluster gets a bitmap built from the cluster
 * layout, with a size label. Both paths share one IconGenerator: each call resets the background,
 * sets its own content view and then calls makeIcon, so each render overwrites what the last one
 * left. Whether a group is drawn as a cluster depends on clusterEnabled, and whether items show
 * snippet text depends on showCount.
 */
package app.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterItem;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import checks.Preconditions;

public final class ClusterRenderer<T extends ClusterItem> extends DefaultClusterRenderer<T> {

    /**
     * Created once in the constructor from GlobalAccess.getContext(), not from the context passed
     * in, and reused for every item and cluster bitmap.
     */
    public IconGenerator iconGenerator;
    public Context context;
    /**
     * The layout ids default to cluster_view and cluster_item_view; text is only shown when the
     * inflated view contains a TextView with id amu_text, otherwise the label is skipped.
     */
    public int clusterLayoutRes;
    /**
     * Overwritten on each cluster render, so it holds only the view inflated for the most recent
     * cluster.
     */
    public View clusterView;
    public int itemLayoutRes;
    public final ClusterIconProvider<T> iconProvider;
    /**
     * Both flags start false. With clusterEnabled false, shouldRenderAsCluster returns false, so
     * every item gets its own marker; with showCount false, item bitmaps carry no snippet text.
     */
    public boolean clusterEnabled;
    public boolean showCount;

    public ClusterRenderer(Context context, GoogleMap map, ClusterManager<T> clusterManager, ClusterIconProvider<T> clusterIconProvider) {
        super(context, map, clusterManager);
        Preconditions.checkNotNullParameter(clusterIconProvider, "clusterIconProvider");
        this.context = context;
        this.iconProvider = clusterIconProvider;
        this.clusterLayoutRes = R.layout.cluster_view;
        this.itemLayoutRes = R.layout.cluster_item_view;
        this.iconGenerator = new IconGenerator(GlobalAccess.getContext());
    }

    @Override
    public int getBucket(Cluster<T> markerClusterer) {
        Preconditions.checkNotNull(markerClusterer);
        // Passes on the cluster's size, which the cluster renderers also use as the item count.
        return markerClusterer.getSize();
    }

    /**
     * Gives plain decimal text with no rounding, e.g. 57 gives "57"; the cluster bitmaps below set
     * their own capped label instead of calling this.
     */
    @Override
    public String getClusterText(int count) {
        return String.valueOf(count);
    }

    /**
     * Sets the title, then a plain resource icon as a fallback; that icon is replaced below
     * whenever makeIcon returns a bitmap.
     */
    @Override
    public void onBeforeClusterItemRendered(T item, MarkerOptions markerOption) {
        TextView tvText;
        markerOption.title(item.getTitle());
        int iconResource = this.iconProvider.getIconResource(item);
        markerOption.icon(BitmapDescriptorFactory.fromResource(iconResource));
        String info = item.getSnippet();
        Preconditions.checkNotNullExpressionValue(info, "item.snippet");
        // Inflating with a null root ignores the layout's root layout parameters; the view is only
        // used as generator content and is never attached to a parent.
        View view = LayoutInflater.from(context).inflate(itemLayoutRes, null, false);
        if (view != null) {
            // The provider's icon becomes the view's background, so any snippet text is drawn on
            // top of the icon.
            view.setBackgroundResource(iconResource);
        }
        // Example: with showCount true and a snippet of "12", the amu_text view shows "12" over
        // the icon.
        if (showCount) {
            if (view != null) {
                tvText = (TextView) view.findViewById(R.id.amu_text);
            } else {
                tvText = null;
            }
            if (tvText != null) {
                tvText.setText(info);
            }
        }
        IconGenerator generator = this.iconGenerator;
        if (generator != null) {
            // setBackground(null) is called before the content is set, and makeIcon() renders the bitmap afterwards,
            // so this order must be kept.
            generator.setBackground(null);
        }
        IconGenerator contentGenerator = this.iconGenerator;
        if (contentGenerator != null) {
            contentGenerator.setContentView(view);
        }
        Bitmap bitmap = null;
        IconGenerator bitmapGenerator = this.iconGenerator;
        if (bitmapGenerator != null) {
            bitmap = bitmapGenerator.makeIcon();
        }
        if (bitmap != null) {
            markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        }

    }

    @Override
    public void onBeforeClusterRendered(Cluster<T> cluster, MarkerOptions markerOption) {
        // The title is the same for every cluster; with a null cluster only the title is set and
        // the marker keeps the default icon.
        markerOption.title("Cluster Info");
        if (cluster != null) {
            Bitmap bitmap = null;
            int count = cluster.getSize();
            this.clusterView = LayoutInflater.from(context).inflate(clusterLayoutRes, null, false);

            TextView tvCount;
            if (this.clusterView != null) {
                tvCount = (TextView) this.clusterView.findViewById(R.id.amu_text);
            } else {
                tvCount = null;
            }
            if (tvCount != null) {
                // Labels are capped at three digits: 999 shows "999", while 1000 or more shows
                // "999+".
                if (count < 1000) {
                    tvCount.setText(String.valueOf(count));
                } else {
                    tvCount.setText("999+");
                }
            }
            IconGenerator generator = this.iconGenerator;
            if (generator != null) {
                generator.setBackground(null);
            }
            IconGenerator contentGenerator = this.iconGenerator;
            if (contentGenerator != null) {
                contentGenerator.setContentView(this.clusterView);
            }
            IconGenerator bitmapGenerator = this.iconGenerator;
            if (bitmapGenerator != null) {
                bitmap = bitmapGenerator.makeIcon();
            }

            if (bitmap != null) {
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            }
        }
    }

    @Override
    public boolean shouldRenderAsCluster(Cluster<T> cluster) {
        boolean z;
        // A cluster needs at least two items, so a one-item cluster is drawn through the item
        // path; a null cluster also returns false.
        if (this.clusterEnabled && cluster != null && cluster.getSize() > 1) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

}
