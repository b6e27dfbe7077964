/*
 * Shows one notification category's contact channels (email, text, voice call and WhatsApp), lets
 * the user edit them, and saves the choices. onViewCreated reads the category id and saved
 * settings from the fragment arguments and shows only the sections whose module is enabled. It
 * then fills four item lists from the saved channels or the user's profile and sets each channel
 * switch from the saved statuses. The add and remove callbacks edit a list and refresh its
 * adapter, using type codes 1 to 4 for email, text, IVR and WhatsApp. savePreferences turns the
 * switches and lists into a request for PreferenceViewModel, and every view lookup goes through a
 * map cache that is emptied when the view is destroyed.
 */
package app.clicks;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ixneren.ResultObserver;
import kotlin.collections.CollectionsKt;
import app.task.DatabaseQueryTask;
import app.ui.decoration.SpacingItemDecoration;
import extensions.AlertDialogHelper;
import app.common.CommonHelper;
import app.common.UserSession;
import app.common.ViewUtilsKt;
import app.efficiency2.CallbackDispatcher;
import strings.StringResolver;
import app.log.ErrorLogger;
import app.account3.AccountInfo;
import app.account3.HideShowData;
import config.AppConfig;
import notification.prefs.NotificationCategory;
import notification.prefs.ContactValidationSection;
import notification.prefs.ChannelPreference;
import notification.prefs.NotificationSettings;
import notification.prefs.NotificationSettingsProvider;
import preferences.AppPreferences;
import notificationpreference.PreferenceViewModel;
import text.StringUtils;
import maintenance.UserAccount;
import app.billing.ui.AppUtils2;
import app.billing.ui.AppUtils;
import app.viewmodel.BaseViewModel;

/**
 * Registered as the listener of all four adapters, so their add and remove callbacks arrive here
 * with the adapter's type code (1 email, 2 text, 3 IVR, 4 WhatsApp).
 */
public final class NotificationPreferenceFragment extends BaseFragment implements PreferenceAdapter.ItemActionListener {
    /**
     * Assigned 0 in the static initializer below.
     */
    public static final int DEFAULT_VALUE;
    /**
     * Each adapter is built in onViewCreated over one of the item lists below and must exist
     * before the add and remove callbacks run, since they call notifyDataSetChanged on it without
     * a null check.
     */
    public PreferenceAdapter emailPreferenceAdapter;
    public PreferenceAdapter textPreferenceAdapter;
    public PreferenceAdapter ivrPreferenceAdapter;
    public PreferenceAdapter whatsAppPreferenceAdapter;
    /**
     * The entry of preferenceData whose type equals categoryId, or null when there is no data or
     * no match.
     */
    public NotificationCategory categoryPreference;
    /**
     * Settings parcelable from the fragment arguments; savePreferences copies it as the base of
     * the request.
     */
    public NotificationSettings preferenceData;
    /**
     * When false, which is the field default, savePreferences resends the stored non-email
     * contacts instead of the edited text, IVR and WhatsApp items.
     */
    public boolean hasAcceptedTerms;
    public PreferenceViewModel viewModel;
    /**
     * Backing map for findCachedViewById, keyed by view id; emptied in onDestroyView and
     * clearViews so views from a destroyed hierarchy are not returned.
     */
    public Map<Integer, View> viewCache;
    /**
     * Starts as "Outage" and stays so unless the arguments carry a category; it selects the
     * toolbar title, caution text, visible sections and the saved category type.
     */
    public String categoryId = "Outage";
    /**
     * These lists outlive the view, so onViewCreated clears them before refilling; otherwise items
     * would repeat each time the view is recreated.
     */
    public final ArrayList<ContactValidationSection> emailItems = new ArrayList<>(0);
    public final ArrayList<ContactValidationSection> textItems = new ArrayList<>(0);
    public final ArrayList<ContactValidationSection> ivrItems = new ArrayList<>(0);
    public final ArrayList<ContactValidationSection> whatsAppItems = new ArrayList<>(0);

    static {
        DEFAULT_VALUE = 0;
    }

    public NotificationPreferenceFragment() {
        viewCache = new LinkedHashMap<>();
    }

    /**
     * Maps categoryId to a localized title; unknown ids, including "ProgramProduct", give an empty
     * title.
     */
    @Override
    public ToolbarBuilder getToolbarConfig() {
        String title;
        switch (categoryId) {
            case "Outage":
                title = StringResolver.get(R.string.ML_OutageNotifications);
                break;
            case "LeakAlert":
                title = StringResolver.get(R.string.ML_LeakAlertNotifications);
                break;
            case "Service":
                title = StringResolver.get(R.string.ML_ServiceNotifications);
                break;
            case "DR":
                title = StringResolver.get(R.string.ML_DRNotifications);
                break;
            case "HighUsage":
                title = StringResolver.get(R.string.ML_HighUsageNotifications);
                break;
            case "ConnectMe":
                title = StringResolver.get(R.string.ML_ConnectMeNotifications);
                break;
            case "Billing":
                title = StringResolver.get(R.string.ML_BillingPayments);
                break;
            case "Budget":
                title = StringResolver.get(R.string.ML_BudgetNotifications);
                break;
            default:
                title = "";
                break;
        }
        ToolbarBuilder toolbar = BaseFragment.createToolbar(this, title, null, null, false, 14, null);
        ToolbarBuilder.applyElevation(toolbar, 0.0F, 1);
        return toolbar;
    }

    /**
     * Both observers take this fragment as lifecycle owner, so they are only called while the
     * fragment is active; viewModel must already be set by initViewModel.
     */
    @Override
    public void setObservers() {
        PreferenceViewModel model = viewModel;
        model.saveResult.observe(this, new ResultObserver(this, 8));
        BaseViewModel baseModel = viewModel;
        baseModel.events.observe(this, new CallbackDispatcher(this, 11));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return inflater.inflate(R.layout.notification_preff_detail_fragment, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    /**
     * The order matters: categoryPreference must be chosen before the lists are built, and the
     * adapters must exist before the lists are filled and notified.
     */
    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        String category;
        if (arguments != null) {
            // Falls back to the current categoryId when the key is absent, and with no arguments
            // at all category stays null, so categoryId keeps its "Outage" default.
            category = arguments.getString("com.pelnelio.scm.CATEGORY", categoryId);
        } else {
            category = null;
        }
        categoryId = category == null ? categoryId : category;
        Bundle dataArguments = getArguments();
        NotificationSettings parcelable;
        if (dataArguments != null) {
            parcelable = (NotificationSettings) dataArguments.getParcelable("com.pelnelio.scm.PREFERENCE_DATA");
        } else {
            parcelable = null;
        }
        preferenceData = parcelable;
        String currentCategory = categoryId;
        Iterable categories;
        NotificationCategory selected;
        // A linear search that takes the first category whose type equals categoryId;
        // Objects.equals also handles a null type without throwing.
        if (parcelable != null && (categories = parcelable.categories) != null) {
            selected = null;
            for (Object item : categories) {
                if (Objects.equals(((NotificationCategory) item).type, currentCategory)) {
                    selected = (NotificationCategory) item;
                    break;
                }
            }
        } else {
            selected = null;
        }
        this.categoryPreference = selected;
        // Each section is shown or hidden from NotificationSettingsProvider's per-category module
        // check, and the same checks later decide which lists get items.
        if (NotificationSettingsProvider.INSTANCE.hasEmailModule(categoryId)) {
            LinearLayout layout = (LinearLayout) findCachedViewById(R.id.llEmailPreference);
            if (layout != null) {
                ViewUtilsKt.showView(layout);
            }
        } else {
            LinearLayout layout = (LinearLayout) findCachedViewById(R.id.llEmailPreference);
            if (layout != null) {
                ViewUtilsKt.hideView(layout);
            }
        }
        // Load the enabled module ids once if they are not cached yet
        if (AppConfig.modules.size() <= 0) {
            // The query runs on a one-off single-thread executor, and shutdown lets that thread
            // end once the task finishes; future.get then blocks this thread until the result
            // arrives.
            DatabaseQueryTask query = DatabaseQueryTask.GET_HIDE_SHOW_DATA;
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(query);
            service.shutdown();
            try {
                // If the query is interrupted or throws, the error is only logged and result stays
                // the empty list, so the loop below does nothing and modules stays empty for the
                // next visit.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList list = (ArrayList) result;
            int size = list.size();
            // The loop has no increment of its own; the next index is whatever collectAndSum
            // returns for the current row.
            for (int i = 0; i < size; ) {
                i = AppUtils2.collectAndSum((HideShowData) list.get(i), AppConfig.modules, i, 1);
            }
        }
        // The push switch appears only when the global module list holds this key, which is why
        // that list is filled first.
        if (AppConfig.modules.contains("MyAccount.Settings.PushNotification")) {
            SCMSwitchButton button = (SCMSwitchButton) findCachedViewById(R.id.switchPushNotification);
            if (button != null) {
                ViewUtilsKt.showView(button);
            }
        } else {
            SCMSwitchButton button = (SCMSwitchButton) findCachedViewById(R.id.switchPushNotification);
            if (button != null) {
                ViewUtilsKt.hideView(button);
            }
        }
        NotificationSettingsProvider helper = NotificationSettingsProvider.INSTANCE;
        if (helper.hasTextModule(categoryId)) {
            LinearLayout layout = (LinearLayout) findCachedViewById(R.id.llTextPreference);
            if (layout != null) {
                ViewUtilsKt.showView(layout);
            }
        } else {
            LinearLayout layout = (LinearLayout) findCachedViewById(R.id.llTextPreference);
            if (layout != null) {
                ViewUtilsKt.hideView(layout);
            }
        }
        if (helper.hasIvrModule(categoryId)) {
            LinearLayout layout = (LinearLayout) findCachedViewById(R.id.llIVRPreference);
            if (layout != null) {
                ViewUtilsKt.showView(layout);
            }
        } else {
            LinearLayout layout = (LinearLayout) findCachedViewById(R.id.llIVRPreference);
            if (layout != null) {
                ViewUtilsKt.hideView(layout);
            }
        }
        // The result of this check is discarded.
        helper.hasWhatsappModule(categoryId);
        // The WhatsApp section is always hidden
        LinearLayout whatsAppLayout = (LinearLayout) findCachedViewById(R.id.llWhatsAppPreference);
        if (whatsAppLayout != null) {
            ViewUtilsKt.hideView(whatsAppLayout);
        }
        // Unknown categories get an empty caution; the text view itself is never hidden.
        TextView cautionView = (SCMTextView) findCachedViewById(R.id.tvPreferenceCaution);
        if (cautionView != null) {
            String caution;
            switch (categoryId) {
                case "ProgramProduct":
                    caution = getLabel(R.string.ML_CautionProgramPreference);
                    break;
                case "Outage":
                    caution = getLabel(R.string.ML_CautionOutagePreference);
                    break;
                case "LeakAlert":
                    caution = getLabel(R.string.ML_CautionLeakAlertPreference);
                    break;
                case "Service":
                    caution = getLabel(R.string.ML_CautionServicePreference);
                    break;
                case "DR":
                    caution = getLabel(R.string.ML_CautionDRPreference);
                    break;
                case "HighUsage":
                    caution = getLabel(R.string.ML_CautionHighUsageAlertPreference);
                    break;
                case "ConnectMe":
                    caution = getLabel(R.string.ML_CautionConnectMePreference);
                    break;
                case "Billing":
                    caution = getLabel(R.string.ML_CautionBillPayPreference);
                    break;
                case "Budget":
                    caution = getLabel(R.string.ML_CautionBudgetPreference);
                    break;
                default:
                    caution = "";
                    break;
            }
            cautionView.setText(caution);
        }
        String subCaution;
        // Only the exact id "PREF_PROGRAM_PRODUCT_INFO" gets a sub-caution, and the view is hidden
        // whenever the text is empty, so for every other category it takes no space.
        if (Objects.equals(categoryId, "PREF_PROGRAM_PRODUCT_INFO")) {
            subCaution = getLabel(R.string.ML_CautionProgramPreference2);
        } else {
            subCaution = "";
        }
        TextView subCautionView = (SCMTextView) findCachedViewById(R.id.tvPreferenceSubCaution);
        if (subCautionView != null) {
            subCautionView.setText(subCaution);
        }
        if (ViewUtilsKt.hasValue(subCaution)) {
            SCMTextView subCautionText = (SCMTextView) findCachedViewById(R.id.tvPreferenceSubCaution);
            if (subCautionText != null) {
                ViewUtilsKt.showView(subCautionText);
            }
        } else {
            SCMTextView subCautionText = (SCMTextView) findCachedViewById(R.id.tvPreferenceSubCaution);
            if (subCautionText != null) {
                ViewUtilsKt.hideView(subCautionText);
            }
        }
        Button nextButton = (SCMButton) findCachedViewById(R.id.btnNext);
        if (nextButton != null) {
            nextButton.setText(getLabel(R.string.ML_Save));
        }

        // The same four steps repeat for each channel list: a vertical LinearLayoutManager, a 16dp
        // spacing decoration, then an adapter over that channel's list with its type code. The
        // decoration is added to a freshly inflated RecyclerView on each view creation, so spacing
        // does not stack up.
        Context context = getContext();
        LinearLayoutManager emailManager = new LinearLayoutManager(context);
        RecyclerView emailList = (RecyclerView) findCachedViewById(R.id.rcvEmail);
        if (emailList != null) {
            emailList.setLayoutManager(emailManager);
        }
        RecyclerView emailListDecorated = (RecyclerView) findCachedViewById(R.id.rcvEmail);
        if (emailListDecorated != null) {
            int spacing = (int) AppUtils2.getDimension(R.dimen.margin_16dp);
            emailListDecorated.addItemDecoration(new SpacingItemDecoration(spacing));
        }
        emailPreferenceAdapter = new PreferenceAdapter(emailItems, 1, 1);
        emailPreferenceAdapter.listener = this;
        RecyclerView emailListAdapted = (RecyclerView) findCachedViewById(R.id.rcvEmail);
        if (emailListAdapted != null) {
            emailListAdapted.setAdapter(emailPreferenceAdapter);
        }

        Context textContext = getContext();
        LinearLayoutManager textManager = new LinearLayoutManager(textContext);
        RecyclerView textList = (RecyclerView) findCachedViewById(R.id.rcvText);
        if (textList != null) {
            textList.setLayoutManager(textManager);
        }
        RecyclerView textListDecorated = (RecyclerView) findCachedViewById(R.id.rcvText);
        if (textListDecorated != null) {
            int spacing = (int) AppUtils2.getDimension(R.dimen.margin_16dp);
            textListDecorated.addItemDecoration(new SpacingItemDecoration(spacing));
        }
        textPreferenceAdapter = new PreferenceAdapter(textItems, 2, 1);
        textPreferenceAdapter.listener = this;
        RecyclerView textListAdapted = (RecyclerView) findCachedViewById(R.id.rcvText);
        if (textListAdapted != null) {
            textListAdapted.setAdapter(textPreferenceAdapter);
        }

        Context ivrContext = getContext();
        LinearLayoutManager ivrManager = new LinearLayoutManager(ivrContext);
        RecyclerView ivrList = (RecyclerView) findCachedViewById(R.id.rcvIVR);
        if (ivrList != null) {
            ivrList.setLayoutManager(ivrManager);
        }
        RecyclerView ivrListDecorated = (RecyclerView) findCachedViewById(R.id.rcvIVR);
        if (ivrListDecorated != null) {
            int spacing = (int) AppUtils2.getDimension(R.dimen.margin_16dp);
            ivrListDecorated.addItemDecoration(new SpacingItemDecoration(spacing));
        }
        ivrPreferenceAdapter = new PreferenceAdapter(ivrItems, 3, 1);
        ivrPreferenceAdapter.listener = this;
        RecyclerView ivrListAdapted = (RecyclerView) findCachedViewById(R.id.rcvIVR);
        if (ivrListAdapted != null) {
            ivrListAdapted.setAdapter(ivrPreferenceAdapter);
        }

        Context whatsAppContext = getContext();
        LinearLayoutManager whatsAppManager = new LinearLayoutManager(whatsAppContext);
        RecyclerView whatsAppList = (RecyclerView) findCachedViewById(R.id.rcvWhatsApp);
        if (whatsAppList != null) {
            whatsAppList.setLayoutManager(whatsAppManager);
        }
        RecyclerView whatsAppListDecorated = (RecyclerView) findCachedViewById(R.id.rcvWhatsApp);
        if (whatsAppListDecorated != null) {
            int spacing = (int) AppUtils2.getDimension(R.dimen.margin_16dp);
            whatsAppListDecorated.addItemDecoration(new SpacingItemDecoration(spacing));
        }
        whatsAppPreferenceAdapter = new PreferenceAdapter(whatsAppItems, 4, 1);
        whatsAppPreferenceAdapter.listener = this;
        RecyclerView whatsAppListAdapted = (RecyclerView) findCachedViewById(R.id.rcvWhatsApp);
        if (whatsAppListAdapted != null) {
            whatsAppListAdapted.setAdapter(whatsAppPreferenceAdapter);
        }

        this.emailItems.clear();
        this.textItems.clear();
        this.ivrItems.clear();
        this.whatsAppItems.clear();
        // Temporary per-channel buckets of saved contacts, built from categoryPreference before
        // they become display items.
        ArrayList<ChannelPreference> emailContacts = new ArrayList<>(0);
        ArrayList<ChannelPreference> textContacts = new ArrayList<>(0);
        ArrayList<ChannelPreference> ivrContacts = new ArrayList<>(0);
        ArrayList<ChannelPreference> whatsAppContacts = new ArrayList<>(0);
        NotificationCategory current = this.categoryPreference;
        if (current != null) {
            Iterable contacts = current.channels;
            if (contacts != null) {
                // Each contact belongs to the first channel that has a value
                for (ChannelPreference contact : (Iterable<ChannelPreference>) contacts) {
                    // For example, a contact with both an email and an SMS number lands only in
                    // the email bucket, so its SMS value is not shown in the text section.
                    if (ViewUtilsKt.hasValue(contact.email)) {
                        emailContacts.add(contact);
                        continue;
                    }
                    if (ViewUtilsKt.hasValue(contact.sms)) {
                        textContacts.add(contact);
                        continue;
                    }
                    if (ViewUtilsKt.hasValue(contact.ivr)) {
                        ivrContacts.add(contact);
                        continue;
                    }
                    if (ViewUtilsKt.hasValue(contact.whatsapp)) {
                        whatsAppContacts.add(contact);
                    }
                }
            }
        }
        // A section's switch starts on if at least one saved contact in it has status 1, for
        // example statuses 0 and 1 give true. With no saved contacts the section gets one item
        // prefilled from the profile, "" when there is no user or value, and the switch starts
        // off.
        boolean emailChecked;
        if (NotificationSettingsProvider.INSTANCE.hasEmailModule(categoryId)) {
            if (!emailContacts.isEmpty()) {
                emailChecked = false;
                for (ChannelPreference contact : emailContacts) {
                    emailChecked = emailChecked || contact.emailStatus == 1;
                    String email = contact.email;
                    if (email == null) {
                        email = "";
                    }
                    // A null saved address becomes "" so the item always holds a non-null value;
                    // savePreferences calls length() on it later.
                    this.emailItems.add(new ContactValidationSection(1, getLabel(R.string.ML_EmailAddress), email));
                }
            } else {
                UserAccount user = UserSession.getCurrentUser();
                String email;
                if (user == null || (email = user.getEmail()) == null) {
                    email = "";
                }
                // Prefill path: the five-argument constructor is used for items that do not come
                // from saved settings.
                this.emailItems.add(new ContactValidationSection(1, getLabel(R.string.ML_EmailAddress), email, false, 8));
                emailChecked = false;
            }
        } else {
            emailChecked = false;
        }
        boolean textChecked;
        if (NotificationSettingsProvider.INSTANCE.hasTextModule(categoryId)) {
            if (!textContacts.isEmpty()) {
                textChecked = false;
                for (ChannelPreference contact : textContacts) {
                    textChecked = textChecked || contact.smsStatus == 1;
                    String number = contact.sms;
                    if (number == null) {
                        number = "";
                    }
                    this.textItems.add(new ContactValidationSection(2, getLabel(R.string.ML_MobileNumber), number));
                }
            } else {
                UserAccount user = UserSession.getCurrentUser();
                String number;
                if (user == null || (number = user.getPhone()) == null) {
                    number = "";
                }
                this.textItems.add(new ContactValidationSection(2, getLabel(R.string.ML_MobileNumber), number, false, 8));
                textChecked = false;
            }
        } else {
            textChecked = false;
        }
        boolean ivrChecked;
        if (NotificationSettingsProvider.INSTANCE.hasIvrModule(categoryId)) {
            if (!ivrContacts.isEmpty()) {
                ivrChecked = false;
                for (ChannelPreference contact : ivrContacts) {
                    ivrChecked = ivrChecked || contact.ivrStatus == 1;
                    String number = contact.ivr;
                    if (number == null) {
                        number = "";
                    }
                    this.ivrItems.add(new ContactValidationSection(3, getLabel(R.string.ML_MobileNumber), number));
                }
            } else {
                UserAccount user = UserSession.getCurrentUser();
                String number;
                if (user == null || (number = user.getPhone()) == null) {
                    number = "";
                }
                this.ivrItems.add(new ContactValidationSection(3, getLabel(R.string.ML_MobileNumber), number, false, 8));
                ivrChecked = false;
            }
        } else {
            ivrChecked = false;
        }
        // The WhatsApp list is never filled here, so the WhatsApp adapter shows an empty list and
        // its switch is set off below.
        NotificationSettingsProvider.INSTANCE.hasWhatsappModule(categoryId);
        // All four adapters are refreshed because the lists were cleared and rebuilt in place.
        emailPreferenceAdapter.notifyDataSetChanged();
        textPreferenceAdapter.notifyDataSetChanged();
        ivrPreferenceAdapter.notifyDataSetChanged();
        whatsAppPreferenceAdapter.notifyDataSetChanged();
        // Paperless billing forces the email channel on
        if ((Boolean) AppPreferences.get("PaperlessBill", Boolean.FALSE, null, 4)) {
            ((SCMSwitchButton) findCachedViewById(R.id.switchEmailNotification)).setChecked(true);
            ((SCMSwitchButton) findCachedViewById(R.id.switchEmailNotification)).setEnabled(false);
            ((SCMSwitchButton) findCachedViewById(R.id.switchEmailNotification)).setAlpha(0.5F);
        } else {
            // When paperless billing is off, the email switch follows the saved statuses computed
            // above; in the paperless branch emailChecked is ignored.
            SCMSwitchButton emailSwitch = (SCMSwitchButton) findCachedViewById(R.id.switchEmailNotification);
            if (emailSwitch != null) {
                emailSwitch.setChecked(emailChecked);
            }
        }
        SCMSwitchButton textSwitch = (SCMSwitchButton) findCachedViewById(R.id.switchTextNotification);
        if (textSwitch != null) {
            textSwitch.setChecked(textChecked);
        }
        SCMSwitchButton ivrSwitch = (SCMSwitchButton) findCachedViewById(R.id.switchIVRNotification);
        if (ivrSwitch != null) {
            ivrSwitch.setChecked(ivrChecked);
        }
        SCMSwitchButton whatsAppSwitch = (SCMSwitchButton) findCachedViewById(R.id.switchWhatsAppNotification);
        if (whatsAppSwitch != null) {
            whatsAppSwitch.setChecked(false);
        }
        Button saveButton = (SCMButton) findCachedViewById(R.id.btnNext);
        if (saveButton != null) {
            // Save and Cancel use two listener classes given 0; showComplianceDialog builds the
            // same classes with 1 for its two buttons.
            saveButton.setOnClickListener(new PreferenceChannelClickListener(this, 0));
        }
        Button cancelButton = (SCMButton) findCachedViewById(R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new ConfirmDisagreeClickListener(this, 0));
        }
    }

    /**
     * Removes the first item equal to the given one from the list matching the type code, then
     * refreshes that adapter; an absent item changes nothing, and codes outside 1 to 4 are
     * ignored.
     */
    @Override
    public void onItemRemoved(ContactValidationSection item, int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type == 4) {
                        whatsAppItems.remove(item);
                        whatsAppPreferenceAdapter.notifyDataSetChanged();
                    }
                } else {
                    ivrItems.remove(item);
                    ivrPreferenceAdapter.notifyDataSetChanged();
                }
            } else {
                textItems.remove(item);
                textPreferenceAdapter.notifyDataSetChanged();
            }
        } else {
            emailItems.remove(item);
            emailPreferenceAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same PreferenceViewModel instance survives configuration
        // changes of this fragment.
        ViewModel model = new ViewModelProvider(this).get(PreferenceViewModel.class);
        viewModel = (PreferenceViewModel) model;
    }

    /**
     * Appends a new entry to the list for the type code, prefilled with the profile's email (code
     * 1) or phone (codes 2 to 4), or "" when there is no user or value; other codes are ignored.
     */
    @Override
    public void onAddClick(int type) {
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type == 4) {
                        String label = getLabel(R.string.ML_MobileNumber);
                        UserAccount user = UserSession.getCurrentUser();
                        String number;
                        if (user == null || (number = user.getPhone()) == null) {
                            number = "";
                        }
                        whatsAppItems.add(new ContactValidationSection(4, label, number, false, 8));
                        whatsAppPreferenceAdapter.notifyDataSetChanged();
                    }
                } else {
                    String label = getLabel(R.string.ML_MobileNumber);
                    UserAccount user = UserSession.getCurrentUser();
                    String number;
                    if (user == null || (number = user.getPhone()) == null) {
                        number = "";
                    }
                    ivrItems.add(new ContactValidationSection(3, label, number, false, 8));
                    ivrPreferenceAdapter.notifyDataSetChanged();
                }
            } else {
                String label = getLabel(R.string.ML_MobileNumber);
                UserAccount user = UserSession.getCurrentUser();
                String number;
                if (user == null || (number = user.getPhone()) == null) {
                    number = "";
                }
                textItems.add(new ContactValidationSection(2, label, number, false, 8));
                textPreferenceAdapter.notifyDataSetChanged();
            }
        } else {
            String label = getLabel(R.string.ML_EmailAddress);
            UserAccount user = UserSession.getCurrentUser();
            String email;
            if (user == null || (email = user.getEmail()) == null) {
                email = "";
            }
            emailItems.add(new ContactValidationSection(1, label, email, false, 8));
            emailPreferenceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a consent message for the text and voice-call channels and shows it with agree and
     * disagree buttons. Both switches are cast and dereferenced directly, so they must be present
     * in the view.
     */
    public final void showComplianceDialog() {
        String title = getLabel(R.string.ML_TCPAComplianceTnC);
        ArrayList<String> optedIn = new ArrayList<>(0);
        ArrayList<String> optedOut = new ArrayList<>(0);
        int optIn;
        // optIn is 1 when either text or voice call is on, choosing the opt-in wording; only when
        // both are off is the opt-out wording used.
        if (!((SCMSwitchButton) findCachedViewById(R.id.switchTextNotification)).isChecked()
                && !((SCMSwitchButton) findCachedViewById(R.id.switchIVRNotification)).isChecked()) {
            optIn = 0;
        } else {
            optIn = 1;
        }
        if (((SCMSwitchButton) findCachedViewById(R.id.switchTextNotification)).isChecked()) {
            optedIn.add(getLabel(R.string.ML_Text));
        } else {
            optedOut.add(getLabel(R.string.ML_Text));
        }
        if (((SCMSwitchButton) findCachedViewById(R.id.switchIVRNotification)).isChecked()) {
            optedIn.add(getLabel(R.string.ML_VoiceCall));
        } else {
            optedOut.add(getLabel(R.string.ML_VoiceCall));
        }
        // For example, text on and voice off gives optIn 1, optedIn ["Text"] and optedOut ["Voice
        // Call"], so channels is "Text"; with both off it is "Text, Voice Call".
        String channels = optIn != 0 ? CollectionsKt.joinToString(optedIn, ", ", "", "", -1, "...", null)
                : CollectionsKt.joinToString(optedOut, ", ", "", "", -1, "...", null);
        String messageHtml = getLabel(optIn != 0 ? R.string.ML_TCPAComplianceOptIn : R.string.ML_TCPAComplianceOptOut);
        // Html.fromHtml turns the label's markup into a Spanned and String.valueOf keeps only its
        // plain text, so the dialog message carries no formatting. The legacy-mode overload is
        // used from API 24 on, the one-argument form below that.
        String message = AppUtils2.concatThree(String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(messageHtml, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(messageHtml)),
                "\n\n", messageHtml == null ? channels : channels);
        // Only a mixed choice appends the opt-in/out note and the turned-off channels; in the
        // example above the message ends with the note and then "Voice Call".
        String fullMessage = optIn != 0 && !optedOut.isEmpty()
                ? AppUtils.newBuilder(message, "\n\n").append(getLabel(R.string.ML_TCPAComplianceOptInOut)).append("\n\n")
                .append(CollectionsKt.joinToString(optedOut, ", ", "", "", -1, "...", null)).toString() : message;
        AlertDialogHelper.Companion companion = AlertDialogHelper.Companion;
        FragmentActivity activity = getActivity();
        // Throws NullPointerException when the fragment is not attached to an activity.
        Objects.requireNonNull(activity);
        AlertDialogHelper.Companion.showDialog(companion, fullMessage, activity, title, true, getLabel(R.string.ML_IAgree),
                new PreferenceChannelClickListener(this, 1), getLabel(R.string.ML_IDisagree),
                new ConfirmDisagreeClickListener(this, 1), null, null, false, 1792);
    }

    /**
     * Builds the request from the saved settings (or a fresh one), keeps only this screen's
     * category, reads each switch as 1 or 0, and adds one channel entry per list item. It then
     * shows the loader before handing the request to the view model.
     */
    public final void savePreferences() {
        NotificationSettings source = this.preferenceData;
        NotificationSettings request;
        if (source != null) {
            request = source.copy();
        } else {
            request = NotificationSettingsProvider.INSTANCE.buildSettings();
        }
        // Clearing first means the request carries exactly one category, the one built below, even
        // if the copied settings held others.
        request.categories.clear();
        AccountInfo account = AppPreferences.getAccountInfo();
        String accountNumber;
        // No account or account number gives an empty string rather than null.
        if (account == null || (accountNumber = account.getAccountNumber()) == null) {
            accountNumber = "";
        }
        request.userId = accountNumber;
        UserAccount user = UserSession.getCurrentUser();
        String userId = user != null ? user.getUserId() : null;
        // No current user passes a null id, and 0L is given as the fallback value.
        request.lastSyncTime = ViewUtilsKt.parseLongOrZero(userId, 0L, 1);
        NotificationCategory category = new NotificationCategory();
        category.setType(categoryId);
        CompoundButton emailSwitch = (SCMSwitchButton) findCachedViewById(R.id.switchEmailNotification);
        // A missing switch counts as off, so its channel is sent with status 0.
        int emailOptIn = emailSwitch != null && emailSwitch.isChecked() ? 1 : 0;
        CompoundButton textSwitch = (SCMSwitchButton) findCachedViewById(R.id.switchTextNotification);
        int textOptIn = textSwitch != null && textSwitch.isChecked() ? 1 : 0;
        CompoundButton ivrSwitch = (SCMSwitchButton) findCachedViewById(R.id.switchIVRNotification);
        int ivrOptIn;
        if (ivrSwitch != null && ivrSwitch.isChecked()) {
            ivrOptIn = 1;
        } else {
            ivrOptIn = 0;
        }
        CompoundButton pushSwitch = (SCMSwitchButton) findCachedViewById(R.id.switchPushNotification);
        if (pushSwitch != null) {
            pushSwitch.isChecked();
        }
        // Email items are always sent, whatever hasAcceptedTerms is, each carrying the email
        // switch state.
        for (ContactValidationSection item : emailItems) {
            ChannelPreference contact = new ChannelPreference();
            contact.email = item.data;
            contact.emailStatus = emailOptIn;
            category.channels.add(contact);
        }
        // Text, IVR and WhatsApp items are sent only after the compliance terms have been
        // accepted. Otherwise the previously saved contacts without an email (text, IVR and
        // WhatsApp) are sent again, unchanged, and their edits on this screen are dropped.
        if (hasAcceptedTerms) {
            for (ContactValidationSection item : this.textItems) {
                ChannelPreference contact = new ChannelPreference();
                String text = item.data;
                String digits;
                // An empty item value gives an empty number without running the mask loop.
                if (text.length() == 0) {
                    digits = "";
                } else {
                    // Strip the phone mask characters from the number
                    String maskChars = StringUtils.replace("(###) ###-####", "#", "", false, 4);
                    StringBuilder builder = new StringBuilder();
                    int length = text.length();
                    int position = 0;
                    int index = 0;
                    while (index < text.length()) {
                        char charAt = text.charAt(index);
                        int next = position + 1;
                        if (position < length && !StringUtils.contains(maskChars, String.valueOf(charAt), true)) {
                            builder.append(text.charAt(position));
                        }
                        index++;
                        position = next;
                    }
                    digits = builder.toString();
                }
                contact.sms = digits;
                contact.smsStatus = textOptIn;
                category.channels.add(contact);
            }
            // Same mask stripping as the text loop, with each number stored as an IVR contact
            // carrying the IVR switch state.
            for (ContactValidationSection item : ivrItems) {
                ChannelPreference contact = new ChannelPreference();
                String text = item.data;
                String digits;
                if (text.length() == 0) {
                    digits = "";
                } else {
                    String maskChars = StringUtils.replace("(###) ###-####", "#", "", false, 4);
                    StringBuilder builder = new StringBuilder();
                    int length = text.length();
                    int position = 0;
                    int index = 0;
                    while (index < text.length()) {
                        char charAt = text.charAt(index);
                        int next = position + 1;
                        if (position < length && !StringUtils.contains(maskChars, String.valueOf(charAt), true)) {
                            builder.append(text.charAt(position));
                        }
                        index++;
                        position = next;
                    }
                    digits = builder.toString();
                }
                contact.ivr = digits;
                contact.ivrStatus = ivrOptIn;
                category.channels.add(contact);
            }
            // Same stripping again for WhatsApp items, each given ivrOptIn as its status.
            for (ContactValidationSection item : whatsAppItems) {
                ChannelPreference contact = new ChannelPreference();
                String text = item.data;
                String digits = "";
                if (text.length() != 0) {
                    String maskChars = StringUtils.replace("(###) ###-####", "#", "", false, 4);
                    StringBuilder builder = new StringBuilder();
                    int length = text.length();
                    int position = 0;
                    int index = 0;
                    while (index < text.length()) {
                        char charAt = text.charAt(index);
                        int next = position + 1;
                        if (position < length && !StringUtils.contains(maskChars, String.valueOf(charAt), true)) {
                            builder.append(text.charAt(position));
                        }
                        index++;
                        position = next;
                    }
                    digits = builder.toString();
                }
                contact.whatsapp = digits;
                contact.whatsappStatus = ivrOptIn;
                category.channels.add(contact);
            }
        } else {
            // Fallback path: the saved contacts without an email are copied back unchanged, and
            // nothing happens when there was no saved category.
            NotificationCategory current = this.categoryPreference;
            if (current != null) {
                Iterable contacts = current.channels;
                if (contacts != null) {
                    for (ChannelPreference contact : (Iterable<ChannelPreference>) contacts) {
                        if (!ViewUtilsKt.hasValue(contact.email)) {
                            category.channels.add(contact);
                        }
                    }
                }
            }
        }
        // Added after all its channels are collected, so the request holds this single category
        // with every entry.
        request.categories.add(category);
        // The request's timestamp field gets the language code, and platform gets the profile
        // email or "Android" when there is no user or email.
        request.timestamp = CommonHelper.getLanguageCode();
        UserAccount profile = UserSession.getCurrentUser();
        String email;
        if (profile == null || (email = profile.getEmail()) == null) {
            email = "Android";
        }
        request.platform = email;
        // The loader is shown before the update call; hiding it depends on the saveResult and
        // events observers registered in setObservers.
        showLoader();
        PreferenceViewModel model = viewModel;
        PreferenceViewModel.updatePreference$default(model, request, false, 2);
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    /**
     * Returns the cached view, or looks it up under the root view and caches it. It returns null
     * before the view exists, after it is destroyed, or when the id is not in the layout; misses
     * are not cached, so a later call tries the lookup again.
     */
    public View findCachedViewById(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    cache.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
