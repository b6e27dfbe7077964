/*
 * Drives the billing query screen. onViewCreated upper-cases the submit label, builds the date,
 * subject and comments inputs with their validators, and wires the click listeners. Picked media
 * comes back through onActivityResult into onItemsLoaded, which refills attachments, refreshes the
 * adapter and updates both the add/edit label and the submit button's enabled state. submitAction
 * either sends the subject, comments and attachment data to BillingContactViewModel or uploads the
 * first attachment file. viewModel must be set by initViewModel before setObservers or
 * submitAction run, and views are looked up through findCachedView, whose cache is emptied with
 * the view.
 */
package app.billing.ui;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import media.AttachmentData;
import app.billing.BillingContactViewModel;
import app.billing.ui2.AttachmentAdapter;
import app.click2.DispatchClickListener;
import app.common.DateUtils;
import app.common.ViewUtilsKt;
import app.inputs.ValidatedTextInput;
import app.messages.Attachment;
import app.notification.NotificationAttachmentUploader;
import app.observers.LiveDataDispatcher;
import app.observers.ResultObserver;
import strings.StringResolver;
import app.ui.ActionClickListener3;
import app.ui.BaseFragment;
import app.ui.ItemsCallback;
import app.ui.ToolbarBuilder;
import app.viewmodel.BaseViewModel;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.sus.scm_cosd.R;
import validation2.RequiredValidator;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Fragment for submitting a new billing query, including subject, comments and attachments.
 * Uses MVVM architecture with BillingContactViewModel as the data source.
 */
public final class BillingQueryFragment extends BaseFragment implements ItemsCallback {

    public static final int DEFAULT_POSITION = 0;

    // Resolved in initViewModel()
    public BillingContactViewModel viewModel;
    /**
     * Map from view id to found view, filled by findCachedView and emptied in onDestroyView and
     * clearViews.
     */
    public Map<Integer, View> viewCache22 = new LinkedHashMap<>();

    public String selectedText;

    /**
     * Name of the first attachment, set in onItemsLoaded. It is placed inside attachmentXml and
     * must be non-null when submitAction sends a billing query.
     */
    public String attachmentName;
    public String attachmentType;
    /**
     * XML wrapper around attachmentName, rebuilt in onViewCreated, in submitAction and by
     * AttachmentValidationListener before each use.
     */
    public String attachmentXml;

    /**
     * Assigned in onViewCreated only when an activity is attached; submitAction reads both with
     * null checks.
     */
    public ValidatedTextInput subjectField;
    public ValidatedTextInput commentsField;

    /**
     * onItemsLoaded requires this to be set and throws while it is still null.
     */
    public AttachmentAdapter attachmentAdapter;

    // Lazily created attachment listener
    public final common.value.Lazy lazyAdapter = StringResolver.H(
            new kotlin.jvm.functions.Function0() {
                @Override
                public Object invoke() {
                    return new AttachmentListener(BillingQueryFragment.this);
                }
            });

    /**
     * Attachments converted from picked media. The list is replaced in full on each pick, and its
     * size drives the submit button's enabled state and the validation listener's checks.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();

    @Override
    public ToolbarBuilder getToolbarConfig() {
        return buildToolbarPage(this,
                StringResolver.getString(R.string.ML_BILLING_Query),
                null, null, false,
                14, null);
    }

    /**
     * Registers the submit, billing and event observers, bound to this fragment's lifecycle.
     * initViewModel must have assigned viewModel first, or the check throws.
     */
    @Override
    public void setObservers() {
        BillingContactViewModel viewModelRef = this.viewModel;
        if (viewModelRef == null) {
            checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModelRef.attachmentResult.observe(this, new ResultObserver(this, 4));

        BillingContactViewModel viewModelRef2 = this.viewModel;
        if (viewModelRef2 == null) {
            checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModelRef2.billingQueryResult.observe(this, new LiveDataDispatcher(this, 6));

        // events is reached through the BaseViewModel type, so it is declared on the base class
        // rather than on the billing view model.
        BaseViewModel viewModelRef3 = this.viewModel;
        if (viewModelRef3 == null) {
            checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModelRef3.events.observe(this, new ObserverDispatcher(this, 3));
    }

    /** Opens the media picker; the picked files come back to onItemsLoaded. */
    public final void openAttachmentPicker(androidx.fragment.app.Fragment fragment) {
        // Without a context (fragment not attached) the picker is not started. Request code 1003
        // ties the result back to onActivityResult.
        if (fragment.getContext() != null) {
            fragment.startActivityForResult(new android.content.Intent(fragment.getContext(), com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity.class), 1003);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 1003 that carries data is handled; a cancelled pick
        // leaves the current attachments untouched.
        if (requestCode == 1003 && resultCode == android.app.Activity.RESULT_OK && data != null) {
            ArrayList<AttachmentData> picked = data.getParcelableArrayListExtra(com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity.EXTRA_MEDIA);
            // A missing extra becomes an empty list, which clears the attachments and disables
            // submit.
            onItemsLoaded(picked != null ? picked : new ArrayList<>());
        }
    }

    @Override
    public void onItemsLoaded(ArrayList<AttachmentData> attachmentItems) {
        // Clearing first means each pick replaces the previous selection instead of adding to it.
        attachments.clear();
        for (AttachmentData item : attachmentItems) {
            attachments.add(Attachment.CREATOR.fromMediaItem(item));
            // Reassigned on every pass but always to the first attachment's file name. With an
            // empty list the loop does not run and the previous name is kept.
            attachmentName = attachments.get(0).fileName;
        }

        // Bind the updated list to the attachment adapter
        RecyclerView.Adapter adapter = attachmentAdapter;
        if (adapter == null) {
            checks.Preconditions.throwUninitializedPropertyAccessException("attachmentAdapter");
            throw null;
        }
        // The whole list is redrawn because it was rebuilt in place.
        adapter.notifyDataSetChanged();

        updateAttachmentLabel();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        checks.Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return layoutInflater.inflate(R.layout.fragment_billing_queries, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached views keeps findCachedView from returning views of the destroyed layout
        // after the fragment's view is recreated.
        viewCache22.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        checks.Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);

        // Submit button
        SCMButton nextButton = (SCMButton) findCachedView(R.id.btnNext);
        // The submit label is the localized text upper-cased with the default locale, e.g.
        // "Submit" becomes "SUBMIT".
        if (nextButton != null) {
            String string = getLocalizedString(R.string.ML_OTP_Btn_Submit);
            Locale locale = Locale.getDefault();
            checks.Preconditions.checkNotNullExpressionValue(locale, "getDefault()");
            String upperCase = string.toUpperCase(locale);
            checks.Preconditions.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(locale)");
            nextButton.setText(upperCase);
        }

        SCMButton nextButton2 = (SCMButton) findCachedView(R.id.btnNext);
        if (nextButton2 != null) {
            // Submit starts disabled until at least one attachment exists; updateAttachmentLabel
            // re-evaluates this after each pick.
            nextButton2.setEnabled(attachments.size() > 0);
        }

        // Add attachment link text
        SCMTextView addAttachmentTextView = (SCMTextView) findCachedView(R.id.tvAddAttachment);
        checks.Preconditions.checkNotNullExpressionValue(addAttachmentTextView,
                "tvAddAttachment");
        String charSequence = addAttachmentTextView.getText().toString();
        SpannableString spannableString = new SpannableString(charSequence);
        // The underline is first applied through AutoPayUtils.underlineText; updateAttachmentLabel
        // applies it again over the whole text after each pick.
        AutoPayUtils.underlineText(addAttachmentTextView, spannableString,
                new UnderlineSpan(), 0, 0);
        addAttachmentTextView.setText(spannableString);

        // Billing date field
        if (getActivity() != null) {
            // All three inputs are built only when an activity is attached; otherwise subjectField
            // and commentsField stay null.
            FragmentActivity activity = getActivity();
            checks.Preconditions.checkNotNull(activity);
            ExSCMTextView elBillingDate = (ExSCMTextView) findCachedView(R.id.eltBillingDate);
            checks.Preconditions.checkNotNullExpressionValue(elBillingDate, "eltBillingDate");
            ValidatedTextInput dateField = new ValidatedTextInput(activity, elBillingDate);
            dateField.setItemHint(StringResolver.getString(R.string.ML_SrvcRqust_Date));
            // Shows the current UTC date in the pattern MMMM dd, yyyy: full month name, two-digit
            // day, four-digit year.
            dateField.setText(DateUtils.INSTANCE.formatUtcNow("MMMM dd, yyyy"));

            // Subject field
            FragmentActivity activity2 = getActivity();
            checks.Preconditions.checkNotNull(activity2);
            ExSCMEditText elBillingSubject = (ExSCMEditText) findCachedView(R.id.eltBillingSubject);
            checks.Preconditions.checkNotNullExpressionValue(elBillingSubject, "eltBillingSubject");
            ValidatedTextInput subjectField = new ValidatedTextInput(activity2, elBillingSubject);
            subjectField.setInputType(1, 1);
            String string2 = StringResolver.getString(R.string.ML_PLEASE_ENTER_SUBJECT);
            // RequiredValidator makes an empty subject fail validation with the localized prompt.
            subjectField.addValidations(new RequiredValidator(string2, true));
            subjectField.setItemHint(StringResolver.getString(R.string.ML_ConnectMe_TxtSubject));
            this.subjectField = subjectField;

            // Comments field
            FragmentActivity activity3 = getActivity();
            checks.Preconditions.checkNotNull(activity3);
            ExSCMEditText elBillingComments =
                    (ExSCMEditText) findCachedView(R.id.eltBillingComments);
            checks.Preconditions.checkNotNullExpressionValue(elBillingComments,
                    "eltBillingComments");
            ValidatedTextInput commentsField = new ValidatedTextInput(activity3,
                    elBillingComments);
            commentsField.setInputType(9, 1);
            String localizedString = getLocalizedString(R.string.ML_PLEASE_ENTER_COMMENTS);
            commentsField.addValidations(new RequiredValidator(localizedString, true));
            commentsField.setItemHint(getLocalizedString(R.string.ML_CONNECTME_Lbl_Comments));
            // Comments are capped at 500 characters, and the edit box below shows between 4 and 6
            // lines.
            commentsField.setMaxLength(500);
            this.commentsField = commentsField;
            EditText editText = commentsField.editText;
            if (editText != null) {
                editText.setMinLines(4);
            }
            ValidatedTextInput field = this.commentsField;
            EditText editText2 = field != null ? field.editText : null;
            if (editText2 != null) {
                editText2.setMaxLines(6);
            }
        }

        // Build the dynamic attachment XML using the attachment filename
        this.attachmentXml = AppUtils.concatThree(
                AutoPayUtils.newBuilder(
                        "<DynamicAttachments><Attachment><AttachmentPath></AttachmentPath><AttachmentName>"),
                this.attachmentName,
                "</AttachmentName><AttachmentType></AttachmentType></Attachment></DynamicAttachments>");

        // Submit button
        SCMButton nextButton3 = (SCMButton) findCachedView(R.id.btnNext);
        if (nextButton3 != null) {
            nextButton3.setOnClickListener(
                    new ActionClickListener2(this, 0));
        }

        // Cancel button
        Button cancelButton = (SCMButton) findCachedView(R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(
                    new ActionClickListener3(this, 6));
        }

        RelativeLayout addAttachmentLayout =
                (RelativeLayout) findCachedView(R.id.llAddAttachment);
        if (addAttachmentLayout != null) {
            // Both this step and the click wiring below look up llAddAttachment; the second lookup
            // is served from the view cache.
            ViewUtilsKt.setBackgroundStyle(addAttachmentLayout);
        }

        RelativeLayout llAddAttachment = (RelativeLayout) findCachedView(R.id.llAddAttachment);
        if (llAddAttachment != null) {
            llAddAttachment.setOnClickListener(new DispatchClickListener(this, 14));
        }

        ImageView infoIcon = (AppCompatImageView) findCachedView(R.id.attachmentInfoIcon);
        if (infoIcon != null) {
            infoIcon.setOnClickListener(new ActionClickListener2(this, 1));
        }
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same instance survives configuration changes. This must
        // run before setObservers or submitAction use viewModel.
        ViewModel resolvedVm = new ViewModelProvider(this).get(
                BillingContactViewModel.class);
        checks.Preconditions.checkNotNullExpressionValue(resolvedVm,
                "ViewModelProvider(this).…iesViewModel::class.java)");
        viewModel = (BillingContactViewModel) resolvedVm;
    }

    public final void submitAction(String actionType) {
        // actionType picks one of two paths by exact string match; any other value does nothing.
        boolean areEqual = checks.Preconditions.areEqual(actionType, "BILLING_QUERIES");
        if (areEqual) {
            dismissKeyboard();

            BillingContactViewModel viewModelRef = this.viewModel;
            if (viewModelRef == null) {
                checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }

            ValidatedTextInput subjectField = this.subjectField;
            // String.valueOf turns a missing field into the text "null" rather than failing.
            String subject = String.valueOf(subjectField != null ? subjectField.getText() : null);
            ValidatedTextInput commentsField = this.commentsField;
            String comments = String.valueOf(commentsField != null ? commentsField.getText() : null);
            String attachmentName = this.attachmentName;
            // attachmentName must already be set by a pick, or this check fails before anything is
            // sent.
            checks.Preconditions.checkNotNull(attachmentName);
            // The XML is rebuilt from the current name so it matches the attachment name sent
            // alongside it.
            this.attachmentXml = AppUtils.concatThree(
                    AutoPayUtils.newBuilder(
                            "<DynamicAttachments><Attachment><AttachmentPath></AttachmentPath><AttachmentName>"),
                    attachmentName,
                    "</AttachmentName><AttachmentType></AttachmentType></Attachment></DynamicAttachments>");
            String attachmentXml = this.attachmentXml;
            checks.Preconditions.checkNotNull(attachmentXml);
            String attachmentType = this.attachmentType;
            checks.Preconditions.checkNotNull(attachmentType);
            // Forward all form fields to the ViewModel
            viewModelRef.sendBillingQuery(subject, comments, attachmentName, attachmentXml, attachmentType);
            return;
        }
        boolean areEqual2 = checks.Preconditions.areEqual(actionType, "UPLOAD_ATTACHMENT");
        if (areEqual2) {
            BillingContactViewModel viewModelRef2 = this.viewModel;
            if (viewModelRef2 == null) {
                checks.Preconditions.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }

            // The upload path is the label of the attachment returned by CollectionsKt.first.
            File file = new File(kotlin.collections.CollectionsKt.first(
                    this.attachments).label);
            // first throws on an empty list, so this path needs at least one picked attachment.
            Object value = viewModelRef2.billingService.getValue();
            ((NotificationAttachmentUploader) value).uploadAttachment("UPLOAD_ATTACHMENT",
                    file);
        }
    }

    /**
     * Switches the link text between add and edit wording, underlines it over its full length, and
     * enables submit only when attachments exist.
     */
    public final void updateAttachmentLabel() {
        if (attachments.isEmpty()) {
            SCMTextView tvAddAttachment = (SCMTextView) findCachedView(R.id.tvAddAttachment);
            if (tvAddAttachment != null) {
                tvAddAttachment.setText(StringResolver.getString(R.string.ML_AddAttachment));
            }
        } else {
            SCMTextView tvAddAttachment2 = (SCMTextView) findCachedView(R.id.tvAddAttachment);
            if (tvAddAttachment2 != null) {
                String string = GlobalAccess.getAppContext().getResources().getString(
                        R.string.edit_attachment);
                checks.Preconditions.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
                tvAddAttachment2.setText(string);
            }
        }

        SCMTextView tvAddAttachment3 = (SCMTextView) findCachedView(R.id.tvAddAttachment);
        checks.Preconditions.checkNotNullExpressionValue(tvAddAttachment3,
                "tvAddAttachment");
        CharSequence charText = tvAddAttachment3.getText();
        String string2 = charText.toString();

        SpannableString spannableString = new SpannableString(string2);
        UnderlineSpan underlineSpan = new UnderlineSpan();

        // The length comes from the same text the span was built from, so the underline covers
        // every character, e.g. a 14-character label gets the span 0 to 14.
        String charSequence = tvAddAttachment3.getText().toString();

        spannableString.setSpan(underlineSpan, 0, charSequence.length(), 0);
        tvAddAttachment3.setText(spannableString);

        SCMButton nextButton = (SCMButton) findCachedView(R.id.btnNext);
        if (nextButton != null) {
            nextButton.setEnabled(attachments.size() > 0);
        }
    }

    /** Cancel leaves this screen and returns to the previous one. */
    public final void onCloseClicked() {
        goBack();
    }

    @Override
    public void clearViews() {
        // Cached lookups are dropped, so each view is searched again on its next use.
        viewCache22.clear();
    }

    /**
     * Looks up each view id once. A cache hit returns the stored view; a miss searches getView and
     * caches only a non-null result. With no fragment view it returns null, and an id absent from
     * the layout is searched again on every call.
     */
    public View findCachedView(int resId) {
        View viewCached = this.viewCache22.get(resId);
        if (viewCached == null) {
            View view = getView();
            if (view != null) {
                viewCached = view.findViewById(resId);
                if (viewCached != null) {
                    this.viewCache22.put(resId, viewCached);
                    return viewCached;
                }
            } else {
                viewCached = null;
            }
        }
        return viewCached;
    }
}
