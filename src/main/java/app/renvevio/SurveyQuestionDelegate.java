/*
 * Binds survey question rows. onCreateViewHolder inflates survey_question_row into a
 * SurveyViewHolder that holds a module from moduleLazy and the selection listener.
 * onBindViewHolder looks up the question text view and the nested option list into that module and
 * fills them from a SurveyModuleData. The question text comes from the first non-empty of the
 * English and French fields, else the Spanish one, trimmed and URL-decoded. The options go into a
 * flexbox-laid-out list served by a MultiTypeAdapter built with the same listener.
 */
package app.renvevio;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.sus.scm_cosd.R;

import java.net.URLDecoder;
import java.util.List;
import java.util.Objects;

import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;
import app.model.Question;
import modules.BaseAdapterModule;
import text.StringUtils;
import strings.StringResolver;
import checks.Preconditions;
import common.value.Lazy;
import ui.adapter.delegate.AdapterDelegate;
import ui.adapter.delegate.BaseViewHolder;
import ui.adapter.delegate.DelegateModule;
import ui.adapter.delegate.MultiTypeAdapter;

public final class SurveyQuestionDelegate extends AdapterDelegate {

    /**
     * Source of the SurveyModule given to each new holder; the row's views are stored into it on
     * every bind.
     */
    public final Lazy moduleLazy;
    /**
     * Passed to every holder, and from there into each options adapter.
     */
    public final ItemSelectionListener listener;

    public SurveyQuestionDelegate(ItemSelectionListener listener) {
        this.listener = listener;
        this.moduleLazy = StringResolver.lazy(SurveyModuleFactory.INSTANCE);
    }


    /**
     * Returns true only when the element at position is a SurveyModuleData; position must be a
     * valid index into items.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        Preconditions.checkNotNullParameter((List) items, "items");
        return ((List) items).get(position) instanceof SurveyModule.SurveyModuleData;
    }

    /**
     * Runs inside try so that URLDecoder.decode's checked UnsupportedEncodingException can leave
     * through sneakyThrow. A malformed escape, such as a lone %, makes decode throw
     * IllegalArgumentException, which propagates the same way.
     */
    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        try {
            AppUtils.validateNonNull((List) items, "items", holder, "holder", payloads, "payloads");
            SurveyViewHolder surveyViewHolder = (SurveyViewHolder) holder;
            SurveyModule.SurveyModuleData data = (SurveyModule.SurveyModuleData) ((List) items).get(position);
            Preconditions.checkNotNullParameter(data, "data");
            SurveyModule module = surveyViewHolder.module;
            View view = surveyViewHolder.itemView;
            Preconditions.checkNotNullExpressionValue(view, "itemView");
            ItemSelectionListener optionItemClickListener = surveyViewHolder.optionItemClickListener;
            Objects.requireNonNull(module);
            Preconditions.checkNotNullParameter(optionItemClickListener, "optionItemClickListener");
            // Looked up on every bind before use, because the module is not tied to this row's
            // view.
            module.textQuestion = (SCMTextView) view.findViewById(R.id.textQuestion);
            module.listQuestion = view.findViewById(R.id.listQuestion);
            // Language priority is English, then French, then Spanish; Spanish is used once the
            // other two are empty, even if it is empty too. Decoding turns %XX escapes and + into
            // characters, e.g. How+often%3F becomes How often?.
            if (!TextUtils.isEmpty(data.item.englishText)) {
                TextView textView = module.textQuestion;
                if (textView != null) {
                    textView.setText(URLDecoder.decode(StringUtils.trim(data.item.englishText).toString(), "UTF-8"));
                }
            } else if (!TextUtils.isEmpty(data.item.frenchText)) {
                TextView textView2 = module.textQuestion;
                if (textView2 != null) {
                    textView2.setText(URLDecoder.decode(StringUtils.trim(data.item.frenchText).toString(), "UTF-8"));
                }
            } else {
                TextView textView3 = module.textQuestion;
                if (textView3 != null) {
                    textView3.setText(URLDecoder.decode(StringUtils.trim(data.item.spanishText).toString(), "UTF-8"));
                }
            }
            // A new FlexboxLayoutManager and a new adapter are set on every bind, replacing
            // whatever a recycled row held, so the options shown belong to this question.
            RecyclerView recyclerView = module.listQuestion;
            if (recyclerView != null) {
                recyclerView.setLayoutManager(new FlexboxLayoutManager(module.listQuestion != null ? module.listQuestion.getContext() : null));
            }
            RecyclerView recyclerView2 = module.listQuestion;
            if (recyclerView2 != null) {
                AppUtils2.setDefaultItemAnimator(recyclerView2);
            }
            RecyclerView recyclerView3 = module.listQuestion;
            if (recyclerView3 != null) {
                // Declares that adapter changes do not resize the list view itself, which lets
                // RecyclerView skip re-measuring its own bounds.
                recyclerView3.setHasFixedSize(true);
            }
            RecyclerView recyclerView4 = module.listQuestion;
            if (recyclerView4 != null) {
                // The options adapter gets the question's options and the holder's listener, so a
                // selection in any row reaches the listener this delegate was built with.
                recyclerView4.setAdapter(new MultiTypeAdapter(data.item.options, optionItemClickListener));
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Inflates survey_question_row with attachToRoot false, because RecyclerView attaches the row
     * itself, and pairs it with the module and the listener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Preconditions.checkNotNullParameter(parent, "parent");
        SurveyModule module = (SurveyModule) moduleLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Preconditions.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        View inflate = from.inflate(R.layout.survey_question_row, parent, false);
        Preconditions.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…stion_row, parent, false)");
        return new SurveyViewHolder(inflate, (SurveyModule) moduleLazy.getValue(), listener);
    }

    // Rethrows checked exceptions (such as from URLDecoder.decode) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as it is.
        throw (T) thrown;
    }

    /**
     * Holds the question's text view and its nested option list for the row being bound; both are
     * reassigned on every bind.
     */
    public static final class SurveyModule extends BaseAdapterModule {
        public SCMTextView textQuestion;
        public RecyclerView listQuestion;

        /**
         * One list element wrapping a Question. Equality and hash follow that Question alone.
         */
        public static final class SurveyModuleData implements DelegateModule {

            public final Question item;

            public SurveyModuleData(Question question) {
                Preconditions.checkNotNullParameter(question, "item");
                this.item = question;
            }

            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof SurveyModuleData)) {
                    return false;
                }
                SurveyModuleData moduleData = (SurveyModuleData) other;

                return Preconditions.areEqual(this.item, moduleData.item);
            }


            public int hashCode() {

                return this.item.hashCode();
            }

            public String toString() {
                return AutoPayUtils.newBuilder("ModuleData(item=").append(this.item).append(')').toString();
            }
        }
    }

    /**
     * Carries the module filled on bind and the listener handed to each options adapter; the
     * constructor checks both for null.
     */
    public static final class SurveyViewHolder extends BaseViewHolder {

        public final SurveyModule module;
        public final ItemSelectionListener optionItemClickListener;

        public SurveyViewHolder(View view, SurveyModule module, ItemSelectionListener itemSelectionListener) {
            super(view);
            Preconditions.checkNotNullParameter(module, "module");
            Preconditions.checkNotNullParameter(itemSelectionListener, "optionItemClickListener");
            this.module = module;
            this.optionItemClickListener = itemSelectionListener;
        }
    }
}
