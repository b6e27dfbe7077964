/*
 * Shows the media folders as a grid whose column count follows the screen orientation. The view
 * model is shared at activity scope and also supplies the background colour, so onCreate must run
 * before onCreateView. onCreateView builds the layout manager, spacing decoration and adapter,
 * then observes the view model's items for as long as the fragment's view exists.
 * updateLayoutColumns reuses the same layout manager and swaps the decoration, so it can run only
 * after onCreateView has set those lateinit fields.
 */
package app.observers

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.FolderListFragment
import callbacks2.OnFolderClickListener
import com.sus.scm_cosd.R
import kotlinx.android.synthetic.main.fragment_mediapicker.*
import ui.decor.GridSpacingDecoration

class MediaPickerFragment : BaseFragment() {

    var viewModel: MediaPickerViewModel? = null
    lateinit var folderAdapter: FolderListFragment
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var itemDecoration: GridSpacingDecoration

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so other fragments of the same activity get this same view model
        // instance; the result stays null if no activity is attached.
        viewModel = activity?.let {
            ViewModelProvider(
                it,
                MediaPickerViewModelFactory(activity!!.application)
            ).get(MediaPickerViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_mediapicker, container, false)
        // Color.parseColor throws IllegalArgumentException if the configured string is not a
        // colour it can parse.
        view.setBackgroundColor(Color.parseColor(viewModel!!.config.backgroundColor))
        // The hosting activity must implement OnFolderClickListener, or this cast throws
        // ClassCastException.
        folderAdapter = FolderListFragment(activity!!, activity as OnFolderClickListener)
        val context = this.context!!
        // Two columns in portrait and four in any other orientation; the decoration is built from
        // the same count.
        val columns = if (context.resources.configuration.orientation == ORIENTATION_PORTRAIT) 2 else 4
        gridLayoutManager = GridLayoutManager(context, columns)
        val spanCountInt = gridLayoutManager.spanCount
        itemDecoration = GridSpacingDecoration(spanCountInt, spanCountInt, false)

        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = gridLayoutManager
            setHasFixedSize(true)
            addItemDecoration(itemDecoration)
            adapter = folderAdapter
        }
        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed, even though the
        // fragment itself may live on.
        viewModel?.items?.observe(viewLifecycleOwner, LiveDataDispatcher(this, 0))

        return view
    }

    override fun updateLayoutColumns() {
        val columns =
            if (context!!.resources.configuration.orientation == ORIENTATION_PORTRAIT) 2 else 4
        // The old decoration is removed before the new one is added, so spacing is never applied
        // twice; the span count is changed in place on the existing layout manager.
        recyclerView.removeItemDecoration(itemDecoration)
        itemDecoration =
            GridSpacingDecoration(
                columns,
                columns,
                false
            )
        gridLayoutManager.spanCount = columns
        recyclerView.addItemDecoration(itemDecoration)
    }

}
