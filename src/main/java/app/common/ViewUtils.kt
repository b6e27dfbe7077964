/*
 * Two static helpers for lists and resources, which Java calls directly through @JvmStatic.
 */
package app.common

import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.scm.application.GlobalAccess

/** List view helpers: dropping a list's decorations before new ones are added, and a dimension in pixels. */
object ViewUtils {

    @JvmStatic
    fun clearItemDecorations(recyclerView: RecyclerView) {
        // Always removes index 0 until none are left, because each removal shifts the rest down; a
        // list with no decorations skips the loop.
        while (recyclerView.itemDecorationCount > 0) {
            recyclerView.removeItemDecorationAt(0)
        }
    }

    @JvmStatic
    fun getDimension(resId: Int): Float = GlobalAccess.getGlobalAppContext().resources.getDimension(resId)
}
