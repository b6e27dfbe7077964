/*
 * Shows a review-and-confirm screen. It reads a review type and a JSON array of items from the
 * fragment arguments, turns each element into a ReviewItem and lists them in a RecyclerView
 * through a MultiTypeAdapter. The review type picks the agreement text and the label of the next
 * button. The host callback is resolved in onAttach, so it is already set when onViewCreated wires
 * the click listeners. Those listeners pass this fragment and a fixed number to ClickDispatcher
 * and ActionClickListener3.
 */
package app.click

import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.billing.AutoPayViewModel
import app.click2.ClickDispatcher
import app.common.setForegroundStyle
import strings.StringResolver
import app.ui.ActionClickListener3
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.pelnelio.scm.module.billing.view.BillingActivity
import com.sus.scm_cosd.R
import app.review.ReviewItem
import app.contract.ItemSelectContract
import kotlinx.android.synthetic.main.fragment_review_details.*
import review.ReviewItemBinder
import ui.adapter.delegate.DelegateManager
import ui.adapter.delegate.MultiTypeAdapter

class ReviewDetailsFragment : BaseFragment(), ItemSelectContract {

    /**
     * Stays null when neither the parent fragment nor the host context implements ReviewCallback.
     */
    var callback4: ReviewCallback? = null
    /**
     * Used when the arguments lack the type key, and matched by the else branches below for any
     * unknown type.
     */
    private var reviewType: String = "ENROLL_AUTO_PAY"
    /**
     * Cleared before refilling so that a recreated view does not list the items twice.
     */
    private var reviewItems = ArrayList<ReviewItem>()

    interface ReviewCallback {
        fun onReviewConfirmed()
        fun onReviewCancelled()
        fun onReviewBack()
    }

    override fun getTitle(): String = StringResolver.resolve(R.string.ML_Review_Confirm)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // If both implement the interface, the parent fragment wins over the activity.
        callback4 = (parentFragment as? ReviewCallback)
            ?: (context as? ReviewCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_review_details, container, false)

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The default covers a missing key, and the elvis covers null arguments, so reviewType is
        // never null.
        reviewType = arguments?.getString("com.pelnelio.scm.REVIEW_TYPE", reviewType) ?: reviewType

        // Missing arguments or a missing key give "[]", which parses to an empty array and an
        // empty list. Malformed JSON makes the JSONArray constructor throw JSONException, and
        // nothing here catches it.
        val itemsJson = arguments?.getString("com.pelnelio.scm.REVIEW_ITEMS", "[]") ?: "[]"
        reviewItems.clear()
        val jsonArray = org.json.JSONArray(itemsJson)
        if (jsonArray.length() > 0) {
            // Every element must be a JSON object, or getJSONObject throws. Absent fields default
            // to "" and false, so {"title":"Visa"} becomes ReviewItem("", "Visa", "", false).
            reviewItems.addAll((0 until jsonArray.length()).map { i ->
                val obj = jsonArray.getJSONObject(i)
                ReviewItem(
                    obj.optString("icon", ""),
                    obj.optString("title", ""),
                    obj.optString("sub_title", ""),
                    obj.optBoolean("is_card", false)
                )
            })
        }

        rcvReviewItems?.layoutManager = LinearLayoutManager(context)

        // "ENROLL_AUTO_PAY", "ENROLL_TEXT_TO_PAY" and unknown types all get the enroll text. Only
        // "Pay_Bill" differs.
        tncAgreement?.text = when (reviewType) {
            "ENROLL_AUTO_PAY" -> StringResolver.resolve(R.string.ml_enroll_agreement_text)
            "ENROLL_TEXT_TO_PAY" -> StringResolver.resolve(R.string.ml_enroll_agreement_text)
            "Pay_Bill" -> StringResolver.resolve(R.string.ml_pay_agreement_text)
            else -> StringResolver.resolve(R.string.ml_enroll_agreement_text)
        }

        btnNext?.text = when (reviewType) {
            "ENROLL_AUTO_PAY" -> StringResolver.resolve(R.string.ML_Enroll)
            "ENROLL_TEXT_TO_PAY" -> StringResolver.resolve(R.string.ML_Enroll)
            "Pay_Bill" -> StringResolver.resolve(R.string.ML_MAKE_PAYMENT_BILL_Btn_Pay)
            else -> StringResolver.resolve(R.string.ML_Enroll)
        }

        // The checkbox text is shown only inside BillingActivity. It switches to the bank text
        // when the first item is not a card, and otherwise keeps the text from the layout.
        if (activity is BillingActivity) {
            if (reviewItems.isNotEmpty() && !reviewItems[0].isCard) {
                chkCreditCardText.text = getString(R.string.auto_pay_bank_text)
            }
            chkCreditCardText.visibility = View.VISIBLE
        }

        btnNext?.setOnClickListener(ClickDispatcher(this, 27))
        btnCancel?.setOnClickListener(ActionClickListener3(this, 22))

        tvTnC?.setForegroundStyle()
        // OR keeps the flags already set and adds the underline.
        tvTnC?.paintFlags = tvTnC.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvTnC?.setOnClickListener(widget.ClickDispatcher(this, 0))

        // Each item is wrapped in a view model that the adapter hands to the ReviewItemBinder
        // registered under key 1.
        val modelList = ArrayList<Any>()
        reviewItems.forEach { item ->
            modelList.add(ReviewItemBinder.ReviewItems.ReviewItemViewModel(item))
        }

        val delegate = DelegateManager<Any>()
        delegate.register(1, ReviewItemBinder())
        val viewBinder = MultiTypeAdapter(modelList, delegate)
        rcvReviewItems?.adapter = viewBinder
    }

    override fun initViewModel() {
        val viewModel = ViewModelProvider(this).get(AutoPayViewModel::class.java)
    }

    override fun hideLoading() {}

    override fun getToolbarConfig(): ToolbarBuilder? = null

    companion object {
        const val defaultFlag = 0
    }
}
