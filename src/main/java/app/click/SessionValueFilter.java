/*
 * Input rule that rejects a value equal to the logged-in user's trimmed name. With no login data,
 * null goes to trimToEmpty and that result is compared instead.
 */
package app.click;

import app.common.SessionManager;
import app.common.ViewUtilsKt;
import app.input.InputResult;
import text.StringUtils;
import maintenance.UserAccount;

public final class SessionValueFilter extends InputResult {

    public SessionValueFilter(String message) {
        super(message);
    }

    @Override
    public boolean isValid(String message) {
        SessionManager instance = SessionManager.INSTANCE;
        UserAccount userData = SessionManager.getLoginData();
        boolean isEqual = StringUtils.isEqual(ViewUtilsKt.trimToEmpty(userData != null ? userData.getUserName() : null), message, false);
        return !isEqual;
    }
}
