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
import links.LinkSpans;

public final class WaterServicesLinkListener implements LinkSpans.LinkClickListener {
    public final LoginActivity activity;

    public WaterServicesLinkListener(LoginActivity loginActivity) {
        this.activity = loginActivity;
    }

    /**
     * The browser opens only if the application, its resources and the URL string are all
     * available; otherwise the click does nothing.
     */
    @Override // links.LinkSpans.LinkClickListener
    public void onLinkClicked(View view) {
        Preconditions.checkNotNullParameter(view, "widget");
        Application application = GlobalAccess.application;
        if (application != null) {
            Resources resources = application.getResources();
            if (resources != null) {
                String string = resources.getString(R.string.water_services_url);
                if (string != null) {
                    BaseActivity baseActivity = this.activity;
                    SCMBrowserActivity.Launcher.start(SCMBrowserActivity.companion, baseActivity, string, baseActivity.getLabel(R.string.ML_Water_Service_title), false, false, 24);
                }
            }
        }
    }
}
