package app.cluster;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import q.j_2;
import checks.Preconditions;

/**
 * Renders map markers. Single items get a provider-chosen background, and clusters get a count
 * badge.
 */
public final class ClusterRenderer<T extends u9.b> extends w9.b<T> {

    public aa.b iconGenerator;
    public Context context;
    public int clusterLayoutRes;
    public View clusterView;
    public int itemLayoutRes;
    public final ClusterIconProvider<T> iconProvider;
    public boolean clusterEnabled;
    public boolean showCount;

    public ClusterRenderer(Context context, o5.a_2 map, u9.c_2<T> clusterManager, ClusterIconProvider<T> clusterIconProvider) {
        super(context, map, clusterManager);
        Preconditions.h(clusterIconProvider, "clusterIconProvider");
        this.context = context;
        this.iconProvider = clusterIconProvider;
        this.clusterLayoutRes = R.layout.cluster_view;
        this.itemLayoutRes = R.layout.cluster_item_view;
        // The generator is built from the global application context rather than the context
        // passed in.
        this.iconGenerator = new aa.b(GlobalAccess.getContext());
    }

    @Override
    public int i(u9.a_2<T> markerClusterer) {
        Preconditions.e(markerClusterer);
        // Passes on the value of a() from the cluster, which l and m also use as the item count.
        return markerClusterer.a();
    }

    @Override
    public String j(int count) {
        return String.valueOf(count);
    }

    @Override
    public void k(T item, q5.e_2 markerOption) {
        TextView tvText;
        markerOption.e = item.getTitle();
        int iconResource = this.iconProvider.getIconResource(item);
        // Sets the plain resource icon first, so the marker keeps it if no bitmap is produced
        // below.
        markerOption.g = j_2.B(iconResource);
        String info = item.a();
        Preconditions.g(info, "item.snippet");
        // Inflates a fresh view for every item, with no parent attached.
        View view = LayoutInflater.from(context).inflate(itemLayoutRes, null, false);
        if (view != null) {
            view.setBackgroundResource(iconResource);
        }
        // The snippet text is shown only when showCount is set. Otherwise the view shows just the
        // background.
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
        aa.b generator = this.iconGenerator;
        if (generator != null) {
            // b(null) is called before the content is set, and a() renders the bitmap afterwards,
            // so this order must be kept.
            generator.b(null);
        }
        aa.b contentGenerator = this.iconGenerator;
        if (contentGenerator != null) {
            contentGenerator.c(view);
        }
        Bitmap bitmap = null;
        aa.b bitmapGenerator = this.iconGenerator;
        if (bitmapGenerator != null) {
            bitmap = bitmapGenerator.a();
        }
        if (bitmap != null) {
            // When a bitmap is produced, it replaces the resource icon set earlier.
            markerOption.g = j_2.A(bitmap);
        }

    }

    @Override
    public void l(u9.a_2<T> cluster, q5.e_2 markerOption) {
        markerOption.e = "Cluster Info";
        if (cluster != null) {
            Bitmap bitmap = null;
            int count = cluster.a();
            // Each cluster inflates a new view, and the view field keeps only the most recent one.
            this.clusterView = LayoutInflater.from(context).inflate(clusterLayoutRes, null, false);

            TextView tvCount;
            if (this.clusterView != null) {
                tvCount = (TextView) this.clusterView.findViewById(R.id.amu_text);
            } else {
                tvCount = null;
            }
            if (tvCount != null) {
                // Counts of 1000 or more are capped as "999+" so the badge text stays short.
                if (count < 1000) {
                    tvCount.setText(String.valueOf(count));
                } else {
                    tvCount.setText("999+");
                }
            }
            aa.b generator = this.iconGenerator;
            if (generator != null) {
                generator.b(null);
            }
            aa.b contentGenerator = this.iconGenerator;
            if (contentGenerator != null) {
                contentGenerator.c(this.clusterView);
            }
            aa.b bitmapGenerator = this.iconGenerator;
            if (bitmapGenerator != null) {
                bitmap = bitmapGenerator.a();
            }

            if (bitmap != null) {
                markerOption.g = j_2.A(bitmap);
            }
        }
    }

    @Override
    public boolean m(u9.a_2<T> cluster) {
        boolean z;
        // Grouping happens only when clustering is enabled and the cluster holds more than one
        // item.
        if (this.clusterEnabled && cluster != null && cluster.a() > 1) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

}
