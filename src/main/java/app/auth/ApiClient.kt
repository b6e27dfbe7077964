/*
 * Builds and dispatches HTTP requests for subclasses, which supply only the response handler. get,
 * post and upload all pass through ensureUserIdThenSend, which first makes a GetId call when no
 * user is logged in and then calls sendRequest. sendRequest merges the caller's headers with
 * SourceType and Authorization values built from the stored session or pre-login tokens. It also
 * drops null files, runs body params through buildQuery (with optional encryption) and hands
 * everything to the application's API executor, chosen by a numeric request type. The GetId
 * callback writes the pre-login token and key that the following header build reads, so the
 * original request is only sent after that callback has run. The companion adds static entry
 * points that fill default arguments from a bit mask.
 */
package app.auth

import android.util.Base64
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.data.SecureConstant
import com.sus.scm_cosd.R
import java.io.File
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import app.response.ApiResponseParser
import app.log.ErrorLogger
import app.account3.Triplet
import ti.ApiCallback
import app.response2.ResponseHandler
import app.common.SessionManager
import session.SessionManager as PreferenceStore
import ui.ApiResult

/**
 * Abstract base class for API clients.
 *
 * Builds request parameters (optionally encrypted), adds the SourceType and Authorization
 * headers, fetches the pre-login id when no user is logged in and dispatches the request
 * to the application's API executor.
 *
 * @property client The [ApiCallback] passed to this client.
 */
abstract class ApiClient(client: ApiCallback) {

    /**
     * The primary [ApiCallback] used by this client.
     */
    val client: ApiCallback = client

    /**
     * Lazy-initialized [ResponseHandler] instance used for processing API responses.
     */
    private val repository: Lazy<ResponseHandler> = lazy {
        // Calls the subclass's createRepository only on the first getRepository call, so it never
        // runs while this base class is still being constructed. Kotlin's default lazy mode is
        // synchronized, so concurrent first calls still produce one handler, shared by every later
        // request.
        createRepository()
    }

    /**
     * Lazy-initialized [ApiCallback] handed to the executor when a request uses the session callback.
     */
    private val lazySession: Lazy<ApiCallback> = lazy {
        // Built once with this client as its argument and then reused. Every request sent with
        // useSession true gets this same callback instance, and requests with useSession false get
        // null instead.
        UnauthorizedInterceptor(this)
    }

    /**
     * Provides the response repository for the client.
     *
     * @return [ResponseHandler] implementation for parsing responses.
     */
    abstract fun createRepository(): ResponseHandler

    /**
     * Sends a GET request (request type 1) with query parameters and custom headers.
     *
     * @param url The endpoint URL.
     * @param tag Optional tag to track the request in the executor.
     * @param queryParams Map of query parameters.
     * @param isEncrypted Whether body parameters are encrypted.
     * @param useSession Whether the session callback should be used.
     * @param timeout Timeout value passed to the executor.
     * @param headers Map of custom HTTP headers.
     * @param addAuthHeader Whether to add the SourceType and Authorization headers.
     * @param skipIfLoggedIn Skip the SourceType and Authorization headers if the user is logged in.
     */
    fun get(
        url: String,
        tag: String?,
        queryParams: Map<String, Any> = emptyMap(),
        isEncrypted: Boolean = false,
        useSession: Boolean = true,
        timeout: Int = 1,
        headers: Map<String, String> = emptyMap(),
        addAuthHeader: Boolean = true,
        skipIfLoggedIn: Boolean = false
    ) {
        // Body params and files are always empty here and the request type is fixed at 1, so
        // sendRequest calls the executor's send with only the query map. isEncrypted has no effect
        // on this path, because buildQuery is applied only in the branches that carry a body.
        ensureUserIdThenSend(
            url, tag, emptyMap(), queryParams, emptyMap(),
            isEncrypted, useSession, 1, timeout, headers, addAuthHeader, skipIfLoggedIn
        )
    }

    /**
     * Sends a POST request (request type 2) with body parameters, query parameters and optional files.
     *
     * @param url The endpoint URL.
     * @param tag Optional tag to track the request.
     * @param params The request body parameters.
     * @param queryParams Query string parameters.
     * @param files Map of files to send; null values are skipped.
     * @param isEncrypted Whether to encrypt the body.
     * @param useSession Whether to attach the session callback.
     * @param timeout Timeout value passed to the executor.
     * @param headers Custom headers.
     * @param addAuthHeader Whether to add the SourceType and Authorization headers.
     * @param skipIfLoggedIn Skip the SourceType and Authorization headers if the user is logged in.
     */
    fun post(
        url: String,
        tag: String?,
        params: Map<String, Any> = emptyMap(),
        queryParams: Map<String, Any> = emptyMap(),
        files: Map<String, File?> = emptyMap(),
        isEncrypted: Boolean = false,
        useSession: Boolean = true,
        timeout: Int = 1,
        headers: Map<String, String> = emptyMap(),
        addAuthHeader: Boolean = true,
        skipIfLoggedIn: Boolean = false
    ) {
        // Type 2 selects the postWithFiles branch in sendRequest. params pass through buildQuery
        // there, so isEncrypted changes the body, while queryParams are always sent as given.
        ensureUserIdThenSend(
            url, tag, params, queryParams, files, isEncrypted, useSession,
            2, timeout, headers, addAuthHeader, skipIfLoggedIn
        )
    }

    /**
     * Sends an upload request (request type 3).
     *
     * @param apiUrl The endpoint URL.
     * @param tag Optional tag for execution tracking.
     * @param body The request body parameters.
     * @param queryParams Query parameters.
     * @param files Files to send; null values are skipped.
     * @param isEncrypted Whether to encrypt the body.
     * @param useSession Whether to attach the session callback.
     * @param timeout Timeout value passed to the executor.
     * @param headers Custom headers.
     * @param includeAuth Whether to add the SourceType and Authorization headers.
     * @param skipIfLoggedIn Skip the SourceType and Authorization headers if the user is logged in.
     */
    fun upload(
        apiUrl: String,
        tag: String?,
        body: Map<String, Any> = emptyMap(),
        queryParams: Map<String, Any> = emptyMap(),
        files: Map<String, File?> = emptyMap(),
        isEncrypted: Boolean = false,
        useSession: Boolean = true,
        timeout: Int = 1,
        headers: Map<String, String> = emptyMap(),
        includeAuth: Boolean = true,
        skipIfLoggedIn: Boolean = false
    ) {
        // Same as post except for request type 3, which makes sendRequest call the executor's
        // putWithFiles. includeAuth fills the same slot as addAuthHeader.
        ensureUserIdThenSend(
            apiUrl, tag, body, queryParams, files, isEncrypted, useSession,
            3, timeout, headers, includeAuth, skipIfLoggedIn
        )
    }

    /**
     * Builds a parameter map from an input map with trimmed keys.
     * When [encrypt] is set, the URL-encoded pairs are encrypted and returned as encType/EncQuery;
     * otherwise cvv and SecurityCode values are converted to strings.
     *
     * @param input The input parameters.
     * @param encrypt Whether to encrypt the final query string.
     */
    fun buildQuery(input: Map<String, Any>?, encrypt: Boolean): Map<String, Any?> {
        // A null input behaves like an empty map: the unencrypted path returns an empty map and
        // the encrypted path encrypts an empty string.
        val safeInput = input ?: emptyMap()
        val sanitized = HashMap<String, Any?>()

        for ((key, value) in safeInput) {
            // Keys are trimmed before insertion, so input keys that differ only in surrounding
            // spaces collapse into one entry, and the later one in the input's iteration order
            // wins. For example, " id" to 1 and "id" to 2 leave a single id entry.
            sanitized[key.trim()] = value
        }

        if (encrypt) {
            // The copy keeps the HashMap's own iteration order, which follows key hashes rather
            // than the caller's insertion order. The caller therefore does not control the order
            // of the pairs inside the encrypted text.
            val ordered = LinkedHashMap(sanitized)
            val raw = StringBuffer()

            for ((key, value) in ordered.entries) {
                try {
                    // Values are URL-encoded as UTF-8; non-strings go through toString and null
                    // becomes an empty value. Keys are appended without encoding, so {"a": "x y",
                    // "n": 5} yields the pairs a=x+y and n=5.
                    val encoded = if (value is String) {
                        URLEncoder.encode(value, "UTF-8")
                    } else {
                        URLEncoder.encode(value?.toString() ?: "", "UTF-8")
                    }
                    // Each pair is followed by an ampersand. If encoding throws, that pair is
                    // logged and left out, and the remaining pairs are still appended.
                    raw.append("$key=").append("$encoded&")
                } catch (e: UnsupportedEncodingException) {
                    ErrorLogger.log(e)
                }
            }

            // Strips the trailing ampersand, so the example becomes a=x+y&n=5 (in iteration
            // order). With no entries the buffer stays empty and nothing is removed.
            if (raw.length > 0) raw.deleteCharAt(raw.length - 1)

            // Holds the joined string and is overwritten with Base64 ciphertext only after doFinal
            // and the encoding both finish. Exceptions in that step are logged rather than thrown,
            // so the map below is still returned.
            var encryptedValue = raw.toString()

            try {
                // The key text comes from an app string resource. Its UTF-8 bytes serve as both
                // the key material and the IV, so the transformation must accept that byte length
                // in both roles, or init throws into the catch below.
                val key = GlobalAccess.getGlobalAppContext().getString(R.string.encrypt_password)
                val cipher = Cipher.getInstance(SecureConstant.getCipherTransformation())
                val secret = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), SecureConstant.getKeyAlgorithm())
                val iv = IvParameterSpec(key.toByteArray(Charset.forName("UTF-8")))

                cipher.init(Cipher.ENCRYPT_MODE, secret, iv)
                val encryptedBytes = cipher.doFinal(raw.toString().toByteArray(Charset.forName("UTF-8")))
                // Base64.DEFAULT inserts line breaks into long output and ends with a newline, so
                // EncQuery can contain newline characters. The Authorization headers use NO_WRAP
                // instead.
                encryptedValue = android.util.Base64.encodeToString(encryptedBytes, android.util.Base64.DEFAULT)
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }

            // On the encrypted path all original keys are replaced by just these two entries, and
            // the cvv and SecurityCode handling below never runs.
            return mapOf("encType" to "A", "EncQuery" to encryptedValue)
        }

        // The loop only reassigns keys that already exist, which leaves the HashMap's structure
        // unchanged. Iterating and writing at the same time therefore does not throw
        // ConcurrentModificationException.
        for ((key, value) in sanitized.entries) {
            if (!key.equals("cvv", ignoreCase = true)
                && !key.equals("SecurityCode", ignoreCase = true)
            ) {
                sanitized[key] = value
            } else {
                // The key match ignores case, so CVV, cvv and securitycode are all converted. An
                // Int 123 becomes the String "123", and a null value becomes the text "null"
                // through Kotlin's nullable toString.
                sanitized[key] = value.toString()
            }
        }

        // Returns the map built above: keys trimmed, cvv and SecurityCode values as strings, all
        // other values unchanged.
        return sanitized
    }

    /**
     * Returns the session-aware API callback instance.
     */
    fun getSession(): ApiCallback = lazySession.value

    /**
     * Returns the repository used for result parsing.
     */
    fun getRepository(): ResponseHandler = repository.value

    /**
     * Request log hook; the message is not written anywhere, only the application instance is required.
     */
    private fun logRequest(msg: String) {
        // Only the non-null assertion runs. Every sendRequest call therefore throws
        // NullPointerException when the application instance is unset, before any header is built
        // or the executor is reached.
        GlobalAccess.instance!!
    }

    /**
     * Sends the actual request based on the selected request type.
     *
     * @param url Endpoint URL.
     * @param subId Optional request tag.
     * @param params Body parameters.
     * @param query Query parameters.
     * @param files Attached files; null values are skipped.
     * @param isEncrypted Whether encryption is enabled.
     * @param useSession Whether to use the session callback.
     * @param httpMethod Request type (1 = get, 2 = post, 3 = upload, 4 = post variant).
     * @param timeout Timeout value passed to the executor.
     * @param headers Additional headers.
     * @param useAuthToken Add the SourceType and Authorization headers.
     * @param skipIfLoggedIn Skip those headers if the user is logged in.
     */
    fun sendRequest(
        url: String,
        subId: String?,
        params: Map<String, Any>,
        query: Map<String, Any>,
        files: Map<String, File?>,
        isEncrypted: Boolean,
        useSession: Boolean,
        httpMethod: Int,
        timeout: Int,
        headers: Map<String, String>,
        useAuthToken: Boolean,
        skipIfLoggedIn: Boolean
    ) {
        logRequest("Request_API_TAG $subId")
        logRequest("Request_API_API $url")
        logRequest("Request_API_REQUEST_TYPE $httpMethod")

        // Caller headers are copied first, so the SourceType and Authorization values set below
        // overwrite any the caller supplied under the same names.
        val requestHeaders = HashMap<String, String>()

        if (headers.isNotEmpty()) requestHeaders.putAll(headers)

        // --- AUTH HEADER LOGIC ---
        if (SessionManager.isLoginDataEmpty()) {
            // Anonymous pre-login
            if (useAuthToken) {
                // The pre-login credential is the stored pre-login token key and token id joined
                // by a colon. Both are read with empty defaults, so if neither is stored yet the
                // text is a single colon.
                val tokenData = "${PreferenceStore.getPreferenceString(
                    "com.pelnelio.scm.PRELOGIN_TOKEN_KEY", ""
                )}:${PreferenceStore.getSessionString("com.pelnelio.scm.PRELOGIN_TOKENID", "")}"
                // Standard HTTP Basic form, with NO_WRAP so the header has no line breaks. For
                // example, a token pair abc and 123 gives Basic YWJjOjEyMw==.
                val authHeader = "Basic ${android.util.Base64.encodeToString(tokenData.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)}"
                // In this branch SourceType 0 is set only together with Authorization, so a
                // pre-login request with useAuthToken false carries neither header.
                requestHeaders["SourceType"] = "0"
                requestHeaders["Authorization"] = authHeader
            }

        } else if (!skipIfLoggedIn) {
            // Logged in mode
            val userTokenData = if (subId?.startsWith("SET_BEHAVIOUR_TAG") == true) {
                "CoreAPI:" + SecureConstant.getCoreApiSecret()
            } else {
                // Tags starting with SET_BEHAVIOUR_TAG authenticate as the literal user CoreAPI
                // with the secret from SecureConstant. Every other tag uses the login user id and
                // the stored session token; if getLoginData returns null, the id part becomes the
                // text null.
                SessionManager.getLoginData()?.getUserId().toString() + ":" +
                    (PreferenceStore.getSessionString("com.pelnelio.scm.SESSION_TOKEN", "") as String)
            }

            // Reached only when a user is logged in and skipIfLoggedIn is false. With
            // skipIfLoggedIn true, neither SourceType nor Authorization is added, whatever
            // useAuthToken says.
            val authHeader =
                "Basic ${android.util.Base64.encodeToString(userTokenData.toByteArray(Charsets.UTF_8), android.util.Base64.NO_WRAP)}"
            // Unlike the pre-login branch, SourceType 1 is set even when useAuthToken is false;
            // such a request carries SourceType without Authorization.
            requestHeaders["SourceType"] = "1"
            if (useAuthToken) requestHeaders["Authorization"] = authHeader
        }

        // logRequest only checks the application instance, so neither the query nor the header
        // contents are written anywhere.
        if (query.size > 0) {
            logRequest("Request_API_query_params $query")
        }

        try {
            if (headers.isNotEmpty()) {
                logRequest(headers.toString())
            }
        } catch (ignored: Exception) { }

        // Null file entries are dropped, so the executor gets a map of non-null files. A post with
        // files {"a": null} passes an empty file map.
        val convertedFiles = HashMap<String, File>()
        for ((key, value) in files) {
            if (value != null) convertedFiles[key] = value
        }

        // Request types outside 1 to 4 match no branch, so nothing is sent and no callback fires.
        // Type 4 is reachable only by calling sendRequest or ensureUserIdThenSend directly, since
        // get, post and upload pass 1, 2 and 3.
        when (httpMethod) {

            1 -> { // GET
                // A null executor drops the request without any callback. GET passes only the
                // query map and ignores params, files and isEncrypted.
                GlobalAccess.instance?.getApiExecutor()?.send(
                    url, query, if (useSession) getSession() else null,
                    subId, getRepository(), timeout, requestHeaders
                )
            }

            2 -> { // POST
                // Body params pass through buildQuery here, so with isEncrypted they arrive as
                // encType and EncQuery. Query parameters are passed separately and are never
                // encrypted.
                GlobalAccess.instance?.getApiExecutor()?.postWithFiles(
                    url, buildQuery(params, isEncrypted), convertedFiles, query,
                    if (useSession) getSession() else null,
                    subId, getRepository(), timeout, requestHeaders
                )
            }

            3 -> { // Upload
                // Same arguments as type 2, but dispatched to the executor's putWithFiles.
                GlobalAccess.instance?.getApiExecutor()?.putWithFiles(
                    url, buildQuery(params, isEncrypted), convertedFiles, query,
                    if (useSession) getSession() else null,
                    subId, getRepository(), timeout, requestHeaders
                )
            }

            4 -> { // POST variant
                // Same arguments again, dispatched to patchWithFiles.
                GlobalAccess.instance?.getApiExecutor()?.patchWithFiles(
                    url, buildQuery(params, isEncrypted), convertedFiles, query,
                    if (useSession) getSession() else null,
                    subId, getRepository(), timeout, requestHeaders
                )
            }
        }
    }

    /**
     * When no user is logged in, first fetches the pre-login id and encryption key, then sends the request.
     */
    fun ensureUserIdThenSend(
        url: String,
        subId: String?,
        params: Map<String, Any>,
        query: Map<String, Any>,
        files: Map<String, File?>,
        isEncrypted: Boolean,
        useSession: Boolean,
        httpMethod: Int,
        timeout: Int,
        headers: Map<String, String>,
        useAuthToken: Boolean,
        skipIfLoggedIn: Boolean
    ) {
        // A GetId round trip precedes every request made while no login data exists, because
        // nothing here keeps the earlier result. The tag test stops a request tagged
        // USERLOGIN_GETID from triggering yet another GetId call.
        if (SessionManager.isLoginDataEmpty() && "USERLOGIN_GETID" != subId) {

            // Without an executor the method returns at once, so neither GetId nor the original
            // request is sent and no callback fires.
            val executor = GlobalAccess.instance?.getApiExecutor() ?: return

            // GetId goes straight to the executor rather than through sendRequest. It is sent with
            // no SourceType or Authorization header, no session callback, timeout 1 and an
            // ApiResponseParser for its result.
            executor.postWithFiles(
                "https://backend.example/API/UserLogin/GetId",
                emptyMap<String, Any>(),
                emptyMap<String, File>(),
                emptyMap<String, Any>(),
                object : ApiCallback {
                    // The original request is sent from inside this callback so that its header
                    // build reads the token values GetId has just stored.
                    override fun onResult(requestTag: String, payload: ApiResult<*>) {
                        if (payload is ApiResult.Success<*>) {
                            // A success whose data is not a Triplet stores nothing, just like a
                            // failure, and earlier pre-login values stay in place.
                            val m = payload.data as? Triplet
                            if (m != null) {
                                // The Triplet is handed to SessionManager, and its third element
                                // is stored on its own as the pre-login encryption key.
                                SessionManager.savePreLoginToken(m)
                                val key = m.third
                                PreferenceStore.removePreference("com.pelnelio.scm.PRELOGIN_ENCRYPTION_KEY")
                                PreferenceStore.setPreference(
                                    "com.pelnelio.scm.PRELOGIN_ENCRYPTION_KEY", key
                                )
                            }
                        }

                        // Runs for every outcome, success or not. After a failed GetId the
                        // original request is still sent, using whatever pre-login values were
                        // stored before.
                        sendRequest(
                            url, subId, params, query, files,
                            isEncrypted, useSession, httpMethod, timeout,
                            headers, useAuthToken, skipIfLoggedIn
                        )
                    }
                },
                "USERLOGIN_GETID",
                ApiResponseParser(),
                1,
                emptyMap<String, String>()
            )

        } else {
            // Logged-in users, and the GetId request itself, skip the extra round trip and are
            // sent right away.
            sendRequest(
                url, subId, params, query, files,
                isEncrypted, useSession, httpMethod, timeout,
                headers, useAuthToken, skipIfLoggedIn
            )
        }
    }

    /**
     * The forms in which Java callers send a request: the client first, then every argument of
     * [post] (or of [get]) and the bit mask of the arguments left at their defaults (bit i stands
     * for argument i, counted from the url). The classes BaseRepository, BaseApiClient,
     * RequestHelper... are other names of this class that callers use for these forms.
     */
    companion object {
        /**
         * Bits 1 and 2 (url and tag) are never tested. Bit 4 maps to params, 8 to queryParams, 16
         * to files, 32 to isEncrypted, 64 to useSession, 128 to timeout, 256 to headers, 512 to
         * addAuthHeader and 1024 to skipIfLoggedIn; the marker is ignored.
         */
        @JvmStatic
        fun `post$default`(
            client: ApiClient, url: String, tag: String?, params: Map<String, Any>?, queryParams: Map<String, Any>?,
            files: Map<String, File?>?, isEncrypted: Boolean, useSession: Boolean, timeout: Int,
            headers: Map<String, String>?, addAuthHeader: Boolean, skipIfLoggedIn: Boolean, mask: Int, marker: Nothing?
        ) {
            // For example, mask 132 sets bits 4 and 128, so params become empty and timeout
            // becomes 1 whatever was passed. A null map counts as empty even when its bit is
            // clear, and set boolean bits restore isEncrypted false, useSession true,
            // addAuthHeader true and skipIfLoggedIn false.
            client.post(
                url, tag,
                if (mask and 4 != 0 || params == null) emptyMap() else params,
                if (mask and 8 != 0 || queryParams == null) emptyMap() else queryParams,
                if (mask and 16 != 0 || files == null) emptyMap() else files,
                if (mask and 32 != 0) false else isEncrypted,
                if (mask and 64 != 0) true else useSession,
                if (mask and 128 != 0) 1 else timeout,
                if (mask and 256 != 0 || headers == null) emptyMap() else headers,
                if (mask and 512 != 0) true else addAuthHeader,
                if (mask and 1024 != 0) false else skipIfLoggedIn
            )
        }

        /**
         * Same scheme for the GET form, shifted because there are no params or files: 4
         * queryParams, 8 isEncrypted, 16 useSession, 32 timeout, 64 headers, 128 addAuthHeader,
         * 256 skipIfLoggedIn.
         */
        @JvmStatic
        fun `get$default`(
            client: ApiClient, url: String, tag: String?, queryParams: Map<String, Any>?, isEncrypted: Boolean,
            useSession: Boolean, timeout: Int, headers: Map<String, String>?, addAuthHeader: Boolean,
            skipIfLoggedIn: Boolean, mask: Int, marker: Nothing?
        ) {
            // For example, mask 96 sets bits 32 and 64, giving timeout 1 and empty headers while
            // the other arguments pass through.
            client.get(
                url, tag,
                if (mask and 4 != 0 || queryParams == null) emptyMap() else queryParams,
                if (mask and 8 != 0) false else isEncrypted,
                if (mask and 16 != 0) true else useSession,
                if (mask and 32 != 0) 1 else timeout,
                if (mask and 64 != 0 || headers == null) emptyMap() else headers,
                if (mask and 128 != 0) true else addAuthHeader,
                if (mask and 256 != 0) false else skipIfLoggedIn
            )
        }

        /**
         * Every entry point with the params and files parameter list forwards all arguments
         * unchanged to post$default with a null marker, so the mask rules there apply whatever the
         * method is named.
         */
        @JvmStatic
        fun post(
            client: ApiClient, url: String, tag: String?, params: Map<String, Any>?, queryParams: Map<String, Any>?,
            files: Map<String, File?>?, isEncrypted: Boolean, useSession: Boolean, timeout: Int,
            headers: Map<String, String>?, addAuthHeader: Boolean, skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `post$default`(client, url, tag, params, queryParams, files, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        @JvmStatic
        fun request(
            client: ApiClient, url: String, tag: String?, params: Map<String, Any>?, queryParams: Map<String, Any>?,
            files: Map<String, File?>?, isEncrypted: Boolean, useSession: Boolean, timeout: Int,
            headers: Map<String, String>?, addAuthHeader: Boolean, skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `post$default`(client, url, tag, params, queryParams, files, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        @JvmStatic
        fun `request$default`(
            client: ApiClient, url: String, tag: String?, params: Map<String, Any>?, queryParams: Map<String, Any>?,
            files: Map<String, File?>?, isEncrypted: Boolean, useSession: Boolean, timeout: Int,
            headers: Map<String, String>?, addAuthHeader: Boolean, skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `post$default`(client, url, tag, params, queryParams, files, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        @JvmStatic
        fun sendRequest(
            client: ApiClient, url: String, tag: String?, params: Map<String, Any>?, queryParams: Map<String, Any>?,
            files: Map<String, File?>?, isEncrypted: Boolean, useSession: Boolean, timeout: Int,
            headers: Map<String, String>?, addAuthHeader: Boolean, skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `post$default`(client, url, tag, params, queryParams, files, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        @JvmStatic
        fun makeRequest(
            client: ApiClient, url: String, tag: String?, params: Map<String, Any>?, queryParams: Map<String, Any>?,
            files: Map<String, File?>?, isEncrypted: Boolean, useSession: Boolean, timeout: Int,
            headers: Map<String, String>?, addAuthHeader: Boolean, skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `post$default`(client, url, tag, params, queryParams, files, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        @JvmStatic
        fun `makeRequest$default`(
            client: ApiClient, url: String, tag: String?, params: Map<String, Any>?, queryParams: Map<String, Any>?,
            files: Map<String, File?>?, isEncrypted: Boolean, useSession: Boolean, timeout: Int,
            headers: Map<String, String>?, addAuthHeader: Boolean, skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `post$default`(client, url, tag, params, queryParams, files, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        @JvmStatic
        fun getRequest(
            client: ApiClient, url: String, tag: String?, params: Map<String, Any>?, queryParams: Map<String, Any>?,
            files: Map<String, File?>?, isEncrypted: Boolean, useSession: Boolean, timeout: Int,
            headers: Map<String, String>?, addAuthHeader: Boolean, skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `post$default`(client, url, tag, params, queryParams, files, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        @JvmStatic
        fun callApi(
            client: ApiClient, url: String, tag: String?, params: Map<String, Any>?, queryParams: Map<String, Any>?,
            files: Map<String, File?>?, isEncrypted: Boolean, useSession: Boolean, timeout: Int,
            headers: Map<String, String>?, addAuthHeader: Boolean, skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `post$default`(client, url, tag, params, queryParams, files, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        /**
         * This overload takes params and files, so it forwards to post$default and sends request
         * type 2. The overload further down with only queryParams is the one that sends a GET.
         */
        @JvmStatic
        fun makeGetRequest(
            client: ApiClient, url: String, tag: String?, params: Map<String, Any>?, queryParams: Map<String, Any>?,
            files: Map<String, File?>?, isEncrypted: Boolean, useSession: Boolean, timeout: Int,
            headers: Map<String, String>?, addAuthHeader: Boolean, skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `post$default`(client, url, tag, params, queryParams, files, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        @JvmStatic
        fun `makeNetworkCall$default`(
            client: ApiClient, url: String, tag: String?, params: Map<String, Any>?, queryParams: Map<String, Any>?,
            files: Map<String, File?>?, isEncrypted: Boolean, useSession: Boolean, timeout: Int,
            headers: Map<String, String>?, addAuthHeader: Boolean, skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `post$default`(client, url, tag, params, queryParams, files, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        @JvmStatic
        fun makePostRequest(
            client: ApiClient, url: String, tag: String?, params: Map<String, Any>?, queryParams: Map<String, Any>?,
            files: Map<String, File?>?, isEncrypted: Boolean, useSession: Boolean, timeout: Int,
            headers: Map<String, String>?, addAuthHeader: Boolean, skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `post$default`(client, url, tag, params, queryParams, files, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        @JvmStatic
        fun `postRequest$default`(
            client: ApiClient, url: String, tag: String?, params: Map<String, Any>?, queryParams: Map<String, Any>?,
            files: Map<String, File?>?, isEncrypted: Boolean, useSession: Boolean, timeout: Int,
            headers: Map<String, String>?, addAuthHeader: Boolean, skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `post$default`(client, url, tag, params, queryParams, files, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        @JvmStatic
        fun send(
            client: ApiClient, url: String, tag: String?, params: Map<String, Any>?, queryParams: Map<String, Any>?,
            files: Map<String, File?>?, isEncrypted: Boolean, useSession: Boolean, timeout: Int,
            headers: Map<String, String>?, addAuthHeader: Boolean, skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `post$default`(client, url, tag, params, queryParams, files, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        /**
         * From here on the overloads take the GET parameter list and forward to get$default. A
         * call therefore resolves to GET or POST by its argument list rather than its name;
         * makeRequest$default, makeGetRequest and request each exist in both forms.
         */
        @JvmStatic
        fun `makeRequest$default`(
            client: ApiClient, url: String, tag: String?, queryParams: Map<String, Any>?, isEncrypted: Boolean,
            useSession: Boolean, timeout: Int, headers: Map<String, String>?, addAuthHeader: Boolean,
            skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `get$default`(client, url, tag, queryParams, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        @JvmStatic
        fun `sendRequest$default`(
            client: ApiClient, url: String, tag: String?, queryParams: Map<String, Any>?, isEncrypted: Boolean,
            useSession: Boolean, timeout: Int, headers: Map<String, String>?, addAuthHeader: Boolean,
            skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `get$default`(client, url, tag, queryParams, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        /**
         * Chosen over the earlier makeGetRequest when no params or files arguments are given, and
         * sends request type 1.
         */
        @JvmStatic
        fun makeGetRequest(
            client: ApiClient, url: String, tag: String?, queryParams: Map<String, Any>?, isEncrypted: Boolean,
            useSession: Boolean, timeout: Int, headers: Map<String, String>?, addAuthHeader: Boolean,
            skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `get$default`(client, url, tag, queryParams, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)

        /**
         * This request overload, unlike the one with params and files, sends a GET through
         * get$default.
         */
        @JvmStatic
        fun request(
            client: ApiClient, url: String, tag: String?, queryParams: Map<String, Any>?, isEncrypted: Boolean,
            useSession: Boolean, timeout: Int, headers: Map<String, String>?, addAuthHeader: Boolean,
            skipIfLoggedIn: Boolean, mask: Int, marker: Any?
        ) = `get$default`(client, url, tag, queryParams, isEncrypted, useSession, timeout, headers, addAuthHeader, skipIfLoggedIn, mask, null)
    }
}
