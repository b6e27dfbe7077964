/*
 * Reacts to a payment-option choice on EnrollPaymentMethodFragment by writing the fragment's
 * selection fields and then choosing one of three paths. A "DD" or "DC" key encrypts a query of
 * account details and opens it in an in-app browser for a result. Any other non-manual key selects
 * the first direct-debit method linked to that key and binds it. "MANUAL" binds with no method.
 * Every exception, checked ones included, leaves the method unchanged through rethrow.
 */
package app.billing.ui;

import android.content.Intent;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import app.account3.AccountInfo;
import app.chooser.ItemSelectListener;
import app.chooser.OptionItem;
import app.common.SessionManager;
import checks.Preconditions;
import app.payment.PaymentDetails;
import text.StringUtils;
import com.pelnelio.scm.application.data.SecureConstant;
import com.pelnelio.scm.module.browser.view.SCMIFrameBrowserActivity;

import java.net.URLEncoder;
import java.util.Iterator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DirectDebitSelectionListener implements ItemSelectListener {
    public final EnrollPaymentMethodFragment fragment;

    public DirectDebitSelectionListener(EnrollPaymentMethodFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOptionSelected(OptionItem item) {
        try {
            Preconditions.checkNotNullParameter(item, "item");
            // The earlier selection is reset first so that a stale method or item never survives a
            // new choice; paymentMethodType ends up as item.key().
            fragment.manualPayOnly = false;
            fragment.selectedMethod = null;
            fragment.selectedItem = null;
            fragment.paymentMethodType = "MANUAL";
            fragment.paymentMethodType = item.key();

            if (StringUtils.equalsIgnoreCase(fragment.paymentMethodType, "DD", true) ||
                StringUtils.equalsIgnoreCase(fragment.paymentMethodType, "DC", true)) {
                // The branch test ignores case, but isDD is case-sensitive, so a key of "dd"
                // enters here with isbank=false.
                boolean isDD = Preconditions.areEqual(fragment.paymentMethodType, "DD");
                AccountInfo info = SessionManager.getAccountInfo();
                String accNum;
                if (info == null || (accNum = info.getAccountNumber()) == null) {
                    accNum = "";
                }
                AccountInfo info2 = SessionManager.getAccountInfo();
                String custNum = "";
                if (info2 != null) {
                    String number = info2.getCustomerNumber();
                    if (number != null) custNum = number;
                }

                // Values are not URL-encoded before encryption. For example isDD true, account
                // "123" and customer "9" give
                // "isbank=true&isselectedallacc=false&utilityaccountnumber=123&customerno=9&paymentplan=true".
                String query = "isbank=" + isDD + "&isselectedallacc=false&utilityaccountnumber=" + accNum +
                        "&customerno=" + custNum + "&paymentplan=true";

                // The key bytes are used both as the AES key and as the IV
                SecureConstant secure = SecureConstant.INSTANCE;
                Cipher cipher = Cipher.getInstance(secure.getTransformation());
                byte[] keyVal = new byte[16];
                byte[] pwdBytes = "ENCRYPTION_KEY_PLACEHOLDER".getBytes("UTF-8");
                int len = pwdBytes.length;
                // The key array is always 16 bytes: longer key bytes are cut to 16, and shorter
                // ones leave the remaining bytes zero.
                System.arraycopy(pwdBytes, 0, keyVal, 0, len <= 16 ? len : 16);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyVal, secure.getAlgorithm()), new IvParameterSpec(keyVal));
                byte[] encrypted = cipher.doFinal(query.getBytes("UTF-8"));
                // NO_WRAP keeps the Base64 on one line, and the URL encoding then escapes its '+',
                // '/' and '=' so they survive as a query value.
                String encryptedStr = Base64.encodeToString(encrypted, Base64.NO_WRAP);

                String encQuery = URLEncoder.encode(encryptedStr);
                String url = AppUtils2.concatThree("direct-debit.aspx?EncQuery=", encQuery, "&EncType=A");

                FragmentActivity activity = fragment.getActivity();
                Preconditions.checkNotNull(activity);
                Preconditions.checkNotNullParameter(url, "webUrl");
                Intent intent = new Intent(activity, SCMIFrameBrowserActivity.class);
                intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", url);
                intent.putExtra("com.pelnelio.scm.KEY_TITLE", "Edit your payment details");
                // Request code 1999 is the code the fragment gets back with the browser's result.
                fragment.startActivityForResult(intent, 1999);
                return;
            }

            if (!StringUtils.equalsIgnoreCase(fragment.paymentMethodType, "MANUAL", true)) {
                fragment.showSuccessMessage();
                fragment.manualPayOnly = true;
                PaymentDetails match = null;
                // The first method whose linkedPaymentMethod equals the key, ignoring case, wins;
                // with no match selectedMethod stays null when bindPaymentMethod runs.
                Iterator<PaymentDetails> iter = fragment.directDebitMethods.iterator();
                while (iter.hasNext()) {
                    PaymentDetails pd = iter.next();
                    if (StringUtils.equalsIgnoreCase(fragment.paymentMethodType, pd.linkedPaymentMethod, true)) {
                        match = pd;
                        break;
                    }
                }
                fragment.selectedMethod = match;
                fragment.bindPaymentMethod();
                return;
            }

            // For "MANUAL", selectedMethod is still null from the reset above.
            fragment.showSuccessMessage();
            fragment.manualPayOnly = true;
            fragment.bindPaymentMethod();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast never fails and the original Throwable propagates
        // as-is; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
