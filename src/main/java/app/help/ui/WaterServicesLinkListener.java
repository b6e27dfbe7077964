/*
 * Opens the water services web page in the in-app browser when its link span is tapped, passing
 * the login activity and a localized page title.
 */
package app.help.ui;

import android.app.Application;
import android.content.res.Resources;
import android.view.View;

import app.ui.BaseActivity;
import checks.Preconditions;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.sus.scm_cosd.R;
import app.spans.LinkSpans;

public final class WaterServicesLinkListener implements LinkSpans.LinkClickListener {
    public final LoginActivity activity;

    public WaterServicesLinkListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    @Override // app.spans.LinkSpans.LinkClickListener
    public void onSpanClick(View view) {
        Preconditions.checkNotNullParameter(view, "widget");
        // The URL comes from the application's resources. If the application, its resources or the
        // string is null, the tap does nothing.
        Application application = GlobalAccess.application;
        if (application != null) {
            Resources resources = application.getResources();
            if (resources != null) {
                String string = resources.getString(R.string.water_services_url);
                if (string != null) {
                    BaseActivity baseActivity = this.activity;
                    // The title comes from the activity's getLocalizedString, while the URL above
                    // comes from plain application resources.
                    SCMBrowserActivity.Launcher.launchWithDefaults$default(SCMBrowserActivity.Companion, baseActivity, string, baseActivity.getLocalizedString(
R.string.ML_Water_Service_title), false, false, 24);
                }
            }
        }
    }
}
