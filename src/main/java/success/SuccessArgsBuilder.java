/*
 * Collects the values for a success dialog and packs them into a Bundle under the keys that
 * SuccessDialogFragment.onViewCreated reads. Setters return the builder for chaining. build
 * serialises the review items as a JSON array string because the Bundle carries them as text.
 */
package success;

import android.os.Bundle;

import com.sus.scm_cosd.R;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.billing.ui.AppUtils2;
import strings.StringResolver;
import app.review.ReviewItem;

public final class SuccessArgsBuilder {
    /**
     * The defaults here match the fragment's own fallbacks, so an unchanged builder shows a Done
     * button and the check icon.
     */
    public String actionLabel = StringResolver.getString(R.string.ML_Common_Done);
    public boolean enrollAutoPay;
    /**
     * Tracks whether setStatusColor was called; without it, build leaves out the color key and the
     * dialog keeps its own themed default instead of this field's value.
     */
    public boolean hasStatusColor;
    public ArrayList<ReviewItem> items = new ArrayList<>();
    public int loginHelpType = 1;
    public String receiptUrl = "";
    public int statusColor = -16711936;
    public String statusIconCode;
    public String transactionId = "";
    public String transactionMessage = "";
    public String transactionStatusLabel = "";

    public SuccessArgsBuilder() {
        String stringChecked = AppUtils2.getStringChecked(R.string.scm_check, "GlobalAccess.getGlobalAp…tring(R.string.scm_check)");
        this.statusIconCode = stringChecked;
    }

    /**
     * Every string key is written on each call, so empty fields reach the dialog as empty text
     * rather than missing keys. The note is always written as an empty string.
     */
    public final Bundle build() {
        Bundle bundle = new Bundle();
        if (this.hasStatusColor) {
            bundle.putInt("com.pelnelio.scm_STATUS_COLOR", this.statusColor);
        }
        bundle.putString("com.pelnelio.scm_STATUS_ICON_CODE", this.statusIconCode);
        bundle.putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", this.transactionStatusLabel);
        bundle.putString("com.pelnelio.scm_TRANSACTION_ID", this.transactionId);
        bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", this.transactionMessage);
        bundle.putString("com.pelnelio.scm_ACTION_LABEL", this.actionLabel);
        bundle.putInt("com.pelnelio.scm_LOGIN_HELP_FOR", this.loginHelpType);
        bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
        bundle.putString("com.pelnelio.scm.KEY_RECEIPT_URL", this.receiptUrl);
        bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", this.enrollAutoPay);
        // Each item becomes an object with icon, title, sub_title and is_card, the same names the
        // fragment parses; an empty list yields "[]".
        JSONArray jSONArray = new JSONArray();
        Iterator it = this.items.iterator();
        try {
            while (it.hasNext()) {
                ReviewItem reviewItem = (ReviewItem) it.next();
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("icon", reviewItem.icon);
                jSONObject.put("title", reviewItem.title);
                jSONObject.put("sub_title", reviewItem.subTitle);
                jSONObject.put("is_card", reviewItem.isCard);
                jSONArray.put(jSONObject);
            }
        } catch (JSONException e) {
            // The JSONException goes on unwrapped; the throw keyword only satisfies the compiler,
            // since sneakyThrow never returns.
            throw sneakyThrow(e);
        }
        String itemsJson = jSONArray.toString();
        bundle.putString("com.pelnelio.scm_ITEMS", itemsJson);
        return bundle;
    }

    public final SuccessArgsBuilder setItems(ArrayList<ReviewItem> arrayList) {
        // Stores the caller's list itself, so later changes to that list before build show up in
        // the bundle.
        this.items = arrayList;
        return this;
    }

    public final SuccessArgsBuilder setReceiptUrl(String str) {
        this.receiptUrl = str;
        return this;
    }

    public final SuccessArgsBuilder setStatusColor(int color) {
        // Also sets the flag, so build writes the color key only after this call.
        this.statusColor = color;
        this.hasStatusColor = true;
        return this;
    }

    public final SuccessArgsBuilder setStatusIconCode(String str) {
        this.statusIconCode = str;
        return this;
    }

    public final SuccessArgsBuilder setTransactionId(String str) {
        this.transactionId = str;
        return this;
    }

    public final SuccessArgsBuilder setTransactionMessage(String str) {
        this.transactionMessage = str;
        return this;
    }

    public final SuccessArgsBuilder setTransactionStatusLabel(String str) {
        this.transactionStatusLabel = str;
        return this;
    }

    // Rethrows a checked exception without wrapping or declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so the compiler asks no throws
        // clause for the checked exception.
        throw (T) thrown;
    }
}
