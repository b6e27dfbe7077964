/*
 * Sends HTTP requests through a Retrofit ApiService created from a shared ScmClientProvider and
 * reports each reply to the caller through a fresh ApiResponseHandler. Every send method runs the
 * same sequence: fetch the component, wrap parser, callback and tag in a handler, normalize the
 * request type, build the call, enqueue it, then hand the handler and call to track. The component
 * lives in ScmClientProvider.holder, so all instances of this class share whichever one was
 * created first. The write methods choose a multipart, form or single-body call from the files map
 * and the request type.
 */
package app.api;

import android.content.Context;

import app.network.ApiService;

import app.network.CertificatePinData;

import app.network.LazyHolder;

import app.network.ScmClientProvider;

import app.parser.ErrorMessageProvider;

import checks.Preconditions;

import common.value.Lazy;
import lazyinit.LazyInit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

import ti.ApiCallback;

import ti.RequestSender;

import java.io.File;
import java.util.Map;
import java.util.Objects;

public final class ApiRequestHandler implements RequestSender {
    public final Context context;
    /**
     * Wraps ApiComponentInitializer and is read only through getApiComponent, which casts its
     * value to ScmClientProvider.
     */
    public final Lazy apiComponentLazy;
    /**
     * Passed with context to the holder's creator function; unlike context, the constructor does
     * not check it for null.
     */
    public final CertificatePinData serviceFactory;

    public ApiRequestHandler(Context context, CertificatePinData serviceFactory) {
        Preconditions.checkNotNullParameter(context, "context");
        this.context = context;
        this.serviceFactory = serviceFactory;
        // Only the initializer is stored here; the component itself is fetched when
        // getApiComponent reads the lazy value.
        this.apiComponentLazy = LazyInit.create(new ApiComponentInitializer());
    }

    @Override
    public void send(String apiUrl, Map<String, ? extends Object> queryParams, ApiCallback apiCallback, String requestTag, ErrorMessageProvider apiParser, int i, Map<String, String> headers) {
        Preconditions.checkNotNullParameter(apiUrl, "apiUrl");
        Preconditions.checkNotNullParameter(apiParser, "apiParser");
        // Each call reads the same lazy value, so once the holder is filled every request uses one
        // shared component.
        ScmClientProvider apiComponent = getApiComponent();
        // A new handler per request keeps this call's parser, callback and tag apart from other
        // requests in flight.
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(apiParser, apiCallback, requestTag);
        int requestType = toRequestType(i);
        // Fails with a NullPointerException if the lazy value came back null, before any service
        // or call is built.
        Objects.requireNonNull(apiComponent);
        // buildHeaders receives the normalized type (1 or 2), not the raw int argument, and query
        // parameters are converted by the same component.
        Call<ResponseBody> call = apiComponent.getClient().create(ApiService.class).getJson(apiUrl, apiComponent.toQueryParams(queryParams), apiComponent.buildHeaders(headers, requestType));
        // The call is enqueued first and only then given with its handler to track, so track
        // always sees a call already in flight.
        call.enqueue(apiResponseHandler);
        apiComponent.track(apiResponseHandler, call);
    }

    @Override
    public void postWithFiles(String apiUrl, Map<String, ? extends Object> requestData, Map<String, ? extends File> files, Map<String, ? extends Object> queryParams,
            ApiCallback apiCallback, String requestTag, ErrorMessageProvider apiParser, int i, Map<String, String> headers) {
        Preconditions.checkNotNullParameter(apiUrl, "apiUrl");
        Preconditions.checkNotNullParameter(apiParser, "apiParser");
        ScmClientProvider apiComponent = getApiComponent();
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(apiParser, apiCallback, requestTag);
        int requestType = toRequestType(i);
        Objects.requireNonNull(apiComponent);
        ApiService endpoints = apiComponent.getClient().create(ApiService.class);
        // files must be non-null because isEmpty is called without a check; any entry at all sends
        // a multipart request, and requestData is not used in that branch.
        if (!files.isEmpty()) {
            Call<ResponseBody> multipartCall = endpoints.postMultipart(apiUrl, apiComponent.toMultipartParts(files), apiComponent.toQueryParams(queryParams), headers);
            multipartCall.enqueue(apiResponseHandler);
            apiComponent.track(apiResponseHandler, multipartCall);
            return;
        }
        // Headers for the form and body branches pass through buildHeaders with the normalized
        // type.
        Map<String, String> requestHeaders = apiComponent.buildHeaders(headers, requestType);
        // Type 2 sends requestData as form fields; type 1 sends it as one JSON body.
        if (requestType != 1) {
            Call<ResponseBody> bodyCall = endpoints.postForm(apiUrl, apiComponent.toBodyMap(requestData), apiComponent.toQueryParams(queryParams), requestHeaders);
            bodyCall.enqueue(apiResponseHandler);
            apiComponent.track(apiResponseHandler, bodyCall);
            return;
        }
        // Reached only when files is empty and the type is 1: the component turns the whole
        // requestData map into one string, which becomes the request body.
        String bodyText = apiComponent.toBodyString(requestData);
        Call<ResponseBody> jsonCall = endpoints.postJson(apiUrl, RequestBody.create(MediaType.parse("text/plain"), bodyText), apiComponent.toQueryParams(queryParams), requestHeaders);
        jsonCall.enqueue(apiResponseHandler);
        apiComponent.track(apiResponseHandler, jsonCall);
    }

    /**
     * Follows postWithFiles step for step, choosing putMultipart, putForm or putJson by the same
     * files and type rules.
     */
    @Override
    public void putWithFiles(String apiUrl, Map<String, ? extends Object> requestData, Map<String, ? extends File> files, Map<String, ? extends Object> queryParams,
            ApiCallback apiCallback, String requestTag, ErrorMessageProvider apiParser, int i, Map<String, String> headers) {
        Preconditions.checkNotNullParameter(apiUrl, "apiUrl");
        Preconditions.checkNotNullParameter(apiParser, "apiParser");
        ScmClientProvider apiComponent = getApiComponent();
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(apiParser, apiCallback, requestTag);
        int requestType = toRequestType(i);
        Objects.requireNonNull(apiComponent);
        ApiService endpoints = apiComponent.getClient().create(ApiService.class);
        if (!files.isEmpty()) {
            Call<ResponseBody> multipartCall = endpoints.putMultipart(apiUrl, apiComponent.toMultipartParts(files), apiComponent.toQueryParams(queryParams), headers);
            multipartCall.enqueue(apiResponseHandler);
            apiComponent.track(apiResponseHandler, multipartCall);
            return;
        }
        Map<String, String> requestHeaders = apiComponent.buildHeaders(headers, requestType);
        if (requestType != 1) {
            Call<ResponseBody> bodyCall = endpoints.putForm(apiUrl, apiComponent.toBodyMap(requestData), apiComponent.toQueryParams(queryParams), requestHeaders);
            bodyCall.enqueue(apiResponseHandler);
            apiComponent.track(apiResponseHandler, bodyCall);
            return;
        }
        String bodyText = apiComponent.toBodyString(requestData);
        Call<ResponseBody> textCall = endpoints.putJson(apiUrl, RequestBody.create(MediaType.parse("text/plain"), bodyText), apiComponent.toQueryParams(queryParams), requestHeaders);
        textCall.enqueue(apiResponseHandler);
        apiComponent.track(apiResponseHandler, textCall);
    }

    /**
     * Unlike post and put, every map argument is null-checked up front, and the three outcomes
     * form one if-else chain instead of early returns.
     */
    @Override
    public void patchWithFiles(String apiUrl, Map<String, ? extends Object> requestData, Map<String, ? extends File> files, Map<String, ? extends Object> queryParams,
            ApiCallback apiCallback, String requestTag, ErrorMessageProvider apiParser, int i, Map<String, String> headers) {
        Preconditions.checkNotNullParameter(apiUrl, "apiUrl");
        Preconditions.checkNotNullParameter(requestData, "requestData");
        Preconditions.checkNotNullParameter(files, "files");
        Preconditions.checkNotNullParameter(queryParams, "queryParams");
        Preconditions.checkNotNullParameter(apiParser, "apiParser");
        Preconditions.checkNotNullParameter(headers, "headers");
        ScmClientProvider apiComponent = getApiComponent();
        ApiResponseHandler apiResponseHandler = new ApiResponseHandler(apiParser, apiCallback, requestTag);
        int requestType = toRequestType(i);
        Objects.requireNonNull(apiComponent);
        ApiService endpoints = apiComponent.getClient().create(ApiService.class);
        if (!files.isEmpty()) {
            Call<ResponseBody> multipartCall = endpoints.patchMultipart(apiUrl, apiComponent.toMultipartParts(files), apiComponent.toQueryParams(queryParams), headers);
            multipartCall.enqueue(apiResponseHandler);
            apiComponent.track(apiResponseHandler, multipartCall);
        } else if (requestType != 1) {
            Call<ResponseBody> bodyCall = endpoints.patchForm(apiUrl, apiComponent.toBodyMap(requestData), apiComponent.toQueryParams(queryParams), headers);
            bodyCall.enqueue(apiResponseHandler);
            apiComponent.track(apiResponseHandler, bodyCall);
        } else {
            String bodyText = apiComponent.toBodyString(requestData);
            Call<ResponseBody> textCall = endpoints.patchJson(apiUrl, RequestBody.create(MediaType.parse("text/plain"), bodyText), apiComponent.toQueryParams(queryParams), headers);
            textCall.enqueue(apiResponseHandler);
            apiComponent.track(apiResponseHandler, textCall);
        }
    }

    /**
     * Every send method calls this first; the value comes from ApiComponentInitializer through the
     * shared holder.
     */
    public final ScmClientProvider getApiComponent() {
        return (ScmClientProvider) this.apiComponentLazy.getValue();
    }

    // Any request type other than 1 is handled as type 2.
    public final int toRequestType(int i) {
        // For example 1 gives 1, while 0, 3 or -1 all give 2, which sends requestData as form
        // fields in the write methods.
        return i == 1 ? 1 : 2;
    }

    /**
     * A Function0 with arity 0; it reads the outer handler's context and serviceFactory when
     * invoked, not when it is created.
     */
    private final class ApiComponentInitializer extends Lambda<ScmClientProvider> implements Function0<ScmClientProvider> {
        ApiComponentInitializer() {
            super(0);
        }

        // Creates the shared component once, guarded by double-checked locking on its holder.
        public ScmClientProvider invoke() {
            LazyHolder<ScmClientProvider, Context, CertificatePinData> holder = ScmClientProvider.holder;
            ApiRequestHandler handler = ApiRequestHandler.this;
            Context appContext = handler.context;
            CertificatePinData factory = handler.serviceFactory;
            Object instance = holder.value;
            if (instance == null) {
                synchronized (holder) {
                    // Read again inside the lock so a thread that waited on another creator
                    // returns that instance instead of building a second one.
                    instance = holder.value;
                    if (instance == null) {
                        Function2<? super Context, ? super CertificatePinData, ? extends ScmClientProvider> creator = holder.initializer;
                        Preconditions.checkNotNull(creator);
                        // The creator receives this handler's context and factory; handlers
                        // constructed later with other arguments still get this first instance.
                        instance = holder.value = creator.invoke(appContext, factory);
                        // The creator is dropped after use, so if value were ever null again,
                        // checkNotNull on the next attempt would fail.
                        holder.initializer = null;
                    }
                }
            }
            return (ScmClientProvider) instance;
        }
    }
}
