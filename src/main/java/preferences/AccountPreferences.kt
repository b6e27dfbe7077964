package preferences

import app.account3.AccountInfo
import session.SessionManager

/** The service account the user works on. */
val accountInfo: AccountInfo?
    get() = SessionManager.getAccountInfo()
