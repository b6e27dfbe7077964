/*
 * Runs a two-step enrollment flow in a child container: a contact step entered first, then a
 * review screen added on top through the child back stack. stepNumber mirrors that back stack and
 * drives the stepper view, and onNext and goBack3 change it together with their fragment
 * transactions. enrollData carries the contact values between steps; it is read from whichever
 * child implements DataContract and survives recreation through onSaveInstanceState. The review
 * callbacks end the flow with a success dialog that closes the activity, go back a step, or open
 * the terms page.
 */
package app.efficiency2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONObject;

import app.account3.AccountDetails;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.click.ReviewDetailsFragment;
import app.common.ThemeColors;
import app.efficiency3.NoOpEnergyEfficiencyViewModel;
import app.forms.ValidationCallback;
import app.log.ErrorLogger;
import app.model.KeyValuePair;
import app.review.ReviewItem;
import callbacks.ActionCallback;
import app.navigation.BackHandler;
import app.contract.DataContract;
import strings.StringResolver;
import app.task.AccountFetchTask;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import checks.Preconditions;
import success.SuccessArgsBuilder;
import success.SuccessDialogFragment;

public final class PaperlessEnrollFragment extends BaseFragment implements ActionCallback, ReviewDetailsFragment.ReviewCallback, BackHandler {
    /**
     * View cache keyed by resource id; updateStepper uses it and clearViews empties it when the
     * view is destroyed.
     */
    public Map<Integer, View> viewCache55 = new LinkedHashMap<>();
    /**
     * Contact values: key holds the email address and value the mobile number, as buildReviewItems
     * labels them. It stays null until a child step supplies them.
     */
    public KeyValuePair enrollData;
    /**
     * Current step, starting at 1 and kept equal to the child back stack size plus one.
     */
    public int stepNumber = 1;

    @Override
    public boolean onBackPressed() {
        // At the first step the press is left to the host by returning false; later steps consume
        // it and go back one step.
        if (this.stepNumber <= 1) {
            return false;
        }
        goBack3();
        return true;
    }

    @Override
    public void onReviewConfirmed() {
        // Does nothing when the fragment is detached.
        if (getContext() != null) {
            SuccessArgsBuilder builder = new SuccessArgsBuilder();
            builder.setItems(buildReviewItems());
            builder.setTransactionId("Confirmation#: 0000888");
            builder.setTransactionStatusLabel(getLocalizedString(R.string.ML_SUCCESS));
            builder.setTransactionMessage(getLocalizedString(R.string.ML_PaperlessEnrollSuccessMessage));
            Bundle result = builder.build();
            // Closing the success dialog finishes the host activity, which ends the flow.
            SuccessDialogFragment.Companion.show(getChildFragmentManager(), result, new ValidationCallback() {
                @Override
                public void onValidate() {
                    Activity activity = PaperlessEnrollFragment.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }, null);
        }
    }

    @Override
    public void onReviewCancelled() {
        goBack3();
    }

    @Override
    public void onReviewBack() {
        String title = StringResolver.resolve(R.string.ML_CommonTermsAndConditions);
        AccountFetchTask accountFetchTask = new AccountFetchTask(0);
        // The task runs on a one-off single-thread executor. shutdown right after submit still
        // lets the queued task finish.
        ExecutorService executorServiceNewSingleThreadExecutor = Executors.newSingleThreadExecutor();
        Future future = executorServiceNewSingleThreadExecutor.submit(accountFetchTask);
        executorServiceNewSingleThreadExecutor.shutdown();
        AccountDetails userDetails = null;
        try {
            // get blocks the calling thread until the task completes. Interruption or a task
            // failure is logged and leaves userDetails null.
            userDetails = (AccountDetails) future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e2) {
            ErrorLogger.log(e2);
        }
        String strH = "";
        // The URL stays empty when no details came back or their terms value is null; otherwise it
        // is that terms value.
        if (userDetails != null && (strH = userDetails.getTermsAndCondition()) == null) {
            strH = "";
        }
        SCMBrowserActivity.Launcher companion = SCMBrowserActivity.Companion;
        Context context = getContext();
        // Requires an attached context, otherwise checkNotNull fails.
        Preconditions.checkNotNull(context);
        SCMBrowserActivity.Launcher.launchWithDefaults$default(companion, context, strH, title, false, false, 24);
    }


    @Override
    public ToolbarBuilder getToolbarConfig() {
        return BaseFragment.buildToolbarPage$default(this, getLocalizedString(R.string.ML_Enroll_Paperless_billing), null, null, false, 14, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Preconditions.checkParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_enroll, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Preconditions.checkParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ThemeColors themeColors = ThemeColors.INSTANCE;
        SCMStepper.StepperStep stepperStep = SCMStepper.StepperStep.TWO;
        SCMStepper.StepperStep stepperStep2 = SCMStepper.StepperStep.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Preconditions.checkValue(childFragmentManager, "this.childFragmentManager");
        ThemeColors.setupStepper$default(themeColors, view, stepperStep, stepperStep2, childFragmentManager, false, 16);
        PaperlessContactFragment paperlessContactFragment = new PaperlessContactFragment();
        paperlessContactFragment.setArguments(new Bundle());
        FragmentManager childFragmentManager2 = getChildFragmentManager();
        Preconditions.checkValue(childFragmentManager2, "childFragmentManager");
        FragmentTransaction transaction = childFragmentManager2.beginTransaction();
        // The replace is staged here but committed only when this is a new flow.
        transaction.replace(R.id.fragmentContainer, paperlessContactFragment, "EnrollPaperlessBillingStepOneFragment");
        // Steps restored after a rotation stay, with the step their back stack gives and the
        // contact data saved with them; only a new flow starts on the first step.
        if (!childFragmentManager2.getFragments().isEmpty()) {
            // For example, one review entry on the back stack restores step 2.
            this.stepNumber = childFragmentManager2.getBackStackEntryCount() + 1;
            String[] saved = savedInstanceState == null ? null : savedInstanceState.getStringArray("com.pelnelio.scm.ENROLL_DATA");
            if (saved != null) {
                this.enrollData = new KeyValuePair();
                // Index 0 is the key and index 1 the value, matching the order onSaveInstanceState
                // writes.
                this.enrollData.key = saved[0];
                this.enrollData.value = saved[1];
            }
            updateStepper();
        } else {
            transaction.commit();
            updateStepper();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.enrollData != null) {
            // Saved only when data exists, so a restore without it leaves enrollData null.
            outState.putStringArray("com.pelnelio.scm.ENROLL_DATA", new String[]{this.enrollData.key, this.enrollData.value});
        }
    }

    @Override
    public void onBack() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof DataContract) {
            // Takes what the current step holds before leaving it, so goBack3 can hand it back to
            // the previous step.
            this.enrollData = (KeyValuePair) ((DataContract) fragment).getData();
        }
        goBack3();
    }

    @Override
    public void onNext() {
        try {
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (fragment instanceof DataContract) {
                this.enrollData = (KeyValuePair) ((DataContract) fragment).getData();
            }

            // The step is raised before the review screen is added, so the updateStepper call
            // below shows the review step.
            this.stepNumber++;
            ArrayList<ReviewItem> items = buildReviewItems();
            Fragment paperlessReviewFragment = new ReviewDetailsFragment();
            // The review screen receives its type and its rows. The rows go as a JSON array string
            // with icon, title, sub_title and is_card keys per item.
            Bundle bundle = AutoPayUtils.bundleOf("com.pelnelio.scm.REVIEW_TYPE", "ENROLL_TEXT_TO_PAY");
            JSONArray jsonArray = new JSONArray();
            for (ReviewItem item : items) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("icon", item.icon);
                jsonObject.put("title", item.title);
                jsonObject.put("sub_title", item.subTitle);
                jsonObject.put("is_card", item.isCard);
                jsonArray.put(jsonObject);
            }
            String itemsJson = jsonArray.toString();
            Preconditions.checkValue(itemsJson, "jsonArray.toString()");
            bundle.putString("com.pelnelio.scm.REVIEW_ITEMS", itemsJson);
            paperlessReviewFragment.setArguments(bundle);
            FragmentManager childFragmentManager2 = getChildFragmentManager();
            Preconditions.checkValue(childFragmentManager2, "childFragmentManager");
            FragmentTransaction transaction = childFragmentManager2.beginTransaction();
            // The review is added over the contact step rather than replacing it. Popping the back
            // stack therefore returns to the existing contact fragment.
            transaction.add(R.id.fragmentContainer, paperlessReviewFragment, "ReviewDetailsFragment");
            // A back-stack entry is recorded only when isFragmentListEmpty reports false. That
            // entry is what lets goBack3 and onBackPressed return to the contact step.
            if (!AppUtils.isFragmentListEmpty(childFragmentManager2, "fragmentManager.fragments")) {
                if (!transaction.isAddToBackStackAllowed()) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction.addToBackStack("ReviewDetailsFragment");
            }
            transaction.commit();
            updateStepper();
        } catch (Throwable thrown) {
            // JSONObject.put declares a checked JSONException; rethrow passes it, and any other
            // throwable, on unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void initViewModel() {
        ViewModel viewModel = new ViewModelProvider(this).get(NoOpEnergyEfficiencyViewModel.class);
        Preconditions.checkValue(viewModel, "ViewModelProvider(this).\u2026ingViewModel::class.java)");
        NoOpEnergyEfficiencyViewModel noOpViewModel = (NoOpEnergyEfficiencyViewModel) viewModel;
    }

    public final void goBack3() {
        // With no back-stack entry the flow is at its first step, so going back finishes the
        // activity instead.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            this.stepNumber--;
            // popBackStackImmediate runs synchronously, so the lookup below already sees the
            // restored step.
            getChildFragmentManager().popBackStackImmediate();
            updateStepper();
            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
            // The restored step is refilled with the contact values kept in enrollData.
            if (fragment instanceof DataContract) {
                ((DataContract) fragment).setData(this.enrollData);
            }
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public final void updateStepper() {
        Map<Integer, View> viewCache = this.viewCache55;
        // Uses the same cache-then-find lookup as elsewhere; without a view or a stepper in it,
        // the update is skipped.
        View view = viewCache.get(R.id.stepper);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(R.id.stepper);
                if (view != null) {
                    viewCache.put(R.id.stepper, view);
                } else {
                    view = null;
                }
            } else {
                view = null;
            }
        }
        SCMStepper scmStepper = (SCMStepper) view;
        if (scmStepper != null) {
            scmStepper.setCurrentStateNumber(SCMStepper.stepState(this.stepNumber));
        }
    }

    public final ArrayList<ReviewItem> buildReviewItems() {
        ArrayList<ReviewItem> list = new ArrayList<>();
        // Without data the list is empty. Otherwise it holds exactly two rows, the email from key
        // then the mobile number from value, with null shown as an empty string.
        if (this.enrollData != null) {
            String emailIcon = getString(R.string.scm_mail);
            Preconditions.checkValue(emailIcon, "getString(R.string.scm_mail)");
            String emailTitle = StringResolver.resolve(R.string.ML_EmailAddress);
            KeyValuePair emailItem = this.enrollData;
            String email = emailItem == null ? null : emailItem.key;
            if (email == null) {
                email = "";
            }
            list.add(new ReviewItem(emailIcon, emailTitle, email, false));
            String phoneIcon = getString(R.string.scm_phone);
            Preconditions.checkValue(phoneIcon, "getString(R.string.scm_phone)");
            String phoneTitle = StringResolver.resolve(R.string.ML_MobileNumber);
            KeyValuePair phoneItem = this.enrollData;
            String phone = phoneItem == null ? null : phoneItem.value;
            if (phone == null) {
                phone = "";
            }
            list.add(new ReviewItem(phoneIcon, phoneTitle, phone, false));
        }
        return list;
    }

    @Override
    public void clearViews() {
        this.viewCache55.clear();
    }

    // Rethrows any throwable unchanged, checked exceptions included.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked, so nothing is checked at run time and no
        // RuntimeException is ever returned. Callers write throw rethrow(...) only to satisfy flow
        // analysis.
        throw (T) thrown;
    }
}
