/*
 * Shows the options as a RecyclerView list inside an AlertDialog. ItemSelectionAdapter draws each
 * row and reports a tap to an inner listener, which closes the dialog before it calls the outer
 * listener. The adapter gets the same selectedItems list when show builds it, so a call to
 * setSelected made before show decides which row is highlighted.
 */
package app.chooser

import android.app.Activity
import android.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A titled list of options in a dialog. A tap closes the dialog and hands the option to the
 * listener; the option set through setSelected shows as selected.
 */
class BankSelectorDialog(
    private val activity: Activity,
    private val title: String,
    private val items: ArrayList<OptionItem>,
    private val listener: ItemSelectListener?
) {
    /**
     * Holds at most one option: setSelected clears the list first, and a null item leaves it
     * empty.
     */
    private val selectedItems = ArrayList<OptionItem>()

    fun setSelected(item: OptionItem?) {
        selectedItems.clear()
        item?.let { selectedItems.add(it) }
    }

    fun show() {
        val recyclerView = RecyclerView(activity)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // lateinit lets the tap handler refer to the dialog before the dialog exists; a tap can
        // only arrive after the dialog is assigned below.
        lateinit var dialog: AlertDialog
        recyclerView.adapter = ItemSelectionAdapter(items, selectedItems, ItemSelectListener { item ->
            dialog.dismiss()
            // With no outer listener, a tap still closes the dialog.
            listener?.onOptionSelected(item)
        })
        dialog = AlertDialog.Builder(activity).setTitle(title).setView(recyclerView).create()
        dialog.show()
    }
}
