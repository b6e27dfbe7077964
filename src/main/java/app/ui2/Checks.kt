/*
 * Single-method callback interface for a finished download.
 */
package app.ui2

import app.download.DownloadRequest

/** Host of a [PdfDownloadTask]: told when the PDF is saved, with the file's path in the request. */
interface Checks {
    fun onDownloadComplete(request: DownloadRequest)
}
