/*
 * Groups the callback and the row data used by the option cells of the usage screens.
 */
package comparison;

/**
 * Option cell of the usage screens: the listener that receives a picked option and the data each
 * option row carries (its label and the option id handed to the listener).
 */
public final class OptionUsageItem {

    public interface OptionUsageItemListener {
        void onOptionSelected(String label, String optionId);
    }

    public static final class OptionModule {
        public static final class OptionModuleData {
            /**
             * Both fields are final, so a row's data cannot change once it is built.
             */
            public final String option;
            public final String position;

            public OptionModuleData(String option, String position) {
                this.option = option;
                this.position = position;
            }
        }
    }
}
