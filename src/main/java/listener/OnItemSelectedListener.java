/*
 * Callback that reports the index of the newly selected list item.
 */
package listener;

/**
 * Told which position of a list became the selected one.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int position);
}
