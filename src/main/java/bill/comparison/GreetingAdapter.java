/*
 * Shows a time-of-day greeting followed by the user's name in the dashboard header row.
 * isForViewType claims GreetingData entries. onCreateViewHolder inflates
 * dashboard_header_view_cell_item with a GreetingModule from moduleLazy. onBindViewHolder builds
 * the text from the current hour and the logged-in account.
 */
package bill.comparison;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.common.DateUtils;
import app.common.UserSession;
import modules.BaseAdapterModule;
import checks.Preconditions;
import common.value.Lazy;
import maintenance.UserAccount;
import strings.StringResolver;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;

public final class GreetingAdapter extends AdapterDelegate {
  /**
   * Built on demand by GreetingModuleFactory; supplies the module each new holder receives.
   */
  public final Lazy moduleLazy = StringResolver.lazy(GreetingModuleFactory.INSTANCE);

  @Override
  public boolean isForViewType(Object items, int position) {
    return ((List)items).get(position) instanceof GreetingModule.GreetingData;
  }

  @Override
  public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder viewHolder, List payloads) {
    GreetingViewHolder holder = (GreetingViewHolder)viewHolder;
    View itemView = holder.itemView;

    TextView salutationText = (TextView)itemView.findViewById(R.id.txtSalutationWithName);
    // If the layout lacks the salutation view, the row is left untouched.
    if (salutationText != null) {
      Calendar calendar = DateUtils.INSTANCE.getCalendar();
      UserAccount account = UserSession.getLoginData();
      // String.valueOf turns a missing account or name into the text "null", which then appears
      // after the greeting phrase.
      String userName = String.valueOf(account != null ? account.userName : null);
      // HOUR_OF_DAY runs from 0 to 23, so the ranges below split the day into 0-3 night, 4-11
      // morning, 12-16 noon and 17-23 evening. For example, 16:59 gives hour 16 and the noon
      // phrase.
      int hour = calendar.get(Calendar.HOUR_OF_DAY);

      String greeting;
      StringBuilder builder;
      // Each branch builds the localized phrase, one space and the name; only the string resource
      // differs between branches.
      if (0 <= hour && hour < 4) {
        builder = new StringBuilder();
        builder.append(StringResolver.getString(R.string.ML_NightGreet));
        builder.append(' ');
        builder.append(userName);
        greeting = builder.toString();
      } else if (4 <= hour && hour < 12) {
        builder = new StringBuilder();
        builder.append(StringResolver.getString(R.string.ML_MorningngWish));
        builder.append(' ');
        builder.append(userName);
        greeting = builder.toString();
      } else if (12 <= hour && hour < 17) {
        builder = new StringBuilder();
        builder.append(StringResolver.getString(R.string.ML_NoonGreet));
        builder.append(' ');
        builder.append(userName);
        greeting = builder.toString();
      } else if (17 <= hour && hour < 24) {
        builder = new StringBuilder();
        builder.append(StringResolver.getString(R.string.ML_EveGreet));
        builder.append(' ');
        builder.append(userName);
        greeting = builder.toString();
      } else {
        // Reached only if the calendar reports an hour outside 0 to 23; the result is a fixed "Hi,
        // " prefix plus the name.
        greeting = AppUtils.concatStrings("Hi, ", userName);
      }

      salutationText.setText(greeting);
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
    GreetingModule module = (GreetingModule)moduleLazy.getValue();
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    Objects.requireNonNull(module);
    View view = inflater.inflate(R.layout.dashboard_header_view_cell_item, parent, false);
    GreetingModule holderModule = (GreetingModule)moduleLazy.getValue();
    return new GreetingViewHolder(view, holderModule);
  }

  public static final class GreetingViewHolder extends BaseViewHolder {
    public final GreetingModule module;

    public GreetingViewHolder(View view, GreetingModule module) {
      super(view);
      this.module = module;
    }
  }

  public static final class GreetingModule extends BaseAdapterModule {
    /**
     * Entry carrying a string. Equality applies Preconditions.areEqual to data, and the hash comes
     * from data itself.
     */
    public static final class GreetingData implements DelegateModule {
      public String data;

      public GreetingData(String data) {
        this.data = data;
      }

      @Override
      public boolean equals(Object other) {
        if (this == other) {
          return true;
        } else if (!(other instanceof GreetingModule.GreetingData)) {
          return false;
        } else if (!Preconditions.areEqual(this.data, ((GreetingModule.GreetingData)other).data)) {
          return false;
        } else {
          return true;
        }
      }

      @Override
      public int hashCode() {
        // Requires data to be non-null; a null string throws NullPointerException here.
        return this.data.hashCode();
      }

      @Override
      public String toString() {
        StringBuilder builder = AutoPayUtils.newBuilder("ModuleData(data=");
        builder.append(this.data);
        builder.append(')');
        return builder.toString();
      }
    }
  }
}
