/*
 * Click handler for the high usage alert dialog. With clickType 0 it checks every meter limit
 * form; when one fails, it flags the limits, refreshes the alert list and scrolls the form list to
 * the failing entry. When all pass, it shows the fragment's progress dialog, serialises the limits
 * as XML and sends them, with account, user, language and meter type, to the high usage alert
 * endpoint through the view model's repository. Any other clickType reloads the alert data.
 */
package usage;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.account3.AccountInfo;
import app.auth.ApiClient;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.forms.FormValidator;
import response.ParserHolder;
import app.usage.MeterLimit;
import app.usage.ServiceData;
import app.usage.UsageFilter2;
import checks.Preconditions;
import app.viewmodel.UsageViewModel;
import maintenance.UserAccount;

public final class HighUsageClickListener implements View.OnClickListener{
    private final HighUsageAlertFragment fragment;
    private final int clickType;

    public HighUsageClickListener(HighUsageAlertFragment fragment, int clickType) {
        this.clickType = clickType;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch(clickType){
            case 0: {
                ServiceData alertData = fragment.alertAdapter;
                // With no adapter data or no meter list there is nothing to validate or save, so
                // the click is ignored.
                if (alertData == null) {
                    return;
                }
                ArrayList<MeterLimit> meterLimits = alertData.meters;
                if (meterLimits == null) {
                    return;
                }
                // position of the first meter whose limits are not valid, -1 when all are valid
                Iterator<MeterLimit> iterator = meterLimits.iterator();
                // Counts passed forms so that the break leaves the index of the first failing one.
                // For example, with three meters where the second fails it stops at 1; when all
                // pass, or the list is empty, it becomes -1.
                int invalidPosition = 0;
                while (true) {
                    if (!iterator.hasNext()) {
                        invalidPosition = -1;
                        break;
                    }
                    // Each MeterLimit is used as a FormValidator, and validation needs the
                    // fragment's context, which is looked up again for every item.
                    FormValidator validator = iterator.next();
                    Context context = fragment.getContext();
                    Preconditions.checkNotNull(context);
                    if (!validator.validate(context)) {
                        break;
                    }
                    invalidPosition++;
                }
                if (invalidPosition != -1) {
                    // On failure nothing is sent; the redraw and scroll bring the first failing
                    // meter into view.
                    Iterator<MeterLimit> limitIterator = meterLimits.iterator();
                    while (limitIterator.hasNext()) {
                        limitIterator.next().valid = true;
                    }
                    RecyclerView alertList = (RecyclerView) fragment.findCachedView(R.id.rcvHighUsageAlert);
                    if (alertList != null) {
                        RecyclerView.Adapter adapter = alertList.getAdapter();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    RecyclerView formList = (RecyclerView) fragment.findCachedView(R.id.rcvDynamicForms);
                    if (formList != null) {
                        formList.scrollToPosition(invalidPosition);
                    }
                    return;
                }
                ServiceData currentData = fragment.alertAdapter;
                // The request is built only when usage parameters are set; otherwise the click
                // does nothing further.
                if (currentData != null && fragment.usageParams != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append("<HigUsageSetting>");
                    // Each meter becomes one MeterDetail element; an empty list yields just the
                    // opening and closing HigUsageSetting tags.
                    for (MeterLimit meterLimit : currentData.meters) {
                        StringBuilder meterBuilder = new StringBuilder();
                        meterBuilder.append("<MeterDetail>");
                        meterBuilder.append("<MeterNumber>");
                        meterBuilder.append(meterLimit.meterNumber);
                        meterBuilder.append("</MeterNumber>");
                        meterBuilder.append("<DayLimit>");
                        // A limit is written only when it is enabled and above zero; otherwise the
                        // element stays empty. Doubles use Java's default text, so a day limit of
                        // 5 is written as <DayLimit>5.0</DayLimit>.
                        if (meterLimit.dayLimitEnabled) {
                            double dayLimit = meterLimit.dayLimit;
                            if (dayLimit > 0.0) {
                                meterBuilder.append(dayLimit);
                            }
                        }
                        meterBuilder.append("</DayLimit>");
                        meterBuilder.append("<MonthLimit>");
                        if (meterLimit.monthLimitEnabled) {
                            double monthLimit = meterLimit.monthLimit;
                            if (monthLimit > 0.0) {
                                meterBuilder.append(monthLimit);
                            }
                        }
                        meterBuilder.append("</MonthLimit>");
                        meterBuilder.append("<UnitID>");
                        // The unit is included whenever either limit is enabled, even if that
                        // limit was left empty for being zero or less.
                        if (meterLimit.dayLimitEnabled || meterLimit.monthLimitEnabled) {
                            meterBuilder.append(meterLimit.unitId);
                        }
                        String meterXml = meterBuilder.append("</UnitID>").append("</MeterDetail>").toString();
                        builder.append(meterXml);
                    }
                    String settingsXml = builder.append("</HigUsageSetting>").toString();
                    fragment.showDialog();
                    UsageViewModel viewModel = fragment.viewModel;
                    if (viewModel == null) {
                        // If the helper returns instead of throwing, throw null still ends the
                        // handler with a NullPointerException, so no request is made without a
                        // view model.
                        Preconditions.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    UsageFilter2 usageFilter = fragment.usageParams;
                    Preconditions.checkNotNull(usageFilter);
                    int utilityType = usageFilter.usageMode;
                    ParserHolder repository = viewModel.getRepository();
                    HashMap map = new HashMap<>();
                    map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
                    AccountInfo account = SessionManager.getDefaultAccount();
                    map.put("AccountNumber", ViewUtilsKt.orEmpty(account != null ? account.getAccountNumber() : null));
                    UserAccount user = SessionManager.getLoginData();
                    map.put("UserId", ViewUtilsKt.orEmpty(user != null ? user.getUserId() : null));
                    map.put("Mode", "1");
                    // Utility types 1, 2 and 3 map to meter types E, W and G; any other value
                    // leaves MeterType out of the request.
                    if (utilityType == 1) {
                        map.put("MeterType", "E");
                    } else if (utilityType == 2) {
                        map.put("MeterType", "W");
                    } else if (utilityType == 3) {
                        map.put("MeterType", "G");
                    }
                    map.put("HighUsageSetting", settingsXml);
                    ApiClient.makeRequest(repository, "https://api.utility.example/API/Usage/GetSetHighUsageAlert",
                            "SET_HIGH_USAGE_DATA", map, null, null, false, false, 0, null, false, false,
                            2040, null);
                }
                break;
            }
            default:
                // Any clickType other than 0 reloads the alert data, the same action
                // ReloadCallback takes on retry.
                fragment.loadHighUsageAlert();
                break;
        }

    }
}
