/*
 * Each click casts screen and data to the types that belong to kind and hands off to them. A kind
 * built with the wrong pair of objects fails with a ClassCastException only when clicked. Kinds 0,
 * 4, 6, 7 and 12 pass a ResultEvent tag to a screen's retry or result method, and kinds 2, 3 and
 * 11 act on the tag with their own checks. Kinds 1 and 8 show a form field's help text in a
 * message dialog, kind 9 clears an attachment, and kind 10 moves a single selection. Kinds 5 and
 * 13 and the default forward a chosen item to a listener.
 */
package app.paymentmethod;

import android.app.Activity;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import accounts.AccountSelectionListener;
import app.account3.AccountInfo;
import dynamicform2.AttachmentAdapter;
import checks.Preconditions;
import app.common.CommonHelper;
import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import comparison.OptionUsageItem;
import dynamicform.DynamicFormFragment;
import app.form.FormField;
import app.form.FormField2;
import app.inputs.ValidatedTextInput;
import strings.StringResolver;
import app.mailingaddress.MailingAddressFragment;
import bh.RegistrationForm;
import app.response2.ResultEvent;
import smart.devices.DeviceTypeAdapter;
import app.tracking.ServiceRequestFragment;
import app.tracking.TrackRequestDetailFragment;
import app.tracking.TrackRequestFragment2;
import app.service.tracking.ServiceTrackingViewModel;
import app.selection.AppSettingsFragment;
import app.reason.ReasonItem;
import app.services.topics.ServiceTopicAdapter;

import com.pelnelio.scm.module.splash.view.SplashActivity;
import com.sus.scm_cosd.R;

// Click handler shared by several screens; kind selects the action to run.
public final class ClickAction implements View.OnClickListener {
   public final int kind;
   /**
    * Typed Object so one class can serve every kind; the real type of data and screen depends on
    * kind.
    */
   public final Object data;
   public final Object screen;

   /**
    * kind is not range checked, so any value above 13 runs the default option branch.
    */
   public ClickAction(Object screen, Object data, int kind) {
      this.kind = kind;
      this.screen = screen;
      this.data = data;
   }

   @Override
   public final void onClick(View view) {
      switch (this.kind) {
      case 0: {
         PaymentMethodFragment fragment = (PaymentMethodFragment) this.screen;
         ResultEvent event = (ResultEvent) this.data;
         Preconditions.checkParameterNotNull(fragment, "this$0");
         // The raw tag is passed through, and the fragment decides what to do with it.
         fragment.onTagResult(event.tag);
         break;
      }
      case 1: {
         ValidatedTextInput itemContentView = (ValidatedTextInput) this.screen;
         RegistrationForm registrationData = (RegistrationForm) this.data;
         Preconditions.checkParameterNotNull(itemContentView, "$itemContentView");
         Preconditions.checkParameterNotNull(registrationData, "$registrationData");
         ScmAlertDialog.DialogHelper helper = ScmAlertDialog.helper;
         // The input's context must be an Activity, or this cast throws.
         Activity activity = (Activity) itemContentView.context;
         String title = StringResolver.getLabel(R.string.Common_Message);
         String infoText = registrationData.helpText;
         // The help text is parsed as HTML, with the flagged overload on API 24 and later and the
         // older overload before. String.valueOf then keeps only the plain characters of the
         // result, so markup tags are dropped and a null helpText shows an empty message.
         ScmAlertDialog.DialogHelper.show(helper,
               String.valueOf(infoText != null
               ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(infoText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(infoText) : Html.fromHtml("")),
               activity, title, false, null, null, null, null, null, null, false, 2040);
         break;
      }
      case 2: {
         ResultEvent event = (ResultEvent) this.data;
         ServiceRequestFragment fragment = (ServiceRequestFragment) this.screen;
         Preconditions.checkParameterNotNull(fragment, "this$0");
         String tag = event.tag;
         // Only the two topic tags start a request; any other tag is ignored.
         if (Preconditions.areEqual(tag, "GET_SERVICE_TOPIC")) {
            fragment.dismissKeyboard();
            ServiceTrackingViewModel viewModel = fragment.serviceViewModel;
            // An unset serviceViewModel ends the click with an exception before any fetch.
            if (viewModel == null) {
               Preconditions.throwUninitialized("serviceViewModel");
               throw null;
            }
            viewModel.fetchServiceTopics();
         } else if (Preconditions.areEqual(tag, "GET_CONNECT_ME_TOPIC")) {
            fragment.dismissKeyboard();
            ServiceTrackingViewModel viewModel = fragment.serviceViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("serviceViewModel");
               throw null;
            }
            viewModel.fetchConnectMeTopics("0");
         }
         break;
      }
      case 3: {
         TrackRequestDetailFragment fragment = (TrackRequestDetailFragment) this.screen;
         ResultEvent event = (ResultEvent) this.data;
         Preconditions.checkParameterNotNull(fragment, "this$0");
         // Other tags are ignored, so only the details request is repeated here.
         if (Preconditions.areEqual(event.tag, "SERVICE_TRACKING_DETAILS_TAG")) {
            fragment.requestTrackDetails();
         }
         break;
      }
      case 4: {
         TrackRequestFragment2 fragment = (TrackRequestFragment2) this.screen;
         ResultEvent event = (ResultEvent) this.data;
         Preconditions.checkParameterNotNull(fragment, "this$0");
         fragment.refreshOnServiceTag(event.tag);
         break;
      }
      case 5: {
         ServiceTopicAdapter.ItemClickListener itemClickListener = (ServiceTopicAdapter.ItemClickListener) this.screen;
         ReasonItem topic = (ReasonItem) this.data;
         Preconditions.checkParameterNotNull(itemClickListener, "$itemClickListener");
         Preconditions.checkParameterNotNull(topic, "$topic");
         itemClickListener.onItemClick(topic);
         break;
      }
      case 6: {
         AppSettingsFragment fragment = (AppSettingsFragment) this.screen;
         ResultEvent event = (ResultEvent) this.data;
         Preconditions.checkParameterNotNull(fragment, "this$0");
         fragment.onApiTagResult(event.tag);
         break;
      }
      case 7: {
         DynamicFormFragment fragment = (DynamicFormFragment) this.screen;
         ResultEvent event = (ResultEvent) this.data;
         Preconditions.checkParameterNotNull(fragment, "this$0");
         fragment.retryRequest(event.tag);
         break;
      }
      case 8: {
         ValidatedTextInput itemContentView = (ValidatedTextInput) this.screen;
         FormField registrationData = (FormField) this.data;
         Preconditions.checkParameterNotNull(itemContentView, "$itemContentView");
         Preconditions.checkParameterNotNull(registrationData, "$registrationData");
         ScmAlertDialog.DialogHelper helper = ScmAlertDialog.helper;
         Activity activity = (Activity) itemContentView.context;
         CommonHelper.Utils utils = CommonHelper.utils;
         String title = utils.getLabel(R.string.Common_Message);
         FormField details = registrationData;
         // Unlike kind 1, the text comes from the field's infoTextMLKey and runs through the
         // common helper's format and styling steps before String.valueOf flattens it.
         ScmAlertDialog.DialogHelper.show(helper, String.valueOf(utils.toStyledText(utils.formatText(ViewUtilsKt.trimToEmpty(details != null ? details.infoTextMLKey : null)))), activity, title, false,
               null, null, null, null, null, null, false, 2040);
         break;
      }
      case 9: {
         AttachmentAdapter.AttachmentModule module = (AttachmentAdapter.AttachmentModule) this.screen;
         FormField2 registrationData = (FormField2) this.data;
         Preconditions.checkParameterNotNull(module, "this$0");
         Preconditions.checkParameterNotNull(registrationData, "$registrationData");
         // Both views are null-checked, so a module whose views were never bound still gets its
         // saved response reset.
         TextView fileNameView = module.fileNameView;
         if (fileNameView != null) {
            // GONE, so the hidden views also stop taking space in the layout.
            fileNameView.setVisibility(View.GONE);
         }
         LinearLayout attachmentLayout = module.containerLayout;
         if (attachmentLayout != null) {
            attachmentLayout.setVisibility(View.GONE);
         }
         // The field's saved response is reset to empty strings along with hiding the views.
         registrationData.saveResponse("", "");
         break;
      }
      case 10: {
         DeviceTypeAdapter adapter = (DeviceTypeAdapter) this.screen;
         RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) this.data;
         Preconditions.checkParameterNotNull(adapter, "this$0");
         Preconditions.checkParameterNotNull(holder, "$holder");
         // Single choice: every row is rewritten so only the row at the clicked holder's position
         // stays selected. If the holder has no position (-1), no row matches and all rows are
         // cleared.
         int size = adapter.deviceTypes.size();
         for (int i = 0; i < size; i++) {
            adapter.deviceTypes.get(i).isSelected = holder.getAdapterPosition() == i;
         }
         // A full refresh redraws both the newly selected row and the one that lost its mark.
         adapter.notifyDataSetChanged();
         break;
      }
      case 11: {
         SplashActivity activity = (SplashActivity) this.screen;
         ResultEvent event = (ResultEvent) this.data;
         Preconditions.checkParameterNotNull(activity, "this$0");
         String tag = event.tag;
         // A null tag throws here, before requestTag runs.
         Preconditions.checkNotNull(tag);
         activity.requestTag(tag);
         break;
      }
      case 12: {
         MailingAddressFragment fragment = (MailingAddressFragment) this.screen;
         ResultEvent event = (ResultEvent) this.data;
         Preconditions.checkParameterNotNull(fragment, "this$0");
         fragment.retryRequest(event.tag);
         break;
      }
      case 13: {
         AccountSelectionListener listener = (AccountSelectionListener) this.screen;
         AccountInfo serviceAddress = (AccountInfo) this.data;
         // The address must be non-null even when there is no listener to receive it.
         Preconditions.checkParameterNotNull(serviceAddress, "$serviceAddress");
         if (listener != null) {
            listener.onAccountSelected(serviceAddress);
         }
         break;
      }
      default: {
         OptionUsageItem.OptionUsageItemListener listener = (OptionUsageItem.OptionUsageItemListener) this.screen;
         OptionUsageItem.OptionModule.OptionModuleData optionData = (OptionUsageItem.OptionModule.OptionModuleData) this.data;
         Preconditions.checkParameterNotNull(optionData, "$data");
         // A null listener makes the click a no-op after the data check.
         if (listener != null) {
            listener.onOptionSelected(optionData.option, optionData.position);
         }
      }
      }

   }

   /**
    * Shortcut for kind 2, the service topic request on ServiceRequestFragment.
    */
   public ClickAction(ResultEvent data, ServiceRequestFragment screen) {
      this.kind = 2;
      this.data = data;
      this.screen = screen;
   }
}
