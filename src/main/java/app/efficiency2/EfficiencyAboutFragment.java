/*
 * Hosts a two-tab screen with survey and recommendations tabs. The tab strip is built in
 * onViewCreated, and each tab's content is swapped into fragmentContainer as a child fragment.
 * selectedTab decides which tab starts selected and which content is shown first. After that, a
 * TabSelectionListener bound to this fragment is registered for later tab changes. The
 * survey-answered flag, set through SurveyStateListener, is passed to the recommendations fragment
 * only when that fragment is created. Views are found through a per-id cache that is emptied in
 * onDestroyView.
 */
package app.efficiency2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.ModuleIcons;
import app.common.ViewUtilsKt;
import app.profile2.FragmentTransactionHelper;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import com.google.android.material.tabs.TabLayout;
import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.Map;

public final class EfficiencyAboutFragment extends BaseFragment implements SurveyStateListener, TabResettable {

    /**
     * Read in onViewCreated to choose both the initially selected tab and the first content shown.
     */
    public EfficiencyTab selectedTab = EfficiencyTab.SURVEY;
    /**
     * Set through setSurveyAnswered, and read only when the recommendations content is built,
     * where it becomes the "isSurvey" argument.
     */
    public boolean surveyAnswered;
    /**
     * Maps a view id to the view found in the current view hierarchy; filled lazily by
     * findCachedViewById.
     */
    public Map<Integer, View> viewCache;

    public static final int INITIAL_VALUE = 0;

    public EfficiencyAboutFragment() {
        viewCache = new LinkedHashMap();
    }

    @Override
    public void selectFirstTab() {
        // Needs the fragment's view to exist. Without it the lookup returns null, and getTabAt is
        // called on null.
        View tlWaysToSaveList = findCachedViewById(R.id.tlWaysToSaveList);
        TabLayout.Tab tab = ((TabLayout) tlWaysToSaveList).getTabAt(0);
        if (tab != null) {
            tab.select();
        }
    }

    @Override
    public void setSurveyAnswered(boolean answered) {
        this.surveyAnswered = answered;
    }

    @Override
    public ToolbarBuilder getToolbarConfig() {
        String aboutMyHomeTitle = ModuleIcons.instance.getModuleTitle("ABOUT_MY_HOME");
        // The module title for key "ABOUT_MY_HOME" becomes the page title. The elevation is then
        // overridden to zero, whatever buildToolbarPage set.
        ToolbarBuilder toolbarBuilder =
                buildToolbarPage(this, aboutMyHomeTitle, null, null, false, 14, null);
        toolbarBuilder.elevation = 0.0F;
        return toolbarBuilder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        checks.Preconditions.checkNotNullParameter(inflater, "inflater");

        return inflater.inflate(
                R.layout.efficiency_about_my_home,
                container,
                false
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied so the next onViewCreated resolves views in the new hierarchy, not
        // the destroyed one.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        checks.Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        View tlView = findCachedViewById(R.id.tlWaysToSaveList);
        TabLayout tabLayout = (TabLayout) tlView;

        View tabLayoutView = findCachedViewById(R.id.tlWaysToSaveList);
        TabLayout layoutT = (TabLayout) tabLayoutView;
        // Each tab carries its EfficiencyTab as its tag, and its label doubles as the content
        // description.
        TabLayout.Tab tabTab1 = layoutT.newTab();

        String tab1Label = getLocalizedString(R.string.ML_AboutmyhomeSurvey);
        tabTab1.setText(tab1Label);
        tabTab1.setContentDescription(getLocalizedString(R.string.ML_AboutmyhomeSurvey));

        tabTab1.setTag((Object) EfficiencyTab.SURVEY);
        // The second argument selects this tab when it matches selectedTab. With the default
        // SURVEY, the first tab starts selected and the second does not.
        tabLayout.addTab(tabTab1, selectedTab == EfficiencyTab.SURVEY);

        View tabLayoutView2 = findCachedViewById(R.id.tlWaysToSaveList);
        TabLayout layoutT2 = (TabLayout) tabLayoutView2;
        TabLayout.Tab tabTab2 = layoutT2.newTab();

        String tab2Label = getLocalizedString(R.string.ML_AboutmyhomeSurvey_Recommendation);
        tabTab2.setText(tab2Label);
        tabTab2.setContentDescription(getLocalizedString(R.string.ML_AboutmyhomeSurvey_Recommendation));

        tabTab2.setTag((Object) EfficiencyTab.RECOMENDATIONS);
        layoutT2.addTab(tabTab2, selectedTab == EfficiencyTab.RECOMENDATIONS);

        View tabLayoutView3 = findCachedViewById(R.id.tlWaysToSaveList);
        TabLayout layoutT3 = (TabLayout) tabLayoutView3;
        // 1 is TabLayout.MODE_FIXED, so the two tabs share the strip's width instead of scrolling.
        layoutT3.setTabMode(1);

        View tabLayoutView4 = findCachedViewById(R.id.tlWaysToSaveList);
        checks.Preconditions.checkNotNullExpressionValue(tabLayoutView4, "tlWaysToSaveList");
        TabLayout layoutT4 = (TabLayout) tabLayoutView4;
        ViewUtilsKt.styleTabLayout(layoutT4);

        View tabLayoutView5 = findCachedViewById(R.id.tlWaysToSaveList);
        TabLayout tabLayout5 = (TabLayout) tabLayoutView5;

        // register tab selection listener
        TabSelectionListener tabSelectionListener = new TabSelectionListener(this);
        // A new listener is created on every view creation; addOnTabSelectedListener only stops
        // the same object being added twice.
        tabLayout5.addOnTabSelectedListener(tabSelectionListener);

        // The tabs were added and selected before the listener was registered, so the initial
        // content has to be shown explicitly here.
        showTabContent(selectedTab);
    }

    /**
     * Picks the child by comparing the tab's name with the two enum names. replace swaps out
     * whatever is in fragmentContainer. Each branch creates a new fragment, so switching back to a
     * tab does not restore the earlier instance.
     */
    public final void showTabContent(EfficiencyTab tab) {
        String tabValue = tab.name();
        boolean isSurvey = checks.Preconditions.areEqual(tabValue, EfficiencyTab.SURVEY.name());
        if (isSurvey) {
            androidx.fragment.app.FragmentManager childFragment = getChildFragmentManager();
            checks.Preconditions.checkNotNullExpressionValue(childFragment, "childFragmentManager");

            EfficiencySurveyFragment surveyFrag = new EfficiencySurveyFragment();
            // The survey fragment gets this fragment as its toolbarHelper.
            surveyFrag.toolbarHelper = this;

            androidx.fragment.app.FragmentTransaction finalTransaction = childFragment.beginTransaction();
            finalTransaction.replace(
                    R.id.fragmentContainer,
                    surveyFrag,
                    "SurveyQuestion");
            FragmentTransactionHelper.safeTransaction(childFragment, "fragmentManager.fragments", finalTransaction);
        } else {
            boolean isRecommendation = checks.Preconditions.areEqual(
                    tabValue,
                    EfficiencyTab.RECOMENDATIONS.name()
            );
            if (isRecommendation) {
                Bundle args = new Bundle();
                // The flag is copied when the tab is shown; later calls to setSurveyAnswered do
                // not reach a recommendations fragment that already exists.
                args.putBoolean("isSurvey", surveyAnswered);

                androidx.fragment.app.FragmentManager childFragment = getChildFragmentManager();
                checks.Preconditions.checkNotNullExpressionValue(childFragment, "childFragmentManager");

                PowerFragment recFrag = new PowerFragment();
                // The recommendations fragment gets this fragment as its chart state, along with
                // the arguments bundle.
                recFrag.setChartState(this);
                recFrag.setArguments(args);

                androidx.fragment.app.FragmentTransaction transaction = childFragment.beginTransaction();
                transaction.replace(
                        R.id.fragmentContainer,
                        recFrag,
                        "EfficiencyRecommendationFragment");
                FragmentTransactionHelper.safeTransaction(childFragment, "fragmentManager.fragments", transaction);
            }
        }
    }

    @Override
    public void clearViews() {
        // Clears cached references only; the views themselves are left as they are.
        viewCache.clear();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * A cache hit returns at once. On a miss, the view is looked up under getView() and cached
     * only if found. So a missing id is looked up again on each call, and null comes back when
     * there is no view. In onViewCreated, the first tlWaysToSaveList lookup fills the cache and
     * the five later lookups read the map.
     */
    public final View findCachedViewById(int id) {
        // Check cache first
        View cachedView = viewCache.get(id);
        if (cachedView != null) return cachedView;

        // Find view in root view and cache it
        View view = getView();
        if (view != null) {
            View foundView = view.findViewById(id);
            if (foundView != null) {
                viewCache.put(id, foundView);
                return foundView;
            }
        }
        return null;
    }
}
