/*
 * Downloads, scales and caches bitmaps for a list of holders on an AsyncTask worker thread, then
 * hands the same list to a listener on the main thread. doInBackground reads each holder's tag as
 * an image URL. It first looks the tag up in a cache shared by every loader instance. On a miss it
 * downloads, decodes and scales the image, then stores it in the cache and on the holder.
 * onPostExecute ignores the task result and always reports the whole list, including holders whose
 * load failed.
 */
package app.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.os.AsyncTask
import listeners.DataListener
import ui.ApiResult
import app.usage.BitmapHolder
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap

class BitmapLoader(data: List<BitmapHolder>, callback: DataListener<*>?) : AsyncTask<Void, Any?, ApiResult<*>?>() {

    // Constructor params
    private val items = data
    /**
     * May be null, in which case loaded bitmaps reach only the holders and the shared cache.
     */
    private val callback = callback

    companion object {

        /**
         * Lives in the companion object, so entries persist across loader instances for the life
         * of the process, keyed by tag string and holding the already-scaled bitmap.
         */
        val bitmapCache = HashMap<String, Bitmap>()
    }

    override fun onPostExecute(result: ApiResult<*>?) {
        // Items were changed in place by setBitmap, so the listener reads the results from the
        // holders rather than from the task result.
        callback?.onDataLoaded(items)
    }

    override fun doInBackground(vararg params: Void?): ApiResult<*>? {
        for (item in items) {
            if (hasValue(item.getTag())) {
                // A cache hit skips both the download and the scaling, and the hit is written back
                // unchanged further down.
                var bitmap = bitmapCache[item.getTag()]
                if (bitmap == null) {
                    val url = item.getTag()

                    bitmap = try {
                        val connection = URL(url).openConnection() as HttpURLConnection
                        connection.doInput = true
                        connection.connect()
                        val input: InputStream = connection.inputStream
                        // decodeStream returns null for data it can't decode, which leaves bitmap
                        // null exactly as an IOException does.
                        BitmapFactory.decodeStream(input)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        null
                    }

                    // Scale the downloaded image to 40x40; a failed scale leaves no bitmap
                    if (bitmap != null) {
                        try {
                            val width = bitmap.width
                            val height = bitmap.height
                            // Float division keeps the ratio fractional: a 200x100 source gives
                            // scales 0.2 and 0.4, so both sides map to 40 px and the aspect ratio
                            // is not kept.
                            val scaleWidth = 40 / width.toFloat()
                            val scaleHeight = 40 / height.toFloat()
                            val matrix = Matrix()
                            matrix.postScale(scaleWidth, scaleHeight)
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            bitmap = null
                        }
                    }
                }

                if (bitmap != null) {
                    bitmapCache[item.getTag()!!] = bitmap
                    item.setBitmap(bitmap)
                }
            }
        }

        // The result is always null; onPostExecute never reads it.
        return null
    }

}
