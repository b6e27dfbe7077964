/*
 * Routes a view click to one of many screens or adapters, chosen by an int type fixed at
 * construction, with two untyped objects carried alongside. onClick switches on type, casts first
 * and second to what that branch expects, null-checks them through Preconditions, then forwards
 * the click. Most branches hand a ResultEvent's tag to a fragment method that decides what the tag
 * means. The caller must pair each type with objects of the matching classes, because nothing is
 * checked until the click, when a mismatch throws ClassCastException.
 */
package ui.decor;

import app.messages.Attachment;
import app.billing.ui.AutoPayFragment2;
import app.billing.ui.BillPaymentStepOneFragment;
import app.billing.ui.BillingHistoryFragment;
import app.billing.ui.BillingQueryFragment;
import app.billing.ui.CurrentBillFragment;
import app.billing.ui.PayBillFragment2;
import app.billing.ui.PreLoginPaymentsFragment;
import app.charging.ui.ChargingStationAdapter;
import app.common.CommonHelper;
import app.common.ScmAlertDialog;
import app.common.ViewUtilsKt;
import dynamicform2.AttachmentAdapter;
import app.billing.ui2.AttachmentListener;
import app.billing.ui2.EBillDelegate;
import app.efficiency2.ApplicationListFragment;
import app.efficiency2.WaysToSaveDetailFragment;
import faq.FaqFragment;
import app.footprint3.FootPrintFragment;
import profile2.FormField;
import app.renvevio.AttributeAdapter;
import app.renvevio.ClickAdapter;
import app.renvevio.FamilyViewHolder;
import guestuser2.GuestUserFragment;
import guestuser2.InviteUserFragment;
import app.inputs.ValidatedTextInput;
import media.AttachmentData;
import app.message.AttachmentSheetController;
import profile.MyProfileFragment;
import profile.ProfileListAdapter;
import app.payment.callback.PaymentEventListener;
import app.paymentmethod.PaymentMethodFragment;
import picker.ClickRunnable;
import app.profile2.ProfileFragment;
import app.form.FormField2;
import requestlist.TrackRequestAdapter;
import app.response2.ResultEvent;
import app.clicks.QuietHoursFragment;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.attachments.AttachmentViewHolder;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import android.app.Activity;
import android.view.View;
import android.view.animation.Interpolator;

import com.pelnelio.mediapicker.widget.SnackBarView;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.services.model.TrackResponseList;
import com.sus.scm_cosd.R;

import java.util.ArrayList;

import checks.Preconditions;

public final class RetryAction implements View.OnClickListener {
    /**
     * Values 0 to 28 select a named case. Any other value, including negatives, falls to the
     * default branch, which expects a picker listener and a media list.
     */
    public final int type;

    /**
     * Usually the receiver of the click (fragment, adapter or listener). For types 11, 15, 16 and
     * 25 it is the ResultEvent instead, and for type 24 it is the FormField.
     */
    public final Object first;

    /**
     * The argument for the receiver. For types 11, 15, 16 and 25 it is the fragment, and for type
     * 24 it is the view holder whose listener is called.
     */
    public final Object second;

    /**
     * obj becomes first and obj2 becomes second. The argument order must match the branch's casts,
     * since the roles swap between types.
     */
    public RetryAction(Object obj, Object obj2, int type) {
        this.type = type;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // Type 0 dismisses a snack bar. It slides down by its own height (e.g. 120 px tall
                // means 120 px down) and fades to half opacity over 200 ms, then delivers the
                // click.
                SnackBarView snackBarView = (SnackBarView) this.first;
                View.OnClickListener onClickListener = (View.OnClickListener) this.second;

                Interpolator interpolator = SnackBarView.INTERPOLATOR;
                Preconditions.checkNotNullParameter(snackBarView, "this$0");
                Preconditions.checkNotNullParameter(onClickListener, "$onClickListener");
                // Wraps the original listener together with the clicked view, so that the listener
                // receives this view once the animation ends rather than immediately.
                ClickRunnable clickRunnable = new ClickRunnable(onClickListener, view, 2);
                // Slide the bar out and deliver the click once the animation has ended.
                ViewPropertyAnimatorCompat animate = ViewCompat.animate(snackBarView);
                animate.translationY((float) snackBarView.getHeight());
                animate.setDuration(200L);
                animate.alpha(0.5f);
                animate.withEndAction(clickRunnable);
                // Cleared at once rather than in the end action, so the bar already reports itself
                // hidden during the 200 ms slide.
                snackBarView.showing = false;

                return;
            }
            case 1: {
                // Type 1 forwards the result tag unchanged. Types 2, 3 and 5 follow the same
                // pattern with their own fragments' handleAction.
                ProfileFragment fragment = (ProfileFragment) this.first;
                ResultEvent result = (ResultEvent) this.second;

                int defaultValue = ProfileFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.handleAction(result.tag);
                return;
            }
            case 2: {
                AutoPayFragment2 fragment = (AutoPayFragment2) this.first;
                ResultEvent result = (ResultEvent) this.second;

                int defaultValue = AutoPayFragment2.DEFAULT_INT;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.handleAction(result.tag);
                return;
            }
            case 3: {
                BillingHistoryFragment fragment = (BillingHistoryFragment) this.first;
                ResultEvent result = (ResultEvent) this.second;

                int defaultMode = BillingHistoryFragment.MODE_DEFAULT;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.handleAction(result.tag);
                return;
            }
            case 4: {
                // Type 4 uses submitAction rather than handleAction. The tag still reaches the
                // fragment unchanged.
                BillingQueryFragment fragment = (BillingQueryFragment) this.first;
                ResultEvent result = (ResultEvent) this.second;

                int defaultPosition = BillingQueryFragment.DEFAULT_POSITION;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.submitAction(result.tag);
                return;
            }
            case 5: {
                CurrentBillFragment fragment = (CurrentBillFragment) this.first;
                ResultEvent result = (ResultEvent) this.second;

                int defaultMode = CurrentBillFragment.MODE_DEFAULT;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.handleAction(result.tag);
                return;
            }
            case 6: {
                // Type 6 passes the tag to handleRequestTag, and type 8 below passes it to
                // submitPreLoginAuth. Both use the same cast-check-forward pattern.
                BillPaymentStepOneFragment fragment = (BillPaymentStepOneFragment) this.first;
                ResultEvent result = (ResultEvent) this.second;

                int defaultState = BillPaymentStepOneFragment.DEFAULT_STATE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.handleRequestTag(result.tag);
                return;
            }
            case 7: {
                PayBillFragment2 fragment = (PayBillFragment2) this.first;
                ResultEvent result = (ResultEvent) this.second;

                int zero = PayBillFragment2.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                String str = result.tag;
                if (Preconditions.areEqual(str, "PRE_LOGIN_PAYMENTS")) {

                } else if (Preconditions.areEqual(str, "GET_AUTHTOKEN_TAG")) {

                }
                return;
            }
            case 8: {
                PreLoginPaymentsFragment fragment = (PreLoginPaymentsFragment) this.first;
                ResultEvent result = (ResultEvent) this.second;

                int initialState = PreLoginPaymentsFragment.INITIAL_STATE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.submitPreLoginAuth(result.tag);
                return;
            }
            case 9: {
                // Type 9. The listener may be null, in which case the click is ignored, but the
                // attachment is checked for null before that test regardless.
                AttachmentListener attachmentListener = (AttachmentListener) this.first;
                Attachment attachment = (Attachment) this.second;
                int defaultValue = app.billing.ui2.AttachmentViewHolder.viewType;
                Preconditions.checkNotNullParameter(attachment, "$attachment");
                if (attachmentListener != null) {
                    attachmentListener.onAttachmentRemoved(attachment);
                    return;
                }
                return;
            }
            case 10: {
                // Type 10 requires both the callback and the module data. It passes the data's
                // e-bill payload and fragment manager to the callback.
                EBillDelegate.EBillCallBack eBillCallBack = (EBillDelegate.EBillCallBack) this.first;
                EBillDelegate.EBillModule.ModuleData eBillModuleData = (EBillDelegate.EBillModule.ModuleData) this.second;
                Preconditions.checkNotNullParameter(eBillCallBack, "$callBack");
                Preconditions.checkNotNullParameter(eBillModuleData, "$data");
                eBillCallBack.onEBillClick(eBillModuleData.getEBillData(), eBillModuleData.getFragmentManager());
                return;
            }
            case 11: {
                // Type 11 has swapped roles, with first as the result and second as the fragment.
                // Only the tag "GET_FAQ" reloads the FAQ, and every other tag does nothing.
                ResultEvent result = (ResultEvent) this.first;
                FaqFragment fragment = (FaqFragment) this.second;

                int defaultValue = FaqFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                if (Preconditions.areEqual(result.tag, "GET_FAQ")) {
                    fragment.loadFaq();
                    return;
                }
                return;
            }
            case 12: {
                // Type 12 passes the tip module's data to the detail-click callback. Both objects
                // must be non-null.
                ClickAdapter.EnlistActionCallback enlistActionCallback = (ClickAdapter.EnlistActionCallback) this.first;
                ClickAdapter.TipsModule.ModuleData clickData = (ClickAdapter.TipsModule.ModuleData) this.second;
                Preconditions.checkNotNullParameter(enlistActionCallback, "$clickLis");
                Preconditions.checkNotNullParameter(clickData, "$data");
                enlistActionCallback.onDetailClick(clickData.data);
                return;
            }
            case 13: {
                // Type 13 removes the row that the holder currently shows. The position comes from
                // the holder at click time rather than being captured when the row was bound.
                AttributeAdapter adapter = (AttributeAdapter) this.first;
                FamilyViewHolder familyViewHolder = (FamilyViewHolder) this.second;
                Preconditions.checkNotNullParameter(adapter, "this$0");
                Preconditions.checkNotNullParameter(familyViewHolder, "$holder");
                // The list is changed before the adapter is notified, so the RecyclerView's next
                // layout sees the item gone.
                adapter.incomeItems.remove(familyViewHolder.getAdapterPosition());
                adapter.notifyItemRemoved(familyViewHolder.getAdapterPosition());
                return;
            }
            case 14: {
                // Type 14 toggles the footprint view between modes 1 and 2. Any mode other than 1
                // becomes 1. It also updates the shared menu icon label.
                FootPrintFragment fragment = (FootPrintFragment) this.first;
                // An ObjectRef is a mutable holder, so writing element here changes the label seen
                // by whoever else holds the same reference.
                ObjectRef menuItemIcon = (ObjectRef) this.second;

                int defaultMode = FootPrintFragment.DEFAULT_MODE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                Preconditions.checkNotNullParameter(menuItemIcon, "$icon2");
                // E.g. viewMode 1 becomes 2 with the bullet-list label, and viewMode 2 (or
                // anything else) becomes 1 with the map-type label.
                if (1 == fragment.viewMode) {
                    fragment.viewMode = 2;
                    String label = GlobalAccess.getGlobalApplication().getResources().getString(R.string.scm_icon_bullet_list);
                    Preconditions.checkNotNullExpressionValue(label, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                    menuItemIcon.element = label;
                } else {
                    fragment.viewMode = 1;
                    String label = GlobalAccess.getGlobalApplication().getResources().getString(R.string.scm_map_type);
                    Preconditions.checkNotNullExpressionValue(label, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                    menuItemIcon.element = label;
                }
                // Runs after both the mode and the label are updated, so the content is switched
                // to the new mode.
                fragment.switchContent(fragment.viewMode);
                return;
            }
            case 15: {
                // Type 15 has the result first and the fragment second. Only the tag
                // "GET_EFFICIENCY" reloads the application list.
                ResultEvent result = (ResultEvent) this.first;
                ApplicationListFragment fragment = (ApplicationListFragment) this.second;

                int requestCode = ApplicationListFragment.REQUEST_CODE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                if (Preconditions.areEqual(result.tag, "GET_EFFICIENCY")) {
                    fragment.loadApplications();
                    return;
                }
                return;
            }
            case 16: {
                // Type 16 has the result first and the fragment second. It maps four tags to
                // enroll, unenroll, fetch-detail and like requests, and ignores every other tag.
                ResultEvent result = (ResultEvent) this.first;
                WaysToSaveDetailFragment fragment = (WaysToSaveDetailFragment) this.second;

                int zero = WaysToSaveDetailFragment.ZERO;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                String tag = result.tag;
                // This guard is required because a Java switch on a null String throws
                // NullPointerException. A null tag simply ends the click.
                if (tag != null) {
                    switch (tag) {
                        case "LIKE_EFFICIENCY":
                            fragment.sendEnrollRequest();
                            return;
                        case "UNENROLL_EFFICIENCY":
                            fragment.unenrollProgram();
                            return;
                        case "VIEW_EFFICIENCY":
                            fragment.fetchDetail();
                            return;
                        case "ADD_SAVING_TIP":
                            fragment.sendLikeRequest();
                            return;
                        default:
                            return;
                    }
                } else {
                    return;
                }
            }
            case 17: {
                // Type 17. The station listener may be null, and the click is then dropped. The
                // module data must be non-null even so.
                ChargingStationAdapter.StationClickListener stationClickListener = (ChargingStationAdapter.StationClickListener) this.first;
                ChargingStationAdapter.StationModule.StationModuleData stationModuleData = (ChargingStationAdapter.StationModule.StationModuleData) this.second;
                Preconditions.checkNotNullParameter(stationModuleData, "$data");
                if (stationClickListener != null) {
                    stationClickListener.onStationClick(stationModuleData.data);
                    return;
                }
                return;
            }
            case 18: {
                // Type 18 has the fragment first. Only the tag "GET_GUEST_USERS_TAG" reloads the
                // guest users.
                GuestUserFragment fragment = (GuestUserFragment) this.first;
                ResultEvent result = (ResultEvent) this.second;

                int defaultValue = GuestUserFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                if (Preconditions.areEqual(result.tag, "GET_GUEST_USERS_TAG")) {
                    fragment.loadGuestUsers();
                    return;
                }
                return;
            }
            case 19: {
                // Type 19 forwards the tag to handleActionTag with no filtering, so the fragment
                // must handle every tag, including null.
                InviteUserFragment fragment = (InviteUserFragment) this.first;
                ResultEvent result = (ResultEvent) this.second;

                int defaultIndex = InviteUserFragment.DEFAULT_INDEX;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                fragment.handleActionTag(result.tag);
                return;
            }
            case 20: {
                // Type 20 dispatches the result tag on the login activity.
                LoginActivity activity = (LoginActivity) this.first;
                ResultEvent result = (ResultEvent) this.second;

                LoginActivity.Launcher launcher = LoginActivity.companion;
                Preconditions.checkNotNullParameter(activity, "this$0");
                String tag = result.tag;
                // Unlike other branches, a null tag is rejected here before dispatchRequest is
                // reached.
                Preconditions.checkNotNull(tag);
                activity.dispatchRequest(tag);
                return;
            }
            case 21: {
                // Type 21 opens the attachment sheet. It hides the keyboard first, creates the
                // attachment adapter on the first click only, and then notifies the callbacks if
                // any are given.
                AttachmentSheetController controller = (AttachmentSheetController) this.first;
                AttachmentSheetController.Callbacks callbacks = (AttachmentSheetController.Callbacks) this.second;

                Preconditions.checkNotNullParameter(controller, "this$0");
                ViewUtilsKt.hideKeyboard(controller.bottomSheetView);
                // The adapter is created lazily, once, so later clicks reuse the same adapter
                // instead of replacing it.
                if (controller.attachmentsAdapter == null) {
                    controller.setAttachmentAdapter((PaymentEventListener) controller.attachmentListener.getValue());
                }
                if (callbacks != null) {
                    callbacks.attach(controller);
                    return;
                }
                return;
            }
            case 22: {
                // Type 22 mirrors type 9. A null listener ignores the click, and otherwise the
                // attachment is reported through onPaymentAdded.
                PaymentEventListener paymentEventListener = (PaymentEventListener) this.first;
                Attachment attachment = (Attachment) this.second;
                int viewType = AttachmentViewHolder.VIEW_TYPE;
                Preconditions.checkNotNullParameter(attachment, "$attachment");
                if (paymentEventListener != null) {
                    paymentEventListener.onPaymentAdded(attachment);
                    return;
                }
                return;
            }
            case 23: {
                // Type 23 forwards the tag to dispatchRequestTag.
                MyProfileFragment myProfileFragment = (MyProfileFragment) this.first;
                ResultEvent result = (ResultEvent) this.second;
                int defaultPosition = MyProfileFragment.DEFAULT_POSITION;
                Preconditions.checkNotNullParameter(myProfileFragment, "this$0");
                myProfileFragment.dispatchRequestTag(result.tag);
                return;
            }
            case 24: {
                // Type 24 has the profile field first and its view holder second.
                FormField profileListItem = (FormField) this.first;
                ProfileListAdapter.ProfileItemViewHolder profileItemViewHolder = (ProfileListAdapter.ProfileItemViewHolder) this.second;
                int viewType = ProfileListAdapter.ProfileItemViewHolder.viewType;
                Preconditions.checkNotNullParameter(profileListItem, "$profileListItem");
                Preconditions.checkNotNullParameter(profileItemViewHolder, "this$0");
                // Only required fields react to a click. Non-required fields, or a holder with no
                // listener, leave the click without effect.
                if (profileListItem.required) {
                    ProfileListAdapter.OnItemClickListener listener = profileItemViewHolder.listener;
                    if (listener != null) {
                        listener.onItemClick(profileListItem);
                    }
                }
                return;
            }
            case 25: {
                // Type 25 has the result first. The tag "UPDATE_PREFERENCE" saves preferences,
                // "GET_TIMEZONES" fetches time zones, and any other tag is ignored.
                ResultEvent result = (ResultEvent) this.first;
                QuietHoursFragment fragment = (QuietHoursFragment) this.second;
                int defaultValue = QuietHoursFragment.DEFAULT_VALUE;
                Preconditions.checkNotNullParameter(fragment, "this$0");
                String tag = result.tag;
                if (Preconditions.areEqual((Object) tag, (Object) "UPDATE_PREFERENCE")) {
                    fragment.savePreferences();
                    return;
                } else if (Preconditions.areEqual((Object) tag, (Object) "GET_TIMEZONES")) {
                    fragment.fetchTimeZones();
                    return;
                } else {
                    return;
                }
            }
            case 26: {
                // Type 26 forwards the tag to onTagResult.
                PaymentMethodFragment paymentMethodFragment = (PaymentMethodFragment) this.first;
                ResultEvent result = (ResultEvent) this.second;
                int defaultAction = PaymentMethodFragment.DEFAULT_ACTION;
                Preconditions.checkNotNullParameter(paymentMethodFragment, "this$0");
                paymentMethodFragment.onTagResult(result.tag);
                return;
            }
            case 27: {
                // Type 27 passes the selected tracked request to the listener. Both the listener
                // and the item must be non-null.
                TrackRequestAdapter.TrackActionListener trackActionListener = (TrackRequestAdapter.TrackActionListener) this.first;
                TrackResponseList trackResponseList = (TrackResponseList) this.second;
                Preconditions.checkNotNullParameter(trackActionListener, "$onItemClick");
                Preconditions.checkNotNullParameter(trackResponseList, "$item");
                trackActionListener.onTrackSelected(trackResponseList);
                return;
            }
            case 28: {
                // Type 28 shows the field's info text in an alert dialog. The input's context must
                // be an Activity, or the cast throws.
                ValidatedTextInput validatedTextInput = (ValidatedTextInput) this.first;
                FormField2 formField2 = (FormField2) this.second;
                Preconditions.checkNotNullParameter(validatedTextInput, "$itemContentView");
                Preconditions.checkNotNullParameter(formField2, "$registrationData");
                ScmAlertDialog.DialogHelper dialogHelper = ScmAlertDialog.Companion;
                Activity activity = (Activity) validatedTextInput.context;
                CommonHelper.Companion commonHelper = CommonHelper.Companion;
                String title = commonHelper.getLabel(R.string.Common_Message);
                app.form.FormField field = formField2.field;
                // The message is built from the field's info key: a null field or key becomes an
                // empty string, which is then localized, converted from HTML and turned into a
                // String. The title is the common message label.
                ScmAlertDialog.DialogHelper.show$default(dialogHelper,
                        String.valueOf(commonHelper.fromHtml(commonHelper.getLocalizedLabel(
                                ViewUtilsKt.trimToEmpty(field != null ? field.infoTextMLKey : null)))),
                        activity, title, false, null, null, null, null, null, null, false, 2040);
                return;
            }
            default: {
                // Default branch, reached for every type outside 0 to 28. It reports a media error
                // for the first selected item only.
                AttachmentAdapter.PickerListener pickerListener = (AttachmentAdapter.PickerListener) this.first;
                ArrayList arrayList = (ArrayList) this.second;

                Preconditions.checkNotNullParameter(pickerListener, "$openMediaPickerListener");
                Preconditions.checkNotNullParameter(arrayList, "$selectedMedia");
                // An empty list throws IndexOutOfBoundsException here. The element must be an
                // AttachmentData, since it is cast when converted to an Attachment.
                Object selected = arrayList.get(0);
                Preconditions.checkNotNullExpressionValue(selected, "selectedMedia[0]");
                pickerListener.onMediaError(Attachment.CREATOR.fromMediaItem((AttachmentData) selected));
                return;
            }
        }
    }
}
