/*
 * Shows a grid of media items taken from a view model shared with the host activity. onCreate
 * reads the bucket argument and gets that view model, and onCreateView, which needs it, builds the
 * grid and adapter. The media list fills the adapter on its first emission only, because the
 * observer removes itself after copying the items in. updateLayoutColumns resets the column count
 * and spacing. It needs the layout manager, decoration and view that onCreateView creates, so it
 * must not run before it.
 */
package app.observers

import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.MediaAdapter
import callbacks2.OnImageSelectListener
import com.sus.scm_cosd.R
import ui.decor.GridSpacingDecoration

class MediaPickerFragment2 : BaseFragment() {

    /**
     * Null only when the fragment has no arguments. If the arguments lack "BucketId",
     * Bundle.getLong gives 0.
     */
    private var bucketId: Long? = null
    private lateinit var viewModel: MediaPickerViewModel
    private lateinit var mediaAdapter: MediaAdapter
    private lateinit var gridLayoutManager: GridLayoutManager
    private lateinit var itemDecoration: GridSpacingDecoration

    // Fills the adapter once and then stops listening
    private val mediaObserver = object : Observer<ArrayList<Any?>> {
        // Clears before adding, so the grid shows exactly the emitted list rather than adding it
        // to old items.
        override fun onChanged(it: ArrayList<Any?>) {
            mediaAdapter.items.apply {
                clear()
                addAll(it)
            }
            mediaAdapter.notifyDataSetChanged()

            //Remove this observer as the data has been updated
            viewModel.getMediaList().removeObserver(this)
        }
    }

    /**
     * 3 columns in portrait, 5 otherwise. The old decoration is removed before a new one replaces
     * it. Otherwise both would stay on the RecyclerView and the spacing would be applied twice.
     */
    override fun updateLayoutColumns() {
        val spanCount =
            when (this.context!!.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> 3
                else -> 5
            }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).removeItemDecoration(itemDecoration)

        itemDecoration = GridSpacingDecoration(spanCount, spanCount, false)
        gridLayoutManager.setSpanCount(spanCount)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(itemDecoration)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        bucketId = arguments?.getLong("BucketId")
        // Using the activity as the ViewModelProvider owner gives this fragment the same view
        // model instance as anything else scoped to that activity.
        viewModel = activity!!.run {
            ViewModelProvider(
                this,
                MediaPickerViewModelFactory(activity!!.application)
            ).get(MediaPickerViewModel::class.java)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?)
            : View {
        val binding = inflater.inflate(R.layout.fragment_mediapicker, container, false)
        // Color.parseColor throws IllegalArgumentException if the configured string is not a valid
        // colour.
        binding.setBackgroundColor(Color.parseColor(viewModel.config.backgroundColor))
        // The cast throws ClassCastException unless the host activity implements
        // OnImageSelectListener.
        mediaAdapter = MediaAdapter(
            activity!!,
            viewModel.config,
            activity as OnImageSelectListener
        )

        val spanCount =
            when (this.context!!.resources.configuration.orientation) {
                Configuration.ORIENTATION_PORTRAIT -> 3
                else -> 5
            }

        gridLayoutManager = GridLayoutManager(context, spanCount)
        itemDecoration = GridSpacingDecoration(
            gridLayoutManager.spanCount,
            gridLayoutManager.spanCount,
            false
        )
        val rv=binding.findViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = gridLayoutManager
        rv.setHasFixedSize(true)
        rv.addItemDecoration(itemDecoration)
        rv.adapter = mediaAdapter

        viewModel.items.observe(viewLifecycleOwner, Observer {
        })

        // Tied to the view lifecycle, so the observer is dropped when the view is destroyed even
        // if no data arrived.
        viewModel.getMediaList().observe(viewLifecycleOwner, mediaObserver)

        return binding
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
