/*
 * Supplies the suggestion list for a location autocomplete: as the user types, it posts a search
 * to the portal API and shows the returned LocationInfo items in a RecyclerView popup. The mode
 * string given at construction picks the request. Mode "2" searches zip codes, "0" and "1" search
 * cities or states and send the mode along, and any other mode sends nothing. A lazily created
 * PortalApiClient gets this object as its callback, so responses come back through onResult, which
 * replaces the adapter's items and refreshes it. The adapter exists only after instantiateAdapter
 * runs, so every update checks it for null.
 */
package dynamicform2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import ui.ApiResult;

import app.auth.ApiClient;
import app.billing.ui.AppUtils;
import app.billing.ui.AutoPayUtils;
import app.form.LocationInfo;
import app.garvavio.api.PortalApiClient;

import ti.ApiCallback;

import checks.Preconditions;

import com.sus.scm_cosd.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import common.value.Lazy;

import com.otaliastudios.autocomplete.AutocompletePresenter;
import com.otaliastudios.autocomplete.RecyclerViewPresenter;

import session.SessionManager;

import strings.StringResolver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class AddressSearchView extends RecyclerViewPresenter<LocationInfo> implements ApiCallback {
    /**
     * Search mode given by the caller; onQuery decides what each value sends.
     */
    public final String mode;
    /**
     * Null until instantiateAdapter runs; written there and read by onResult and onQuery.
     */
    public SearchResultsAdapter resultsAdapter;
    /**
     * Lazy holder for the PortalApiClient, which is created on the first search request.
     */
    public final Lazy viewModel;

    /**
     * Shows the current result list; the presenter replaces items wholesale rather than diffing
     * them, then calls notifyDataSetChanged.
     */
    public final class SearchResultsAdapter extends RecyclerView.Adapter<SearchResultsAdapter.SearchResultViewHolder> {
        public final ArrayList<LocationInfo> items = new ArrayList<>();

        public final class SearchResultViewHolder extends RecyclerView.ViewHolder {
            public final TextView label;
            public final View rootView;

            public SearchResultViewHolder(View view) {
                super(view);
                this.rootView = view;
                // label may be null if the inflated layout lacks tvLabel, so binding checks it
                // before use.
                this.label = (TextView) view.findViewById(R.id.tvLabel);
                view.findViewById(R.id.container);
            }
        }

        public SearchResultsAdapter() {
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public int getItemCount() {
            return this.items.size();
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public void onBindViewHolder(SearchResultViewHolder holder, int position) {
            Preconditions.checkParameter(holder, "holder");
            Object obj = this.items.get(position);
            Preconditions.checkExpression(obj, "autoCompleteItems[position]");
            LocationInfo locationInfo = (LocationInfo) obj;
            // Items with region ID 0 are labelled by zip code and all others by name; for example,
            // a result with regionId 0 and zip code 12345 shows "12345".
            if (locationInfo.getRegionId() == 0) {
                TextView textView = holder.label;
                if (textView != null) {
                    textView.setText(locationInfo.getZipCode());
                }
            } else {
                TextView textView2 = holder.label;
                if (textView2 != null) {
                    textView2.setText(locationInfo.getName());
                }
            }
            // Clicking a row passes its LocationInfo to the presenter's dispatchClick, the route
            // by which the autocomplete callback receives the selection.
            holder.rootView.setOnClickListener(v -> dispatchClick(locationInfo));
        }

        @Override // androidx.recyclerview.widget.RecyclerView.Adapter
        public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Preconditions.checkParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_list_item, parent, false);
            Preconditions.checkExpression(view, "view");
            return new SearchResultViewHolder(view);
        }
    }

    public AddressSearchView(Context context, String str) {
        super(context);
        Preconditions.checkParameter(str, "mode");
        this.mode = str;
        final class ViewModelFactory extends Lambda implements Function0 {
            ViewModelFactory() {
                super(0);
            }

            @Override // functions.ValueFactory
            public Object invoke() {
                return new PortalApiClient(AddressSearchView.this);
            }
        }
        this.viewModel = StringResolver.lazy(new ViewModelFactory());
    }

    @Override // com.otaliastudios.autocomplete.RecyclerViewPresenter
    protected RecyclerView.Adapter<?> instantiateAdapter() {
        // Keeps the adapter so that results arriving later in onResult can be pushed into it.
        this.resultsAdapter = new SearchResultsAdapter();
        return this.resultsAdapter;
    }

    @Override // com.otaliastudios.autocomplete.AutocompletePresenter
    protected AutocompletePresenter.PopupDimensions getPopupDimensions() {
        return new AutocompletePresenter.PopupDimensions();
    }

    @Override // ti.ApiCallback
    public void onResult(String apiName, ApiResult<? extends Object> apiResult) {
        // Only successful results for the two searches issued by onQuery are used; failures and
        // other API names leave the current list as it is.
        if (apiResult instanceof ApiResult.Success
                && (Preconditions.areEqual("SEARCH_CITY_OR_STATE", apiName) || Preconditions.areEqual("SEARCH_ZIP_CODE", apiName))) {
            Object objData = ((ApiResult.Success) apiResult).data;
            // A payload that is not a list is ignored; a list payload is cast to ArrayList before
            // its items are copied into the adapter.
            if (objData instanceof List) {
                ArrayList arrayList = (ArrayList) objData;
                SearchResultsAdapter searchResultsAdapter = this.resultsAdapter;
                if (searchResultsAdapter != null) {
                    Preconditions.checkParameter(arrayList, "data");
                    searchResultsAdapter.items.clear();
                    searchResultsAdapter.items.addAll(arrayList);
                }
                SearchResultsAdapter searchResultsAdapter2 = this.resultsAdapter;
                if (searchResultsAdapter2 != null) {
                    searchResultsAdapter2.notifyDataSetChanged();
                }
            }
        }
    }

    @Override // com.otaliastudios.autocomplete.AutocompletePresenter
    protected void onQuery(CharSequence charSequence) {
        // An empty query clears the list instead of searching.
        if (charSequence.length() > 0) {
            switch (this.mode) {
                // Modes "0" and "1" break out of the switch and fall through to the city-or-state
                // search below it. Mode "2" returns after its zip search, and unknown modes return
                // before any request.
                case "0":
                    break;
                case "1":
                    break;
                case "2": {
                    PortalApiClient portalApiClient = (PortalApiClient) this.viewModel.getValue();
                    String string = charSequence.toString();
                    Objects.requireNonNull(portalApiClient);
                    Preconditions.checkParameter(string, "searchKey");
                    // The body holds the search text under ZipCode plus the session language code,
                    // read with "EN" passed as the default.
                    HashMap<String, Object> mapSingletonMap = AppUtils.singletonMap("ZipCode", string);
                    mapSingletonMap.put("LanguageCode", (String) SessionManager.get$default("com.pelnelio.scm.language_code", "EN", null, 4));
                    ApiClient.post$default(portalApiClient, "https://portal-api.example/API/Dynamic/SearchZipCodes",
                            "SEARCH_ZIP_CODE", mapSingletonMap, null, null, false, false, 0, null, false, false, 2040, null);
                    return;
                }
                default:
                    return;
            }
            PortalApiClient portalApiClient2 = (PortalApiClient) this.viewModel.getValue();
            String strMode = this.mode;
            String string2 = charSequence.toString();
            Objects.requireNonNull(portalApiClient2);
            Preconditions.checkParameter(strMode, "mode");
            Preconditions.checkParameter(string2, "searchKey");
            // The body holds the mode under Mode, the text under SearchText, and the language
            // code; the response arrives in onResult tagged SEARCH_CITY_OR_STATE.
            HashMap<String, Object> mapMapOfPairs = AutoPayUtils.mapOfPairs("Mode", strMode, "SearchText", string2);
            mapMapOfPairs.put("LanguageCode", (String) SessionManager.get$default("com.pelnelio.scm.language_code", "EN", null, 4));
            ApiClient.post$default(portalApiClient2, "https://portal-api.example/API/Dynamic/SearchCityOrStates",
                    "SEARCH_CITY_OR_STATE", mapMapOfPairs, null, null, false, false, 0, null, false, false, 2040, null);
        } else {
            SearchResultsAdapter searchResultsAdapter = this.resultsAdapter;
            if (searchResultsAdapter != null) {
                // Clears the list by copying in a fresh empty list, so no stale suggestions remain
                // after the text is erased.
                ArrayList arrayList = new ArrayList();
                searchResultsAdapter.items.clear();
                searchResultsAdapter.items.addAll(arrayList);
            }
            SearchResultsAdapter searchResultsAdapter2 = this.resultsAdapter;
            if (searchResultsAdapter2 != null) {
                searchResultsAdapter2.notifyDataSetChanged();
            }
        }
    }
}
