/*
 * Checks a device for signs of root access. hasBinary looks for a named file in each path from
 * SecurityUtils.getSuSearchPaths, and hasRootManagementApp asks the package manager about each
 * given package name. Both checks log every hit and return true if at least one was found.
 */
package app.security;

import app.billing.ui.AppUtils;

import android.content.Context;
import android.content.pm.PackageManager;

import app.device.security.SecurityUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import logging.SessionManager;

public class RootDetector {

    public final Context context;

    public RootDetector(Context context) {
        this.context = context;
    }

    public boolean hasBinary(String binaryName) {
        boolean detected = false;
        String[] searchPaths = SecurityUtils.getSuSearchPaths();
        // The loop does not stop at the first hit, so every matching path is logged.
        for (int i = 0; i < searchPaths.length; i++) {
            // suPath is built only for the log message; the existence check uses the File(parent,
            // child) form.
            String suPath = AppUtils.concatStrings(searchPaths[i], binaryName);
            if (new File(searchPaths[i], binaryName).exists()) {
                SessionManager.printLog(suPath + " binary detected!");
                detected = true;
            }
        }
        return detected;
    }


    public final boolean hasRootManagementApp(List<String> packageNames) {
        PackageManager packageManager = this.context.getPackageManager();
        Iterator<String> iterator = packageNames.iterator();
        boolean detected = false;
        while (iterator.hasNext()) {
            String pkgName = iterator.next();
            try {

                // getPackageInfo throws NameNotFoundException for a package that is not installed;
                // that is caught and treated as not found, while any other exception propagates.
                packageManager.getPackageInfo(pkgName, 0);
                SessionManager.log(pkgName + " ROOT management app detected!");
                detected = true;

            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        return detected;
    }
}
