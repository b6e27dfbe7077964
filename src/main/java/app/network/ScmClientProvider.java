/*
 * Owns one lazily built HTTP stack per process. The constructor only stores two Lazy values, so
 * the OkHttp client and Retrofit are built on the first getClient call, and the Retrofit factory
 * is handed this provider. The other methods turn a caller's request maps into what Retrofit calls
 * take: query and form maps of text, a JSON body, headers with a content type, and multipart file
 * parts. track keeps each request's latest Call under its tag.
 */
package app.network;

import android.content.Context;

import app.client.BaseAdapterModule;

import com.google.gson.Gson;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * The process-wide API client: the OkHttpClient and the Retrofit instance built on it (both created
 * on first use), and the conversions of request maps into Retrofit parameters.
 */
public final class ScmClientProvider {
    /** One provider per process, created from a context and the certificate pin data. */
    public static final LazyHolder<ScmClientProvider, Context, CertificatePinData> holder =
            new LazyHolder<>(ClientConstructor.clientCtor);

    public final Context context;
    public final Lazy scmClient;
    public final Lazy retrofit;

    public ScmClientProvider(Context context, CertificatePinData pinData, DefaultConstructorMarker marker) {
        this.context = context;
        this.scmClient = LazyKt.lazy(new OkHttpClientFactory(context, pinData));
        // Given this provider rather than a finished client, so nothing is built until the
        // retrofit value is first read.
        this.retrofit = LazyKt.lazy(new RetrofitFactory(context, this));
    }

    public Retrofit getClient() {
        return (Retrofit) this.retrofit.getValue();
    }

    /** Query parameters as text; entries with a null value are left out. */
    public Map<String, String> toQueryParams(Map<String, ?> queryParams) {
        Map<String, String> result = new LinkedHashMap<>();
        if (queryParams != null) {
            for (Map.Entry<String, ?> entry : queryParams.entrySet()) {
                // Example: {a=1, b=null} gives {a="1"} here, while toBodyMap gives {a="1", b=""}.
                // LinkedHashMap keeps the caller's key order in both.
                if (entry.getValue() != null) {
                    result.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return result;
    }

    /** Form fields as text; a null value is sent as an empty field. */
    public Map<String, String> toBodyMap(Map<String, ?> requestData) {
        Map<String, String> result = new LinkedHashMap<>();
        if (requestData != null) {
            for (Map.Entry<String, ?> entry : requestData.entrySet()) {
                result.put(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
            }
        }
        return result;
    }

    /** The request data as one JSON object; org.json values (a list of ids...) go in as the JSON they hold. */
    public String toBodyString(Map<String, ?> requestData) {
        Map<String, Object> body = new LinkedHashMap<>();
        if (requestData != null) {
            for (Map.Entry<String, ?> entry : requestData.entrySet()) {
                Object value = entry.getValue();
                // org.json values are re-parsed into Gson trees, so they are written as their JSON
                // content rather than as the object's fields; other values go to Gson unchanged.
                // Example: a JSONArray holding 1 and 2 under "ids" becomes "ids":[1,2].
                body.put(entry.getKey(), value instanceof org.json.JSONArray || value instanceof org.json.JSONObject
                        ? com.google.gson.JsonParser.parseString(value.toString()) : value);
            }
        }
        return new Gson().toJson(body);
    }

    /** The caller's headers plus the content type of the request type (1 JSON, 2 form). */
    public Map<String, String> buildHeaders(Map<String, String> headers, int requestType) {
        Map<String, String> result = new LinkedHashMap<>();
        if (headers != null) {
            result.putAll(headers);
        }
        // A Content-Type from the caller always wins. When it is absent, type 1 gets JSON and any
        // other value, 0 included, gets form encoding.
        if (!result.containsKey("Content-Type")) {
            result.put("Content-Type", requestType == 1 ? "application/json" : "application/x-www-form-urlencoded");
        }
        return result;
    }

    /** One form-data part per file, named by its map key, typed by the file name. */
    public List<MultipartBody.Part> toMultipartParts(Map<String, ? extends File> files) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (Map.Entry<String, ? extends File> entry : files.entrySet()) {
            File file = entry.getValue();
            // The type is guessed from the file name alone; an unknown extension gives null, and
            // the part is then sent as application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            // The map key becomes the form field name, and the file's own name becomes the part's
            // filename.
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), file.getName(), RequestBody.create(mediaType, file)));
        }
        return parts;
    }

    /** Keeps the latest call of each request tag. */
    public void track(BaseAdapterModule handler, Call<ResponseBody> call) {
        String tag = handler.getRequestTag();
        // A handler without a tag keeps no call; a new call under a known tag replaces the older
        // one.
        if (tag != null) {
            CallCache.calls.put(tag, call);
        }
    }
}
