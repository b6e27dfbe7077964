/*
 * Runs the launch screen. On creation it resets pre-login session state, shows the app version and
 * runs a chain of root checks. A rooted device gets a blocking snackbar; otherwise a master-URL
 * fetch is handed to runAfterConfigCheck. The AppConfigViewModel is created in initViewModel and
 * its LiveData streams are watched in setObservers, so initViewModel must run before any method
 * that reads splashViewModel, since each of them throws when it is null. startTagRequest maps a
 * tag to one fetch after showing the shared progress dialog. navigateNext starts the first fetch
 * that isUpdateRequired calls for, or opens LoginActivity when none is needed.
 */
package com.pelnelio.scm.module.splash.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseActivity;

import com.scottyab.rootbeer.RootBeerNative;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.sus.scm_cosd.R;

import common.CommonUtils;

import app.common.SessionManager;
import app.common.SnackbarHelper;

import app.device.security.SecurityUtils;

import kotlin.jvm.functions.Function0;

import helpers.BuilderUtils;
import helpers.ConcatUtils;
import helpers.MapUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.Set;

import kotlin.jvm.internal.Lambda;

import observers.SplashConfigObserver;
import observers.SplashDataObserver;
import observers.SplashStatusObserver;

import profile.ClickDispatcher;

import app.security.RootDetector;

import app.startup.AppConfigViewModel;

import text.StringUtils;

import common.value.Unit;

import checks.Preconditions;

import app.viewmodel.BaseViewModel;

public final class SplashActivity extends BaseActivity {
   public static final int DEFAULT_VALUE = 0;
   /**
    * Assigned only in initViewModel; every read below checks it for null first and throws when it
    * is still unset.
    */
   public AppConfigViewModel splashViewModel;
   /**
    * Maps a view id to the view found for it, so onCreate looks up the version TextView through
    * findViewById at most once while it exists.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   /**
    * Shows the shared progress dialog, then starts the one view-model fetch whose case matches
    * tag. An unknown tag falls to default and starts no fetch, but the dialog stays shown. The
    * cases and calls are the same as in startTagRequest.
    */
   public final void requestTag(String tag) {
      Preconditions.showProgress(this);
      switch (tag) {
         case "GET_MAINTENANCE_TAG": {
            AppConfigViewModel viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               // throw null ends this branch whatever throwUninitialized does; if that helper ever
               // returned, throwing null would raise a NullPointerException.
               throw null;
            }
            viewModel.fetchMaintenanceStatus();
            break;
         }
         case "MOBILE_VALIDATION_TAG": {
            AppConfigViewModel viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            }
            viewModel.fetchMobileValidation();
            break;
         }
         case "USERLOGIN_GETID": {
            AppConfigViewModel viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            }
            viewModel.fetchUserId();
            break;
         }
         case "GET_ALL_URL_TAG": {
            AppConfigViewModel viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            }
            viewModel.fetchAllUrls();
            break;
         }
         case "GET_MULTILINGUAL_TAG": {
            AppConfigViewModel viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            }
            viewModel.fetchMultilingualLabels();
            break;
         }
         case "GET_HIDE_SHOW_TAG": {
            AppConfigViewModel viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            }
            viewModel.fetchHideShowFeatures();
            break;
         }
         case "GET_MASTER_URL_TAG": {
            AppConfigViewModel viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            }
            viewModel.fetchMasterUrls();
            break;
         }
         default:
            break;
      }
   }

   @Override
   public void setObservers() {
      // Each stream is observed with this activity as lifecycle owner, so LiveData delivers values
      // only while the activity is started and removes the observer when it is destroyed. The
      // second constructor argument differs per stream, so each observer class serves up to three
      // streams.
      AppConfigViewModel viewModel = this.splashViewModel;
      if (viewModel == null) {
         Preconditions.throwUninitialized("splashViewModel");
         throw null;
      } else {
         viewModel.userId.observe(this, new SplashDataObserver(this, 0));
         viewModel = this.splashViewModel;
         if (viewModel == null) {
            Preconditions.throwUninitialized("splashViewModel");
            throw null;
         } else {
            viewModel.masterUrls.observe(this, new SplashStatusObserver(this, 0));
            viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            } else {
               viewModel.allUrls.observe(this, new SplashConfigObserver(this, 0));
               viewModel = this.splashViewModel;
               if (viewModel == null) {
                  Preconditions.throwUninitialized("splashViewModel");
                  throw null;
               } else {
                  viewModel.multilingualLabels.observe(this, new SplashDataObserver(this, 1));
                  viewModel = this.splashViewModel;
                  if (viewModel == null) {
                     Preconditions.throwUninitialized("splashViewModel");
                     throw null;
                  } else {
                     viewModel.maintenanceStatus.observe(this, new SplashStatusObserver(this, 1));
                     viewModel = this.splashViewModel;
                     if (viewModel == null) {
                        Preconditions.throwUninitialized("splashViewModel");
                        throw null;
                     } else {
                        viewModel.hideShowFeatures.observe(this, new SplashConfigObserver(this, 1));
                        viewModel = this.splashViewModel;
                        if (viewModel == null) {
                           Preconditions.throwUninitialized("splashViewModel");
                           throw null;
                        } else {
                           viewModel.mobileValidation.observe(this, new SplashDataObserver(this, 2));
                           // events is declared on BaseViewModel, so the same view-model instance
                           // is read through that supertype here.
                           BaseViewModel baseViewModel = this.splashViewModel;
                           if (baseViewModel == null) {
                              Preconditions.throwUninitialized("splashViewModel");
                              throw null;
                           } else {
                              baseViewModel.events.observe(this, new SplashStatusObserver(this, 2));
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      // Stays null when getprop cannot be started or gives no output, and in that case the
      // property scan below is skipped.
      String[] propLines = null;
      // A second launcher instance on top of an existing task just closes itself, before the
      // resets below, so the running task keeps its session and login flags.
      if (!isTaskRoot() && getIntent().hasCategory("android.intent.category.LAUNCHER")
            && getIntent().getAction() != null
            && StringUtils.areEqual(getIntent().getAction(), "android.intent.action.MAIN", false, 2)) {
         finish();
         return;
      }

      // These resets run on every fresh creation, so a login that follows always starts from a
      // cleared session with the login flag removed.
      CommonUtils.savePreference("com.pelnelio.scm.is_prelogin", Boolean.TRUE, null, 4);
      SessionManager.clearSession();
      // The shared instance may be null, and then only the flag reset is skipped.
      GlobalAccess globalAccess = GlobalAccess.instance;
      if (globalAccess != null) {
         globalAccess.applicationLogin = false;
      }

      CommonUtils.removePreference("com.pelnelio.scm.isLogin");
      setContentView(R.layout.activity_act_splash);
      // Only a view that was found is stored in the cache, so a missing view is looked up again
      // the next time.
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(R.id.tvSplashVersion);
      if (view == null) {
         view = findViewById(R.id.tvSplashVersion);
         if (view != null) {
            cache.put(R.id.tvSplashVersion, view);
         }
      }

      TextView versionView = (SCMTextView) view;
      if (versionView != null) {
         String versionText;
         // The text is the string resource, a space and the package versionName; a label "Version"
         // with versionName "2.3" gives "Version 2.3". Any exception, such as a
         // NameNotFoundException from getPackageInfo, falls back to the fixed text.
         try {
            PackageInfo packageInfo = GlobalAccess.getGlobalAppContext().getPackageManager()
                  .getPackageInfo(GlobalAccess.getGlobalAppContext().getPackageName(), 0);
            String label = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.version);
            Preconditions.checkNotNull(label, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
            versionText = label + " " + packageInfo.versionName;
         } catch (Exception e) {
            e.printStackTrace();
            versionText = "Version 1.0.1";
         }

         versionView.setText(versionText);
      }

      // Inside the labeled block rootCheck, only the break at its innermost point, reached when
      // every check came out negative, sets rooted to false. Falling out of the block's end sets
      // it to true.
      RootDetector rootDetector = new RootDetector(this);
      List rootPackageList = Arrays.asList(SecurityUtils.rootPackages);
      boolean rooted;
      // Checks run in order; the first positive one marks the device as rooted
      rootCheck: {
         // The first checks look for installed packages from the known root list, then from the
         // manager list, then for an su binary; any hit skips all later checks.
         if (!rootDetector.hasRootManagementApp(new ArrayList<>(rootPackageList))) {
            ArrayList managerPackages = new ArrayList<>();
            managerPackages.addAll(Arrays.asList(SecurityUtils.rootManagerPackages));
            if (!rootDetector.hasRootManagementApp(managerPackages) && !rootDetector.hasBinary("su")) {
               // Maps each system property to the value that counts as a root sign.
               HashMap dangerousProps = MapUtils.hashMapOf("ro.debuggable", "1", "ro.secure", "0");
               try {
                  InputStream inputStream = Runtime.getRuntime().exec("getprop").getInputStream();
                  if (inputStream != null) {
                     // The \A delimiter makes next() return the whole output as one token, which
                     // is then split into lines. An empty stream makes next() throw
                     // NoSuchElementException, which is caught and leaves propLines null.
                     propLines = new Scanner(inputStream).useDelimiter("\\A").next().split("\n");
                  }
               } catch (IOException | NoSuchElementException e) {
                  e.printStackTrace();
               }

               boolean dangerousPropFound = false;
               if (propLines != null) {
                  // Each line is checked against every key. The line "[ro.debuggable]: [1]"
                  // contains the key and "[1]", so it is logged and the flag is set, while
                  // "[ro.debuggable]: [0]" is not.
                  for (String line : propLines) {
                     for (String key : (Set<String>) dangerousProps.keySet()) {
                        if (line.contains(key)) {
                           String badValue = ConcatUtils.concat("[", (String) dangerousProps.get(key), "]");
                           if (line.contains(badValue)) {
                              CommonUtils.logVerbose(key + " = " + badValue + " detected!");
                              dangerousPropFound = true;
                           }
                        }
                     }
                  }
               }

               // Each later check is nested inside the negative branch of the one before it, so it
               // runs only when every earlier check found nothing.
               if (!dangerousPropFound) {
                  String[] mountLines;
                  try {
                     InputStream inputStream = Runtime.getRuntime().exec("mount").getInputStream();
                     if (inputStream != null) {
                        // This read works like the getprop read above; a failure or empty output
                        // leaves mountLines null and skips the scan.
                        mountLines = new Scanner(inputStream).useDelimiter("\\A").next().split("\n");
                     } else {
                        mountLines = null;
                     }
                  } catch (IOException | NoSuchElementException e) {
                     e.printStackTrace();
                     mountLines = null;
                  }

                  boolean writablePathFound = false;
                  if (mountLines != null) {
                     for (String mountLine : mountLines) {
                        // Field 1 of a mount line is taken as the mount point and field 3 as its
                        // comma-separated options. For "dev /system ext4 ro,seclabel 0 0", /system
                        // is compared with each system path and its options are searched for rw.
                        String[] parts = mountLine.split(" ");
                        if (parts.length < 4) {
                           CommonUtils.logError("Error formatting mount line: " + mountLine);
                        } else {
                           String mountPoint = parts[1];
                           String mountOptions = parts[3];
                           for (String path : SecurityUtils.systemPaths) {
                              if (mountPoint.equalsIgnoreCase(path)) {
                                 String[] options = mountOptions.split(",");
                                 for (String option : options) {
                                    if (option.equalsIgnoreCase("rw")) {
                                       CommonUtils.logVerbose(path + " path is mounted with rw permissions! " + mountLine);
                                       writablePathFound = true;
                                       // This break leaves only the option loop; the remaining
                                       // system paths and mount lines are still scanned, so
                                       // several lines may be logged.
                                       break;
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }

                  if (!writablePathFound) {
                     String buildTags = Build.TAGS;
                     // A build whose TAGS contain test-keys counts as rooted and ends the checks.
                     if (!(buildTags != null && buildTags.contains("test-keys"))) {
                        Process process = null;
                        boolean suFound;
                        // suFound is true when which su prints at least one line. On any Throwable
                        // the process is destroyed if it was started and suFound is false; on
                        // success it is destroyed after the read.
                        whichSu: {
                           try {
                              process = Runtime.getRuntime().exec(new String[]{"which", "su"});
                              InputStream inputStream = process.getInputStream();
                              InputStreamReader reader = new InputStreamReader(inputStream);
                              suFound = new BufferedReader(reader).readLine() != null;
                           } catch (Throwable e) {
                              if (process != null) {
                                 process.destroy();
                              }
                              suFound = false;
                              break whichSu;
                           }
                           process.destroy();
                        }

                        if (!suFound) {
                           boolean nativeRootFound;
                           // When the native library did not load, this check is treated as
                           // negative rather than as a root sign.
                           if (!new RootBeerNative().wasNativeLibraryLoaded()) {
                              CommonUtils.logError("We could not load the native library to test for root");
                              nativeRootFound = false;
                           } else {
                              // One path per search directory, built from the directory and "su",
                              // is passed to the native check.
                              String[] suPaths = SecurityUtils.getSuSearchPaths();
                              int length = suPaths.length;
                              String[] suBinaries = new String[length];
                              for (int j = 0; j < length; j++) {
                                 suBinaries[j] = BuilderUtils.appendToString(new StringBuilder(), suPaths[j], "su");
                              }
                              RootBeerNative rootBeerNative = new RootBeerNative();
                              try {
                                 rootBeerNative.setLogDebugMessages(true);
                                 // A count above zero means root; an UnsatisfiedLinkError thrown
                                 // by the native call is treated as no root.
                                 nativeRootFound = rootBeerNative.checkForRoot(suBinaries) > 0;
                              } catch (UnsatisfiedLinkError e) {
                                 nativeRootFound = false;
                              }
                           }

                           // The magisk binary check is the last one; only when it and the native
                           // check are both negative does the device count as not rooted.
                           if (!nativeRootFound && !rootDetector.hasBinary("magisk")) {
                              rooted = false;
                              break rootCheck;
                           }
                        }
                     }
                  }
               }
            }
         }
         rooted = true;
      }

      if (rooted) {
         // No fetch is started on this branch, so the splash flow does not go past the snackbar;
         // its Ok action is handled by the ClickDispatcher built with this activity.
         SnackbarHelper.Companion.showOnActivity(SnackbarHelper.companion, this, "This device is Rooted, So you can't proceed . ", -2, "Ok", new ClickDispatcher(this, 24), null, null, 0, 224);
      } else {
         // The flag is set before runAfterConfigCheck gets the callback that starts the master-URL
         // fetch.
         this.needsConfigCheck = true;
         // Wraps the master-URL request as a Kotlin Function0 whose invoke returns Unit, the form
         // runAfterConfigCheck takes.
         final class MasterUrlRequest extends Lambda implements Function0 {
            @Override
            public Object invoke() {
               SplashActivity.this.startTagRequest("GET_MASTER_URL_TAG");
               return Unit.INSTANCE;
            }

            public MasterUrlRequest() {
               super(0);
            }
         }
         runAfterConfigCheck(new MasterUrlRequest());
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      // The pre-login flag is saved again on every resume, not just on creation.
      CommonUtils.savePreference("com.pelnelio.scm.is_prelogin", Boolean.TRUE, null, 4);
      TypedValue typedValue = new TypedValue();
      Resources.Theme theme = this.getTheme();
      theme.resolveAttribute(R.attr.uiBackgroundColor, typedValue, true);
      int backgroundColor;
      // Only color-typed attribute values are used
      if (typedValue.type >= 28 && typedValue.type <= 31) {
         backgroundColor = typedValue.data;
      } else {
         // -1 is 0xFFFFFFFF, opaque white, used when the attribute does not resolve to a color.
         backgroundColor = -1;
      }

      Window window = this.getWindow();
      // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set, with
      // FLAG_TRANSLUCENT_STATUS cleared, for setStatusBarColor to take effect.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(backgroundColor);
      boolean isDark;
      // The color counts as dark when one minus its weighted brightness over 255 is at least 0.8,
      // that is, when the brightness is at most 51. Black gives 1 - 0 = 1, so dark; white gives 1
      // - 255/255 = 0, so light.
      if ((double)1.0F - (0.299 * (double)Color.red(backgroundColor) + 0.587 * (double)Color.green(backgroundColor) + 0.114 * (double)Color.blue(backgroundColor)) / (double)255 >= 0.8) {
         isDark = true;
      } else {
         isDark = false;
      }

      if (!isDark) {
         // 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which draws dark icons on a light bar; on a
         // dark bar the flags are reset to 0 for light icons.
         window.getDecorView().setSystemUiVisibility(8192);
      } else {
         window.getDecorView().setSystemUiVisibility(0);
      }
   }

   @Override
   public void initViewModel() {
      // The provider is scoped to this activity, so the same AppConfigViewModel is returned across
      // configuration changes.
      ViewModel viewModel = new ViewModelProvider(this).get(AppConfigViewModel.class);
      Preconditions.checkNotNull(viewModel, "ViewModelProvider(this).\u2026ashViewModel::class.java)");
      this.splashViewModel = (AppConfigViewModel) viewModel;
   }

   @Override
   public void hideLoader() {
      // The dialog lives in a shared static field; it is dismissed only if showing, but the
      // reference is cleared in every case.
      Dialog dialog = Preconditions.progressDialog;
      if (dialog != null && dialog.isShowing()) {
         dialog.dismiss();
      }

      Preconditions.progressDialog = null;
   }

   @Override
   public void showLoader() {
      Preconditions.showProgress(this);
   }

   /**
    * Checks run in a fixed order, "3", "1", "4", "6", then "8", and the first one for which
    * isUpdateRequired returns true starts its fetch and ends the method. With "3" false and "1"
    * true, only the maintenance fetch starts. When all are false, LoginActivity opens.
    */
   public final void navigateNext() {
      this.hideLoader();
      AppConfigViewModel viewModel = this.splashViewModel;
      if (viewModel == null) {
         Preconditions.throwUninitialized("splashViewModel");
         throw null;
      } else if (viewModel.isUpdateRequired("3")) {
         this.startTagRequest("GET_ALL_URL_TAG");
      } else {
         viewModel = this.splashViewModel;
         if (viewModel == null) {
            Preconditions.throwUninitialized("splashViewModel");
            throw null;
         } else if (viewModel.isUpdateRequired("1")) {
            this.startTagRequest("GET_MAINTENANCE_TAG");
         } else {
            viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            } else if (viewModel.isUpdateRequired("4")) {
               this.startTagRequest("GET_HIDE_SHOW_TAG");
            } else {
               viewModel = this.splashViewModel;
               if (viewModel == null) {
                  Preconditions.throwUninitialized("splashViewModel");
                  throw null;
               } else if (viewModel.isUpdateRequired("6")) {
                  this.startTagRequest("MOBILE_VALIDATION_TAG");
               } else {
                  viewModel = this.splashViewModel;
                  if (viewModel == null) {
                     Preconditions.throwUninitialized("splashViewModel");
                     throw null;
                  } else if (viewModel.isUpdateRequired("8")) {
                     this.startTagRequest("GET_MULTILINGUAL_TAG");
                  } else {
                     // The dialog was already dismissed and its reference cleared at the top of
                     // this method, and nothing since has shown it, so this call finds it null.
                     this.hideLoader();
                     Intent intent = new Intent(this, LoginActivity.class);
                     // Login
                     // starts a fresh task and Back cannot return to the splash.
                     intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                     this.startActivity(intent);
                  }
               }
            }
         }
      }
   }

   /**
    * Shows the shared progress dialog, then starts the fetch whose case matches tag. An unknown
    * tag starts no fetch and leaves the dialog showing until hideLoader runs.
    */
   public final void startTagRequest(String tag) {
      Preconditions.showProgress(this);
      switch (tag) {
         case "GET_MAINTENANCE_TAG": {
            AppConfigViewModel viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            }
            viewModel.fetchMaintenanceStatus();
            break;
         }
         case "MOBILE_VALIDATION_TAG": {
            AppConfigViewModel viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            }
            viewModel.fetchMobileValidation();
            break;
         }
         case "USERLOGIN_GETID": {
            AppConfigViewModel viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            }
            viewModel.fetchUserId();
            break;
         }
         case "GET_ALL_URL_TAG": {
            AppConfigViewModel viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            }
            viewModel.fetchAllUrls();
            break;
         }
         case "GET_MULTILINGUAL_TAG": {
            AppConfigViewModel viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            }
            viewModel.fetchMultilingualLabels();
            break;
         }
         case "GET_HIDE_SHOW_TAG": {
            AppConfigViewModel viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            }
            viewModel.fetchHideShowFeatures();
            break;
         }
         case "GET_MASTER_URL_TAG": {
            AppConfigViewModel viewModel = this.splashViewModel;
            if (viewModel == null) {
               Preconditions.throwUninitialized("splashViewModel");
               throw null;
            }
            viewModel.fetchMasterUrls();
            break;
         }
         default:
            break;
      }
   }
}
