/*
 * Formats a payment amount field as the user types, writing back a currency string with thousands
 * grouping. Each change strips "$" and "," from the current text and then parses it. The result is
 * rebuilt as "$", the grouped whole part, and at most two typed decimals. The watcher removes
 * itself from the field before it writes the new text, then adds itself back on every path, so its
 * own setText does not run it again. The cursor is moved to the end after each rewrite.
 */
package app.billing.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;

import com.pelnelio.scm.application.widget.SCMEditText;
import com.sus.scm_cosd.R;

import java.text.DecimalFormat;

import checks.Preconditions;
import text.StringUtils;

public final class AmountTextWatcher2 implements TextWatcher {
    public final PaymentAmountDialogFragment host;
    /**
     * Holds the last text this watcher wrote into the field, "$" and commas included; it starts
     * empty.
     */
    public String previousText;

    public AmountTextWatcher2(PaymentAmountDialogFragment host) {
        this.host = host;
        previousText = "";
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    // Rewrites the input as "$#,###" with at most two decimals; the watcher is detached while the text is replaced.
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String formatted = String.valueOf(charSequence);
        // The pattern groups whole digits by thousands and prints no fraction; for example,
        // 1234567 becomes "1,234,567".
        DecimalFormat decimalFormat = new DecimalFormat("###,###");
        // Removing earlier formatting lets the text parse again; for example, "$1,234" becomes
        // "1234".
        String amount = StringUtils.replace(StringUtils.replace(formatted, ",", "", false, 4), "$", "", false, 4);
        // previousText is kept stripped the same way as the amount.
        previousText = StringUtils.replace(previousText, ",", "", false, 4);
        previousText = StringUtils.replace(previousText, "$", "", false, 4);
        // The listener is removed inside the try, so the catch below can add it back if parsing
        // fails.
        try {
            ((SCMEditText) this.host.findCachedView(R.id.tvOtherAmount)).removeTextChangedListener(this);
            // Without a dot, the whole value is reformatted as a grouped integer.
            if (!StringUtils.contains(amount, ".", false, 2)) {
                // A cleared field is written back as empty, with no "$" added.
                if (TextUtils.isEmpty(amount)) {
                    ((SCMEditText) this.host.findCachedView(R.id.tvOtherAmount)).setText(amount);
                    ((SCMEditText) this.host.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
                } else {
                    // The text holds no dot here, so the value is a whole number.
                    double parsed = Double.parseDouble(amount);
                    // For example, typing a 5 after "$1,234" gives "12345", which is written back
                    // as "$12,345".
                    String withCurrency = "$" + decimalFormat.format(parsed);
                    previousText = withCurrency;
                    ((SCMEditText) this.host.findCachedView(R.id.tvOtherAmount)).setText(withCurrency);
                    ((SCMEditText) this.host.findCachedView(R.id.tvOtherAmount)).setSelection(withCurrency.length());
                    ((SCMEditText) this.host.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
                }
            } else {
                // From here the text holds a dot.
                int dotIndex = StringUtils.indexOf(amount, ".", 0, false, 6);
                // This substring keeps the dot, so a length of at least 2 means at least one digit
                // follows it.
                String decimalPart = amount.substring(dotIndex);
                Preconditions.checkNotNullExpressionValue(decimalPart, "this as java.lang.String).substring(startIndex)");
                if (decimalPart.length() >= 2) {
                    int afterDot = dotIndex + 1;
                    String afterDotPart = amount.substring(afterDot);
                    Preconditions.checkNotNullExpressionValue(afterDotPart, "this as java.lang.String).substring(startIndex)");
                    int availableDecimals = afterDotPart.length();
                    String wholePart = amount.substring(0, dotIndex);
                    Preconditions.checkNotNullExpressionValue(wholePart, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    // If the text starts with the dot, as in ".5", the whole part is empty and
                    // parseDouble throws, which sends control to the catch.
                    String amountString = "$" + decimalFormat.format(Double.parseDouble(wholePart)) + ".";
                    String combined;
                    // One or two decimals are kept exactly as typed; for example, "1234.5" becomes
                    // "$1,234.5".
                    if (availableDecimals < 3) {
                        String preceding = amount.substring(afterDot);
                        Preconditions.checkNotNullExpressionValue(preceding, "this as java.lang.String).substring(startIndex)");
                        combined = amountString + preceding;
                    } else {
                        // From three decimals on, only the first two are kept; for example,
                        // "1234.567" becomes "$1,234.56".
                        String decimalDigits = amount.substring(afterDot, dotIndex + 3);
                        Preconditions.checkNotNullExpressionValue(decimalDigits, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                        combined = amountString + decimalDigits;
                    }
                    previousText = combined;
                    ((SCMEditText) this.host.findCachedView(R.id.tvOtherAmount)).setText(combined);
                    ((SCMEditText) this.host.findCachedView(R.id.tvOtherAmount)).setSelection(combined.length());
                    ((SCMEditText) this.host.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
                } else {
                    // This branch is reached when the dot is the last character, so the dot stays;
                    // for example, "12." becomes "$12.".
                    String wholePart = amount.substring(0, dotIndex);
                    Preconditions.checkNotNullExpressionValue(wholePart, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                    String formattedWhole = decimalFormat.format(Double.parseDouble(wholePart));
                    String fractionPart = amount.substring(dotIndex + 1);
                    Preconditions.checkNotNullExpressionValue(fractionPart, "this as java.lang.String).substring(startIndex)");
                    String amountString = "$" + formattedWhole + "." + fractionPart;
                    previousText = amountString;
                    ((SCMEditText) this.host.findCachedView(R.id.tvOtherAmount)).setText(amountString);
                    ((SCMEditText) this.host.findCachedView(R.id.tvOtherAmount)).setSelection(amountString.length());
                    ((SCMEditText) this.host.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
                }
            }
        } catch (Exception e) {
            ((SCMEditText) this.host.findCachedView(R.id.tvOtherAmount)).addTextChangedListener(this);
            // On any failure the field keeps the text the user typed, and the listener is added
            // back so later edits are still formatted.
            e.printStackTrace();
            // The logged message is a fixed string, not the exception's text.
            String message = "kotlin.Unit";
            Log.e("Exceptionn", message);
        }
    }

    /**
     * All the work is done in onTextChanged, so this method and beforeTextChanged stay empty.
     */
    @Override
    public void afterTextChanged(Editable editable) {
    }
}
