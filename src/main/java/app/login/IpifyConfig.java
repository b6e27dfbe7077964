/*
 * Exposes one lookup URL, read from the ipify_url string resource the first time the nested holder
 * class is initialized, and reachable through the interface's shared holder field.
 */
package app.login;

import android.app.Application;
import android.content.res.Resources;

import com.pelnelio.scm.application.GlobalAccess;
import com.sus.scm_cosd.R;

public interface IpifyConfig {

    IpifyUrlHolder holder = IpifyUrlHolder.INSTANCE;

    final class IpifyUrlHolder {

        public static final IpifyUrlHolder INSTANCE = new IpifyUrlHolder();

        // Read once from the app resources; stays null if the application is not available yet.
        public static final String ipifyUrl;

        static {
            // The static block runs only once, so if no application is set at that moment,
            // ipifyUrl stays null for the rest of the process.
            Application app = GlobalAccess.instance;
            Resources resources;
            String url;
            if (app != null && (resources = app.getResources()) != null) {
                url = resources.getString(R.string.ipify_url);
            } else {
                url = null;
            }
            ipifyUrl = url;
        }
    }

}
