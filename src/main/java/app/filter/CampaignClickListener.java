/*
 * Handles taps on a UsageFilterSheet. Kind 0 turns the sheet's campaign FilterOptions into
 * BankOption rows and opens an ItemSelectionDialogFragment2 with the current campaign preselected.
 * The user's pick goes to a CampaignSelectListener, which looks the campaign up again by label,
 * and any other kind dismisses the sheet.
 */
package app.filter;

import app.billing.ui.SharedComponentHub;
import app.chooser.ItemSelectionDialogFragment2;
import app.chooser.BankOption;
import app.chooser.OptionItem;
import strings.StringResolver;
import app.ui.BaseActivity;
import app.usage.FilterOption;
import app.usage.UsageFilter;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class CampaignClickListener implements View.OnClickListener {
    public final int kind;
    public final UsageFilterSheet owner;

    public CampaignClickListener(UsageFilterSheet sheet, int i) {
        this.kind = i;
        this.owner = sheet;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
            case 0: {
                UsageFilterSheet sheet = this.owner;
                CampaignSelectListener selectListener = new CampaignSelectListener(sheet);
                UsageFilter filterData = sheet.filterData;
                Iterable items;
                ArrayList<OptionItem> options;
                if (filterData != null && (items = filterData.items) != null) {
                    // collectionSizeOrDefault takes the size when items is a Collection and falls
                    // back to 10 otherwise.
                    options = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                    for (FilterOption filterOption : (Iterable<FilterOption>) items) {
                        // Each row keeps the campaign's key and shows its label as title; both the
                        // preselection loop below and CampaignSelectListener match on that text.
                        options.add(new BankOption(filterOption.key, filterOption.label, null, false, 12));
                    }
                } else {
                    options = new ArrayList<>();
                }
                // With null filter data, null items or no campaigns the tap does nothing and no
                // dialog opens.
                if (!options.isEmpty()) {
                    ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();
                    builder.setTitle(StringResolver.getLabel(R.string.ML_DR_Select_Campaign));
                    builder.buttonTitle = StringResolver.getLabel(R.string.ML_Common_Done);
                    // Preselect the option whose label matches the currently selected campaign
                    Iterator<OptionItem> iterator = options.iterator();
                    OptionItem selected;
                    while (true) {
                        // selected is reset on each pass, so it stays null when the loop ends
                        // without a match.
                        selected = null;
                        if (!iterator.hasNext()) {
                            break;
                        }
                        OptionItem candidate = iterator.next();
                        // The cast holds because every entry of options was built as a BankOption
                        // above.
                        String label = ((BankOption) candidate).title;
                        String selectedLabel = null;
                        FilterOption selectedCampaign = sheet.selectedCampaign;
                        if (selectedCampaign != null) {
                            selectedLabel = selectedCampaign.label;
                        }
                        // Case-sensitive match (ignoreCase is false); when no campaign is selected
                        // selectedLabel is null, which only matches a null title.
                        if (StringsKt.equals(label, selectedLabel, false)) {
                            selected = candidate;
                            break;
                        }
                    }
                    // The matched row, or null for no preselection, lets the dialog mark the
                    // current campaign.
                    builder.setItems(options, selectListener, selected, new SharedComponentHub());
                    Context context = sheet.getContext();
                    Objects.requireNonNull(context);
                    // The sheet must be attached and its context must be a BaseActivity, or
                    // requireNonNull or this cast throws.
                    FragmentManager supportFragmentManager = ((BaseActivity) context).getSupportFragmentManager();
                    builder.show(supportFragmentManager);
                }
                return;
            }
            default: {
                DialogFragment dialog = this.owner;
                dialog.dismiss();
                return;
            }
        }
    }
}
