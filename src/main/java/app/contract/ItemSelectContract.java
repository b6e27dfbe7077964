/*
 * Gives the text a flow host shows for a step.
 */
package app.contract;

/**
 * A step of a multi-step flow; the host shows the step's title (for example "Step 2: Review").
 */
public interface ItemSelectContract {
    String getTitle();
}
