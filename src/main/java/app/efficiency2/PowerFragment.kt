/*
 * Shows either a survey prompt or the recommendations view, chosen once from the isSurvey argument
 * read in onCreate. In the recommendations path, the three seek bars get hidden thumbs and touch
 * listeners, recommendations are requested through the view model's API client, and changes in the
 * segment group go to a listener. Results and events come back through the dispatchers registered
 * in setObservers. showRecommendationGraph hands the stored recommendationData and the power or
 * gas choice to a child graph fragment, and uses two flags to decide whether the legend is shown.
 * Views are found through a cache that is emptied with the view.
 */
package app.efficiency2

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.billing.ui.CheckedChangeListener
import app.billing.ui.ObserverDispatcher
import widget.ClickDispatcher
import drawables.DrawableBuilder
import app.common.hideView
import app.common.showView
import app.efficiency3.EnergyEfficiencyViewModel as EfficiencyViewModel
import app.model.NeighbourReport
import app.profile2.FragmentTransactionHelper
import app.ranking.ConsumeTouchListener
import app.ranking.TouchBlockListener
import session.SessionManager
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SegmentedGroup
import com.sus.scm_cosd.R

/**
 * Shows the efficiency recommendations with a power/gas graph, or the survey prompt
 * when no survey has been taken.
 */
class PowerFragment : BaseFragment() {

    override fun getToolbarConfig(): ToolbarBuilder? = null
    /**
     * Maps a view id to the view found for it. The map is emptied in onDestroyView and clearViews
     * so that no entry outlives its layout.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    private lateinit var viewModel: EfficiencyViewModel

    /**
     * Read once in onCreate. A missing bundle or key counts as false, which shows the survey
     * prompt.
     */
    private var isSurvey = false

    /**
     * These flags decide in showRecommendationGraph whether the legend row is visible for power
     * and for gas. Both start false, so the legend stays hidden until one is set.
     */
    var powerLegendEnabled = false
    var gasLegendEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isSurvey = arguments?.getBoolean("isSurvey", false) ?: false
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.efficiency_recomendation, container, false)
    }

    var chartState: TabResettable? = null

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun clearViews() {
        viewCache.clear()
    }

    /**
     * Inflates one legend cell, colours its swatch with a solid drawable and appends it to
     * layLegends. Repeated calls add more cells, and nothing is attached once the layout is gone.
     */
    fun addLegendItem(name: String?, color: Int) {
        val retView = (context as Activity).layoutInflater.inflate(
            R.layout.cell_item_usage_history_legend,
            null
        )
        retView.findViewById<TextView>(R.id.tvLegendText).text = name
        val colorView = retView.findViewById<View>(R.id.tvLegendColor)
        val drawableBuilder = DrawableBuilder()
        drawableBuilder.properties.solidColor = color
        drawableBuilder.applyProperties()
        colorView.background = drawableBuilder.build()
        (findViewByIdCached<FlexboxLayout>(R.id.layLegends))?.addView(retView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isSurvey) {
            // Every lookup in this branch uses !!, so each of these views must exist in the
            // inflated layout or the lookup throws.
            findViewByIdCached<LinearLayout>(R.id.startSurvey)!!.visibility = View.GONE
            findViewByIdCached<LinearLayout>(R.id.recommendationLayout)!!.visibility = View.VISIBLE
            // mutate() gives this bar its own thumb drawable before the alpha is set to 0, so bars
            // that share the drawable's state are not affected. A touch listener is then attached,
            // and the same is done for the other two bars.
            findViewByIdCached<SeekBar>(R.id.youSeekbar)!!.thumb.mutate().alpha = 0
            findViewByIdCached<SeekBar>(R.id.youSeekbar)!!.setOnTouchListener(TouchBlockListener.CONSUME_ONE)
            findViewByIdCached<SeekBar>(R.id.effectiveSeekbar)!!.thumb.mutate().alpha = 0
            findViewByIdCached<SeekBar>(R.id.effectiveSeekbar)!!.setOnTouchListener(ConsumeTouchListener.CONSUME_ONE)
            findViewByIdCached<SeekBar>(R.id.allNeighbourSeekbar)!!.thumb.mutate().alpha = 0
            findViewByIdCached<SeekBar>(R.id.allNeighbourSeekbar)!!.setOnTouchListener(ConsumeTouchListener.CONSUME_TWO)
            // The request is sent before the segment listener is attached, once per view creation.
            fetchRecommendations()
            findViewByIdCached<SegmentedGroup>(R.id.segmentGroup)
                ?.setOnCheckedChangeListener(CheckedChangeListener(this, 1))
        } else {
            // The survey branch hides the recommendations, labels the button with the localized
            // survey text and routes its clicks through a dispatcher.
            findViewByIdCached<LinearLayout>(R.id.startSurvey)!!.visibility = View.VISIBLE
            findViewByIdCached<LinearLayout>(R.id.recommendationLayout)!!.visibility = View.GONE
            findViewByIdCached<SCMButton>(R.id.btnSubmit)!!.text = getLocalizedString(R.string.ML_AboutmyhomeSurvey)
            findViewByIdCached<SCMButton>(R.id.btnSubmit)!!.setOnClickListener(ClickDispatcher(this, 12))
        }
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    /**
     * Posts the account number, language code and user id from the session. A missing account
     * number or user id is sent as an empty string, and a missing language code as EN.
     */
    fun fetchRecommendations() {
        dismissKeyboard()

        val apiClient = viewModel.getApiService()
        val params = HashMap<String, String>()
        params["AccountNumber"] = SessionManager.getUserData()?.accountNumber ?: ""
        params["LanguageCode"] = SessionManager.getPreference("com.pelnelio.scm.language_code", "EN") as String
        params["UserId"] = SessionManager.getUserData()?.userId ?: ""

        apiClient.post(
            "https://api.utility.example/API/Efficiency/GetAboutMyHomeResult",
            "RECOMMENDATIONS", params
        )
    }

    /**
     * showRecommendationGraph puts this into the graph's arguments. If it is still null at that
     * point, the graph receives a null "data" entry.
     */
    var recommendationData: NeighbourReport? = null


    @SuppressLint("SetTextI18n")
    override fun setObservers() {
        // Both observers use this fragment as lifecycle owner, so they stop receiving updates when
        // the fragment's lifecycle ends.
        viewModel.recommendationsResult
            .observe(this, ObserverDispatcher(this, 24))
        viewModel.events.observe(this,
            observers.ObserverDispatcher(this, 25)
        )
    }


    /**
     * Example: isPower true with powerLegendEnabled false hides the legend, while isPower false
     * with gasLegendEnabled true shows it.
     */
    fun showRecommendationGraph(isPower: Boolean) {
        val bundle = Bundle()
        bundle.putSerializable("data", recommendationData)
        bundle.putBoolean("isPower", isPower == true)

        if (isPower == true && powerLegendEnabled) {
            findViewByIdCached<FlexboxLayout>(R.id.layLegends)?.showView()
        } else if (isPower == false && gasLegendEnabled) {
            findViewByIdCached<FlexboxLayout>(R.id.layLegends)?.showView()
        } else {
            findViewByIdCached<FlexboxLayout>(R.id.layLegends)?.hideView()
        }

        // A new graph fragment is built on each call. Because it replaces the content of
        // containerLayout under a fixed tag, repeated calls leave only one graph there.
        val fragment =
            RecommendationGraphFragment()
        fragment.arguments = bundle
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(
            R.id.containerLayout,
            fragment,
            "EfficiencyRecommendationGraph"
        )
        // The transaction is committed through the helper on the child fragment manager, not
        // directly.
        FragmentTransactionHelper.safeTransaction(childFragmentManager, "fragmentManager.fragments", transaction)
    }

    /** Finds a view of the fragment's layout, remembering it for later lookups. */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewByIdCached(id: Int): T? {
        // Example: the first lookup of R.id.segmentGroup searches the layout and stores the view,
        // and later lookups return it. A missing view returns null and stores nothing. The cast is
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
        @JvmField val classInitMarker = 0
    }
}
