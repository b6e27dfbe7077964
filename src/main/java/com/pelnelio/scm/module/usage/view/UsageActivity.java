/*
 * Hosts the usage screens in one fragment container under a toolbar whose title comes from a
 * string resource, and picks the screen by a module id. onCreate reads the id from the launch
 * extras, falling back to USAGE_SNAPSHOT, and on first creation passes it with the extras to the
 * inherited showModule. openModule maps five ids to fragments and sends any other id to Navigator
 * after the switch.
 */
package com.pelnelio.scm.module.usage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.AnalyticsTracker;
import app.profile2.FragmentTransactionHelper;
import navigation.Navigator;
import strings.StringResolver;
import app.billing.ui.AppUtils;
import app.ui.BaseActivity;
import app.ui.ToolbarBuilder;
import checks.Preconditions;

import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;

import usage.CompareUsageFragment;
import usage.EnergyUsageDataFragment;
import usage.UsageHistoryFragment;
import usage.UsageSnapshotFragment;

public final class UsageActivity extends BaseActivity implements AnalyticsTracker {
  
  private final LinkedHashMap<Integer, View> _$_findViewCache = new LinkedHashMap<>();
  
  /**
   * Overwritten in onCreate by the KEY_MODULE_ID extra; it is kept when the intent has no extras
   * or lacks the key.
   */
  public String moduleId = "USAGE_SNAPSHOT";
  
  @Override
  public void initViewModel() {
  }
  
  @Override
  public void setObservers() {
  }
  
  @Override
  public void onCreate(Bundle paramBundle) {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_base);
    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      String str = bundle.getString("com.pelnelio.scm.KEY_MODULE_ID", this.moduleId);
      Preconditions.checkNotNullExpressionValue(str, "bundle.getString(KEY_MODULE_ID, moduleId)");
      this.moduleId = str;
    }
    Intent intent = getIntent();
    // Skipped when restoring from saved state, because the FragmentManager brings back the
    // existing fragment itself.
    if (paramBundle == null) {
      showModule(this.moduleId, intent != null ? intent.getExtras() : null);
    }
  }
  
  @Override
  public ToolbarBuilder getToolbarConfig() {
    return buildToolbar(StringResolver.resolve(R.string.ML_DASHBOARD_Anchor_Efficiency));
  }
  
  @Override
  public void openModule(String paramString, Bundle paramBundle) {
    Preconditions.checkNotNullParameter(paramString, "moduleId");
    FragmentManager fragmentManager = getSupportFragmentManager();
    Preconditions.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
    // Each matched case returns after committing; default breaks out, so control reaches the
    // Navigator call below.
    switch (paramString) {
      default:
        break;
      case "USAGE_COMPARE": {
        CompareUsageFragment fragment = new CompareUsageFragment();
        // The arguments are a new Bundle filled with paramBundle's entries. The fragment therefore
        // always gets a non-null arguments bundle, empty when paramBundle is null, and later adds
        // or removals on the caller's bundle do not change its keys.
        Bundle bundle = new Bundle();
        if (paramBundle != null)
          bundle.putAll(paramBundle); 
        fragment.setArguments(bundle);
        FragmentTransactionHelper.safeTransaction(fragmentManager, "fragmentManager.fragments", fragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, CompareUsageFragment.class.getSimpleName()));
        return;
      }
      case "USAGE_SNAPSHOT": {
        UsageSnapshotFragment fragment = new UsageSnapshotFragment();
        Bundle bundle = new Bundle();
        if (paramBundle != null)
          bundle.putAll(paramBundle); 
        fragment.setArguments(bundle);
        FragmentTransactionHelper.safeTransaction(fragmentManager, "fragmentManager.fragments", fragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, UsageSnapshotFragment.class.getSimpleName()));
        return;
      }
      // Shows the same CompareUsageFragment, with the same tag, as USAGE_COMPARE; only the id
      // differs.
      case "USAGE_DEMAND_RESPONSE": {
        CompareUsageFragment fragment = new CompareUsageFragment();
        Bundle bundle = new Bundle();
        if (paramBundle != null)
          bundle.putAll(paramBundle); 
        fragment.setArguments(bundle);
        FragmentTransactionHelper.safeTransaction(fragmentManager, "fragmentManager.fragments", fragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, CompareUsageFragment.class.getSimpleName()));
        return;
      }
      case "USAGE_HISTORY": {
        UsageHistoryFragment fragment = new UsageHistoryFragment();
        Bundle bundle = new Bundle();
        if (paramBundle != null)
          bundle.putAll(paramBundle); 
        fragment.setArguments(bundle);
        FragmentTransactionHelper.safeTransaction(fragmentManager, "fragmentManager.fragments", fragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment, UsageHistoryFragment.class.getSimpleName()));
        return;
      }
      case "USAGE_ENERGY_USAGE_DATA": {
        EnergyUsageDataFragment energyUsageDataFragment = new EnergyUsageDataFragment();
        // Here the caller's bundle object itself becomes the arguments, and a null bundle leaves
        // the fragment with no arguments.
        if (paramBundle != null)
          energyUsageDataFragment.setArguments(paramBundle); 
        int defaultTab = EnergyUsageDataFragment.DEFAULT_INDEX;
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, energyUsageDataFragment, 
            EnergyUsageDataFragment.class.getSimpleName());
        // Pushed onto the back stack under its simple class name only when AppUtils.hasNoFragments
        // returns false; the other usage screens are committed through
        // FragmentTransactionHelper.safeTransaction instead.
        if (!AppUtils.hasNoFragments(fragmentManager, "fragmentManager.fragments"))
          fragmentTransaction.addToBackStack(EnergyUsageDataFragment.class.getSimpleName()); 
        fragmentTransaction.commit();
        return;
      }
    } 
    // Reached only through the default branch; unmatched ids go to Navigator with the original,
    // uncopied bundle.
    Navigator.INSTANCE.navigate(this, paramString, paramBundle);
  }
}
