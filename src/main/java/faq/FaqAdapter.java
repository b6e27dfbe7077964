/*
 * Shows FaqItem entries as rows, each with the question text and the answer rendered from HTML.
 * Each bind attaches a ClickDispatcher of type 0 to the row, and that dispatcher looks the item up
 * in faqList on click and passes it to the FaqClickListener. The list object is the caller's and
 * is never copied, so later changes to it show on the next bind.
 */
package faq;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.faq.FaqItem;

import com.sus.scm_cosd.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class FaqAdapter extends RecyclerView.Adapter {
    public final ArrayList<FaqItem> faqList;
    /**
     * May be null; in that case row clicks do nothing.
     */
    public FaqClickListener listener;
    public final LayoutInflater inflater;

    public FaqAdapter(Context context, ArrayList<FaqItem> faqDataList, FaqClickListener listener) {
        Intrinsics.checkNotNullParameter(faqDataList, "faqDataList");
        this.faqList = faqDataList;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return faqList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FaqAdapter classInfo = this;
        FaqViewHolder viewHolder = (FaqViewHolder) holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // Captured per bind, so a listener replaced later affects a row only after it is rebound.
        FaqClickListener listClone = classInfo.listener;
        viewHolder.questionView.setText(
                classInfo.faqList.get(position)
                .getQuestion()
        );
        TextView textView = viewHolder.answerView;
        String content = classInfo.faqList.get(position).getAnswer();
        // The two-argument fromHtml needs API 24 (N), so older devices use the single-argument
        // form. A null answer shows as empty text.
        textView.setText(content != null ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(content) : Html.fromHtml(""));
        // A new dispatcher is created on every bind and carries this bind's position.
        viewHolder.faqRow.setOnClickListener(new ClickDispatcher(listClone, classInfo, position, 0));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(R.layout.faq_item_cell, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "mInflater.inflate(R.layo…item_cell, parent, false)");
        return new FaqViewHolder(view);
    }

    /**
     * Finds the question, answer and row views once per created row, so binding does not search
     * for them again.
     */
    public final class FaqViewHolder extends RecyclerView.ViewHolder {
        public final TextView questionView;
        public final TextView answerView;
        public final RelativeLayout faqRow;

        public FaqViewHolder(View itemView) {
            super(itemView);
            questionView =  itemView.findViewById(R.id.questiontv);
            answerView =  itemView.findViewById(R.id.answertv);
            faqRow =  itemView.findViewById(R.id.faq_rl);
        }
    }

    public interface FaqClickListener{
        void onFaqSelected(FaqItem faq);
    }

}
