/*
 * Displays one efficiency tip. createArguments turns a SampleData into a JSON string in the
 * argument bundle, and onViewCreated parses it back into efficiencyTip, or closes the screen when
 * nothing usable was passed. FlagTable.ordinalOf maps the tip type to 0 or 1, and that value picks
 * the wording of the toolbar title, labels, counts and buttons. Type 0 shows savings, enrolled
 * users and add or remove goal buttons; type 1 shows likes, views and a share button.
 * getToolbarConfig reads efficiencyTip, so outside a parent fragment it depends on onViewCreated
 * having run first.
 */
package app.efficiency2;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.billing.ui.AppUtils2;
import app.common.Helpers;
import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.model.SampleData;
import app.observers.JsonUtils;
import app.task.QueryTask;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.sus.scm_cosd.R;

import config.AppConfig;
import app.util.FlagTable;
import app.log.ErrorLogger;
import maintenance.UserAccount;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONObject;

public final class TipDetailFragment extends BaseFragment {
    public static final int REQUEST_CODE = 0;
    /**
     * Null until onViewCreated parses the arguments; every switch on sampleCount below
     * dereferences it.
     */
    public SampleData efficiencyTip;
    /**
     * Caches views by id for the current view hierarchy; onDestroyView and clearViews empty it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Serialises the tip under "com.pelnelio.scm.TIP"; the keys must match those read back in
     * onViewCreated.
     */
    public static final Bundle createArguments(SampleData tip) {
        try {
            Bundle bundle = new Bundle();
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("TipID", tip.sampleText);
            jsonObject.put("Title", tip.loremText);
            jsonObject.put("Description", tip.loremTextLong);
            jsonObject.put("MaxSaving", tip.sampleDouble);
            // The counters are written as JSON numbers, but onViewCreated reads them with
            // optString and parses the text. For example, UsersEnrolled 120 is stored as 120, read
            // back as "120" and parsed to 120.
            jsonObject.put("UsersEnrolled", tip.sampleLong);
            // The type is stored by name, and onViewCreated converts it back with
            // efficiencyTipTypeValue.
            jsonObject.put("TipType", AppUtils2.efficiencyTipTypeName(tip.sampleCount));
            jsonObject.put("AddedToGoal", tip.isSampleEnabled);
            jsonObject.put("Liked", tip.isSampleActive);
            jsonObject.put("LikeCount", tip.sampleLongC);
            jsonObject.put("ViewCount", tip.sampleLongB);
            jsonObject.put("ThumbImageUrl", tip.sampleImage);
            jsonObject.put("ImageUrl", tip.sampleImageAnimal);
            // The whole tip travels as one string entry, so the bundle holds no custom types.
            bundle.putString("com.pelnelio.scm.TIP", jsonObject.toString());
            return bundle;
        } catch (Throwable throwable) {
            // JSONObject.put throws the checked JSONException, for instance when MaxSaving is NaN
            // or infinite; rethrow passes it on without wrapping.
            throw rethrow(throwable);
        }
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // A tip shown inside a parent fragment builds no toolbar of its own.
        if (getParentFragment() != null) {
            return null;
        }
        SampleData tip = this.efficiencyTip;
        String title;
        // Only ordinals 0 and 1 are handled, and any other value throws
        // NoWhenBranchMatchedException: 0 gives the saving-tips title and 1 the education-tips
        // title.
        switch (FlagTable.ordinalOf(tip.sampleCount)) {
            case 0: {
                title = getLocalizedString(R.string.ML_SavingTips);
                break;
            }
            case 1: {
                title = getLocalizedString(R.string.ML_EducationTips);
                break;
            }
            default: {
                throw new NoWhenBranchMatchedException();
            }
        }
        return BaseFragment.buildToolbarPage$default(this, title, null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_tip_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views together with the view hierarchy keeps later lookups from
        // returning detached views.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        try {
            super.onViewCreated(view, bundle);
            Bundle arguments = getArguments();
            // Serves as the fallback encryption key for the image load below; the pre-login branch
            // overwrites it.
            String emptyKey = "";
            String tipJson;
            if (arguments != null) {
                // A missing key gives "" and missing arguments give null, and any value that
                // hasValue rejects leads to closeScreen.
                tipJson = arguments.getString("com.pelnelio.scm.TIP", "");
            } else {
                tipJson = null;
            }
            if (ViewUtilsKt.hasValue(tipJson)) {
                // Malformed JSON makes this constructor throw JSONException, which the outer catch
                // rethrows unchanged.
                JSONObject jsonObject = new JSONObject(tipJson);
                SampleData tip = new SampleData();
                tip.sampleText = jsonObject.optString("TipID");
                // The opt getters do not throw for a missing key: absent strings become "",
                // MaxSaving becomes 0.0 and booleans become false.
                tip.sampleDouble = jsonObject.optDouble("MaxSaving", 0.0);
                tip.loremText = jsonObject.optString("Title");
                tip.loremTextLong = jsonObject.optString("Description");
                tip.sampleLong = ViewUtilsKt.parseLongOrZero$default(jsonObject.optString("UsersEnrolled"), 0L, 1);
                // A missing TipType is read as "SAVINGS" before it is converted, so the type
                // switches below get that value's ordinal.
                tip.sampleCount = AppUtils2.efficiencyTipTypeValue(jsonObject.optString("TipType", "SAVINGS"));
                tip.isSampleEnabled = jsonObject.optBoolean("AddedToGoal");
                tip.isSampleActive = jsonObject.optBoolean("Liked");
                tip.sampleLongC = ViewUtilsKt.parseLongOrZero$default(jsonObject.optString("LikeCount"), 0L, 1);
                tip.sampleLongB = ViewUtilsKt.parseLongOrZero$default(jsonObject.optString("ViewCount"), 0L, 1);
                tip.sampleImage = jsonObject.optString("ThumbImageUrl");
                tip.sampleImageAnimal = jsonObject.optString("ImageUrl");
                // From here on every read goes through efficiencyTip, which getToolbarConfig also
                // uses.
                this.efficiencyTip = tip;
            } else {
                // closeScreen does not stop this method, so it returns here before the reads
                // below.
                closeScreen();
                return;
            }

            // Each block below null-checks its view, so a layout without that id skips the step
            // instead of failing.
            Button likeOrShareButton = (SCMButton) findCachedView(R.id.btnLikeOrShare);
            if (likeOrShareButton != null) {
                String text;
                // Type 0 labels this button Share and type 1 labels it Like.
                switch (FlagTable.ordinalOf(this.efficiencyTip.sampleCount)) {
                    case 0: {
                        text = getLocalizedString(R.string.ML_Share);
                        break;
                    }
                    case 1: {
                        text = getLocalizedString(R.string.ML_LIKE);
                        break;
                    }
                    default: {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                likeOrShareButton.setText(text);
            }

            TextView maxSavingsLabel = (SCMTextView) findCachedView(R.id.lblMaxSavingsOrLikesCount);
            if (maxSavingsLabel != null) {
                String text;
                switch (FlagTable.ordinalOf(this.efficiencyTip.sampleCount)) {
                    case 0: {
                        // This label and the users-enrolled label read plain resources with
                        // getString, while the other texts go through getLocalizedString.
                        text = getString(R.string.max_savings);
                        break;
                    }
                    case 1: {
                        text = getLocalizedString(R.string.ML_LabelLikes);
                        break;
                    }
                    default: {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                maxSavingsLabel.setText(text);
            }

            TextView maxSavingsValue = (SCMTextView) findCachedView(R.id.tvMaxSavingsOrLikesCount);
            if (maxSavingsValue != null) {
                String text;
                switch (FlagTable.ordinalOf(this.efficiencyTip.sampleCount)) {
                    case 0: {
                        double maxSaving = this.efficiencyTip.sampleDouble;
                        NumberFormat numberFormat = JsonUtils.createNumberFormat(2, 2);
                        StringBuilder builder = new StringBuilder();
                        AppConfig appConfig = AppConfig.INSTANCE;
                        // Load the app settings synchronously when none are cached yet
                        if (AppConfig.settings.isEmpty()) {
                            // With no cached settings, the query runs on a one-off single-thread
                            // executor and this method waits on future.get, so the calling thread
                            // blocks until the query ends.
                            QueryTask queryTask = QueryTask.metricInstance;
                            Object result = new ArrayList<>();
                            ExecutorService executorService = Executors.newSingleThreadExecutor();
                            Future future = executorService.submit(queryTask);
                            // shutdown lets the already submitted task finish but accepts no new
                            // ones, so the worker thread ends after the query.
                            executorService.shutdown();
                            try {
                                result = future.get();
                            } catch (InterruptedException e) {
                                // Interruption and query failure are only logged, and the method
                                // carries on with whatever settings are present.
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                            ArrayList loaded = (ArrayList) result;
                        }
                        AppConfig appConfig2 = AppConfig.INSTANCE;
                        // The "CurrencyFormat" setting supplies the currency symbol given to
                        // appendFormatted, and "$" is used when that key is absent.
                        String currencySymbol = AppConfig.settings.get("CurrencyFormat");
                        text = Helpers.appendFormatted(builder, currencySymbol == null ? "$" : currencySymbol, numberFormat, maxSaving);
                        break;
                    }
                    case 1: {
                        // Uses the default locale's grouping, so 12345 likes show as "12,345"
                        // under a US English locale.
                        text = NumberFormat.getInstance().format(this.efficiencyTip.sampleLongC);
                        break;
                    }
                    default: {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                maxSavingsValue.setText(text);
            }

            TextView usersEnrolledLabel = (SCMTextView) findCachedView(R.id.lblUsersEnrolledOrViewsCount);
            if (usersEnrolledLabel != null) {
                String text;
                switch (FlagTable.ordinalOf(this.efficiencyTip.sampleCount)) {
                    case 0: {
                        text = getString(R.string.users_enrolled);
                        break;
                    }
                    case 1: {
                        text = getLocalizedString(R.string.ML_LabelViews);
                        break;
                    }
                    default: {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                usersEnrolledLabel.setText(text);
            }

            TextView usersEnrolledValue = (SCMTextView) findCachedView(R.id.tvUsersEnrolledOrViewsCount);
            if (usersEnrolledValue != null) {
                String text;
                switch (FlagTable.ordinalOf(this.efficiencyTip.sampleCount)) {
                    case 0: {
                        // Type 0 shows the enrolled-user count and type 1 the view count, both
                        // grouped the same way.
                        text = NumberFormat.getInstance().format(this.efficiencyTip.sampleLong);
                        break;
                    }
                    case 1: {
                        text = NumberFormat.getInstance().format(this.efficiencyTip.sampleLongB);
                        break;
                    }
                    default: {
                        throw new NoWhenBranchMatchedException();
                    }
                }
                usersEnrolledValue.setText(text);
            }

            // The title and description come straight from the parsed tip; fields missing from the
            // JSON show as empty text.
            TextView titleView = (SCMTextView) findCachedView(R.id.tvTipTitle);
            if (titleView != null) {
                titleView.setText(this.efficiencyTip.loremText);
            }
            TextView detailView = (SCMTextView) findCachedView(R.id.tvTipDetail);
            if (detailView != null) {
                detailView.setText(this.efficiencyTip.loremTextLong);
            }

            // Unlike the switches above, an unmatched type here falls to default and leaves these
            // buttons as they are in the layout.
            switch (FlagTable.ordinalOf(this.efficiencyTip.sampleCount)) {
                case 0: {
                    Button addToGoalButton = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
                    if (addToGoalButton != null) {
                        addToGoalButton.setText(getLocalizedString(R.string.ML_Add_To_Goal));
                    }
                    Button removeButton = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
                    if (removeButton != null) {
                        removeButton.setText(getLocalizedString(R.string.ML_Remove_From_Goal));
                    }
                    SCMButton removeButtonKey = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
                    if (removeButtonKey != null) {
                        removeButtonKey.setMLKey("");
                    }
                    // AddedToGoal leaves exactly one goal button visible: true shows Remove and
                    // hides Add, and false does the reverse.
                    if (this.efficiencyTip.isSampleEnabled) {
                        View removeView = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
                        if (removeView != null) {
                            removeView.setVisibility(View.VISIBLE);
                        }
                        View addView = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
                        if (addView != null) {
                            addView.setVisibility(View.GONE);
                        }
                    } else {
                        View removeView = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
                        if (removeView != null) {
                            removeView.setVisibility(View.GONE);
                        }
                        View addView = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
                        if (addView != null) {
                            addView.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                }
                case 1: {
                    // Type 1 reuses the add-to-goal button as Share and always hides the remove
                    // button.
                    Button shareButton = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
                    if (shareButton != null) {
                        shareButton.setText(getLocalizedString(R.string.ML_Share));
                    }
                    View removeView = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
                    if (removeView != null) {
                        removeView.setVisibility(View.GONE);
                    }
                    View shareView = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
                    if (shareView != null) {
                        shareView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                default: {
                    break;
                }
            }

            SCMImageView tipImageView = (SCMImageView) findCachedView(R.id.ivTipImage);
            if (tipImageView != null) {
                // Uri.parse does not validate its text, so an empty or malformed ImageUrl still
                // produces a Uri object.
                Uri uri = Uri.parse(this.efficiencyTip.sampleImageAnimal);
                SessionManager sessionManager = SessionManager.INSTANCE;
                String encryptionKey;
                // Before login the pre-login key is used. After login the account's encryptionKeys
                // are used, and the fallback applies when the login data or its keys are null.
                if (SessionManager.isLoginDataEmpty()) {
                    emptyKey = SessionManager.getPreLoginEncryptionKey();
                    encryptionKey = emptyKey;
                } else {
                    UserAccount loginData = SessionManager.getLoginData();
                    if (loginData != null) {
                        encryptionKey = loginData.encryptionKeys;
                        if (encryptionKey == null) {
                            encryptionKey = emptyKey;
                        }
                    } else {
                        encryptionKey = emptyKey;
                    }
                }
                // The progress bar is looked up here as well, and it is null if the layout lacks
                // pbImageLoader.
                SCMImageView.loadImageFromURL$default(tipImageView, uri, encryptionKey, R.drawable.placeholder, R.drawable.placeholder, null,
                        (SCMProgressBar) findCachedView(R.id.pbImageLoader), 16, null);
            }

            Button likeButton = (SCMButton) findCachedView(R.id.btnLikeOrShare);
            if (likeButton != null) {
                // Each button gets a dispatcher holding this fragment and a numeric code, and the
                // click handling is done in those dispatcher classes.
                likeButton.setOnClickListener(new app.dashboard2.ClickDispatcher(this, 13));
            }
            Button addOrShareButton = (SCMButton) findCachedView(R.id.btnAddToGoalOrShare);
            if (addOrShareButton != null) {
                addOrShareButton.setOnClickListener(new widget.ClickDispatcher(this, 18));
            }
            Button removeFromGoalButton = (SCMButton) findCachedView(R.id.btnRemoveFromGoal);
            if (removeFromGoalButton != null) {
                removeFromGoalButton.setOnClickListener(new app.mfa.ClickDispatcher(this, 15));
            }
        } catch (Throwable throwable) {
            // Covers JSONException from parsing and anything thrown while binding the views, and
            // rethrows it as its original type.
            throw rethrow(throwable);
        }
    }

    /**
     * Loading indicators are no-ops on this screen, so calls to show or hide loading change
     * nothing here.
     */
    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Returns a cached hit; otherwise it searches the current root and caches only views it finds.
     * It returns null before the view exists or after it is destroyed.
     */
    public View findCachedView(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    this.viewCache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    // Rethrows checked exceptions without wrapping them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure makes the cast to T a no-op at run time, so the original exception object
        // propagates with its own type and stack trace. The RuntimeException return type only lets
        // callers write throw rethrow(x), which the compiler treats as ending the method.
        throw (T) thrown;
    }
}
