/*
 * Each tab keeps a string resource and resolves its label on every call. The constant order is the
 * tab order, so reordering them changes which request code each tab gets.
 */
package app.model;

import com.sus.scm_cosd.R;

import strings.StringResolver;

/**
 * The demand-response event list tabs, in the order DrEventListFragment adds them and maps to
 * request codes (UPCOMING "1", ACTIVE "2", PREVIOUS "3").
 */
public enum EventTab {
    UPCOMING(R.string.ML_DR_Upcoming),
    ACTIVE(R.string.ML_DR_Active),
    PREVIOUS(R.string.ML_DR_Previous);

    private final int labelId;

    EventTab(int labelId) {
        this.labelId = labelId;
    }

    public String getLabel() {
        return StringResolver.getString(labelId);
    }
}
