/*
 * Pairs each tab with its string resource; getLabel resolves the text on every call, so it follows
 * the current strings. The declaration order fixes the ordinals.
 */
package app.model;

import com.sus.scm_cosd.R;

import strings.StringResolver;

/**
 * The two tabs of EfficiencyTipsFragment2: ordinal 0 the tips list, ordinal 1 the goal and rank rows.
 */
public enum EfficiencyTab {
    TIPS(R.string.ML_SavingTips),
    GOAL(R.string.ML_Annual_Goal);

    private final int labelId;

    EfficiencyTab(int labelId) {
        this.labelId = labelId;
    }

    public String getLabel() {
        return StringResolver.getString(labelId);
    }
}
