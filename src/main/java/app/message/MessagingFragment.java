/*
 * Shows the user's notification messages in folder tabs (inbox always; sent, starred and trash
 * when their features are enabled), with paged loading, pull-to-refresh and a multi-select mode.
 * onViewCreated builds the tabs and the RecyclerView, then calls switchNotificationType. That call
 * resets paging and selection and calls loadMessages, which sends a page request through the view
 * model's repository. Results come back through the LiveData observers set in setObservers. The
 * items list is shared by reference with the MultiTypeAdapter, so code that changes items must
 * notify the adapter. View lookups go through a per-view cache that is cleared when the view is
 * destroyed.
 */
package app.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account3.AccountInfo;
import ui.adapter.delegate.DelegateManager;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.MultiTypeAdapter;
import app.auth.ApiClient;
import app.common.ModuleIcons;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;
import a5.ColorUtils;
import app.ui.decoration.SpacingItemDecoration;
import app.efficiency2.CallbackDispatcher;
import app.events.SubjectEvent;
import app.events.SubjectEventBus;
import app.events.SubjectObserver;
import app.ixneren.DispatchingObserver;
import app.ixneren.ResultObserver;
import executor.RefreshListener;
import app.messages.ui.MessageListAdapter;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.log.ErrorLogger;
import maintenance.UserAccount;
import app.menu.NavItem;
import app.messages.Message;
import app.messages.MessageCategories;
import notifications.NotificationsViewModel;
import app.profile2.ItemClickHandler;
import app.notification.NotificationAttachmentUploader;
import review.LoadMoreAdapter;
import session.SessionManager;
import app.task.QueryTask;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import app.ui.ToolbarRightIcon;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;

public final class MessagingFragment extends BaseFragment implements MessageFilterFragment.FilterListener {
    public static final int PAGE_START_INDEX = 0;

    /**
     * Folder currently shown. Its key picks the tab, the request's PlaceHolderID and the
     * trash-only icon. Several methods dereference it directly, so they rely on onViewCreated
     * having set it.
     */
    public NavItem selectedNotificationType;
    /**
     * Zero-based page counter. loadMessages sends pageIndex + 1, so 0 requests page 1 and shows
     * the full-screen loader instead of the footer row.
     */
    public int pageIndex;
    /**
     * Reset to 0 together with pageIndex whenever the folder changes.
     */
    public long pageOffset;
    public NotificationsViewModel viewModel;
    /**
     * Filter chosen on the filter screen. Only the inbox request reads it, taking the first
     * category's id as PlaceHolderID.
     */
    public MessageCategories inboxResponse;
    /**
     * Views keyed by resource id. _$_findCachedViewById fills it, and onDestroyView and clearViews
     * empty it.
     */
    public Map<Integer, View> _$_findViewCache;
    /**
     * Set to true on every folder switch and again on every request sent by loadMessages.
     */
    public boolean needsReload = true;
    /**
     * Rows handed to the MultiTypeAdapter: message rows plus, while a later page loads, the single
     * load-more row returned by getInboxItem.
     */
    public ArrayList<DelegateModule> items = new ArrayList<>();
    /**
     * Messages loaded so far for the current folder. updateSelectionUi compares selectedItems'
     * size against its size.
     */
    public ArrayList<Message> allItems = new ArrayList<>();
    /**
     * Messages picked in selection mode; cleared on every folder switch.
     */
    public ArrayList<Message> selectedItems = new ArrayList<>(0);
    public String moduleId = "none";
    public String action = "";
    /**
     * Reloads the current folder from page one when an event with subject 5 arrives. It is
     * registered in onAttach and removed in onDetach under the same subject.
     */
    public SubjectObserver eventListener = new SubjectObserver() {
        @Override
        public void onEvent(SubjectEvent e) {
            if (e.subject == 5) {
                MessagingFragment messagingFragment = MessagingFragment.this;
                messagingFragment.switchNotificationType(messagingFragment.selectedNotificationType);
            }
        }
    };

    // Extra list item appended while a further page is loading
    public final Lazy inboxItemHolder = LazyKt.lazy(MessageTypeFactory.INSTANCE);
    /**
     * Selecting or reselecting a tab whose tag is a NavItem reloads that folder from page one;
     * tabs without a NavItem tag are ignored. The listener is attached only after the initial tabs
     * are added, so the selections made while building them trigger no loads.
     */
    public final TabLayout.OnTabSelectedListener tabSelectionListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            Object tag = tab != null ? tab.getTag() : null;
            NavItem topItem = tag instanceof NavItem ? (NavItem) tag : null;
            if (topItem != null) {
                MessagingFragment.this.switchNotificationType(topItem);
            }
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            Object tag = tab != null ? tab.getTag() : null;
            NavItem topItem = tag instanceof NavItem ? (NavItem) tag : null;
            // Refreshes the tab text styles for the newly selected tab before the reload starts.
            ViewUtilsKt.updateTabTextStyles((TabLayout) MessagingFragment.this._$_findCachedViewById(R.id.tlMessageType));
            if (topItem != null) {
                MessagingFragment.this.switchNotificationType(topItem);
            }
            // Rebuilds the toolbar, because only the inbox gets the sort icon.
            MessagingFragment.this.invalidateToolbar();
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }
    };
    /**
     * Lazily created MessageListAdapter that draws message rows and holds viewMode. It takes its
     * MessageActionListener from helperHolder on first use.
     */
    public final Lazy stateHolder;
    public final Lazy helperHolder;

    public MessagingFragment() {
        super();
        this._$_findViewCache = new LinkedHashMap<>();
        // stateHolder can be assigned before helperHolder because both are lazy. Its initializer
        // reads helperHolder only on the first getValue, after the constructor has assigned both
        // holders.
        this.stateHolder = LazyKt.lazy(new Function0<MessageListAdapter>() {
            @Override
            public MessageListAdapter invoke() {
                return new MessageListAdapter((MessageListAdapter.MessageActionListener) MessagingFragment.this.helperHolder.getValue());
            }
        });
        this.helperHolder = LazyKt.lazy(new Function0<MessageActionListener>() {
            @Override
            public MessageActionListener invoke() {
                return new MessageActionListener(MessagingFragment.this);
            }
        });
    }

    /**
     * Resets paging and clears the lists before loading, so the new folder always starts from its
     * first page. Leaving selection mode first keeps the toolbar and selection bar from showing
     * counts for the old folder.
     */
    public final void switchNotificationType(NavItem type) {
        this.pageIndex = 0;
        this.pageOffset = 0L;
        this.items.clear();
        this.allItems.clear();
        this.selectedItems.clear();
        this.needsReload = true;
        // Notifies right after clearing so the RecyclerView does not bind positions from the
        // emptied list.
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvMessages);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        if (getMessageState().viewMode == 2) {
            getMessageState().viewMode = 1;
            invalidateToolbar();
            updateSelectionOption();
        }
        // Assigned before loadMessages, which reads this key to choose PlaceHolderID.
        this.selectedNotificationType = type;
        loadMessages();
    }

    /**
     * Labels the toggle button Deselect All when every loaded message is selected (for example 10
     * of 10) and Select All otherwise. With nothing loaded, 0 equals 0, so it also reads Deselect
     * All. The save icon shows the back glyph in the trash folder and the blank star everywhere
     * else.
     */
    public final void updateSelectionUi() {
        boolean selectAll = this.selectedItems.size() == this.allItems.size();
        SCMButton sCMButton = (SCMButton) _$_findCachedViewById(R.id.btnToggleSelection);
        if (sCMButton != null) {
            sCMButton.setText(selectAll ? "Deselect All" : "Select All");
        }
        IconTextView iconTextView = (IconTextView) _$_findCachedViewById(R.id.icSave);
        if (iconTextView != null) {
            iconTextView.setText(getString(Intrinsics.areEqual(this.selectedNotificationType.key, "MESSAGE_TRASH") ? R.string.scm_back_icon : R.string.scm_star_blank));
        }
    }

    /**
     * Stores the filter and restarts the current folder from page one, so the next inbox request
     * uses the filter's category.
     */
    @Override
    public void onFilterApplied(MessageCategories filter) {
        this.inboxResponse = filter;
        switchNotificationType(this.selectedNotificationType);
    }

    /**
     * In viewMode 1, builds a back-navigation toolbar titled with the INBOX module title. It adds
     * a sort icon, announced for accessibility as Filter, only for the inbox folder. In any other
     * mode it builds the selection toolbar: a count title, a cancel cross on the right and no left
     * icon.
     */
    @Override
    public ToolbarBuilder getToolbarConfig() {
        ToolbarBuilder buildBackToolbarPage;
        if (getMessageState().viewMode == 1) {
            ArrayList mutableListOf = new ArrayList<>();
            if (Intrinsics.areEqual(this.selectedNotificationType.key, "MESSAGE_INBOX")) {
                mutableListOf = new ArrayList<>();
                mutableListOf.add(new ToolbarRightIcon(AppUtils.getStringResource(R.string.scm_sort,
                        "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), new MessageListActionListener(this, 3), View.IMPORTANT_FOR_ACCESSIBILITY_YES,
                        getLocalizedString(R.string.ML_Filter), AppUtils2.getIntegerResource(R.integer.int_25)));
            }
            buildBackToolbarPage = BaseFragment.buildBackToolbarPage$default(this, ModuleIcons.instance.getModuleTitle("INBOX"), mutableListOf, false, 4, null);
            buildBackToolbarPage.topMargin = 0.0f;
        } else {
            buildBackToolbarPage = BaseFragment.buildToolbarPage$default(this, this.allItems.size() + " " + getLocalizedString(R.string.ML_Msg_Selected), null, null, false, 14,
                    null);
            buildBackToolbarPage.addRightIcon(AppUtils.getStringResource(R.string.scm_cross_icon,
                    "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), new MessageListActionListener(this, 0), 1,
                    getLocalizedString(R.string.ML_OTP_Btn_Cancel), AppUtils2.getIntegerResource(R.integer.int_20));
            buildBackToolbarPage.hasLeftIcon = false;
            buildBackToolbarPage.topMargin = 0.0f;
        }
        return buildBackToolbarPage;
    }

    /**
     * Observes the view model's notification list, detail-update and event streams with this
     * fragment as lifecycle owner, so delivery stops once the fragment is destroyed.
     */
    @Override
    public void setObservers() {
        this.viewModel.notificationsLiveData.observe(this, new DispatchingObserver(this, 8));
        this.viewModel.updateDetailLiveData.observe(this, new ResultObserver(this, 6));
        this.viewModel.events.observe(this, new CallbackDispatcher(this, 9));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registers for subject 5 on attach. onDetach removes it, so a detached fragment gets no
        // reload events.
        SubjectEventBus.observe(5, this, this.eventListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_messaging, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views keeps the next view hierarchy from reusing views of the
        // destroyed one.
        this._$_findViewCache.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removal uses the same key 5 as registration.
        SubjectEventBus.removeObserver(5, this.eventListener);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves only the folder key. onViewCreated rebuilds a NavItem from it and falls back to
        // the inbox if no tab matches.
        outState.putString("com.pelnelio.scm.MODULE_ID", this.selectedNotificationType.key);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the saved folder. The NONE default applies only when the stored value is null.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.pelnelio.scm.MODULE_ID")) {
            String string = savedInstanceState.getString("com.pelnelio.scm.MODULE_ID", "NONE");
            this.selectedNotificationType = new NavItem(string);
        }
        // The new-message button starts hidden, and both branches of updateSelectionOption keep it
        // hidden.
        SCMButton sCMButton = (SCMButton) _$_findCachedViewById(R.id.btnNewMessage);
        if (sCMButton != null) {
            ViewUtilsKt.hideView(sCMButton);
        }
        SCMButton sCMButton2 = (SCMButton) _$_findCachedViewById(R.id.btnNewMessage);
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(ItemClickHandler.sendMessageAction);
        }
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) _$_findCachedViewById(R.id.srlMessages);
        if (swipeRefreshLayout != null) {
            ThemeColors themeColors = ThemeColors.INSTANCE;
            swipeRefreshLayout.setColorSchemeColors(Color.parseColor(themeColors.getPrimaryColor()), Color.parseColor(themeColors.getSecondaryColor()), Color.parseColor(themeColors.getPrimaryColor()));
        }
        SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) _$_findCachedViewById(R.id.srlMessages);
        if (swipeRefreshLayout2 != null) {
            swipeRefreshLayout2.setOnRefreshListener(new RefreshListener(this, 1));
        }
        // Wires the selection bar's buttons: toggle select-all, save and delete.
        SCMButton sCMButton3 = (SCMButton) _$_findCachedViewById(R.id.btnToggleSelection);
        if (sCMButton3 != null) {
            sCMButton3.setOnClickListener(new MessageListActionListener(this, 1));
        }
        IconTextView iconTextView = (IconTextView) _$_findCachedViewById(R.id.icSave);
        if (iconTextView != null) {
            iconTextView.setOnClickListener(new SaveMessagesClickListener(this, 0));
        }
        IconTextView iconTextView2 = (IconTextView) _$_findCachedViewById(R.id.icDelete);
        if (iconTextView2 != null) {
            iconTextView2.setOnClickListener(new DeleteMessagesClickListener(this, 0));
        }
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvMessages);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.rcvMessages);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) _$_findCachedViewById(R.id.rcvMessages);
        if (recyclerView3 != null) {
            AppUtils2.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) _$_findCachedViewById(R.id.rcvMessages);
        if (recyclerView4 != null) {
            recyclerView4.addItemDecoration(new SpacingItemDecoration((int) AppUtils2.getDimensionPixels(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        RecyclerView recyclerView5 = (RecyclerView) _$_findCachedViewById(R.id.rcvMessages);
        if (recyclerView5 != null) {
            // The adapter holds this same list, so later changes to items appear after a notify
            // call. View type 1 is drawn by the message adapter and type 2 by LoadMoreAdapter for
            // the footer row.
            ArrayList<DelegateModule> arrayList = this.items;
            DelegateManager delegateManager = new DelegateManager<>();
            delegateManager.addDelegate(1, getMessageState());
            delegateManager.addDelegate(2, new LoadMoreAdapter());
            recyclerView5.setAdapter(new MultiTypeAdapter(arrayList, delegateManager));
        }
        RecyclerView recyclerView6 = (RecyclerView) _$_findCachedViewById(R.id.rcvMessages);
        if (recyclerView6 != null) {
            recyclerView6.addOnScrollListener(new MessageScrollListener(this));
        }
        // Builds the tabs in order: inbox always, then sent, starred and trash, each only when its
        // feature flag is on.
        ArrayList arrayList3 = new ArrayList<>();
        arrayList3.add(new NavItem("MESSAGE_INBOX"));
        if (ColorUtils.isFeatureEnabled("Notification.Sent")) {
            AppUtils2.addListItem("MESSAGE_SENT", arrayList3);
        }
        if (ColorUtils.isFeatureEnabled("Notification.Saved")) {
            AppUtils2.addListItem("MESSAGE_STARRED", arrayList3);
        }
        if (ColorUtils.isFeatureEnabled("Notification.Trash")) {
            AppUtils2.addListItem("MESSAGE_TRASH", arrayList3);
        }
        // The list always holds the inbox entry, so this branch always runs and
        // selectedNotificationType ends non-null. A restored key with no matching tab, such as a
        // folder whose feature is now off, falls back to the inbox.
        if (arrayList3.size() > 0) {
            if (this.selectedNotificationType != null) {
                Iterator it = arrayList3.iterator();
                Object obj;
                while (true) {
                    if (!it.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it.next();
                    if (Intrinsics.areEqual(((NavItem) obj).key, this.selectedNotificationType.key)) {
                        break;
                    }
                }
                if (obj == null) {
                    this.selectedNotificationType = (NavItem) CollectionsKt.first(arrayList3);
                }
            } else {
                this.selectedNotificationType = (NavItem) CollectionsKt.first(arrayList3);
            }
        }
        // Each tab carries its NavItem as its tag, which the tab listener reads back. addTab
        // selects the first tab added; the tab matching the chosen folder is then selected
        // explicitly.
        for (NavItem navItem : (ArrayList<NavItem>) arrayList3) {
            TabLayout tabLayout = (TabLayout) _$_findCachedViewById(R.id.tlMessageType);
            TabLayout.Tab tab;
            if (tabLayout != null) {
                tab = tabLayout.newTab();
                tab.setText(navItem.title);
                tab.setContentDescription(navItem.title);
                tab.setTag(navItem);
            } else {
                tab = null;
            }
            if (tab != null) {
                TabLayout tabLayout2 = (TabLayout) _$_findCachedViewById(R.id.tlMessageType);
                if (tabLayout2 != null) {
                    tabLayout2.addTab(tab, tabLayout2.getTabCount() == 0);
                }
                if (Intrinsics.areEqual(navItem.key, this.selectedNotificationType.key)) {
                    tab.select();
                }
            }
        }
        TabLayout tabLayout3 = (TabLayout) _$_findCachedViewById(R.id.tlMessageType);
        if (tabLayout3 != null) {
            ViewUtilsKt.styleTabLayout(tabLayout3);
        }
        TabLayout tabLayout4 = (TabLayout) _$_findCachedViewById(R.id.tlMessageType);
        if (tabLayout4 != null) {
            // Added after the tabs are built, so the selections above do not each start a load.
            // The single initial load comes from the switchNotificationType call at the end.
            tabLayout4.addOnTabSelectedListener(this.tabSelectionListener);
        }
        // Both branches use the fixed tab mode
        if (arrayList3.size() > 3) {
            TabLayout tabLayout5 = (TabLayout) _$_findCachedViewById(R.id.tlMessageType);
            if (tabLayout5 != null) {
                tabLayout5.setTabMode(1);
            }
        } else {
            TabLayout tabLayout5 = (TabLayout) _$_findCachedViewById(R.id.tlMessageType);
            if (tabLayout5 != null) {
                tabLayout5.setTabMode(1);
            }
        }
        // Starts the first load for the chosen folder, from page one.
        switchNotificationType(this.selectedNotificationType);
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the view model lives as long as the fragment
        // and survives configuration changes.
        ViewModel model = new ViewModelProvider(this).get(NotificationsViewModel.class);
        this.viewModel = (NotificationsViewModel) model;
    }

    /**
     * Looks up the user with QueryTask on a one-off single-thread executor and blocks until it
     * returns. If the lookup is interrupted or fails, the error is logged; in that case, or when
     * the result is null, no request is sent. Otherwise it picks the folder's PlaceHolderID, shows
     * the loader or the footer row, and sends one GetInboxMessages request for page pageIndex + 1
     * with page size 10.
     */
    public final void loadMessages() {
        QueryTask task = QueryTask.userInstance;
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        // shutdown lets the executor's thread end after this one task; it does not cancel the task
        // already submitted.
        service.shutdown();
        Object result = null;
        Object userAccount;
        try {
            userAccount = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            userAccount = null;
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
            userAccount = null;
        }
        if (userAccount != null) {
            String moduleId = this.selectedNotificationType.key;
            // Placeholder id of the message folder requested from the server
            int placeholderId = 11;
            // Switches on the key's hashCode, then confirms with equals. Any key not listed, and
            // MESSAGE_ALL, keeps the default 11; MESSAGE_TRASH, for example, gives 9.
            switch (moduleId.hashCode()) {
                case -2046680953:
                    if (!moduleId.equals("MESSAGE_STARRED")) {
                        break;
                    }
                    placeholderId = 10;
                    break;
                case -1486401522: {
                    if (!moduleId.equals("MESSAGE_INBOX")) {
                        break;
                    }
                    // Inbox: with a filter whose category list is non-empty, the first category's
                    // id is used; with no filter or an empty list, the value is 7.
                    MessageCategories messageCategories = this.inboxResponse;
                    if (messageCategories != null) {
                        boolean isEmpty = false;
                        Collection collection = messageCategories.categories;
                        if (collection != null && collection.isEmpty()) {
                            isEmpty = true;
                        }
                        if (!isEmpty) {
                            placeholderId = CollectionsKt.first(this.inboxResponse.categories).categoryId;
                            break;
                        }
                    }
                    placeholderId = 7;
                    break;
                }
                case -1476124480:
                    if (!moduleId.equals("MESSAGE_TRASH")) {
                        break;
                    }
                    placeholderId = 9;
                    break;
                case 608153179:
                    if (!moduleId.equals("BILLING")) {
                        break;
                    }
                    placeholderId = 4;
                    break;
                case 1060719856:
                    if (!moduleId.equals("MESSAGE_SENT")) {
                        break;
                    }
                    placeholderId = 8;
                    break;
                case 1281125673:
                    moduleId.equals("MESSAGE_ALL");
                    break;
                default:
                    break;
            }
            this.needsReload = true;
            SCMTextView sCMTextView = (SCMTextView) _$_findCachedViewById(R.id.tvNoData);
            if (sCMTextView != null) {
                ViewUtilsKt.hideView(sCMTextView);
            }
            // Page 0 shows the full-screen loader. Later pages append the load-more row once, at
            // the end, and notify only that insertion; with 10 message rows, for example, it lands
            // at index 10.
            if (this.pageIndex == 0) {
                showLoading();
            } else if (!this.items.contains(getInboxItem())) {
                this.items.add(getInboxItem());
                RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.rcvMessages);
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyItemInserted(this.items.size() - 1);
                    }
                }
            }
            // Sent as PageIndex, so a local pageIndex of 0 goes out as 1.
            int nextPageIndex = this.pageIndex + 1;
            NotificationAttachmentUploader repository = this.viewModel.getRepository();
            HashMap<String, String> map = new HashMap<>();
            // Missing session values are sent as empty strings, and the language code defaults to
            // EN.
            map.put("LanguageCode", (String) SessionManager.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
            AccountInfo accountInfo = SessionManager.getCurrentAccount();
            String accountNumber = "";
            String userId;
            if (accountInfo == null || (userId = accountInfo.getUserId()) == null) {
                userId = "";
            }
            map.put("UserID", userId);
            map.put("PageSize", "10");
            // A second user lookup, used only for the time offset. If it fails or returns null,
            // TimeOffset is sent empty and the request still goes out.
            QueryTask task2 = QueryTask.userInstance;
            ExecutorService service2 = Executors.newSingleThreadExecutor();
            Future future2 = service2.submit(task2);
            service2.shutdown();
            try {
                result = future2.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            UserAccount account = (UserAccount) result;
            String timeOffset;
            if (account == null || (timeOffset = account.timeOffset) == null) {
                timeOffset = "";
            }
            map.put("TimeOffset", timeOffset);
            AccountInfo accountInfo2 = SessionManager.getCurrentAccount();
            if (accountInfo2 != null) {
                String number = accountInfo2.getAccountNumber();
                if (number != null) {
                    accountNumber = number;
                }
            }
            map.put("AccountNumber", accountNumber);
            map.put("PlaceHolderID", String.valueOf(placeholderId));
            map.put("PageIndex", String.valueOf(nextPageIndex));
            // Sends the request through the repository, tagged GET_NOTIFICATIONS; nothing here
            // waits for the response.
            ApiClient.request$default(repository, "https://api.utility.example/API/Notification/GetInboxMessages", "GET_NOTIFICATIONS",
                    map, null, null, false, false, 0, null, false, false, 2040, null);
        }
    }

    /**
     * Returns the same lazily created load-more row each time, which is why items.contains can
     * find it.
     */
    public final DelegateModule getInboxItem() {
        return (DelegateModule) this.inboxItemHolder.getValue();
    }

    /**
     * The single MessageListAdapter instance; this class reads its viewMode as 1 for normal mode
     * and 2 for selection mode.
     */
    public final MessageListAdapter getMessageState() {
        return (MessageListAdapter) this.stateHolder.getValue();
    }

    /**
     * Shows the selection bar only in viewMode 2. The new-message button stays hidden in both
     * modes.
     */
    public final void updateSelectionOption() {
        if (getMessageState().viewMode != 2) {
            CardView cardView = (CardView) _$_findCachedViewById(R.id.cvSelectionOption);
            if (cardView != null) {
                ViewUtilsKt.hideView(cardView);
            }
            SCMButton sCMButton = (SCMButton) _$_findCachedViewById(R.id.btnNewMessage);
            if (sCMButton != null) {
                ViewUtilsKt.hideView(sCMButton);
            }
        } else {
            CardView cardView2 = (CardView) _$_findCachedViewById(R.id.cvSelectionOption);
            if (cardView2 != null) {
                ViewUtilsKt.showView(cardView2);
            }
            SCMButton sCMButton2 = (SCMButton) _$_findCachedViewById(R.id.btnNewMessage);
            if (sCMButton2 != null) {
                ViewUtilsKt.hideView(sCMButton2);
            }
        }
    }

    @Override
    public void clearViews() {
        // Drops the cached view references, so later lookups go back to the view hierarchy.
        this._$_findViewCache.clear();
    }

    /**
     * Returns the view for this id from the cache, or finds it in the current view and caches it.
     * Before onCreateView, or once the view is gone, it returns null without caching, which is why
     * every caller checks for null.
     */
    public View _$_findCachedViewById(int i) {
        Map<Integer, View> map = this._$_findViewCache;
        View view = map.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                if (view != null) {
                    map.put(i, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
