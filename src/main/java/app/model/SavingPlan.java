package app.model;

public final class SavingPlan {
    public String saving;

    /**
     * Only bit 0 of defaults matters: odd values give "", even values give null, whatever saving
     * and period hold.
     */
    public SavingPlan(String saving, String period, int defaults) {
        // the passed values are not used; bit 1 of defaults decides between an empty saving and none
        String savingValue;
        if ((defaults & 1) != 0) {
            savingValue = "";
        } else {
            savingValue = null;
        }
        this.saving = savingValue;
    }

    public SavingPlan() {}
}
