/*
 * Downloads a PDF in the background and caches it in the app cache directory under a hashed file
 * name, then reports the file's absolute path to the host. onPreExecute shows the shared loading
 * dialog held in Preconditions. doInBackground reuses a cached file if one exists; otherwise it
 * fetches the URL with an AUTH_TOKEN header, keeps the body only if it begins with the PDF
 * signature, and writes it to the cache. onPostExecute dismisses and clears the dialog and, when a
 * path came back, passes it to host.onDownloadComplete inside a DownloadRequest.
 */
package app.ui2

import android.content.Context
import android.os.AsyncTask
import android.text.TextUtils
import app.common.FileUtils
import app.common.SessionManager
import checks.Preconditions
import app.download.DownloadRequest
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL

class PdfDownloadTask(

    private val context: Context,
    private val host: Checks,
    private val fileName: String,
    private val url: String
): AsyncTask<Void, Void, String>() {

    override fun doInBackground(vararg p0: Void?): String? {
        var filePathStr: String? = null
        // The name is built the same way as the write below, so a file saved by an earlier run is
        // returned without any network call.
        if (File(context.cacheDir, "${'/'}${FileUtils.instance.toHashedFileName(fileName,"pdf")}").exists()) {
            filePathStr =
                File(context.cacheDir, "${'/'}${FileUtils.instance.toHashedFileName(fileName,"pdf")}").absolutePath
        } else {
            try {
                val resultUrl = URL(url)
                val urlConnection: HttpURLConnection = resultUrl.openConnection() as HttpURLConnection
                urlConnection.requestMethod = "GET"
                // A logged-in session sends its auth token; otherwise the pre-login encryption key
                // goes in the same header.
                if (!SessionManager.isLoginDataEmpty()) {
                    urlConnection.setRequestProperty("AUTH_TOKEN", SessionManager.getLoginData()?.authToken)
                } else {
                    urlConnection.setRequestProperty("AUTH_TOKEN", SessionManager.getPreLoginEncryptionKey())
                }
                urlConnection!!.connect()
                System.setProperty("http.keepAlive", "false");

                val inputStream = urlConnection.inputStream
                val contentDisposition = urlConnection.getHeaderField("Content-Disposition")
                if(contentDisposition!=null)
                {
                    val tokens = contentDisposition.split("=")
                }

                val buffer =  ByteArrayOutputStream ();


                val bufferSize = 1024
                val buffer1 = ByteArray(bufferSize)

                var len = 0
                // Each pass copies exactly the len bytes read, at most 1024, until read returns -1
                // at end of stream.
                while (inputStream.read(buffer1, 0, bufferSize).also { len = it } != -1) {
                    buffer.write(buffer1, 0, len)
                }

                buffer.flush()
                val data=buffer.toByteArray();


                // The data.size > 6 check below makes indexes 0 to 6 valid, so a body of 5 bytes,
                // for example, is dropped and the result stays null.
                inputStream.close()

                // Only keep the response if it starts with the PDF header
                if (data.size > 6 && data[0] == '%'.code.toByte() && data[1] == 'P'.code.toByte()
                    && data[2] == 'D'.code.toByte() && data[3] == 'F'.code.toByte()
                    && data[4] == '-'.code.toByte() && data[5] == '1'.code.toByte()
                    && data[6] == '.'.code.toByte()
                ) {
                    val myFile = File(context.cacheDir.toString() +"/"+ FileUtils.instance.toHashedFileName(fileName,"pdf"))
                    val fOut: FileOutputStream
                    fOut = FileOutputStream(myFile)
                    fOut.write(data)
                    fOut.close()
                    filePathStr = myFile.absolutePath
                }


            } catch (e: Exception) {
                // Any failure, such as a malformed URL, an I/O error or an HTTP error status
                // raised by inputStream, ends here with filePathStr still null.
                e.printStackTrace()
            }
        }
        return filePathStr
    }
    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        if (Preconditions.loadingDialog != null) {
            if (Preconditions.loadingDialog!!.isShowing) {
                Preconditions.loadingDialog!!.dismiss()
            }
        }
        // The shared reference is cleared in every case, so it no longer points at this task's
        // dialog.
        Preconditions.loadingDialog = null
        // TextUtils.isEmpty is true for both null and "", so the host is only called on success.
        if(!TextUtils.isEmpty(result)) {
            val req = DownloadRequest()
            // Only filePath carries data for a finished local file.
            req.headers = null
            req.method = null
            req.body = null
            req.filePath = result
            host.onDownloadComplete(req)

        }
    }

    override fun onPreExecute() {
        // Runs on the UI thread before doInBackground starts.
        Preconditions.showLoadingDialog(context)
        super.onPreExecute()
    }

}
