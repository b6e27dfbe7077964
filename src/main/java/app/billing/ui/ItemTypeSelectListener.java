/*
 * Receives the text submitted from a single-field dialog and strips the phone mask's separator
 * characters to leave the digits. It then stores the digits on TextToPayStepOneFragment and
 * redraws its summary.
 */
package app.billing.ui;

import app.click.SingleTextFieldDialogFragment;

public final class ItemTypeSelectListener implements SingleTextFieldDialogFragment.SingleTextFieldListener {
    public final TextToPayStepOneFragment fragment;

    public ItemTypeSelectListener(TextToPayStepOneFragment textToPayStepOneFragment) {
        this.fragment = textToPayStepOneFragment;
    }

    @Override
    public void onTextFieldSubmitted(String str, String str2, String str3, androidx.fragment.app.DialogFragment dialog) {
        checks.Preconditions.checkNotNullParameter(str, "itemType");
        TextToPayStepOneFragment textToPayStepOneFragment = this.fragment;
        // An empty entry skips the loop and stores an empty string, which refreshSummary shows as
        // the mask hint.
        boolean isNotEmpty = str2.length() != 0;
        String digits = "";
        if (isNotEmpty) {
            // Mask characters other than '#' are the separators to strip from the input
            String separators = text.StringUtils.replace("(###) ###-####", "#", "", false, 4);
            StringBuilder builder = new StringBuilder();
            int length = str2.length();
            int index = 0;
            // Each character not in the separator set is kept, so "(123) 456-7890" becomes
            // "1234567890". Any other character, letters included, passes through unchanged.
            for (int i10 = 0; i10 < str2.length(); i10++) {
                char charAt = str2.charAt(i10);
                int i11 = index + 1;
                if (index < length && !text.StringUtils.contains(separators, String.valueOf(charAt), true)) {
                    builder.append(str2.charAt(index));
                }
                index = i11;
            }
            digits = builder.toString();
        }
        checks.Preconditions.checkNotNull(digits);
        textToPayStepOneFragment.phoneNumber = digits;
        this.fragment.refreshSummary();
    }
}
