/*
 * Holds four LiveData streams of outage data and fills them from API results, routing each result
 * by its request tag. A fetch method hands a URL and a tag to the OutageClient obtained through
 * the repository Lazy. onApiResult then matches the tag of a successful result to pick which
 * stream to set. A failure of any tag becomes a ResultEvent on the inherited events stream.
 */
package app.outage;

import androidx.lifecycle.MutableLiveData;

import app.response2.ResultEvent;
import app.viewmodel.BaseViewModel;

import app.auth.BaseRepository;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import outage.OutageDetails;
import outage.OutageList;
import outage.OutageSummary;

import outage2.OutageClient;

import strings.StringResolver;

import java.util.ArrayList;

import ui.ApiResult;

import common.value.Lazy;

public final class OutageViewModel extends BaseViewModel {
    /**
     * Wraps the OutageClient built by RepositoryFactory; getRepository reads it and casts the
     * value.
     */
    public final Lazy repository;
    public final MutableLiveData<OutageList> currentOutages;
    public final MutableLiveData<OutageDetails> plannedOutages;
    public final MutableLiveData<ArrayList<OutageSummary>> countryOutages;
    public final MutableLiveData<ArrayList<OutageSummary>> zipcodeOutages;

    public OutageViewModel() {
        Lazy repositoryLazy;
        repositoryLazy = StringResolver.lazyOf(new RepositoryFactory());
        this.repository = repositoryLazy;
        this.currentOutages = new MutableLiveData<>();
        this.plannedOutages = new MutableLiveData<>();
        this.countryOutages = new MutableLiveData<>();
        this.zipcodeOutages = new MutableLiveData<>();
    }

    /**
     * Kotlin Function0 that builds an OutageClient bound to this view model; super(0) gives the
     * lambda an arity of zero, matching invoke taking no arguments.
     */
    private final class RepositoryFactory extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            return new OutageClient(OutageViewModel.this);
        }

        RepositoryFactory() {
            super(0);
        }
    }

    @Override
    public void onApiResult(String str, ApiResult<? extends Object> apiResult) {
        if (apiResult instanceof ApiResult.Success) {
            // A success without a tag cannot be routed, so it is dropped; a tag that matches no
            // case below is dropped as well.
            if (str == null) {
                return;
            }

            switch (str) {
                case "OUTAGE_CURRENT_TAG":
                    // The cast is unchecked: if the data for this tag is not an OutageList, a
                    // ClassCastException is thrown here.
                    OutageList result1 = (OutageList) ((ApiResult.Success) apiResult).data;
                    // LiveData requires setValue to run on the main thread.
                    this.currentOutages.setValue(result1);
                    break;
                case "OUTAGE_PLANNED_TAG":
                    OutageDetails result2 = (OutageDetails) ((ApiResult.Success) apiResult).data;
                    this.plannedOutages.setValue(result2);
                    break;
                case "OUTAGE_COUNTRY_TAG":
                    ArrayList<OutageSummary> result3 = (ArrayList<OutageSummary>) ((ApiResult.Success) apiResult).data;
                    this.countryOutages.setValue(result3);
                    break;
                case "OUTAGE_ZIPCODE_TAG":
                    ArrayList<OutageSummary> result4 = (ArrayList<OutageSummary>) ((ApiResult.Success) apiResult).data;
                    this.zipcodeOutages.setValue(result4);
                    break;
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            // Failures are reported whatever the tag, null included, carrying the message and code
            // from the failure.
            this.events.setValue(new ResultEvent(str, failure.message, failure.code));
        }
    }

    public final OutageClient getRepository() {
        return (OutageClient) this.repository.getValue();
    }

    public final void fetchPlannedOutages() {
        OutageClient outageClient = getRepository();
        // The tag must equal the case label in onApiResult, otherwise the result never reaches
        // plannedOutages.
        BaseRepository.request(outageClient, "https://service.example/Outage/json/PlannedOutage_EN.json",
                "OUTAGE_PLANNED_TAG", null, false, false, 0, null, false, false, 508, null);
    }

    public final void fetchZipcodeOutages() {
        OutageClient outageClient = getRepository();
        // Uses the tag that onApiResult routes to zipcodeOutages.
        BaseRepository.request(outageClient, "https://service.example/Outage/json/GetOutageSummery_Z.json",
                "OUTAGE_ZIPCODE_TAG", null, false, false, 0, null, false, false, 508, null);
    }
}
