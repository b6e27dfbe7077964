/*
 * Retrofit interface of generic calls in which the caller passes the full URL through @Url, so one
 * interface reaches any endpoint. Most verbs come in JSON-body, form-encoded and multipart
 * variants, and GET and plain DELETE take no body. Every call also takes query parameters and
 * headers as maps, which Retrofit adds to the URL and request. Calls return the raw ResponseBody,
 * leaving parsing to the caller.
 */
package app.network;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

public interface ApiService {

    /**
     * Field map entries are form-encoded into the request body, while the query map becomes URL
     * parameters, so the same key may appear in both.
     */
    @POST
    @FormUrlEncoded
    Call<ResponseBody> postForm(
            @Url String url,
            @FieldMap Map<String, String> params,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    /**
     * No body is sent, so all request parameters travel through the query map.
     */
    @GET
    @Headers("Content-Type: application/json")
    Call<ResponseBody> getJson(
            @Url String url,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Plain DELETE without a body; parameters go only in the query map.
     */
    @DELETE
    @Headers("Content-Type: application/json")
    Call<ResponseBody> deleteJson(
            @Url String url,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    /**
     * The caller builds the RequestBody itself, for example a JSON string wrapped with a media
     * type.
     */
    @POST
    @Headers("Content-Type: application/json")
    Call<ResponseBody> postJson(
            @Url String url,
            @Body RequestBody body,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    @PUT
    @Headers("Content-Type: application/json")
    Call<ResponseBody> putJson(
            @Url String url,
            @Body RequestBody body,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Same shape as postForm but sent with PUT.
     */
    @PUT
    @FormUrlEncoded
    Call<ResponseBody> putForm(
            @Url String url,
            @FieldMap Map<String, String> params,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    @DELETE
    @FormUrlEncoded
    Call<ResponseBody> deleteForm(
            @Url String url,
            @FieldMap Map<String, String> params,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Parts are sent in list order, and each part carries its own name and headers.
     */
    @Multipart
    @POST
    Call<ResponseBody> postMultipart(
            @Url String url,
            @Part List<MultipartBody.Part> parts,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    @Multipart
    @PUT
    Call<ResponseBody> putMultipart(
            @Url String url,
            @Part List<MultipartBody.Part> parts,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    @HTTP(method = "DELETE", hasBody = true)
    @Multipart
    Call<ResponseBody> deleteMultipart(
            @Url String url,
            @Part List<MultipartBody.Part> parts,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    /**
     * Same shape as postJson but sent with PATCH.
     */
    @PATCH
    @Headers("Content-Type: application/json")
    Call<ResponseBody> patchJson(
            @Url String url,
            @Body RequestBody body,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    @PATCH
    @FormUrlEncoded
    Call<ResponseBody> patchForm(
            @Url String url,
            @FieldMap Map<String, String> params,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );

    @Multipart
    @PATCH
    Call<ResponseBody> patchMultipart(
            @Url String url,
            @Part List<MultipartBody.Part> parts,
            @QueryMap Map<String, String> query,
            @HeaderMap Map<String, String> headers
    );
}
