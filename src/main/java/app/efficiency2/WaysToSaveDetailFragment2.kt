/*
 * Displays one ways-to-save entry passed as the serializable "WaysToSaveData" argument.
 * onViewCreated stores the entry, sets its title, renders its description as HTML and loads its
 * image with a key chosen from the login state. The toolbar title is read from the same lateinit
 * entry, so reading it before onViewCreated has assigned it throws. Clicks on the status button go
 * through a dispatcher, and views are found through a cache emptied with the view.
 */
package app.efficiency2

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelper
import app.common.SessionManager
import app.efficiency3.EnergyEfficiencyViewModel as EfficiencyViewModel
import app.imageloader.GlideImageLoader
import app.imageloader.ImageLoader
import app.mfa.ClickDispatcher
import app.model.PromotionDetail as WaysToSaveData
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scmimageloadinglib.view.SCMImageView
import com.sus.scm_cosd.R

/**
 * Shows the title, description and image of a ways-to-save entry.
 */
class WaysToSaveDetailFragment2 : BaseFragment() {

    /**
     * Maps a view id to the view found for it. The map is emptied in onDestroyView and clearViews
     * so that no entry outlives its layout.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun setObservers() {

    }

    /**
     * Assigned only in onViewCreated. getWaysToSaveData throws if it is called before then.
     */
    private lateinit var waysToSaveData: WaysToSaveData
    override fun getToolbarConfig(): ToolbarBuilder = buildToolbarPage(getWaysToSaveData().title)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.my_application_detail_fragment, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the argument is missing, the cast of null to this non-null type throws, so callers
        // must always supply the entry.
        waysToSaveData = arguments?.getSerializable("WaysToSaveData") as WaysToSaveData

        (findViewByIdCached<SCMTextView>(R.id.title))?.text =
            getWaysToSaveData().title

        (findViewByIdCached<SCMTextView>(R.id.description))?.text =
            getWaysToSaveData().description?.let {
                // On API 24 and later the legacy HTML mode is used, and earlier versions use the
                // deprecated single-argument form. A null description becomes an empty Spanned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(it)
                }
            } ?: Html.fromHtml("")

        // The image key follows the login state: the logged-in key once login data exists, and the
        // pre-login key otherwise.
        val key = if (SessionManager.hasLoginData()) {
            SessionManager.getEncryptionKey()
        } else {
            SessionManager.getPreLoginEncKey()
        }

        activity!!
        val url = getWaysToSaveData().imageUrl
        // The same key goes into the upload URL, built from the entry's image URL under the
        // Efficiency module, and is also passed to the loader.
        val uri = Uri.parse(CommonHelper.INSTANCE.buildUploadUrl(url, "Efficiency", key))
        ImageLoader.Defaults.loadWithDefaults(
            GlideImageLoader.INSTANCE, uri, key,
            findViewByIdCached<SCMImageView>(R.id.detailImage)!!, 0, 0, null, null, 2, 120, null
        )

        (findViewByIdCached<SCMButton>(R.id.btnStatus))?.setOnClickListener(ClickDispatcher(this, 8))
    }

    override fun initViewModel() {
        val vm = ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    fun getWaysToSaveData(): WaysToSaveData = waysToSaveData

    override fun clearViews() {
        viewCache.clear()
    }

    /** Finds a view of the fragment's layout, remembering it for later lookups. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewByIdCached(id: Int): T? {
        // Example: the first lookup of R.id.title searches the layout and stores the view, and
        // later lookups return it. A missing view returns null and stores nothing. The cast is
        // unchecked.
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view as T
    }

    companion object {
        const val DEFAULT_INT = 0
    }

}
