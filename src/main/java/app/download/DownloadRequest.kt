/*
 * Plain mutable holder: every field starts null and stays so until the code building the result
 * sets it.
 */
package app.download

/** A finished file download handed to its host: the request's headers, method and body, and where the file was saved. */
class DownloadRequest {
    var headers: Map<String, String>? = null
    var method: String? = null
    var body: String? = null
    var filePath: String? = null
}
