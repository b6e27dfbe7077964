/*
 * Shows one saved item passed in the fragment arguments, with its image, texts, counters and a
 * like button coloured by its liked flag, plus share and remove buttons. onCreate reads the
 * BudgetItem, and onViewCreated fills the views from it. initViewModel must run before
 * setObservers, submitLike and handleAction, because each of them dereferences viewModel. Results
 * of liking and of adding or deleting tips come back through the view model's LiveData to the
 * dispatchers registered in setObservers. Views are looked up once per view lifetime through
 * viewCache54, which onDestroyView empties.
 */
package app.efficiency2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.account3.AccountInfo;
import widget.ClickDispatcher;
import app.common.CommonHelper;
import app.common.SessionManager;
import compat.ColorResources;
import app.efficiency3.EnergyEfficiencyViewModel;
import app.imageloader.GlideImageLoader;
import app.imageloader.ImageLoader;
import app.model.BudgetItem;
import app.observers.ObserverDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import checks.Preconditions;
import app.viewmodel.BaseViewModel;
import maintenance.UserAccount;

public final class EnlistDetailFragment extends BaseFragment {
    /**
     * Caches views by resource id for the current view hierarchy; findCachedView fills it lazily
     * and clearViews empties it.
     */
    public Map<Integer, View> viewCache54 = new LinkedHashMap<>();

    /**
     * Item read from the "data" argument in onCreate. It is null when there are no arguments or no
     * such parcelable, and every reader then falls back to an empty string, null text or a zero
     * id.
     */
    public BudgetItem enlistData;

    /**
     * Sent as the comment argument of likeSavingTip when handleAction receives LIKE_EFFICIENCY.
     */
    public String pendingTip = "";

    /**
     * Set by initViewModel; while it is still null, any method that uses it throws through
     * throwUninitialized.
     */
    public EnergyEfficiencyViewModel viewModel;

    public static final int DEFAULT_VALUE = 0;


    @Override
    public ToolbarBuilder getToolbarConfig() {
        // The toolbar title is the item's name, or an empty title when the item or its name is
        // missing.
        BudgetItem budgetItem = this.enlistData;
        String name = budgetItem == null ? null : budgetItem.name;
        if (name == null) {
            name = "";
        }
        String str = name;
        return BaseFragment.buildToolbarPage$default(this, str, null, null, false, 14, null);
    }

    /**
     * Registers the observers here; viewModel must already be set by initViewModel, or
     * throwUninitialized fails.
     */
    @Override
    public void setObservers() {
        EnergyEfficiencyViewModel energyEfficiencyViewModel = this.viewModel;
        if (energyEfficiencyViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        // Each observer is bound to this fragment as lifecycle owner, so updates are only
        // delivered while it is active.
        energyEfficiencyViewModel.likeResult.observe(this, new ObserverDispatcher(this, 27));

        EnergyEfficiencyViewModel energyEfficiencyViewModel2 = this.viewModel;
        if (energyEfficiencyViewModel2 == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        energyEfficiencyViewModel2.addTipResult.observe(this, new CallbackDispatcher(this, 0));

        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        // The events stream is declared on BaseViewModel, so the same view model is read through
        // that type here.
        baseViewModel.events.observe(this, new app.billing.ui.ObserverDispatcher(this, 26));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // The item is read before any view exists, so onViewCreated and getToolbarConfig can
        // already use it.
        BudgetItem budgetItem = bundle == null ? null : (BudgetItem) bundle.getParcelable("data");
        this.enlistData = budgetItem;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameter(inflater, "inflater");
        return inflater.inflate(R.layout.enlist_detail_view, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views so that a later findCachedView cannot return a view from the
        // destroyed hierarchy.
        clearViews();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        SessionManager sessionManager = SessionManager.INSTANCE;
        // The key used for the image URL depends on login state: the session encryption key once
        // login data exists, otherwise the pre-login key.
        String encKey = SessionManager.hasLoginData() ? SessionManager.getEncryptionKey() : SessionManager.getPreLoginEncKey();
        CommonHelper.AppHelper appHelper = CommonHelper.helper;
        BudgetItem budgetItem = this.enlistData;
        String fileName = budgetItem == null ? null : budgetItem.fileName;
        if (fileName == null) {
            fileName = "";
        }
        // A missing file name still yields a URL, built from an empty name.
        String strArrUrl = appHelper.buildUploadUrl(fileName, "Efficiency", encKey);
        // The image is only requested while the fragment is attached to an activity.
        if (getActivity() != null) {
            GlideImageLoader imageLoader = GlideImageLoader.INSTANCE;
            Uri parse = Uri.parse(strArrUrl);
            Preconditions.checkValue(parse, "parse(p)");
            String strPreLoginEncryptionKey;
            // The loader gets the pre-login encryption key when no login data exists. Otherwise it
            // gets the logged-in account's authToken, or an empty string if that token is null.
            if (SessionManager.isLoginDataEmpty()) {
                strPreLoginEncryptionKey = SessionManager.getPreLoginEncryptionKey();
            } else {
                UserAccount loginData = SessionManager.getLoginData();
                strPreLoginEncryptionKey = loginData == null ? null : loginData.authToken;
                if (strPreLoginEncryptionKey == null) {
                    strPreLoginEncryptionKey = "";
                }
            }
            SCMImageView detailImage = (SCMImageView) findCachedView(R.id.detail_image);
            Preconditions.checkValue(detailImage, "detail_image");
            ImageLoader.Defaults.loadWithDefaults(imageLoader, parse, strPreLoginEncryptionKey, detailImage, 0, 0, null, null, 1, 120, null);
        }
        SCMTextView title = (SCMTextView) findCachedView(R.id.title);
        BudgetItem budgetItem2 = this.enlistData;
        String title2 = budgetItem2 == null ? null : budgetItem2.title;
        title.setText(title2);

        SCMTextView description = (SCMTextView) findCachedView(R.id.description);
        BudgetItem budgetItem3 = this.enlistData;
        String description2 = budgetItem3 == null ? null : budgetItem3.description;
        description.setText(description2);

        ((IconTextView) findCachedView(R.id.shareBtn)).setOnClickListener(new ShareDeleteClickListener(this, 0));

        SCMTextView savingCountTv = (SCMTextView) findCachedView(R.id.savingCountTv);
        // The saving amount is shown with the currency format as a prefix; for example, a format
        // of "$" and an amount of "25" give "$25".
        StringBuilder sbH = new StringBuilder().append(appHelper.getCurrencyFormat());
        BudgetItem budgetItem4 = this.enlistData;
        String savingCount = budgetItem4 == null ? null : budgetItem4.amount;
        sbH.append((Object) savingCount);
        savingCountTv.setText(sbH.toString());

        TextView likeCountTv = (SCMTextView) findCachedView(R.id.likeCountTv);
        BudgetItem budgetItem5 = this.enlistData;
        String likeCount = budgetItem5 == null ? null : budgetItem5.likeCount;
        likeCountTv.setText(likeCount);

        TextView textView = (SCMTextView) findCachedView(R.id.enrollCountTv);
        BudgetItem budgetItem6 = this.enlistData;
        String enrollCount = budgetItem6 != null ? budgetItem6.enrollCount : null;
        textView.setText(enrollCount);
        TextView textView2 = (SCMTextView) findCachedView(R.id.viewCountTv);
        BudgetItem budgetItem7 = this.enlistData;
        String viewCount = budgetItem7 != null ? budgetItem7.viewCount : null;
        textView2.setText(viewCount);
        BudgetItem budgetItem8 = this.enlistData;
        String liked = budgetItem8 == null ? null : budgetItem8.liked;
        // A liked value of exactly "0" greys the like button. Any other value, including a missing
        // item, uses the highlight colour, and neither colour is applied while detached.
        if (Preconditions.areEqual(liked, "0")) {
            Context activity = getActivity();
            if (activity != null) {
                Object colorResources = ColorResources.INSTANCE;
                int color = activity.getColor(R.color.md_grey_400);
                IconTextView iconTextView = (IconTextView) findCachedView(R.id.btnLike);
                if (iconTextView != null) {
                    iconTextView.setTextColor(color);
                }
            }
        } else {
            Context activity = getActivity();
            if (activity != null) {
                Object colorResources2 = ColorResources.INSTANCE;
                int color = activity.getColor(R.color.mailing_address_update_color);
                IconTextView iconTextView2 = (IconTextView) findCachedView(R.id.btnLike);
                if (iconTextView2 != null) {
                    iconTextView2.setTextColor(color);
                }
            }
        }
        ((IconTextView) findCachedView(R.id.btnLike)).setOnClickListener(new ClickDispatcher(this, 16));
        ((SCMButton) findCachedView(R.id.btnRemove)).setOnClickListener(new app.mfa.ClickDispatcher(this, 13));
    }

    /**
     * Creates the view model that setObservers and the action methods
     * require.
     */
    @Override
    public void initViewModel() {
        // A ViewModelProvider scoped to this fragment returns the same instance for the fragment's
        // lifetime, including across configuration changes.
        ViewModel viewModel = new ViewModelProvider(this).get(EnergyEfficiencyViewModel.class);
        Preconditions.checkValue(viewModel, "ViewModelProvider(this).\u2026ncyViewModel::class.java)");
        this.viewModel = (EnergyEfficiencyViewModel) viewModel;
    }

    public final void submitLike(String comment) {
        // Hides the keyboard before the like request is sent.
        dismissKeyboard();
        EnergyEfficiencyViewModel energyEfficiencyViewModel = this.viewModel;
        if (energyEfficiencyViewModel == null) {
            Preconditions.throwUninitialized("viewModel");
            throw null;
        }
        // The account number and user id both come from the default account, each falling back to
        // an empty string when there is none.
        AccountInfo accountInfoI = session.SessionManager.getDefaultAccount();
        String strH = accountInfoI == null ? null : accountInfoI.getDefaultAccountNumber();
        if (strH == null) {
            strH = "";
        }
        BudgetItem budgetItem = this.enlistData;
        String efficiencyId = budgetItem == null ? null : budgetItem.efficiencyId;
        // A missing efficiencyId becomes 0, and "42" is sent as 42. A non-numeric id makes
        // parseInt throw NumberFormatException.
        int i = efficiencyId == null ? 0 : Integer.parseInt(efficiencyId);
        AccountInfo accountInfoI2 = session.SessionManager.getDefaultAccount();
        String userId = accountInfoI2 == null ? null : accountInfoI2.getUserId();
        if (userId == null) {
            userId = "";
        }
        energyEfficiencyViewModel.likeSavingTip(strH, i, comment, userId);
    }

    public final void handleAction(String action) {
        // Only the two action names below do anything; any other action is ignored.
        if (Preconditions.areEqual(action, "LIKE_EFFICIENCY")) {
            submitLike(this.pendingTip);
        } else if (Preconditions.areEqual(action, "AddDeleteSavingTips")) {

            EnergyEfficiencyViewModel energyEfficiencyViewModel = this.viewModel;
            if (energyEfficiencyViewModel == null) {
                Preconditions.throwUninitialized("viewModel");
                throw null;
            }
            BudgetItem budgetItem = this.enlistData;
            String efficiencyId = budgetItem == null ? null : budgetItem.efficiencyId;
            // A missing item or id is sent as "0", and the second argument is always the string
            // "true".
            if (efficiencyId == null) {
                efficiencyId = "0";
            }
            energyEfficiencyViewModel.addOrDeleteSavingTip(efficiencyId, "true");
        }
    }

    @Override
    public void clearViews() {
        this.viewCache54.clear();
    }

    public View findCachedView(int i) {
        // A cached hit is returned without touching the hierarchy. On a miss the root view is
        // searched and only a found view is cached, so a null result is retried on the next call.
        // The result is null before a view exists or when the id is not in the layout.
        View view = this.viewCache54.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 != null && (view = view2.findViewById(i)) != null) {
                this.viewCache54.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }
}
