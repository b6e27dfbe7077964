/*
 * Builds a full-width, focusable popup that lists accounts, one inflated row for each entry. The
 * row whose masked account number matches the given account gets the selection colour and black
 * name text. Other rows use the search bar colour. Each row carries its AccountInfo as its tag and
 * sends clicks through ClickDispatcher with code 1. The scroll area grows with the list only up to
 * a fixed number of rows.
 */
package app.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.account3.AccountInfo;
import app.click2.ClickDispatcher;
import app.common.ThemeColors;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

import java.util.List;

public class ItemPopupWindow extends BasePopupWindow {
    public static final int DEFAULT_STATE = 0;
    public LinearLayout accountLayout;
    /**
     * The activity that owns the popup; AddressSelectedListener uses it to hide the progress
     * dialog.
     */
    public BaseActivity context;
    public CardView cardView;

    public ItemPopupWindow(BaseActivity baseActivity, List<AccountInfo> list, AccountInfo accountInfo, PopupWindow.OnDismissListener onDismissListener) {
        this.context = baseActivity;
        View inflate = LayoutInflater.from(baseActivity).inflate(R.layout.account_selection_popup, (ViewGroup) null);
        this.accountLayout = (LinearLayout) inflate.findViewById(R.id.layAccountPlaceholder);
        this.cardView = (CardView) inflate.findViewById(R.id.cvMessageReply);
        ScrollView scrollView = (ScrollView) inflate.findViewById(R.id.scrollView);
        setContentView(inflate);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        baseActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        setWidth(displayMetrics.widthPixels);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        setHeight(-2);
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(onDismissListener);
        this.cardView.setBackgroundResource(R.drawable.account_popup_list);
        setElevation(40.0f);
        // The placeholder is emptied first so rows from the inflated layout do not stay above the
        // generated ones.
        this.accountLayout.removeAllViews();
        int visibleCount = 0;
        int totalHeight = 0;
        for (int index = 0; index < list.size(); index++) {
            View itemView = LayoutInflater.from(baseActivity).inflate(R.layout.account_selection_popup_item, (ViewGroup) null);
            TextView accountNameView = (TextView) itemView.findViewById(R.id.txtAccountName);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.layAccountItem);
            itemView.findViewById(R.id.txtDefaultIcon);
            TextView utilityTypeView = (TextView) itemView.findViewById(R.id.icUtilityType);
            // Meter type "E", in any case, selects the theme colour for the plan label; a missing
            // or different type selects orange.
            boolean isElectric = !TextUtils.isEmpty(list.get(index).getMeterType()) && list.get(index).getMeterType().equalsIgnoreCase("E");
            // A null selected account highlights no row; the comparison ignores case.
            if (accountInfo == null || !accountInfo.getMaskedUtilityAccountNumber().equalsIgnoreCase(list.get(index).getMaskedUtilityAccountNumber())) {
                TypedValue typedValue = new TypedValue();
                baseActivity.getTheme().resolveAttribute(R.attr.scmSearchBarBackgroundColor, typedValue, true);
                // Types 28 to 31 are the colour-integer range of TypedValue; any other type, such
                // as an unresolved attribute, falls back to -1, opaque white.
                if (typedValue.type < 28 || typedValue.type > 31) {
                    itemView.setBackgroundColor(-1);
                } else {
                    itemView.setBackgroundColor(typedValue.data);
                }
            } else {
                TypedValue typedValue2 = new TypedValue();
                baseActivity.getTheme().resolveAttribute(R.attr.scmAccountSelectionColor, typedValue2, true);
                if (typedValue2.type < 28 || typedValue2.type > 31) {
                    itemView.setBackgroundColor(-1);
                } else {
                    itemView.setBackgroundColor(typedValue2.data);
                }
                accountNameView.setTextColor(GlobalAccess.getGlobalAppContext().getColor(R.color.textColorBlack1));
            }
            utilityTypeView.setText(list.get(index).getPlanNameResId());
            if (isElectric) {
                utilityTypeView.setTextColor(Color.parseColor(ThemeColors.INSTANCE.getThemeColor()));
            } else {
                utilityTypeView.setTextColor(baseActivity.getColor(R.color.orange));
            }
            accountNameView.setText(list.get(index).getAddressWithUtilityAccount());
            // The tag lets the click handler find which account the row stands for.
            itemView.setTag(list.get(index));
            itemView.setOnClickListener(new ClickDispatcher(this, 1));
            // The scroll area grows with the first four items only.
            if (visibleCount < 4) {
                totalHeight = (int) (((float) totalHeight) + this.context.getResources().getDimension(R.dimen.margin_80dp));
                visibleCount++;
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
                layoutParams.height = totalHeight;
                scrollView.setLayoutParams(layoutParams);
            }
            this.accountLayout.addView(itemView);
        }
    }
}
