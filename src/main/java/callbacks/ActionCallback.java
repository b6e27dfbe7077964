/*
 * Lets a step screen ask its host to go forward or back.
 */
package callbacks;

/** The host of a step screen: moves on to the next step or back to the previous one. */
public interface ActionCallback {

    void onNext();

    void onBack();
}
