/*
 * Renders a "did you know" banner row for a RecyclerView built from adapter delegates.
 * isForViewType claims list entries that are DidYouKnowData. onCreateViewHolder inflates
 * did_you_know_item and pairs it with a DidYouKnowModule taken from moduleLazy. onBindViewHolder
 * then looks up the row's views, stores them on that module and fills them from the entry's
 * Banner. The module is the state shared between creation and binding, and its view fields are
 * overwritten on every bind before they are read; the get-started click goes to the
 * DidYouKnowListener with the banner attached as the view's tag.
 */
package bill.comparison;

import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.List;
import java.util.Objects;

import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;
import app.dashboard2.ClickDispatcher;
import app.model5.Banner;
import modules.BaseAdapterModule;
import checks.Preconditions;
import common.value.Lazy;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

public final class DidYouKnowAdapter extends AdapterDelegate {
  /**
   * Receives the get-started click through the ClickDispatcher created on each bind.
   */
  public final DidYouKnowListener listener;
  /**
   * Supplies the DidYouKnowModule handed to each new view holder; DidYouKnowModuleFactory builds
   * it on demand.
   */
  public final Lazy moduleLazy;

  public DidYouKnowAdapter(DidYouKnowListener listener) {
    this.listener = listener;
    this.moduleLazy = StringResolver.lazy(DidYouKnowModuleFactory.INSTANCE);
  }

  @Override
  public boolean isForViewType(Object items, int position) {
    // Requires items to be a List and position to be in range, otherwise the cast or List.get
    // throws.
    return ((List)items).get(position) instanceof DidYouKnowModule.DidYouKnowData;
  }

  @Override
  public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
    DidYouKnowViewHolder holder = (DidYouKnowViewHolder)viewHolder;
    DidYouKnowModule.DidYouKnowData data = (DidYouKnowModule.DidYouKnowData)((List)items).get(position);
    DidYouKnowListener listener = this.listener;
    DidYouKnowModule module = holder.module;
    View itemView = holder.itemView;

    // The module's view fields are reassigned from this holder's itemView on each bind, so the
    // steps below read the views of the row being bound.
    module.itemView = itemView;
    module.getStartedText = (TextView)itemView.findViewById(R.id.txtGetStarted);

    // These lookups go through module.itemView and leave a field null when it is null; later steps
    // skip any null view.
    View moduleView = module.itemView;
    String message = null;

    TextView textView;
    if (moduleView != null) {
      textView = (TextView)moduleView.findViewById(R.id.txtTitle);
    } else {
      textView = null;
    }

    module.titleText = textView;

    moduleView = module.itemView;
    if (moduleView != null) {
      textView = (TextView)moduleView.findViewById(R.id.txtDescription);
    } else {
      textView = null;
    }

    module.descriptionText = textView;

    moduleView = module.itemView;
    ImageView imageView;
    if (moduleView != null) {
      imageView = (ImageView)moduleView.findViewById(R.id.imgDashboardImage);
    } else {
      imageView = null;
    }

    module.bannerImage = imageView;
    textView = module.getStartedText;
    // The get-started text is the one view that must be present. Its underline is rebuilt from the
    // view's current text on each bind.
    Preconditions.checkNotNull(textView);
    SpannableString underlined = new SpannableString(textView.getText().toString());
    AppUtils2.applyUnderlineSpan(textView, underlined, new UnderlineSpan(), 0, 0);
    textView.setText(underlined);
    textView = module.getStartedText;
    if (textView != null) {
      // The listener is wrapped with code 20. FragmentCallbacks passes codes 22 and 23 to its
      // dispatchers.
      textView.setOnClickListener(new ClickDispatcher(listener, 20));
    }

    // With a null banner the title is set to null, the description to an empty HTML string, the
    // image is left alone and the tag becomes null.
    Banner banner = data.bannerData;
    textView = module.titleText;
    if (textView != null) {
      String title;
      if (banner != null) {
        title = banner.bannerTitle;
      } else {
        title = null;
      }

      textView.setText(title);
    }

    textView = module.descriptionText;
    if (textView != null) {
      if (banner != null) {
        message = banner.bannerMessage;
      }

      Spanned description;
      if (message != null) {
        // From API 24 the flags overload is used, in the legacy mode. Older versions have only
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          description = Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
        } else {
          description = Html.fromHtml(message);
        }
      } else {
        // A missing message still resets the text, so a recycled row does not keep the previous
        // banner's description.
        description = Html.fromHtml("");
      }

      textView.setText(description);
    }

    if (banner != null) {
      // The banner's clickTotal is used as a drawable resource id; when it is null the image keeps
      // whatever it showed before.
      Number imageResId = banner.clickTotal;
      if (imageResId != null) {
        int resId = imageResId.intValue();
        ImageView bannerImage = module.bannerImage;
        if (bannerImage != null) {
          bannerImage.setImageResource(resId);
        }
      }
    }

    textView = module.getStartedText;
    if (textView != null) {
      // The Banner is stored as the clicked view's tag, so code handling the click can read it
      // back with getTag.
      textView.setTag(banner);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    // The module is fetched once for the null check and again for the holder; if the lazy value is
    // cached, both calls return the same object.
    DidYouKnowModule module = (DidYouKnowModule)moduleLazy.getValue();
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    Objects.requireNonNull(module);
    // attachToRoot is false because RecyclerView attaches the row itself; the parent is still
    // passed so the root's layout params are resolved against it.
    View view = inflater.inflate(R.layout.did_you_know_item, parent, false);
    DidYouKnowModule holderModule = (DidYouKnowModule)moduleLazy.getValue();
    return new DidYouKnowViewHolder(view, holderModule);
  }

  public static final class DidYouKnowViewHolder extends BaseViewHolder {
    public final DidYouKnowModule module;

    public DidYouKnowViewHolder(View view, DidYouKnowModule module) {
      super(view);
      this.module = module;
    }
  }

  /**
   * Mutable set of view references for the bound row, filled in onBindViewHolder; any field stays
   * null when its lookup finds nothing.
   */
  public static final class DidYouKnowModule extends BaseAdapterModule {
    public View itemView;
    public TextView getStartedText;
    public TextView titleText;
    public TextView descriptionText;
    public ImageView bannerImage;

    /**
     * Row entry wrapping an optional Banner. Equality applies Preconditions.areEqual to
     * bannerData, and the hash is 0 for a null banner, otherwise the banner's own hash.
     */
    public static final class DidYouKnowData implements DelegateModule {
      public final Banner bannerData;

      public DidYouKnowData(Banner bannerData) {
        this.bannerData = bannerData;
      }

      @Override
      public boolean equals(Object other) {
        if (this == other) {
          return true;
        } else if (!(other instanceof DidYouKnowAdapter.DidYouKnowModule.DidYouKnowData)) {
          return false;
        } else if (!Preconditions.areEqual(this.bannerData, ((DidYouKnowAdapter.DidYouKnowModule.DidYouKnowData)other).bannerData)) {
          return false;
        } else {
          return true;
        }
      }

      @Override
      public int hashCode() {
        Banner banner = this.bannerData;
        int hash;
        if (banner == null) {
          hash = 0;
        } else {
          hash = banner.hashCode();
        }


        return hash;
      }

      @Override
      public String toString() {
        StringBuilder builder = AutoPayUtils.newBuilder("ModuleData(bannerData=");
        builder.append(this.bannerData);
        builder.append(')');
        return builder.toString();
      }
    }
  }

  /**
   * Reached through the ClickDispatcher set on the get-started text.
   */
  public interface DidYouKnowListener {
    void onClick(View view);
  }
}
