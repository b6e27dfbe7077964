/*
 * Shows the profile form as a list of FormField rows, with each row's inputType as its view type.
 * Type 2 is the sign-out row. Type 1 is a profile row, bound with its title, subtitle, arrow,
 * status button and click handlers. Any other type gets a profile-row layout that is never bound.
 * Entries are read at bind time, so changes to the list or its fields appear after the adapter is
 * notified.
 */
package profile;

import android.content.Context;
import android.graphics.Color;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.decor.RetryAction;
import app.billing.ui.AppUtils2;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import app.mfa.ClickDispatcher;
import checks.Preconditions;
import com.sus.scm_cosd.R;
import profile2.FormField;
import app.ui2.EyeTransformationMethod;

import java.util.ArrayList;

public final class ProfileListAdapter extends RecyclerView.Adapter {

    public final LayoutInflater inflater;
    public final ArrayList<FormField> items;
    public final Context context;

    /**
     * The listener is handed to each profile row holder when the holder is created, so replacing
     * it later only affects holders created afterwards.
     */
    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(FormField item);
    }

    public ProfileListAdapter(Context ctx, ArrayList<FormField> data, OnItemClickListener click) {
        this.context = ctx;
        this.items = data;
        this.listener = click;
        this.inflater = LayoutInflater.from(ctx);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The same inputType drives both layout choice in onCreateViewHolder and the branch taken
        // in onBindViewHolder.
        return items.get(position).inputType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Preconditions.checkNotNullParameter(holder, "holder");
        // The cast relies on every holder coming from onCreateViewHolder, which only returns
        // BaseViewHolder subclasses.
        BaseViewHolder base = (BaseViewHolder) holder;
        int rowType = items.get(position).inputType;
        if (rowType == 1) {
            ProfileItemViewHolder row = (ProfileItemViewHolder) base;
            FormField entry = items.get(position);
            Preconditions.checkNotNullExpressionValue(entry, "this.listItem[position]");
            TextView main = row.titleView;
            if (main != null) {
                main.setText(entry.title);
            }
            TextView arrow = row.rightArrowView;
            if (arrow != null) {
                arrow.setTextSize((float) AppUtils2.getIntegerResource(R.integer.int_12));
            }
            TextView sub = row.subTitleView;
            if (sub != null) {
                // Rows 2 and 3 are phone rows; a non-empty number is shown through the "(###)
                // ###-####" mask, and an empty one is shown as stored.
                int col = entry.maxLength;
                boolean isPhone = col == 2 || col == 3;
                String text = entry.subTitle;
                if (isPhone) {
                    if (ViewUtilsKt.hasValue(entry.subTitle)) {
                        text = ThemeColors.companion.formatPhoneNumber(entry.subTitle, "(###) ###-####");
                    } else {
                        text = entry.subTitle;
                    }
                }

                sub.setText(text);
            }

            if (sub != null) {
                int col = entry.maxLength;
                // Row 7 is masked with EyeTransformationMethod and all others are shown plainly.
                // The method is set on every bind because a recycled view would otherwise keep the
                // previous row's masking.
                TransformationMethod m = (col == 7)
                        ? new EyeTransformationMethod()
                        : new HideReturnsTransformationMethod();
                sub.setTransformationMethod(m);
            }

            // Required rows show the arrow, hide the status button and get the foreground style;
            // when their value is empty, the subtitle is also cleared. Non-required rows hide both
            // the arrow and the button.
            if (entry.required) {
                if (ViewUtilsKt.hasValue(entry.subTitle)) {
                    TextView rightArrow = row.rightArrowView;
                    if (rightArrow != null) {
                        ViewUtilsKt.showView(rightArrow);
                    }

                    Button status = row.statusButton;
                    if (status != null) {
                        ViewUtilsKt.hideView(status);
                    }

                    View iv = row.itemView;
                    Preconditions.checkNotNullExpressionValue(iv, "itemView");
                    ViewUtilsKt.setForegroundStyle(iv);
                } else {
                    // This overwrites the text set just above, so a required row with no value
                    // shows an empty subtitle.
                    if (sub != null) {
                        sub.setText("");
                    }

                    TextView rightArrow = row.rightArrowView;
                    if (rightArrow != null) {
                        ViewUtilsKt.showView(rightArrow);
                    }

                    Button status = row.statusButton;
                    if (status != null) {
                        ViewUtilsKt.hideView(status);
                    }

                    View iv = row.itemView;
                    Preconditions.checkNotNullExpressionValue(iv, "itemView");
                    ViewUtilsKt.setForegroundStyle(iv);
                }

                if (sub != null) {
                    sub.setTextColor(Color.parseColor(ThemeColors.companion.getThemeColor()));
                }
            } else {
                if (sub != null) {
                    sub.setTextColor(Color.parseColor(ThemeColors.companion.getThemeColor()));
                }

                TextView rightArrow = row.rightArrowView;
                if (rightArrow != null) {
                    ViewUtilsKt.hideView(rightArrow);
                }

                Button status = row.statusButton;
                if (status != null) {
                    ViewUtilsKt.hideView(status);
                }
            }

            // The second title is shown only when it has a value and is hidden otherwise, so a
            // recycled row never keeps the previous row's second title.
            if (ViewUtilsKt.hasValue(entry.secondaryTitle)) {
                TextView second = row.titleView2;
                if (second != null) {
                    second.setText(entry.secondaryTitle);
                }

                if (second != null) {
                    ViewUtilsKt.showView(second);
                }
            } else {
                TextView second = row.titleView2;
                if (second != null) {
                    ViewUtilsKt.hideView(second);
                }
            }

            // Click handlers are replaced on every bind with the current entry, so a recycled row
            // never acts on an entry it showed before.
            row.itemView.setOnClickListener(new RetryAction(entry, row, 24));
            Button btn = row.statusButton;
            if (btn != null) {
                btn.setOnClickListener(new app.common.ClickDispatcher(row, entry, 27));
            }
        } else if (rowType == 2) {
            SignOutViewHolder signOut = (SignOutViewHolder) base;
            // The sign-out row only gets its click handler, which is bound to this adapter; it has
            // no text to fill in.
            signOut.signOutView.setOnClickListener(new ClickDispatcher(this, 29));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        Preconditions.checkNotNullParameter(parent, "parent");
        // Type 2 gets the sign-out layout; every other type, including 1 and unexpected values
        // such as 0, gets the profile cell. Only type 1 is filled in by onBindViewHolder.
        if (type != 1) {
            if (type != 2) {
                View view = inflater.inflate(R.layout.profile_list_cell_item, parent, false);
                Preconditions.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo\u2026cell_item, parent, false)");
                return new ProfileItemViewHolder(view, listener, context);
            } else {
                View view = inflater.inflate(R.layout.profile_list_sign_out_cell_item, parent, false);
                Preconditions.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo\u2026cell_item, parent, false)");
                return new SignOutViewHolder(view);
            }
        } else {
            View view = inflater.inflate(R.layout.profile_list_cell_item, parent, false);
            Preconditions.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo\u2026cell_item, parent, false)");
            return new ProfileItemViewHolder(view, listener, context);
        }
    }

    /**
     * Holds the sign-out text view of a type 2 row. It is an inner class, so each instance is tied
     * to this adapter.
     */
    public final class SignOutViewHolder extends BaseViewHolder {

        public static final int viewType;

        public final TextView signOutView;

        static {
            viewType = 0;
        }

        public SignOutViewHolder(View itemView) {
            super(itemView);
            signOutView = itemView.findViewById(R.id.tvSignOut);
        }
    }

    /**
     * Looks up the row's views once when the holder is created. Any of them can be null if the
     * layout lacks that id, which is why binding checks each one.
     */
    public static final class ProfileItemViewHolder extends BaseViewHolder {

        public static final int viewType;

        public OnItemClickListener listener;
        public final TextView titleView;
        public final TextView titleView2;
        public final TextView subTitleView;
        public final TextView rightArrowView;
        public final Button statusButton;

        static {
            viewType = 0;
        }

        public ProfileItemViewHolder(View itemView, OnItemClickListener listener, Context mContext) {
            super(itemView);
            Preconditions.checkNotNullParameter(mContext, "mContext");
            this.listener = listener;
            titleView = itemView.findViewById(R.id.tvTitle);
            titleView2 = itemView.findViewById(R.id.tvTitle2);
            subTitleView = itemView.findViewById(R.id.tvSubTitle);
            rightArrowView = itemView.findViewById(R.id.icRightArrow);
            statusButton = itemView.findViewById(R.id.btnStatus);
        }
    }

    /**
     * Common base for both holder kinds, so onBindViewHolder can cast once before choosing a
     * branch by row type.
     */
    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
