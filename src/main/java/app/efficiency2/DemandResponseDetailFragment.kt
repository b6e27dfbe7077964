/*
 * Shows one demand-response notification passed in the fragment arguments. The layout is inflated
 * first, then onViewCreated reads the Notification and fills the title, image and body views. The
 * toolbar always gets the same localized title.
 */
package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.sus.scm_cosd.R
import kotlinx.android.synthetic.main.fragment_demandresponse_details.*
import strings.StringResolver.getLabel
import app.model.Notification
import app.ui.BaseFragment
import app.ui.ToolbarBuilder

class DemandResponseDetailFragment : BaseFragment() {
    private lateinit var data: Notification

    override fun showLoading() {
    }

    override fun hideLoading() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_demandresponse_details, container, false)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle or "DEMANDRESPONSEDATASET" entry gives null, and casting null
        // to the non-null Notification type throws.
        data = arguments?.getSerializable("DEMANDRESPONSEDATASET") as Notification
        tv_title?.text = data.title
        // The notification's level is used directly as a drawable resource id.
        iv_demand?.setImageResource(data.level)
        tv_subtitle.text = data.body
    }

    override fun getToolbarConfig(): ToolbarBuilder {
        return buildToolbarPage(
            getLabel(R.string.ML_DR_TITLE)
        )
    }

    companion object {
        const val ZERO: Int = 0
    }
}
