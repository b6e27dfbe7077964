/*
 * Radio listener that writes the picked compare type into the sheet's shared filter selection
 * rather than acting at once.
 */
package app.filter;

import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.sus.scm_cosd.R;

import app.usage.FilterState;

/**
 * Compare type picked on the compare sheet: its code goes into the filter selection's subtitle,
 * the same codes the apply button reads (Me 2, Zip 3, Utility 4, All 1; anything else 2).
 */
public final class CompareTypeListener implements FlexBoxRadioGroup.OnRadioCheckedChangeListener {
    public final UsageCompareSheet owner;

    public CompareTypeListener(UsageCompareSheet sheet) {
        this.owner = sheet;
    }

    @Override
    public void onCheckedChanged2(FlexBoxRadioGroup radioGroup, int checkedId) {
        FilterState filterData = owner.getFilterData();
        // A pick made before the sheet has filter data or a selection is dropped.
        if (filterData == null || filterData.filterSelection == null) {
            return;
        }
        String compareType;
        if (checkedId == R.id.rbCompareZip) {
            compareType = "3";
        } else if (checkedId == R.id.rbCompareUtility) {
            compareType = "4";
        } else if (checkedId == R.id.rbCompareAll) {
            compareType = "1";
        } else {
            // Every id not tested above ends here, so the Me choice shares its code with any id
            // this listener doesn't know.
            compareType = "2";
        }
        filterData.filterSelection.subtitle = compareType;
    }
}
