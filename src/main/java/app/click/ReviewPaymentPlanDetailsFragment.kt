/*
 * Shows a payment-plan review screen. It reads a JSON array of items and an amount string from the
 * fragment arguments and lists the items in a RecyclerView through a MultiTypeAdapter. The amount
 * is shown with a dollar sign in front. The next and back labels are fixed. The callback is
 * resolved in onAttach, before onViewCreated attaches the click listeners that route through
 * ClickDispatcher and ActionClickListener3.
 */
package app.click

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.AutoPayViewModel
import app.click2.ClickDispatcher
import app.common.setForegroundStyle
import app.ui.ActionClickListener3
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.sus.scm_cosd.R
import app.review.ReviewItem
import app.contract.ItemSelectContract
import kotlinx.android.synthetic.main.fragment_enroll_payment_plan_review_details.*
import org.json.JSONArray
import org.json.JSONObject
import review.ReviewItemBinder
import ui.adapter.delegate.DelegateManager
import ui.adapter.delegate.MultiTypeAdapter

class ReviewPaymentPlanDetailsFragment : BaseFragment(), ItemSelectContract {

    /**
     * Typed to this class's own nested ReviewCallback, which is a separate interface from the one
     * in ReviewDetailsFragment. Stays null when neither the parent fragment nor the context
     * implements it.
     */
    var callback5: ReviewCallback? = null
    private var reviewItems = ArrayList<ReviewItem>()
    private var amountText: String = ""

    interface ReviewCallback {
        fun onReviewConfirmed()
        fun onReviewCancelled()
        fun onReviewBack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment is checked before the activity.
        callback5 = (parentFragment as? ReviewCallback)
            ?: (context as? ReviewCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_enroll_payment_plan_review_details, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key or null arguments give "[]", and so an empty list. Invalid JSON throws
        // from the JSONArray constructor.
        val itemsJson = arguments?.getString("com.pelnelio.scm.REVIEW_ITEMS", "[]") ?: "[]"
        reviewItems.clear()
        val jsonArray: JSONArray = JSONArray(itemsJson)
        if (jsonArray.length() > 0) {
            // Absent fields default to "" and false. An element that is not an object makes
            // getJSONObject throw.
            reviewItems.addAll((0 until jsonArray.length()).map { i ->
                val obj: JSONObject = jsonArray.getJSONObject(i)
                ReviewItem(
                    obj.optString("icon", ""),
                    obj.optString("title", ""),
                    obj.optString("sub_title", ""),
                    obj.optBoolean("is_card", false)
                )
            })
        }

        // Missing arguments or a missing key leave amountText empty.
        amountText = arguments?.getString("com.pelnelio.scm.KEY_AMOUNT", "")
            ?: ""

        rcvReviewItems?.layoutManager = LinearLayoutManager(context)

        btnNext?.text = getLocalizedString(R.string.ML_BillPayment_Button_Next)
        // In this screen the cancel button is labelled as back navigation.
        btnCancel?.text = getLocalizedString(R.string.ML_Common_Navigation_back)

        btnNext?.setOnClickListener(ClickDispatcher(this, 28))
        btnCancel?.setOnClickListener(ActionClickListener3(this, 23))

        tvTnC?.setForegroundStyle()
        tvTnC?.setOnClickListener(widget.ClickDispatcher(this, 1))

        val modelList = ArrayList<Any>()
        reviewItems.forEach { item ->
            modelList.add(ReviewItemBinder.ReviewItems.ReviewItemViewModel(item))
        }

        val delegate = DelegateManager<Any>()
        delegate.register(1, ReviewItemBinder())
        val viewBinder = MultiTypeAdapter(modelList, delegate)
        rcvReviewItems?.adapter = viewBinder
        // The escaped dollar is a literal sign before the template, so "42.50" shows "$42.50" and
        // an empty amount shows "$". The text is not formatted or checked.
        tvAmount?.text = "\$$amountText"
    }

    override fun initViewModel() {
        val viewModel = ViewModelProvider(this).get(AutoPayViewModel::class.java)
    }

    override fun getTitle(): String = "Plan details and instalment dates"

    override fun hideLoading() {}

    override fun getToolbarConfig(): ToolbarBuilder? = null

    companion object {
        const val defaultFlag = 0
    }
}
