/*
 * Holds footprint results for a screen, loading them through a FootprintRepository built on demand
 * and exposing them as LiveData. loadGpsFootprint and searchFootprint each build a parameter map
 * from the session account and the language preference, then send it with a request tag.
 * onApiResult receives results by that tag and routes successes to footprintData or searchResults,
 * and failures to the inherited events stream. The repository receives this view model when it is
 * built.
 */
package footprint;

import androidx.lifecycle.MutableLiveData;

import app.footprint.FootprintRepository;

import app.viewmodel.BaseViewModel;

import app.account3.AccountInfo;

import app.location.model.PlaceSnippet;

import app.location.model.SnippetGroup;

import app.response2.ResultEvent;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.HashMap;

import app.auth.BaseRepository;

import session.SessionManager;

import strings.StringResolver;

import checks.Preconditions;

import common.value.Lazy;

import ui.ApiResult;

public final class FootPrintViewModel extends BaseViewModel {


  /**
   * Supplies the FootprintRepository that both request methods use; RepositoryFactory builds it on
   * demand.
   */
  public final Lazy requestLazy;

  /**
   * In this class it is set only by GET_FOOTPRINT successes, just as searchResults is set only by
   * SEARCH_FOOTPRINT successes.
   */
  public final MutableLiveData<SnippetGroup> footprintData = new MutableLiveData<>();
  public final MutableLiveData<ArrayList<PlaceSnippet>> searchResults = new MutableLiveData<>();

  public FootPrintViewModel() {
    // A local class, so the repository it builds is tied to this instance through
    // FootPrintViewModel.this.
    final class RepositoryFactory extends Lambda implements Function0 {
      public RepositoryFactory() {
        super(0);
      }

      @Override
      public Object invoke() {
        return new FootprintRepository(FootPrintViewModel.this);
      }
    }
    this.requestLazy = StringResolver.lazy(new RepositoryFactory());
  }

  /**
   * A success with an unknown tag is dropped, while a failure with any tag is posted to events
   * with its message and code. LiveData.setValue requires the main thread, so this method must run
   * there.
   */
  @Override
  public void onApiResult(String tag, ApiResult<? extends Object> result) {

    if (result instanceof ApiResult.Success) {
      if (Preconditions.areEqual(tag, "GET_FOOTPRINT")) {
        // The cast assumes a SnippetGroup payload; any other type throws ClassCastException.
        this.footprintData.setValue((SnippetGroup)((ApiResult.Success)result).data);
      } else {
        if (Preconditions.areEqual(tag, "SEARCH_FOOTPRINT")) {
          this.searchResults.setValue((ArrayList)((ApiResult.Success)result).data);
        }
      }
    } else {
      if (result instanceof ApiResult.Failure) {
        ApiResult.Failure failure = (ApiResult.Failure)result;
        this.events.setValue(new ResultEvent(tag, failure.errMessage, failure.code));
      }
    }
  }

  public final void loadGpsFootprint(double latitude, double longitude, int pageNumber, long noOfRecords) {
    FootprintRepository repository = (FootprintRepository)this.requestLazy.getValue();
    HashMap map = new HashMap<>();
    AccountInfo account = SessionManager.getAccount();
    // A missing account or a missing value falls back to an empty string, so these keys never map
    // to null.
    String accountNumber = "";
    String userId;
    if (account == null || (userId = account.getUserId()) == null) {
      userId = "";
    }
    map.put("UserID", userId);
    AccountInfo currentAccount = SessionManager.getAccount();
    if (currentAccount != null) {
      String number = currentAccount.getAccountNumber();
      if (number != null) {
        accountNumber = number;
      }
    }
    map.put("AccountNumber", accountNumber);
    // EN is passed as the default value for the language preference.
    map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
    map.put("Latitude", latitude);
    map.put("Longitude", longitude);
    // The page size of 10 and the radius of 50 are fixed; the page number and NoofRecords come
    // from the caller.
    map.put("pagesize", 10);
    map.put("Radius", 50);
    map.put("NoofRecords", noOfRecords);
    map.put("pagenum", pageNumber);
    // GET_FOOTPRINT is the tag onApiResult matches to route the reply into footprintData.
    BaseRepository.request(repository, "https://prod-api.example/API/FootPrint/GetGPSMyFootPrint", "GET_FOOTPRINT", map,
        null, null, false, false, 0, null, false, false, 2040, null);
  }

  public final void searchFootprint(String searchString) {
    FootprintRepository repository = (FootprintRepository)this.requestLazy.getValue();
    HashMap map = new HashMap<>();
    AccountInfo account = SessionManager.getAccount();
    String accountNumber = "";
    String userId;
    if (account == null || (userId = account.getUserId()) == null) {
      userId = "";
    }
    // The key is spelled USERID here, while the GPS request uses UserID; each key is sent exactly
    // as written.
    map.put("USERID", userId);
    AccountInfo currentAccount = SessionManager.getAccount();
    if (currentAccount != null) {
      String number = currentAccount.getAccountNumber();
      if (number != null) {
        accountNumber = number;
      }
    }
    map.put("AccountNumber", accountNumber);
    map.put("LanguageCode", (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
    // searchString is stored as given; a null is stored as a null value, which HashMap allows.
    map.put("SearchText", searchString);
    map.put("pagesize", 10);
    // Tagged SEARCH_FOOTPRINT, which onApiResult routes to searchResults.
    BaseRepository.request(repository, "https://prod-api.example/API/FootPrint/SearchMyFootPrint", "SEARCH_FOOTPRINT", map,
        null, null, false, false, 0, null, false, false, 2040, null);
  }
}
