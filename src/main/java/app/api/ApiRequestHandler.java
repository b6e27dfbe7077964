package app.api;

import android.content.Context;

import app.client.ApiComponent;

import app.client.ApiEndpoints;

import app.client.ServiceFactory;

import app.client.SingletonHolder;

import app.functions.BiProducer;

import app.functions.Producer;

import app.http.ServiceCall;

import app.httpbody.ContentType;

import app.httpbody.RequestContent;

import app.lambda.LambdaBase;

import app.lazy.LazyValue;

import app.lazyinit.Lazies;

import app.network.ApiCallback;

import app.network.RequestExecutor;

import app.parser.ErrorMessageProvider;

import app.util.Checks;

import java.io.File;
import java.util.Map;
import java.util.Objects;

/**
 * Sends requests through a lazily created shared ApiComponent; each call is queued asynchronously
 * and tracked by the component.
 */
public final class ApiRequestHandler implements RequestExecutor {
    public final Context context;
    public final LazyValue apiComponentLazy;
    public final ServiceFactory serviceFactory;

    public ApiRequestHandler(Context context, ServiceFactory serviceFactory) {
        Checks.checkNotNullParameter(context, "context");
        this.context = context;
        this.serviceFactory = serviceFactory;
        // The component is only built on first use, so constructing the handler does no network
        // setup.
        this.apiComponentLazy = Lazies.of(new ApiComponentInitializer());
    }

    @Override
    public void get(String apiUrl, Map<String, ? extends Object> queryParams, ApiCallback apiCallback, String requestTag, ErrorMessageProvider apiParser, int i, Map<String, String> headers) {
        Checks.checkNotNullParameter(apiUrl, "apiUrl");
        Checks.checkNotNullParameter(apiParser, "apiParser");
        ApiComponent apiComponent = getApiComponent();
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(apiParser, apiCallback, requestTag);
        int requestType = toRequestType(i);
        // getApiComponent casts the lazy value, so a null creator result fails here before any
        // call is built.
        Objects.requireNonNull(apiComponent);
        ServiceCall call = apiComponent.getClient().create(ApiEndpoints.class).get(apiUrl, apiComponent.toQueryParams(queryParams), apiComponent.buildHeaders(headers, requestType));
        call.enqueue(apiResponseHandler);
        apiComponent.track(apiResponseHandler, call);
    }

    @Override
    public void post(String apiUrl, Map<String, ? extends Object> requestData, Map<String, ? extends File> files, Map<String, ? extends Object> queryParams,
            ApiCallback apiCallback, String requestTag, ErrorMessageProvider apiParser, int i, Map<String, String> headers) {
        Checks.checkNotNullParameter(apiUrl, "apiUrl");
        Checks.checkNotNullParameter(apiParser, "apiParser");
        ApiComponent apiComponent = getApiComponent();
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(apiParser, apiCallback, requestTag);
        int requestType = toRequestType(i);
        Objects.requireNonNull(apiComponent);
        ApiEndpoints endpoints = apiComponent.getClient().create(ApiEndpoints.class);
        // Non-empty files always win: the multipart call is sent, requestData is ignored, and the
        // caller's headers go unchanged, without buildHeaders.
        if (!files.isEmpty()) {
            ServiceCall multipartCall = endpoints.postMultipart(apiUrl, apiComponent.toMultipartParts(files), apiComponent.toQueryParams(queryParams), headers);
            multipartCall.enqueue(apiResponseHandler);
            apiComponent.track(apiResponseHandler, multipartCall);
            return;
        }
        Map<String, String> requestHeaders = apiComponent.buildHeaders(headers, requestType);
        // Type 2 sends requestData as a body map; type 1 sends no body, only query parameters.
        if (requestType != 1) {
            ServiceCall bodyCall = endpoints.post(apiUrl, apiComponent.toBodyMap(requestData), apiComponent.toQueryParams(queryParams), requestHeaders);
            bodyCall.enqueue(apiResponseHandler);
            apiComponent.track(apiResponseHandler, bodyCall);
            return;
        }
        ServiceCall queryCall = endpoints.postWithoutBody(apiUrl, apiComponent.toQueryParams(queryParams), requestHeaders);
        queryCall.enqueue(apiResponseHandler);
        apiComponent.track(apiResponseHandler, queryCall);
    }

    @Override
    public void put(String apiUrl, Map<String, ? extends Object> requestData, Map<String, ? extends File> files, Map<String, ? extends Object> queryParams,
            ApiCallback apiCallback, String requestTag, ErrorMessageProvider apiParser, int i, Map<String, String> headers) {
        Checks.checkNotNullParameter(apiUrl, "apiUrl");
        Checks.checkNotNullParameter(apiParser, "apiParser");
        ApiComponent apiComponent = getApiComponent();
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(apiParser, apiCallback, requestTag);
        int requestType = toRequestType(i);
        Objects.requireNonNull(apiComponent);
        ApiEndpoints endpoints = apiComponent.getClient().create(ApiEndpoints.class);
        if (!files.isEmpty()) {
            ServiceCall multipartCall = endpoints.putMultipart(apiUrl, apiComponent.toMultipartParts(files), apiComponent.toQueryParams(queryParams), headers);
            multipartCall.enqueue(apiResponseHandler);
            apiComponent.track(apiResponseHandler, multipartCall);
            return;
        }
        Map<String, String> requestHeaders = apiComponent.buildHeaders(headers, requestType);
        // For put, type 1 sends requestData as a single text/plain string rather than a map.
        if (requestType != 1) {
            ServiceCall bodyCall = endpoints.put(apiUrl, apiComponent.toBodyMap(requestData), apiComponent.toQueryParams(queryParams), requestHeaders);
            bodyCall.enqueue(apiResponseHandler);
            apiComponent.track(apiResponseHandler, bodyCall);
            return;
        }
        String bodyText = apiComponent.toBodyString(requestData);
        // The text body uses the text/plain content type.
        ServiceCall textCall = endpoints.putText(apiUrl, RequestContent.create(ContentType.parse("text/plain"), bodyText), apiComponent.toQueryParams(queryParams), requestHeaders);
        textCall.enqueue(apiResponseHandler);
        apiComponent.track(apiResponseHandler, textCall);
    }

    @Override
    public void patch(String apiUrl, Map<String, ? extends Object> requestData, Map<String, ? extends File> files, Map<String, ? extends Object> queryParams,
            ApiCallback apiCallback, String requestTag, ErrorMessageProvider apiParser, int i, Map<String, String> headers) {
        Checks.checkNotNullParameter(apiUrl, "apiUrl");
        // Unlike get, post and put, patch rejects null maps up front.
        Checks.checkNotNullParameter(requestData, "requestData");
        Checks.checkNotNullParameter(files, "files");
        Checks.checkNotNullParameter(queryParams, "queryParams");
        Checks.checkNotNullParameter(apiParser, "apiParser");
        Checks.checkNotNullParameter(headers, "headers");
        ApiComponent apiComponent = getApiComponent();
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(apiParser, apiCallback, requestTag);
        int requestType = toRequestType(i);
        Objects.requireNonNull(apiComponent);
        ApiEndpoints endpoints = apiComponent.getClient().create(ApiEndpoints.class);
        if (!files.isEmpty()) {
            ServiceCall multipartCall = endpoints.patchMultipart(apiUrl, apiComponent.toMultipartParts(files), apiComponent.toQueryParams(queryParams), headers);
            multipartCall.enqueue(apiResponseHandler);
            apiComponent.track(apiResponseHandler, multipartCall);
        } else if (requestType != 1) {
            // In patch, both the body and text calls use the caller's headers as given;
            // buildHeaders is not applied.
            ServiceCall bodyCall = endpoints.patch(apiUrl, apiComponent.toBodyMap(requestData), apiComponent.toQueryParams(queryParams), headers);
            bodyCall.enqueue(apiResponseHandler);
            apiComponent.track(apiResponseHandler, bodyCall);
        } else {
            String bodyText = apiComponent.toBodyString(requestData);
            ServiceCall textCall = endpoints.patchText(apiUrl, RequestContent.create(ContentType.parse("text/plain"), bodyText), apiComponent.toQueryParams(queryParams), headers);
            textCall.enqueue(apiResponseHandler);
            apiComponent.track(apiResponseHandler, textCall);
        }
    }

    /**
     * Every call after the first returns the same cached component.
     */
    public final ApiComponent getApiComponent() {
        return (ApiComponent) this.apiComponentLazy.getValue();
    }

    // Any request type other than 1 is handled as type 2.
    public final int toRequestType(int i) {
        // For example, 0, 2 and -1 all map to 2; only 1 keeps its value.
        return i == 1 ? 1 : 2;
    }

    /**
     * Builds the process-wide ApiComponent from the handler's context and service factory.
     */
    private final class ApiComponentInitializer extends LambdaBase implements Producer<ApiComponent> {
        ApiComponentInitializer() {
            super(0);
        }

        // Creates the shared component once, guarded by double-checked locking on its holder.
        public ApiComponent produce() {
            SingletonHolder holder = ApiComponent.holder;
            ApiRequestHandler handler = ApiRequestHandler.this;
            Context appContext = handler.context;
            ServiceFactory factory = handler.serviceFactory;
            Object instance = holder.instance;
            if (instance == null) {
                synchronized (holder) {
                    // Reads the instance again inside the lock so two threads cannot both create
                    // it.
                    instance = holder.instance;
                    if (instance == null) {
                        BiProducer creator = holder.creator;
                        Checks.checkNotNull(creator);
                        instance = holder.instance = creator.create(appContext, factory);
                        // The creator is dropped after use; it cannot be called again, because the
                        // instance check comes first.
                        holder.creator = null;
                    }
                }
            }
            return (ApiComponent) instance;
        }
    }
}
