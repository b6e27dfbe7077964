/*
 * Shows the details of one tracked service request and opens its attachment once a download
 * finishes. onCreate reads callFor and the saved-data string from the arguments. onViewCreated
 * passes them through requestTrackDetails to the view model's fetchTrackDetail, and results arrive
 * through the observers set in setObservers. A DownloadCompleteReceiver is registered with the
 * activity from onAttach to onDetach. For the download whose id is stored in the session, it
 * builds an Attachment from trackDetail and hands it to the navigator.
 */
package app.tracking

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.common.ModuleIcons
import app.common.SessionManager
import app.ixneren.DispatchingObserver
import app.ixneren.ResultObserver
import app.messages.Attachment
import navigation.Navigator as NavHost
import app.service.tracking.ServiceTrackingViewModel
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.pelnelio.scm.module.services.model.TrackDetailResponse
import com.sus.scm_cosd.R

class TrackRequestDetailFragment : BaseFragment() {

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    private var callFor = 1
    var saveData: String? = null
    lateinit var trackDetail: TrackDetailResponse
    /**
     * One instance serves the whole fragment life, so the object onAttach registers is the same
     * one onDetach unregisters.
     */
    private val downloadReceiver = DownloadCompleteReceiver()
    private lateinit var serviceViewModel: ServiceTrackingViewModel

    override fun getToolbarConfig(): ToolbarBuilder {
        val title = if (callFor == 1) ModuleIcons.instance.getModuleTitle("TRACK_DETAILS") else ModuleIcons.instance.getModuleTitle("TRACK_DETAILS")
        val toolbar = buildToolbarPage(title)
        toolbar.setTopMargin()
        return toolbar
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered from attach to detach rather than with the view, so a download that finishes
        // while the view is destroyed still reaches the receiver; activity!! throws if no activity
        // is set.
        activity!!.registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        callFor = arguments?.getInt("com.pelnelio.scm.CALL_FOR", callFor) ?: callFor
        // Null when the arguments lack this key; requestTrackDetails then sends an empty string.
        saveData = arguments?.getString("submitsavedata")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_track_request_detail, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun onDetach() {
        super.onDetach()
        activity!!.unregisterReceiver(downloadReceiver)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetches on every view creation, including when the fragment's view is rebuilt after
        // coming back from the back stack.
        requestTrackDetails()
    }

    override fun setObservers() {
        // The view model must already be set by initViewModel, or this access fails because the
        // property is lateinit.
        serviceViewModel.trackDetail.observe(this, DispatchingObserver(this, 17))
        serviceViewModel.events.observe(this, ResultObserver(this, 17))
    }

    override fun initViewModel() {
        // Must run before setObservers and requestTrackDetails, which read the lateinit view model.
        serviceViewModel = ViewModelProvider(this).get(ServiceTrackingViewModel::class.java)
    }

    override fun clearViews() { viewCache.clear() }

    /** Looks up a view of this fragment by id, caching the result. */
    fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById<View>(id) ?: return null
            viewCache[id] = view
        }
        return view
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
    private inner class DownloadCompleteReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                // A missing id extra yields -1; only a download whose id equals the stored
                // REQUEST_ID goes on, and when nothing is stored the session default 0 is
                // compared.
                val id = intent!!.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
                if (SessionManager.getValue("REQUEST_ID", 0L) == id) {
                    dismissDialog()
                    val dm = activity!!.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // The dialog is already dismissed here, so a download with no file URI ends
                    // with nothing opened.
                    val downloadedFileUri = dm.getUriForDownloadedFile(id) ?: return
                    val attachment = Attachment()
                    // Uses the first attachment's name, or an empty name when the response lists
                    // no attachments; trackDetail must be initialised by then.
                    val fileName = if (trackDetail.getData().getAttachmentDetails().isNotEmpty()) {
                        trackDetail.getData().getAttachmentDetails()[0].attachmentName
                    } else ""
                    attachment.fileName=(fileName)
                    attachment.type=(2)
                    attachment.uri=(downloadedFileUri)
                    // Hands the built attachment to the navigator together with this fragment's
                    // activity.
                    NavHost.openAttachment(attachment, activity!!)
                }
            }
        }
    }

    fun requestTrackDetails() {
        dismissKeyboard()
        val callFor = this.callFor.toString()
        // callFor goes as text, e.g. 1 becomes "1", and a null saveData goes as an empty string.
        serviceViewModel.fetchTrackDetail(callFor, saveData ?: "")
    }

}
