/*
 * Loads the next page of footprint results when the list is scrolled to its end. Once the last
 * completely visible row is the final entry of fragment.locations, it sets isFirstLoad so that
 * further scrolls do not send repeat requests. It then asks a ProgressListener parent for more
 * data, passing listMode and lastId.
 */
package app.footprint3

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sus.scm_cosd.R
import app.callback2.ProgressListener as FootPrintAPICallback

class InfiniteScrollListener(fragment: FootPrintListFragment) : RecyclerView.OnScrollListener() {

    val fragment = fragment

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is LinearLayoutManager) {
            if (!fragment.isFirstLoad) {
                val listSize = fragment.locations?.size
                // Request the next page once the last item has been reached
                if (listSize != null && layoutManager.findLastCompletelyVisibleItemPosition() == listSize - 1) {
                    // For example, with 20 locations this runs when position 19 is completely
                    // visible. Until isFirstLoad is cleared again, no further request is sent.
                    fragment.isFirstLoad = true
                    if (fragment.listMode == 0) {
                        fragment.dismissKeyboard()
                    } else {
                        // Outside mode 0, one empty placeholder row is added at the end. The
                        // contains check prevents a second one, and the adapter is told about the
                        // single insertion.
                        if (!fragment.adapterItems.contains(fragment.getEmptyItem())) {
                            fragment.adapterItems.add(fragment.getEmptyItem())
                            val footprintRecyclerView = fragment.findCachedViewById(R.id.rcvFootPrintList) as RecyclerView?
                            footprintRecyclerView?.getAdapter()?.notifyItemInserted(fragment.adapterItems.size - 1)
                        }
                    }
                    if (fragment.parentFragment is FootPrintAPICallback) {
                        (fragment.parentFragment as FootPrintAPICallback).onTick(fragment.listMode, fragment.lastId)
                    }
                }
            }
        }
    }
}
