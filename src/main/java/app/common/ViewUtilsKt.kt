/*
 * Groups extension and top-level helpers for Android views and strings, which Java reaches through
 * the ViewUtilsKt facade class. Most string helpers share one rule from hasValue: null, text equal
 * to "null" in any case and whitespace-only text count as having no value. isBlankString,
 * nullToEmpty, orEmptyIfBlank, formatDecimal, encrypt and decrypt all build on that rule. encrypt
 * and decrypt XOR with the same key, built from the two Base64 halves returned by
 * SCMUIUtils.randomKey(), so running one after the other restores a non-blank input. The parse
 * helpers instead fall back to their default only on null, empty or unparsable input.
 */
@file:JvmName("ViewUtilsKt")
@file:JvmMultifileClass

package app.common

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.get
import com.google.android.material.tabs.TabLayout
import com.sus.scm_cosd.R
import java.text.DecimalFormat
import kotlin.experimental.xor

fun View.invisibleView() {
    visibility = View.INVISIBLE
}

/**
 * Does nothing when context is null or the service is not an InputMethodManager; SHOW_IMPLICIT
 * marks the request as not explicitly made by the user.
 */
fun View.showKeyboard(context: Context?) {
    val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Hides the keyboard through whichever view currently has focus; when no view is focused, nothing
 * happens.
 */
fun hideKeyboard(activity: Activity, context: Context? = null) {
    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    val view = activity.currentFocus
    if (view != null) imm?.hideSoftInputFromWindow(view.windowToken, 0)
}

fun View.showView() {
    this.visibility = View.VISIBLE
}

fun View.hideView() {
    this.visibility = View.GONE
}

/**
 * Each call adds another watcher. Only afterTextChanged forwards, passing the whole current text
 * after every edit.
 */
fun EditText.setOnTextChanged(d: (String) -> Any?) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {
            d(p0.toString())
        }

        override fun beforeTextChanged(
            p0: CharSequence, p1: Int, p2: Int, p3: Int
        ) {
        }

        override fun onTextChanged(
            p0: CharSequence, p1: Int, p2: Int, p3: Int
        ) {

        }

    })
}

/**
 * DecimalFormat() uses the default locale's pattern, so grouping and separators follow the device:
 * 1234.5f with two places gives "1,234.50" under a US locale. Minimum and maximum fraction digits
 * are both set, so trailing zeros are kept.
 */
fun formatFloat(value: Float, decimalPlaces: Int = 2): String {
    val formatter = DecimalFormat()
    formatter.maximumFractionDigits = decimalPlaces
    formatter.minimumFractionDigits = decimalPlaces
    return formatter.format(value)
}

/**
 * Same as formatFloat but for Double, and digits has no default.
 */
fun formatDouble(amount: Double, digits: Int): String {
    val decimalFormat = DecimalFormat()
    decimalFormat.maximumFractionDigits = digits
    decimalFormat.minimumFractionDigits = digits
    val decimal = decimalFormat.format(amount)
    return decimal
}

/** XORs the data with the key built from the two halves returned by SCMUIUtils.randomKey(). */
fun decrypt(data: String?): String {
    var returnValue = data
    if (returnValue == null) returnValue = data.nullToEmpty()
    if (!returnValue.isBlankString()) {
        if (returnValue.startsWith("")) {
            val encryptedString = returnValue.replace("", "")
            val key1Bytes = Base64.decode(SCMUIUtils.randomKey()?.get(0), Base64.DEFAULT)
            val key2Bytes = Base64.decode(SCMUIUtils.randomKey()?.get(1), Base64.DEFAULT)
            val key = ByteArray(key1Bytes.size)
            key2Bytes.indices.forEach {
                key[it] = key1Bytes[it].xor(key2Bytes[it])
            }

            val decoded = Base64.decode(encryptedString, Base64.DEFAULT)
            // The key repeats over the data: with a 16-byte key, the byte at index 16 is XORed
            // with key[0] again. XOR is its own inverse, which is why this loop undoes encrypt.
            for (i in decoded.indices) {
                decoded[i] = decoded[i].xor(key[i % key.size])
            }
            // String(ByteArray) decodes with the platform default charset, which is UTF-8 on
            // Android and matches toByteArray in encrypt.
            returnValue = String(decoded)
        }
    }
    return returnValue
}

/**
 * Mirrors decrypt: null gives "", blank values come back unchanged, and any other text is XORed
 * byte by byte with the same key.
 */
fun encrypt(data: String?): String {
    var returnValue = data
    if (returnValue == null) returnValue = data.nullToEmpty()
    if (!returnValue.isBlankString()) {
        // The marker that set an encrypted value apart is empty here, so it can't tell one from plain text; both
        // callers hand plain text, which is always encrypted (decrypt reads every value as encrypted).
            val key1Bytes = Base64.decode(SCMUIUtils.randomKey()?.get(0), Base64.DEFAULT)
            val key2Bytes = Base64.decode(SCMUIUtils.randomKey()?.get(1), Base64.DEFAULT)
            val key = ByteArray(key1Bytes.size)
            key2Bytes.indices.forEach {
                key[it] = key1Bytes[it].xor(key2Bytes[it])
            }

            // toByteArray uses UTF-8, so a non-ASCII character yields several bytes, and each one
            // is XORed with its own key position.
            val pData = returnValue.toByteArray()

            for (i in pData.indices) {
                pData[i] = pData[i].xor(key[i % key1Bytes.size])
            }
            // Base64.DEFAULT wraps the output with line breaks, including a trailing newline, and
            // decrypt's Base64.decode skips them.
            returnValue = "" + Base64.encodeToString(pData, Base64.DEFAULT)
    }
    return returnValue
}

/**
 * Only the first occurrence of toSpan is styled. toSpan must occur in the string, because indexOf
 * otherwise returns -1 and setSpan rejects a negative start. Example: "Read terms" with toSpan
 * "terms" spans indices 5 to 10.
 */
fun String.createClickableSpan(
    toSpan: String,
    linkColor: Int = 0,
    isUnderline: Boolean = true,
    isBold: Boolean = false,
    onClick: (View) -> Unit
): SpannableString {
    val clickableSpan = ClickableLinkSpan(onClick, isUnderline, isBold)
    val startIndexOfLink = this.indexOf(toSpan)
    val endIndexOfLink = startIndexOfLink + toSpan.length

    val spannable = SpannableString(this).apply {
        setSpan(
            clickableSpan, startIndexOfLink, endIndexOfLink, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // A linkColor of 0 adds no color span, which leaves the link's color to ClickableLinkSpan
        // and the TextView.
        if (linkColor != 0) {
            setSpan(
                ForegroundColorSpan(linkColor),
                startIndexOfLink,
                endIndexOfLink,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    return spannable
}

/**
 * Color.parseColor throws IllegalArgumentException when SCMUIUtils.themeColor() returns a string
 * it cannot parse as a color.
 */
fun View.setBackgroundStyle() {
    background = (nc.b().apply {
        a.V = true
        a.W = SCMUIUtils.adjustAlpha(Color.parseColor(SCMUIUtils.themeColor()), 0.2f)
    }).b()
}

/**
 * Same steps as setBackgroundStyle, but the result is set as the foreground, which is drawn over
 * the view's content.
 */
fun View.setForegroundStyle() {
    foreground = (nc.b().apply {
        a.V = true
        a.W = SCMUIUtils.adjustAlpha(Color.parseColor(SCMUIUtils.themeColor()), 0.2f)
    }).b()
}

/**
 * Assumes the TabLayout's first child holds one LinearLayout per tab, with its TextView at child
 * index 1; any other shape throws ClassCastException. Only the selection at call time is applied,
 * so this must run again after the selection changes.
 */
fun TabLayout.updateTabTextStyles() {
    val tabStrip = getChildAt(0)
    if(tabStrip is ViewGroup){
        for (i in 0 until tabStrip.childCount) {
            val tab = tabStrip[i]
            if (tab.isSelected) {
                val textView: TextView = (tab as LinearLayout).getChildAt(1) as TextView
                // getDimension already returns pixels, hence COMPLEX_UNIT_PX, which avoids scaling
                // the size a second time.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.textSize_12sp))
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.opensans_bold), Typeface.NORMAL)
            } else {
                val textView: TextView = (tab as LinearLayout).getChildAt(1) as TextView
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.textSize_12sp))
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.opensans_regular), Typeface.NORMAL)
            }
        }
    }
}

fun TabLayout.styleTabLayout() {
    setBackgroundColor(a5.a_2.t(context, R.attr.uiBackgroundColor))
    // setTabTextColors takes the normal color first and the selected color second, so
    // mailing_address_update_color marks both the selected text and the indicator.
    setTabTextColors(
        a5.a_2.t(context, R.attr.tabUnSelectedColor),
        a5.a_2.t(context, R.attr.mailing_address_update_color)
    )
    setSelectedTabIndicatorColor(a5.a_2.t(context, R.attr.mailing_address_update_color))
    setTabIndicatorFullWidth(true)  // Ensures the indicator spans the full width of the tab
    updateTabTextStyles()
}

fun String?.isBlankString(): Boolean {
    return !this.hasValue()
}

/**
 * Returns false when there is no active network or its capabilities are unavailable, and true only
 * for Wi-Fi, cellular or Ethernet transports. Any other transport, such as Bluetooth, gives false.
 * It checks the transport type, not whether the internet can actually be reached.
 */
fun isNetworkAvailable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return false
    val activeNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false

    return activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
            activeNetwork.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}

/**
 * Example: " 42 " becomes "42", while null, "   " and "NULL" all become "".
 */
fun String?.nullToEmpty(): String {
    var valueGiven = this
    if (valueGiven != null) {
        valueGiven = if (valueGiven.isBlankString()) "" else valueGiven.trim()
    } else {
        valueGiven = ""
    }
    return valueGiven
}

/**
 * applyDimension gives a float that toInt truncates: 10 dp at density 2.625 is 26.25, returned as
 * 26.
 */
fun dpToPx(dp: Int, context: Context): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
    ).toInt()
}

/**
 * Blank input is formatted as "0" through one recursive call, so "" with 2 gives "0.00". The
 * fraction-digit setters override the pattern's two places, and the pattern has no grouping, so
 * "1234.5" with 2 gives "1234.50". Text that does not parse as a double is returned as it was.
 */
fun String?.formatDecimal(minimumFractionDigits: Int): String {
    var value = this
    if (value.isBlankString()) {
        value = "0"
        return value.formatDecimal(minimumFractionDigits)
    } else {
        val df = DecimalFormat("#0.00")
        df.maximumFractionDigits = minimumFractionDigits
        df.minimumFractionDigits = minimumFractionDigits
        value = try {
            df.format(value!!.toDouble())
        } catch (e: NumberFormatException) {
            "$value"
        }

    }
    return value!!
}

/** Returns the string itself, or an empty string if it is blank or "null" */
fun String?.orEmptyIfBlank(): String {
    // Unlike nullToEmpty, a value with content is returned untrimmed, so " a " stays " a ".
    return if (this.isBlankString()) {
        ""
    } else {
        this!!
    }
}

fun String?.hasValue(): Boolean {
    return this != null && !this.equals("null", ignoreCase = true) && this.trim().isNotEmpty()
}

fun String?.valueOrDefault(default: String = ""): String {
    return try {
        // Only null and "null" are replaced. Unlike hasValue, this returns empty and
        // whitespace-only strings as they are.
        if (this != null && !this.equals("null", ignoreCase = true)) {
            this
        } else {
            default
        }
    } catch (e: NumberFormatException) {
        default
    }
}

fun String?.parseIntOrDefault(defaultValue: Int = 0): Int {
    return try {
        // Only null and "" skip parsing. Other bad input, such as " 5", "null" or a number beyond
        // Int range, lands in the catch and yields defaultValue.
        if (!this.isNullOrEmpty()) this.toInt() else defaultValue
    } catch (e: NumberFormatException) {
        defaultValue
    }
}

fun String?.parseFloatOrZero(defaultValue: Float = 0f): Float {
    return try {
        if (!this.isNullOrEmpty()) this.toFloat() else defaultValue
    } catch (e: NumberFormatException) {
        defaultValue
    }
}

fun String?.parseDoubleOrZero(defaultValue: Double = 0.0): Double {
    return try {
        if (!this.isNullOrEmpty()) this.toDouble() else defaultValue
    } catch (e: NumberFormatException) {
        defaultValue
    }
}

fun String?.parseBooleanOrFalse(defaultValue: Boolean = false): Boolean {
    return try {
        // defaultValue applies only to null or empty input. toBoolean never throws and returns
        // true only for "true" in any case, so "yes" gives false even when defaultValue is true.
        if (!this.isNullOrEmpty()) this.toBoolean() else defaultValue
    } catch (e: NumberFormatException) {
        defaultValue
    }
}

fun String?.parseLongOrZero(defaultValue: Long = 0): Long {
    return try {
        if (!this.isNullOrEmpty()) this.toLong() else defaultValue
    } catch (e: NumberFormatException) {
        defaultValue
    }
}

fun Char.isHashChar(): Boolean {
    return this == '#'
}
