/*
 * Shared steps for the Robolectric tests: get a reset BackendServer, launch the app from its
 * launcher intent, and walk its screens the way a person would. await is the core: every other
 * helper leans on it to run main looper work and give background requests time, and a
 * condition-free call serves as a fixed pump after taps. next turns an activity's recorded start
 * intent into a real, set-up activity, which is how launch, login, dashboard, openFromMenu,
 * openModule and quickAction chain into one another. texts, find and tapIn read and act on visible
 * text views, and the dialog helpers do the same for shown dialogs.
 */
package com.sus.scm_cosd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.scm.module.splash.view.SplashActivity;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Shared test steps: start the backend stand-in, launch the app from its launcher intent, follow its navigation. */
public final class TestApp {
    private TestApp() {
    }

    /** The backend stand-in, fresh from data.json for each test. */
    public static BackendServer backend() {
        // One server is kept across tests; it is started on first use and reset on later ones.
        BackendServer server = BackendServer.current();
        if (server == null) {
            return BackendServer.start();
        }
        // Reset reloads the backend data, and the URL property points the app at this server again
        // for the new test.
        server.reset();
        System.setProperty(BackendServer.URL_PROPERTY, server.url());
        return server;
    }

    /** Lets the requests still on their way finish inside the test that sent them (run after each test). */
    public static void settle() {
        BackendServer server = BackendServer.current();
        // One-element arrays let the lambda keep the last request count and the time it changed
        // across polls.
        int[] seen = {-1};
        long[] quietSince = {System.currentTimeMillis()};
        await(() -> {
            // With no server the count stays 0, so the wait just lasts the quiet period.
            int now = server == null ? 0 : server.requests().size();
            if (now != seen[0]) {
                seen[0] = now;
                quietSince[0] = System.currentTimeMillis();
            }
            // Quiet means 1.5 s without a new request; the whole wait gives up after 15 s.
            return System.currentTimeMillis() - quietSince[0] > 1500;
        }, 15000);
    }

    /** Launches SplashActivity as the phone's launcher does. */
    public static ActivityController<SplashActivity> launch() {
        // ACTION_MAIN with CATEGORY_LAUNCHER is the intent a phone's launcher sends.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    /** Runs the main looper and waits for background work until the condition holds (or the time runs out). */
    public static boolean await(BooleanSupplier condition, long millis) {
        // The deadline is wall-clock time, because background requests run on real threads.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Each round runs the main-thread work queued so far, including callbacks posted from
            // background threads.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            // The condition is checked before the deadline, so it always gets at least one check;
            // a condition that never holds makes await a fixed pump of about that many
            // milliseconds.
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // Sleeping 20 ms between rounds gives background threads time to post their
                // results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Waits for the activity to start another one, and starts it as the phone would. */
    public static Activity next(Activity from, long millis) {
        // A one-element array lets the lambda hand back the last intent it took.
        Intent[] started = new Intent[1];
        // the app's own screens only: library screens (permission prompts) and other apps' intents are skipped
        await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null
                && started[0].getComponent().getClassName().startsWith("com.pelnelio."), millis);
        // The same test is repeated after the wait; getNextStartedActivity consumes each intent it
        // returns, so intents skipped while waiting are gone.
        if (started[0] == null || started[0].getComponent() == null
                || !started[0].getComponent().getClassName().startsWith("com.pelnelio.")) {
            return null;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, started[0]).setup().get();
        } catch (ClassNotFoundException e) {
            // A started class that cannot be loaded fails the test.
            throw new AssertionError(e);
        }
    }

    /** Types into the app's input field (an ExSCMEditText: its text input layout holds the edit text). */
    public static void type(Activity activity, int fieldId, String text) {
        type(activity.getWindow().getDecorView(), fieldId, text);
    }

    /** Types into the app's input field inside a view (a dialog's window, a form's part). */
    public static void type(View root, int fieldId, String text) {
        // The id finds the field's wrapper; input then finds its text input layout, whose edit
        // text takes the text.
        input(root.findViewById(fieldId)).getEditText().setText(text);
    }

    /** The text input layout of the app's input field (an ExSCMEditText). */
    public static TextInputLayout input(View field) {
        // The layout is looked up by the scm_til id inside the wrapper.
        return field.findViewById(R.id.scm_til);
    }

    /** Opens the field's chooser, picks the option and closes the chooser with Done. */
    public static void pick(Activity screen, int fieldId, String option) {
        input(screen.findViewById(fieldId)).getEditText().performClick();
        choose(option);
    }

    /** Picks the option in the chooser dialog on screen and closes it with Done. */
    public static void choose(String option) {
        // Waits up to 3 s for the latest dialog to be showing and to show the option before
        // tapping it.
        await(() -> dialogShows(option), 3000);
        tapIn(dialog(), option);
        dialog().findViewById(R.id.btnDone).performClick();
        await(() -> false, 300);
    }

    /** Taps the link (clickable span) in a text view. */
    public static void tapLink(Activity activity, int textViewId) {
        TextView view = activity.findViewById(textViewId);
        android.text.Spanned text = (android.text.Spanned) view.getText();
        // Only the first clickable span in the text is tapped.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(view);
    }

    /** Taps the clickable view that shows the given text (a tab, a menu item, a button). */
    public static void tap(Activity activity, String text) {
        tapIn(activity.getWindow().getDecorView(), text);
    }

    /** Taps the clickable view that shows the text inside a view (a dialog's window, a list, a sheet). */
    public static void tapIn(View root, String text) {
        // A label inside a row is often not clickable itself, so the walk climbs to the nearest
        // clickable ancestor.
        View view = find(root, text);
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        if (view == null) {
            // The failure lists every visible text under the root, which shows what was on screen
            // instead.
            throw new AssertionError("nothing shows " + text + " in " + texts(root));
        }
        view.performClick();
        // Pumps the looper so the click's effects are run before the caller goes on.
        await(() -> false, 300);
    }

    /** The visible text view that shows the text, or null. */
    static View find(View view, String text) {
        // Matching is exact, and only this view's own visibility is checked; the first match in
        // depth-first order wins.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The latest dialog's window, or null. */
    public static View dialog() {
        // The latest dialog may already be dismissed; unlike dialogShows, this does not check
        // isShowing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null ? null : dialog.getWindow().getDecorView();
    }

    /** Whether the latest dialog is on screen and shows the text. */
    public static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text);
    }

    /** The dialog on screen that shows the text, or null. */
    public static Dialog dialogWith(String text) {
        // Shown dialogs are looked through in order, and the first one still showing the text is
        // returned.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        return null;
    }

    /** The texts of the dialogs on screen. */
    public static List<String> dialogTexts() {
        List<String> out = new ArrayList<>();
        // Texts from every dialog still showing are concatenated, so a message is found whichever
        // dialog holds it.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.addAll(texts(dialog.getWindow().getDecorView()));
            }
        }
        return out;
    }

    /** The fragment of the type, looked for through the child fragments too, or null. */
    public static <T extends Fragment> T fragment(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            // Depth-first: a fragment of the type is returned before its own children are
            // searched.
            Fragment found = type.isInstance(fragment) ? fragment : fragment(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return type.cast(found);
            }
        }
        return null;
    }

    /** Picks the day in the date picker the host opened (its OK button hands the day, UTC midnight, to the host). */
    @SuppressWarnings("unchecked")
    public static void pickDate(Fragment host, LocalDate day) throws Exception {
        // Pumps the looper so the host's picker fragment has been added before it is searched for.
        await(() -> false, 300);
        MaterialDatePicker<?> picker = fragment(host.getChildFragmentManager(), MaterialDatePicker.class);
        // The picker's positive-button listeners are read by reflection and called directly,
        // bypassing its OK button; the day goes as UTC midnight epoch millis, so the epoch's next
        // day is 86400000.
        Field listeners = MaterialDatePicker.class.getDeclaredField("onPositiveButtonClickListeners");
        listeners.setAccessible(true);
        for (Object listener : (Collection<?>) listeners.get(picker)) {
            ((MaterialPickerOnPositiveButtonClickListener<Long>) listener).onPositiveButtonClick(day.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());
        }
        // Dismissed by hand, since no button on the picker was pressed.
        picker.dismiss();
        await(() -> false, 300);
    }

    /** Logs the stand-in's demo user in from the start and returns the dashboard. */
    public static Activity dashboard() {
        return logIn(login());
    }

    /** Logs the demo user in on the login screen; returns the screen it starts (the dashboard). */
    public static Activity logIn(Activity login) {
        // The username and password are those of the demo user in the backend data.
        type(login, R.id.eltUsername, "demouser");
        type(login, R.id.eltPassword, "Demo@1234");
        login.findViewById(R.id.btnLogin).performClick();
        // Up to 20 s, since login waits on backend requests before starting the dashboard.
        return next(login, 20000);
    }

    /** Logs in and opens the Billing tab with the current bill loaded. */
    public static Activity billingTab() {
        Activity dashboard = dashboard();
        tap(dashboard, "Billing");
        // The breakdown heading appearing means the current bill has loaded.
        await(() -> texts(dashboard).contains("Bill Breakdown"), 10000);
        return dashboard;
    }

    /** Logs in, opens the More tab and the menu entry; returns the screen it starts. */
    public static Activity openFromMenu(String entry) {
        Activity dashboard = dashboard();
        // The More tab is waited for because the dashboard builds its tabs after loading.
        await(() -> texts(dashboard).contains("More"), 10000);
        tap(dashboard, "More");
        await(() -> texts(dashboard).contains(entry), 5000);
        tap(dashboard, entry);
        return next(dashboard, 10000);
    }

    /** Logs in and opens the module through the app's own router (navigation.Navigator); returns the screen it starts. */
    public static Activity openModule(String moduleId) {
        Activity dashboard = dashboard();
        // The router is called directly on its singleton, with null as its third argument.
        navigation.Navigator.INSTANCE.openModule(dashboard, moduleId, null);
        return next(dashboard, 5000);
    }

    /** Taps the login screen's quick action (the grid under the form) with the label; returns the screen it starts. */
    public static Activity quickAction(String label) {
        Activity login = login();
        RecyclerView grid = login.findViewById(R.id.rcvBottomList);
        // Only laid-out rows are searched, and every row showing the label is clicked.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (texts(grid.getChildAt(i)).contains(label)) {
                grid.getChildAt(i).performClick();
            }
        }
        return next(login, 20000);
    }

    /** A finger put down and lifted at the middle of the view, through the screen's window (what lies over it there takes it). */
    public static void finger(Activity activity, View view) {
        int[] at = new int[2];
        // The touch point is the view's centre in window coordinates: a view at (100, 200) that is
        // 50 by 40 gives (125, 220).
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // Dispatched at the decor view, so whatever lies topmost at that point gets the touch, not
        // necessarily this view.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event is stamped 50 ms after the down event, so the pair reads as a quick tap.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The screen started from the login screen, which the start opens. */
    public static Activity login() {
        // Launches the app and returns the first app screen the splash screen starts, the login
        // screen.
        return next(launch().get(), 20000);
    }

    /** The texts a person sees on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts a person sees in a view (a dialog's window, a screen's part), in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins; an empty field contributes its hint instead, so empty inputs still show
            // up by their hint.
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add(hint.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are walked depth-first in child order, which gives the layout order of the
            // texts.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
