/*
 * Reacts to two dashboard LiveData streams chosen by type. With 0, it decides whether to open the
 * app-rating feedback screen. Any other value applies a received RoutePoint and rebuilds the home
 * modules. The rating decision reads the RatingConfig JSON that ProfileViewModel saves in the
 * session, then branches on its last status. Checked exceptions from JSON or date parsing are
 * rethrown unchanged through sneakyThrow.
 */
package app.observer;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.pelnelio.scm.module.feedback.view.FeedbackActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

import app.common.ModuleIcons;
import app.model5.RatingConfig;
import app.model5.RoutePoint;
import kotlin.jvm.internal.Intrinsics;
import session.SessionManager;

public final class RatingPromptObserver implements Observer<Object> {

    public final int type;

    public final DashboardFragment fragment;

    public RatingPromptObserver(DashboardFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        try {
            switch (this.type) {
                case 0: {
                    Fragment dashboardFragment = this.fragment;
                    String value = (String) obj;
                    Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                    Context context = dashboardFragment.getActivity();
                    // Nothing happens when there is no activity, when hasAppRating is false, or
                    // when no rating data is stored. The String value itself is not used.
                    if (context != null && ModuleIcons.INSTANCE.hasAppRating()) {
                        String string = SessionManager.getString("com.pelnelio.scm_mobile.APP_RATING_DATA");
                        boolean z = false;
                        boolean isEmpty = string == null || string.length() == 0;
                        RatingConfig ratingConfig = !isEmpty ? new RatingConfig(new JSONObject(string)) : null;
                        if (ratingConfig != null) {
                            int status = ratingConfig.lastAppRatingStatus;
                            // For status 0, the first-login date from the session becomes the
                            // start of the waiting period. It is copied into lastRatingTime on
                            // this local config only, and a null value makes the check below
                            // throw.
                            if (status == 0) {
                                String firstLoginDate = SessionManager.getString("com.pelnelio.scm_mobile.FIRST_LOGIN_DATE");
                                Intrinsics.checkNotNullParameter(firstLoginDate, "<set-?>");
                                ratingConfig.lastRatingTime = firstLoginDate;
                                // An empty first-login date prompts straight away.
                                if (!(firstLoginDate.length() == 0)) {
                                    // The date is read as UTC in a month/day/year, 12-hour
                                    // pattern. A string that does not match throws ParseException,
                                    // which is rethrown.
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/dd/yyyy h:m:s a", Locale.getDefault());
                                    simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                                    Date firstLogin = simpleDateFormat.parse(ratingConfig.lastRatingTime);
                                    Date now = new Date();
                                    // Prompt once at least three days have passed since the first login
                                    if (firstLogin == null || (now.getTime() - firstLogin.getTime()) / 86400000 >= 3) {
                                        // Whole days are counted by integer division of
                                        // milliseconds. For example, 71 hours gives 2 days and
                                        // does not prompt, while 72 hours gives 3 and does.
                                        z = true;
                                    }
                                } else {
                                    z = true;
                                }
                            } else if (status == 1) {
                                // Statuses 1 and 2 defer to isRatingDue with the matching
                                // day-count key, and any other status leaves z false, so no prompt
                                // opens.
                                z = ratingConfig.isRatingDue("may_be_later_days");
                            } else if (status == 2) {
                                z = ratingConfig.isRatingDue("feedback_after_days");
                            }
                            if (z) {
                                Intent intent = FeedbackActivity.Companion.createIntent(context, 1, null);
                                // FLAG_ACTIVITY_NEW_TASK lets the activity be
                                // started from this context.
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    }
                    return;
                }
                default: {
                    DashboardFragment dashboardFragment = this.fragment;
                    RoutePoint routePoint = (RoutePoint) obj;
                    Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                    dashboardFragment.dismissDialog();
                    dashboardFragment.setRoutePoint(routePoint);
                    dashboardFragment.buildHomeModules();
                    return;
                }
            }
        } catch (Throwable thrown) {
            // The unchecked cast in sneakyThrow makes the original throwable propagate itself, not
            // a wrapper. The throw here only marks the branch as ending, since sneakyThrow never
            // returns normally.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (JSON and date parsing) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
