/*
 * Keeps the efficiency screen's observable data and fills it from API results. onResponse matches
 * each successful result's tag to one of four LiveData fields and posts the cast payload. Every
 * failure becomes a ResultEvent on the inherited events stream. Three Lazy repositories are built
 * through StringResolver.lazy from inner zero-argument providers, each handing this view model to
 * the object it creates.
 */
package app.efficiency;

import androidx.lifecycle.MutableLiveData;

import billing.BillViewModel;

import kotlin.jvm.functions.Function0;

import common.value.Lazy;

import app.model2.ContactDetails;
import app.model2.EntryGroup;

import app.model.PromotionDetail;


import strings.StringResolver;

import app.response2.ResultEvent;

import kotlin.jvm.internal.Lambda;

import app.survey.ParserHolder;

import ui.ApiResult;

import app.usage.UsageData;

import app.viewmodel.BaseViewModel;

import java.util.ArrayList;

public final class EfficiencyViewModel extends BaseViewModel {

    public final MutableLiveData<ContactDetails> billData = new MutableLiveData<>();

    public final MutableLiveData<UsageData> compareResult = new MutableLiveData<>();

    public final MutableLiveData<ArrayList<PromotionDetail>> efficiencyList = new MutableLiveData<>();

    public final MutableLiveData<EntryGroup> energyEfficiencyReport = new MutableLiveData<>();

    /**
     * Built from BillViewModelProvider, so its value is a BillViewModel.
     */
    public final Lazy compareRepository = StringResolver.lazy(new BillViewModelProvider());

    /**
     * Its provider creates a response.ParserHolder.
     */
    public final Lazy reportRepository = StringResolver.lazy(new ResponseParserProvider());

    /**
     * Its provider creates an app.survey.ParserHolder, a different class that shares the simple
     * name.
     */
    public final Lazy billRepository = StringResolver.lazy(new SurveyParserProvider());

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Success) {
            Object obj = ((ApiResult.Success) result).data;
            // The null check skips the switch, which avoids the NullPointerException a string
            // switch throws on a null tag. Unknown tags are ignored. Each cast assumes the payload
            // type that belongs to the tag.
            if (tag != null) {
                switch (tag) {
                    case "GET_COMPARE":
                        this.compareResult.setValue((UsageData) obj);
                        break;
                    case "GET_BILL_DATA":
                        this.billData.setValue((ContactDetails) obj);
                        break;
                    case "GET_EFFICIENCY":
                        this.efficiencyList.setValue((ArrayList) obj);
                        break;
                    case "GET_ENERGY_EFFICIENCY_REPORT":
                        this.energyEfficiencyReport.setValue((EntryGroup) obj);
                        break;
                    default:
                        break;
                }
            }
        } else if (result instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) result;
            // Unlike successes, failures are posted for any tag, including null.
            this.events.setValue(new ResultEvent(tag, failure.errMessage, failure.code));
        }
    }

	public final class ResponseParserProvider extends Lambda implements Function0 {

		public ResponseParserProvider() {
			super(0);
		}

		@Override
		public Object invoke() {
			// Written fully qualified because the imported app.survey.ParserHolder already takes
			// the simple name.
			return new response.ParserHolder(EfficiencyViewModel.this);
		}
	}

	public final class SurveyParserProvider extends Lambda implements Function0 {

		public SurveyParserProvider() {
			super(0);
		}

		@Override
		public Object invoke() {
			return new ParserHolder(EfficiencyViewModel.this);
		}
	}

	public final class BillViewModelProvider extends Lambda implements Function0 {

		public BillViewModelProvider() {
			super(0);
		}

		@Override
		public Object invoke() {
			return new BillViewModel(EfficiencyViewModel.this);
		}
	}
}
