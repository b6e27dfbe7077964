/*
 * Shows a single FAQ entry. It reads the FaqItem stored as a serializable argument under
 * "FAQ_DATA", puts the question in one text view, and renders the answer from HTML in the other.
 * The toolbar title is the FAQ page heading.
 */
package faq

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.faq.FaqItem
import app.ui.BaseFragment
import app.ui.ToolbarBuilder
import com.pelnelio.scm.application.widget.SCMTextView
import com.sus.scm_cosd.R
import strings.StringResolver

class FaqDetailFragment : BaseFragment() {
    
    /**
     * This is assigned only in onViewCreated; reading it earlier throws.
     */
    lateinit var faqData: FaqItem
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_faq_detail, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Retrieve FAQ data from arguments
        val faqData = arguments?.getSerializable("FAQ_DATA") as FaqItem
        // The cast above is to a non-null type, so a missing FAQ_DATA argument fails before this
        // line runs.
        this.faqData = faqData

        // Set FAQ data to views

        requireView().findViewById<SCMTextView>(R.id.faqquestv).text = faqData.question

        val answer = faqData.answer
        requireView().findViewById<SCMTextView>(R.id.faqanstv).text =
            if (answer != null) {
                // API 24 and above need the mode flag, while older versions use the one-argument
                // form; a null answer is shown as empty text.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(answer, Html.FROM_HTML_MODE_LEGACY)
                else Html.fromHtml(answer)
            } else {
                Html.fromHtml("")
            }

    }

    override fun getToolbarConfig(): ToolbarBuilder {
        return buildToolbarPage(StringResolver.resolve(R.string.ML_FREQUENTLY_ASKED_QUES))

    }
}
