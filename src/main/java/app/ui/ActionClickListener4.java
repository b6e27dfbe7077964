/*
 * Dispatches a single View click to one of four unrelated actions, chosen by the kind value fixed
 * at construction. The four Object fields hold that action's collaborators and are cast back to
 * their real types inside onClick. Kind 0 opens the toolbar search row. Kind 1 re-sorts the event
 * list of DrEventListFragment by the radio button checked in a bottom sheet. Kind 2 classifies a
 * tracking-detail attachment and then opens or downloads it, and any other kind opens a date or
 * time picker for a dynamic form field. Because each field's meaning depends on kind, constructor
 * argument order must match the casts in the matching branch, or the click fails with a
 * ClassCastException.
 */
package app.ui;

import app.billing.ui.DateSetListener;
import app.common.CommonHelper;
import app.common.DatePickerFragment;
import app.common.DateUtils;
import app.common.FileUtils;
import app.common.ViewUtilsKt;
import config.AppConfig;
import app.efficiency2.DescendingComparator;
import app.efficiency2.DrEventListFragment;
import app.form.FormField;
import app.form.FormField2;
import app.inputs.ValidatedTextInput;
import f9.FetchLanguageTask;
import app.log.ErrorLogger;
import app.messages.Attachment;
import app.model.EnergySummary;
import app.model.EventTab;
import session.SessionManager;
import app.task.QueryTask;
import navigation.Navigator;
import kotlin.collections.CollectionsKt;
import checks.Preconditions;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sus.scm_cosd.R;

import dynamicform2.DateRangeValidator;
import dynamicform2.DateSelectionListener;
import dynamicform2.InputDelegate;
import dynamicform2.TimeSetListener;
import permission.request.PermissionRequester;
import requestlist.AttachmentDownloader;
import requestlist.TrackingDetailAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Kind 0 holds the search AutoCompleteTextView here, kind 1 the RadioGroup (which may be
     * null), kind 2 the tracking detail data, and every other kind the form's InputModule.
     */
    public final Object target;
    /**
     * Kind 0 holds the Activity, kind 1 the DrEventListFragment, kind 2 a Context, and every other
     * kind the FormField2 being edited.
     */
    public final Object context;
    /**
     * Kind 0 holds the plain toolbar row, kind 1 the bottom sheet dialog, kind 2 the list item
     * view, and every other kind the ValidatedTextInput handed to the picker listener.
     */
    public final Object view;
    /**
     * Kind 0 holds the search row, kind 1 the EventTab, kind 2 the TrackingDetailModule, and every
     * other kind the child FragmentManager that shows the date picker.
     */
    public final Object extra;
    /**
     * Values 0, 1 and 2 have their own cases; every other value falls through to the form picker
     * branch.
     */
    public final int kind;

    /**
     * The four objects are stored without checks, so a null or a wrong type only surfaces when
     * onClick casts and checks them.
     */
    public ActionClickListener4(Object target, Object context, Object view, Object extra, int flag) {
        this.kind = flag;
        this.target = target;
        this.context = context;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        String label1;
        String timeFormat;

        switch (this.kind) {
            case 0:
                AutoCompleteTextView autoComplete2 = (AutoCompleteTextView) this.target;
                Activity activity2 = (Activity) this.context;
                View view5 = (View) this.view;
                View view6 = (View) this.extra;
                Preconditions.checkNotNullParameter(autoComplete2, "$txtAutoComplete");
                Preconditions.checkNotNullParameter(activity2, "$activity");
                Preconditions.checkNotNullParameter(view5, "$rlToolbarComponent");
                Preconditions.checkNotNullParameter(view6, "$rlToolbarSearchComponent");
                // Passing false clears the query without running the dropdown filter. Focus and
                // the keyboard follow so the user can type at once.
                autoComplete2.setText("", false);
                autoComplete2.requestFocus();
                ViewUtilsKt.showKeyboard(autoComplete2, activity2);
                // The plain toolbar row hides and the search
                // row takes its place; ToolbarClickListener kind 0 reverses this.
                view5.setVisibility(View.GONE);
                view6.setVisibility(View.VISIBLE);
                return;
            case 1:
                RadioGroup radioGroup = (RadioGroup) this.target;
                DrEventListFragment drEventListFragment = (DrEventListFragment) this.context;
                Dialog dialog = (BottomSheetDialog) this.view;
                EventTab eventTab = (EventTab) this.extra;
                int i = DrEventListFragment.DEFAULT_TAB_POSITION;
                Preconditions.checkNotNullParameter(drEventListFragment, "this$0");
                Preconditions.checkNotNullParameter(dialog, "$dialog");
                Preconditions.checkNotNullParameter(eventTab, "$selectedTab");
                Integer checkedRadioButtonId;
                // A null RadioGroup yields a null id, and so does no checked button, since -1
                // matches no branch. In both cases nothing is sorted and the dialog stays open.
                if (radioGroup != null) {
                    checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                } else {
                    checkedRadioButtonId = null;
                }
                // A to Z sorts summary.programs in place with EventNameComparator and records
                // lastTabIndex 1. With no summary or an empty list, only the dialog closes.
                if (checkedRadioButtonId != null && checkedRadioButtonId.intValue() == R.id.rdBtnAtZ) {
                    EnergySummary energySummary = drEventListFragment.summary;
                    if (energySummary != null && energySummary.programs.size() > 0) {
                        drEventListFragment.lastTabIndex = 1;
                        DrEventListFragment.EventNameComparator eventNameComparator = new DrEventListFragment.EventNameComparator();
                        EnergySummary energySummary2 = drEventListFragment.summary;
                        Preconditions.checkNotNull(energySummary2);
                        CollectionsKt.sortWith(energySummary2.programs, eventNameComparator);
                        EnergySummary energySummary3 = drEventListFragment.summary;
                        Preconditions.checkNotNull(energySummary3);
                        drEventListFragment.showEvents(energySummary3.programs);
                        dialog.dismiss();
                        return;
                    }
                    dialog.dismiss();
                } else if (checkedRadioButtonId != null && checkedRadioButtonId.intValue() == R.id.rdBtnZtA) {
                    EnergySummary energySummary4 = drEventListFragment.summary;
                    if (energySummary4 != null && energySummary4.programs.size() > 0) {
                        drEventListFragment.lastTabIndex = 2;
                        DrEventListFragment.EventNameComparator eventNameComparator2 = new DrEventListFragment.EventNameComparator();
                        EnergySummary energySummary5 = drEventListFragment.summary;
                        Preconditions.checkNotNull(energySummary5);
                        CollectionsKt.sortWith(energySummary5.programs, eventNameComparator2);
                        EnergySummary energySummary6 = drEventListFragment.summary;
                        Preconditions.checkNotNull(energySummary6);
                        List list = energySummary6.programs;
                        if (list.size() > 1) {
                            CollectionsKt.sortWith(list, new DescendingComparator<>());
                        }
                        EnergySummary energySummary7 = drEventListFragment.summary;
                        Preconditions.checkNotNull(energySummary7);
                        drEventListFragment.showEvents(energySummary7.programs);
                        dialog.dismiss();
                        return;
                    }
                    dialog.dismiss();
                } else if (checkedRadioButtonId != null && checkedRadioButtonId.intValue() == R.id.rdBtnNewToOld) {
                    drEventListFragment.lastTabIndex = 3;
                    int ordinal = eventTab.ordinal();
                    if (ordinal != 0) {
                        if (ordinal == 2) {
                            EnergySummary energySummary8 = drEventListFragment.summary;
                            if (energySummary8 != null && energySummary8.programs.size() > 0) {
                                DrEventListFragment.EventEndDateComparator eventEndDateComparator = new DrEventListFragment.EventEndDateComparator();
                                EnergySummary energySummary9 = drEventListFragment.summary;
                                Preconditions.checkNotNull(energySummary9);
                                CollectionsKt.sortWith(energySummary9.programs, eventEndDateComparator);
                                EnergySummary energySummary10 = drEventListFragment.summary;
                                Preconditions.checkNotNull(energySummary10);
                                // Only a reversed mutable copy goes to showEvents. For example,
                                // programs ordered [A, B] by end date are shown as [B, A], while
                                // summary.programs keeps [A, B].
                                drEventListFragment.showEvents(CollectionsKt.toMutableList(CollectionsKt.reversed(energySummary10.programs)));
                                dialog.dismiss();
                                return;
                            }
                            dialog.dismiss();
                        }
                    } else {
                        EnergySummary energySummary11 = drEventListFragment.summary;
                        if (energySummary11 != null && energySummary11.programs.size() > 0) {
                            DrEventListFragment.EventStartDateComparator eventStartDateComparator = new DrEventListFragment.EventStartDateComparator();
                            EnergySummary energySummary12 = drEventListFragment.summary;
                            Preconditions.checkNotNull(energySummary12);
                            CollectionsKt.sortWith(energySummary12.programs, eventStartDateComparator);
                            EnergySummary energySummary13 = drEventListFragment.summary;
                            Preconditions.checkNotNull(energySummary13);
                            drEventListFragment.showEvents(CollectionsKt.toMutableList(CollectionsKt.reversed(energySummary13.programs)));
                            dialog.dismiss();
                            return;
                        }
                        dialog.dismiss();
                    }
                } else if (checkedRadioButtonId != null && checkedRadioButtonId.intValue() == R.id.rdBtnOldToNew) {
                    drEventListFragment.lastTabIndex = 4;
                    int ordinal2 = eventTab.ordinal();
                    if (ordinal2 != 0) {
                        if (ordinal2 == 2) {
                            EnergySummary energySummary14 = drEventListFragment.summary;
                            if (energySummary14 != null && energySummary14.programs.size() > 0) {
                                DrEventListFragment.EventEndDateComparator eventEndDateComparator2 = new DrEventListFragment.EventEndDateComparator();
                                EnergySummary energySummary15 = drEventListFragment.summary;
                                Preconditions.checkNotNull(energySummary15);
                                CollectionsKt.sortWith(energySummary15.programs, eventEndDateComparator2);
                                EnergySummary energySummary16 = drEventListFragment.summary;
                                Preconditions.checkNotNull(energySummary16);
                                // Oldest first: the comparators sort by ascending date
                                drEventListFragment.showEvents(energySummary16.programs);
                                dialog.dismiss();
                                return;
                            }
                            dialog.dismiss();
                        }
                    } else {
                        EnergySummary energySummary17 = drEventListFragment.summary;
                        if (energySummary17 != null && energySummary17.programs.size() > 0) {
                            DrEventListFragment.EventStartDateComparator eventStartDateComparator2 = new DrEventListFragment.EventStartDateComparator();
                            EnergySummary energySummary18 = drEventListFragment.summary;
                            Preconditions.checkNotNull(energySummary18);
                            CollectionsKt.sortWith(energySummary18.programs, eventStartDateComparator2);
                            EnergySummary energySummary19 = drEventListFragment.summary;
                            Preconditions.checkNotNull(energySummary19);
                            // The list stays in oldest-first order in place; New to Old shows a reversed
                            // copy.
                            drEventListFragment.showEvents(energySummary19.programs);
                            dialog.dismiss();
                            return;
                        }
                        dialog.dismiss();
                    }
                }
                return;
            case 2:
                // In this case the typed constructor fills the fields, so extra holds the module
                // and view holds the item view.
                TrackingDetailAdapter.TrackingDetailModule.TrackingDetailData trackingDetailData = (TrackingDetailAdapter.TrackingDetailModule.TrackingDetailData) this.target;
                Context context = (Context) this.context;
                TrackingDetailAdapter.TrackingDetailModule trackingDetailModule = (TrackingDetailAdapter.TrackingDetailModule) this.extra;
                View view7 = (View) this.view;
                Preconditions.checkNotNullParameter(trackingDetailData, "$data");
                Preconditions.checkNotNullParameter(context, "$context");
                Preconditions.checkNotNullParameter(trackingDetailModule, "this$0");
                Preconditions.checkNotNullParameter(view7, "$itemView");
                CommonHelper.AppHelper commonHelper = CommonHelper.helper;
                // resolveUrl turns the stored value into the label, which is used both as the
                // attachment label and as the base of the cached file name. A null result becomes
                // the empty string.
                String fileName = commonHelper.resolveUrl(trackingDetailData.value, "Notification");
                if (fileName == null) {
                    label1 = "";
                } else {
                    label1 = fileName;
                }
                Attachment attachment = new Attachment();
                attachment.setLabel(label1);
                attachment.setFileName(trackingDetailData.value);
                FileUtils fileUtils = FileUtils.instance;
                // Type 1 is an image URL and type 2 a video URL. For anything else, type is 3 when
                // the file toHashedFileName builds from the label and "pdf" already exists in the
                // cache directory, and 4 when it does not.
                if (fileUtils.isImageUrl(trackingDetailData.value)) {
                    attachment.type = 1;
                } else if (fileUtils.isVideoUrl(trackingDetailData.value)) {
                    attachment.type = 2;
                } else {
                    // The cache directory is only probed here; no file is created or downloaded on
                    // this path.
                    File cacheDir = context.getCacheDir();
                    String hashedFileName = fileUtils.toHashedFileName(label1, "pdf");
                    if (new File(cacheDir, hashedFileName).exists()) {
                        attachment.type = 3;
                    } else {
                        attachment.type = 4;
                    }
                }
                // Videos are not opened directly: storage permissions are requested, with an
                // AttachmentDownloader built from the item view's context and the label as the
                // callback. Every other type goes to Navigator.openAttachment with the data's own
                // activity.
                if (attachment.type == 2) {
                    Context context2 = view7.getContext();
                    Preconditions.checkNotNullExpressionValue(context2, "itemView.context");
                    Activity activity = trackingDetailData.activity;
                    PermissionRequester permissionRequester = PermissionRequester.instance;
                    PermissionRequester.requestPermissions(activity, PermissionRequester.STORAGE_PERMISSIONS, new AttachmentDownloader(context2, label1));
                } else {
                    Navigator defaultConstructorMarker = Navigator.INSTANCE;
                    defaultConstructorMarker.openAttachment(attachment, trackingDetailData.activity);
                }
                return;
            default:
                // This branch treats the fields as a dynamic form field. A dateOnly field gets a
                // date picker; anything else, including a null field, gets a time picker.
                InputDelegate.InputModule inputModule = (InputDelegate.InputModule) this.target;
                FormField2 formField2 = (FormField2) this.context;
                ValidatedTextInput validatedTextInput = (ValidatedTextInput) this.view;
                FragmentManager childFragmentManager = (FragmentManager) this.extra;
                Preconditions.checkNotNullParameter(inputModule, "this$0");
                Preconditions.checkNotNullParameter(formField2, "$formData");
                Preconditions.checkNotNullParameter(validatedTextInput, "$itemContentView");
                Preconditions.checkNotNullParameter(childFragmentManager, "$fragmentManager");
                FormField fields2 = formField2.field;
                int isDateField;
                if (fields2 != null && fields2.dateOnly) {
                    isDateField = 1;
                } else {
                    isDateField = 0;
                }
                // The stored answer seeds the picker's starting value and is parsed only when
                // hasValue accepts it.
                String savedResponse = formField2.getSavedResponse().value;
                if (isDateField != 0) {
                    int i3 = formField2.tCollectionId;
                    Date minDate;
                    // The listed collection ids get a fixed window from 30 days before to 30 days
                    // after today, plus the plain DatePickerFragment. Other ids take their bounds
                    // from the FormField flags.
                    if (i3 != 2676 && i3 != 2638 && i3 != 1800 && i3 != 1780 && i3 != 1773) {
                        FormField fields3 = formField2.field;
                        if (fields3 != null && fields3.futureOnly) {
                            Calendar calendar2 = Calendar.getInstance();
                            FormField fields4 = formField2.field;
                            // With futureOnly, daysToBeSkipped
                            // 2 makes the earliest date two days from now.
                            calendar2.add(Calendar.DATE, fields4 != null ? fields4.daysToBeSkipped : 0);
                            minDate = calendar2.getTime();
                        } else {
                            // Without futureOnly there is no earliest date.
                            minDate = null;
                        }
                    } else {
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.DATE, -30);
                        minDate = calendar.getTime();
                    }
                    int i4 = formField2.tCollectionId;
                    Date maxDate;
                    if (i4 != 2676 && i4 != 2638 && i4 != 1800 && i4 != 1780 && i4 != 1773) {
                        FormField fields5 = formField2.field;
                        // previousOnly caps the range at the current moment. Otherwise the latest
                        // date is today plus daysToBeSkipped, so 5 gives five days ahead and 0
                        // gives now.
                        if (fields5 != null && fields5.previousOnly) {
                            maxDate = new Date();
                        } else {
                            Calendar calendar4 = Calendar.getInstance();
                            FormField fields6 = formField2.field;
                            Integer valueOf;
                            if (fields6 != null) {
                                valueOf = Integer.valueOf(fields6.daysToBeSkipped + 0);
                            } else {
                                valueOf = null;
                            }
                            // If formField2.field is null, valueOf stays null and this check
                            // throws before the picker opens.
                            Preconditions.checkNotNull(valueOf);
                            calendar4.add(Calendar.DATE, valueOf.intValue());
                            maxDate = calendar4.getTime();
                        }
                    } else {
                        Calendar calendar3 = Calendar.getInstance();
                        calendar3.add(Calendar.DATE, 30);
                        maxDate = calendar3.getTime();
                    }
                    Date selectedDate;
                    if (ViewUtilsKt.hasValue(savedResponse)) {
                        DateUtils dateUtils = DateUtils.INSTANCE;
                        AppConfig appConfig = AppConfig.instance;
                        // When dateFormats is empty, QueryTask runs on a one-shot single-thread
                        // executor and this thread blocks on future.get() until it ends.
                        // Interruption or task failure is only logged, and dateFormats is read
                        // again afterwards either way.
                        if (AppConfig.dateFormats.isEmpty()) {
                            // Load the app settings synchronously when not cached yet
                            QueryTask queryTask = QueryTask.metricInstance;
                            Object result = new ArrayList<>();
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(queryTask);
                            // shutdown lets the executor's thread end after its single task; it
                            // does not cancel that task.
                            service.shutdown();
                            try {
                                result = future.get();
                            } catch (InterruptedException e3) {
                                ErrorLogger.log(e3);
                            } catch (ExecutionException e4) {
                                ErrorLogger.log(e4);
                            }
                            ArrayList resultList = (ArrayList) result;
                        }
                        AppConfig appConfig2 = AppConfig.instance;
                        String str = AppConfig.dateFormats.get("DateFormat");
                        // A missing DateFormat key falls back to a pattern of full month name, day
                        // and four-digit year.
                        if (str == null) {
                            str = "MMMM d, yyyy";
                        }
                        selectedDate = dateUtils.parseDateString(savedResponse, str);
                    } else {
                        selectedDate = null;
                    }
                    int i6 = formField2.tCollectionId;
                    // Other ids use DateUtils.showDatePicker with a title, the range, the parsed
                    // preselection and a DateRangeValidator built from the field. The listed ids
                    // skip the title, the preselection and the validator.
                    if (i6 != 2676 && i6 != 2638 && i6 != 1800 && i6 != 1780 && i6 != 1773) {
                        DateUtils dateUtils2 = DateUtils.INSTANCE;
                        DateSelectionListener dateSelectionListener = new DateSelectionListener(validatedTextInput, 0);
                        FormField fields7 = formField2.field;
                        // The title starts as the field's labelMLKey, or empty when it is absent.
                        // It is replaced by the translated label only when AppConfig.labels holds
                        // a non-blank entry, so an unknown key is shown as the key itself.
                        String controlId = ViewUtilsKt.trimToEmpty(fields7 != null ? fields7.labelMLKey : null);
                        Preconditions.checkNotNullParameter(controlId, "controlID");
                        // The language code, EN by default, is used only if the labels must be
                        // fetched.
                        String languageCode = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                        AppConfig appConfig3 = AppConfig.instance;
                        // This follows the same blocking pattern as the date formats: the task
                        // runs on its own executor, failures are only logged, and the lookup below
                        // runs regardless.
                        if (AppConfig.labels.isEmpty()) {
                            // Load the labels of the current language synchronously when not cached yet
                            FetchLanguageTask fetchLanguageTask = new FetchLanguageTask(languageCode, 2);
                            Object labelResult = new ArrayList<>(1);
                            ExecutorService labelService = Executors.newSingleThreadExecutor();
                            Future labelFuture = labelService.submit(fetchLanguageTask);
                            labelService.shutdown();
                            try {
                                labelResult = labelFuture.get();
                            } catch (InterruptedException e5) {
                                ErrorLogger.log(e5);
                            } catch (ExecutionException e6) {
                                ErrorLogger.log(e6);
                            }
                            List labelList = (List) labelResult;
                        }
                        AppConfig appConfig4 = AppConfig.instance;
                        String label = AppConfig.labels.get(controlId);
                        if (!ViewUtilsKt.isBlankString(label)) {
                            Preconditions.checkNotNull(label);
                            controlId = label;
                        }
                        FormField fields8 = formField2.field;
                        Preconditions.checkNotNull(fields8);
                        dateUtils2.showDatePicker(childFragmentManager, dateSelectionListener, controlId, minDate, maxDate, selectedDate, new DateRangeValidator(fields8));
                        return;
                    }
                    // DatePickerFragment receives only the bounds and a DateSetListener over
                    // validatedTextInput, so the saved date is not preselected here.
                    new DatePickerFragment(minDate, maxDate, new DateSetListener(validatedTextInput, 1)).show(childFragmentManager, "datePicker");
                    return;
                }
                FormField fields9 = formField2.field;
                // One pattern serves both for parsing the saved answer and for TimeSetListener.
                // use24HourClock picks "HH:mm", otherwise "h:mm aa" reads a saved "2:30 PM".
                if (fields9 != null && fields9.use24HourClock) {
                    timeFormat = "HH:mm";
                } else {
                    timeFormat = "h:mm aa";
                }
                // The calendar starts at the current time, and a saved answer replaces it. The
                // same Calendar then goes to TimeSetListener together with the format.
                Calendar calendar5 = Calendar.getInstance();
                if (ViewUtilsKt.hasValue(savedResponse)) {
                    calendar5.setTime(DateUtils.INSTANCE.parseDateString(savedResponse, timeFormat));
                }
                TimeSetListener timeSetListener = new TimeSetListener(calendar5, timeFormat, validatedTextInput);
                // The dialog takes the input view's context and a light Material dialog theme, and
                // its clock mode follows the same use24HourClock flag.
                Context pickerContext = validatedTextInput.context;
                // The picker opens at the saved or current time.
                int hour = calendar5.get(Calendar.HOUR_OF_DAY);
                int minute = calendar5.get(Calendar.MINUTE);
                FormField fields10 = formField2.field;
                boolean is24Hour = fields10 != null && fields10.use24HourClock;
                TimePickerDialog timePickerDialog = new TimePickerDialog(pickerContext, android.R.style.Theme_Material_Light_Dialog,
                        timeSetListener, hour, minute, is24Hour);
                // The window must exist once the dialog is constructed; its background is made
                // transparent before show.
                Window window = timePickerDialog.getWindow();
                Preconditions.checkNotNull(window);
                window.setBackgroundDrawableResource(android.R.color.transparent);
                timePickerDialog.show();
                return;
        }
    }

    /**
     * This typed constructor is used for the tracking-detail case. It fixes kind at 2 and stores
     * the arguments where the kind 2 branch casts them, with extra before view.
     */
    public ActionClickListener4(TrackingDetailAdapter.TrackingDetailModule.TrackingDetailData target, Context context,
            TrackingDetailAdapter.TrackingDetailModule extra, View view) {
        this.kind = 2;
        this.target = target;
        this.context = context;
        this.extra = extra;
        this.view = view;
    }
}
