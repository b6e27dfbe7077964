/*
 * One abstract method, openModule, carries every module request. Each other method is a default
 * that forwards its arguments unchanged, so an implementer overrides openModule alone and all the
 * other names follow. Overriding one of the other names on its own makes that name behave apart
 * from the rest.
 */
package analytics;

import android.os.Bundle;

/**
 * Host of a screen's modules: the Activity (or a fragment with tabs) that a fragment asks to show
 * another module by its id, with the module's arguments. The host shows the module itself when it
 * has it, otherwise it hands the id to the module router.
 *
 * Callers use the request under several names; every one of them is openModule.
 */
public interface AnalyticsTracker {

    /**
     * The interface's only abstract method, so it can also be implemented with a lambda.
     */
    void openModule(String moduleId, Bundle bundle);

    default void showModule(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    default void navigateTo(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    default void navigate(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    default void openScreen(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    default void open(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    default void onNavigate(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    default void onFragmentInteraction(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    default void onFragmentEvent(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    default void onAction(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    default void openFragment(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    default void replaceFragment(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    /**
     * track, trackEvent and logEvent open the module as well; nothing here records anything.
     */
    default void track(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    default void trackEvent(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    default void logEvent(String moduleId, Bundle bundle) {
        openModule(moduleId, bundle);
    }

    /**
     * Called when the host's screen comes back with its data; nothing to do by default.
     */
    default void onResumeData() {
    }
}
