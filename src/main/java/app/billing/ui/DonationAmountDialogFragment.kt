/*
 * The options are read in onViewCreated, from the arguments under KEY_TOTAL_AMOUNT, into
 * donationOptionList. The list view shows them through a DonationAdapter that shares that same
 * list, and the two buttons get listeners with this dialog as their owner. The listener is taken
 * as a constructor argument and is not stored in the arguments.
 */
package app.billing.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.account.model.DonationAmountDetail
import app.click2.DispatchClickListener
import app.payments.DonationAdapter
import app.ui.ActionClickListener3
import app.ui.StatusBarDialogFragment
import com.sus.scm_cosd.R

/**
 * Dialog for choosing a donation amount from the options passed under "KEY_TOTAL_AMOUNT" (the
 * activity's donation amount list). Done (ActionClickListener3 kind 8) hands the selected option
 * to the listener; Cancel (DispatchClickListener kind 15) closes the dialog.
 */
class DonationAmountDialogFragment(var listener: DonationResultListener? = null) : StatusBarDialogFragment() {

    interface DonationResultListener {
        fun onDonationAmountSelected(item: DonationAmountDetail)
    }

    /**
     * Replaced in onViewCreated, so it is empty before the view exists.
     */
    var donationOptionList: ArrayList<DonationAmountDetail> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_donation_amount_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a missing key give an empty list, so the dialog then shows no rows.
        donationOptionList = arguments?.getParcelableArrayList("KEY_TOTAL_AMOUNT") ?: ArrayList()
        val list = view.findViewById<RecyclerView>(R.id.rcvDonationAmount)
        list.layoutManager = LinearLayoutManager(requireContext())
        // The adapter gets the very list this dialog holds, so whatever it changes on those items
        // is visible through donationOptionList.
        list.adapter = DonationAdapter(donationOptionList, requireActivity())
        view.findViewById<View>(R.id.btnDone).setOnClickListener(ActionClickListener3(this, 8))
        view.findViewById<View>(R.id.btnCancel).setOnClickListener(DispatchClickListener(this, 15))
    }

    /**
     * Nothing to release: views are looked up when needed and not kept in fields.
     */
    override fun unbindViews() {
    }
}
