/*
 * Adds the other call forms of the view, keyboard, text and number helpers. Most only forward to
 * the helper they name, and the mask forms first swap a default in. Under JvmName with
 * JvmMultifileClass these functions join the Java facade class ViewUtilsKt with the other files of
 * that name, so Java calls them as its static methods. A plain function such as hideView(View?)
 * would get the same JVM signature as the extension View.hideView(), so those forms carry a
 * distinct JVM name such as hideViewOf.
 */
@file:JvmName("ViewUtilsKt")
@file:JvmMultifileClass

package app.common

import android.app.Activity
import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import com.google.android.material.tabs.TabLayout
import strings.StringResolver

// The helpers of ViewUtilsKt.kt in the other forms their callers use: plain calls of the
// extensions (hideView(v) for v.hideView()), the names other files gave them, and the Java calls
// that pass a default mask as last argument (bit 0 set: the optional argument takes its default).

// ----- views

@JvmName("hideViewOf")
fun hideView(view: View?) {
    // A null view is skipped, so Java callers may pass null.
    view?.hideView()
}

@JvmName("showViewOf")
fun showView(view: View?) {
    view?.showView()
}

fun View.gone() = hideView()

fun View.goneView() = hideView()

fun View.makeGone() = hideView()

fun View.visible() = showView()

fun View.makeVisible() = showView()

@JvmName("setForegroundStyleOf")
fun setForegroundStyle(view: View?) {
    view?.setForegroundStyle()
}

fun View.applyTextStyle() = setForegroundStyle()

fun View.prepareView() = setForegroundStyle()

fun View.styleListItem() = setForegroundStyle()

/**
 * Renamed for the same reason as hideViewOf: the TabLayout extension of the same name compiles to
 * the same static signature.
 */
@JvmName("styleTabLayoutOf")
fun styleTabLayout(tabLayout: TabLayout?) {
    tabLayout?.styleTabLayout()
}

@JvmName("updateTabTextStylesOf")
fun updateTabTextStyles(tabLayout: TabLayout?) {
    tabLayout?.updateTabTextStyles()
}

/** Color of the theme attribute. */
fun Context.getCOLORFromAttr(attr: Int): Int = ThemeColors.resolveThemeColor(attr, this)

// ----- keyboard

@JvmName("hideKeyboardOf")
fun hideKeyboard(view: View?) {
    view?.hideKeyboard()
}

@JvmName("showKeyboardOf")
fun showKeyboard(view: View?, context: Context?) {
    view?.showKeyboard(context)
}

fun Context.hideKeyboard(view: View?) {
    view?.hideKeyboard()
}

fun Activity.hideKeyboardFromActivity() = hideKeyboard(this)

fun hideKeyboardFromActivity(activity: Activity, context: Context?, mask: Int) = hideKeyboard(activity, context)

/**
 * The escaped dollar keeps a literal $default in the JVM name, so Java calls of
 * hideKeyboard$default reach this function; like the form above, it forwards the activity and the
 * context.
 */
@JvmName("hideKeyboard\$default")
fun hideKeyboardMasked(activity: Activity, context: Context?, mask: Int) = hideKeyboard(activity, context)

// ----- text

@JvmName("trimToEmptyOf")
fun trimToEmpty(value: String?): String = value.trimToEmpty()

/** The trimmed text, or "" when it is null, blank or "null". */
fun String?.trimToEmpty(): String = nullToEmpty()

fun normalize(value: String?): String = value.nullToEmpty()

fun orEmpty(value: String?): String = value.nullToEmpty()

fun toSafeString(value: String?): String = value.nullToEmpty()

@JvmName("hasValueOf")
fun hasValue(value: String?): Boolean = value.hasValue()

fun hasText(value: String?): Boolean = value.hasValue()

fun isNotBlankString(value: String?): Boolean = value.hasValue()

fun isNotEmpty(value: String?): Boolean = value.hasValue()

fun isNotEmptyText(value: String?): Boolean = value.hasValue()

fun isNotNullOrEmpty(value: String?): Boolean = value.hasValue()

@JvmName("isBlankStringOf")
fun isBlankString(value: String?): Boolean = value.isBlankString()

/**
 * isBlank and the two functions below call isBlankString. As plain functions they are reached only
 * as isBlank(x) or isNullOrEmpty(x), never by the standard library's x.isBlank() or
 * x.isNullOrEmpty() extension calls.
 */
fun isBlank(value: String?): Boolean = value.isBlankString()

fun isEmptyText(value: String?): Boolean = value.isBlankString()

fun isNullOrEmpty(value: String?): Boolean = value.isBlankString()

/** True for a text made of digits only. */
fun isValidNumber(value: String): Boolean = value.isNotEmpty() && TextUtils.isDigitsOnly(value)

/**
 * Same check as isValidNumber. "" gives false because emptiness is tested before
 * TextUtils.isDigitsOnly, which accepts an empty text. "0042" gives true, while "-1" and "1.5"
 * give false, and any character Character.isDigit accepts counts as a digit.
 */
fun matchesNumberPattern(value: String): Boolean = isValidNumber(value)

fun encode(value: String?): String = encrypt(value)

// The masked getters of AccountInfo read the values as stored; the account data is kept plain (AccountInfo.fromJson,
// Room), which decrypt returns unchanged only when it can tell encrypted text by its marker (empty here).
fun mask(value: String?): String = value.nullToEmpty()

/**
 * The extension would compile to the same static decrypt(String) as the plain decrypt it calls,
 * hence the JVM name decryptText; inside, decrypt(this) picks the plain function.
 */
@JvmName("decryptText")
fun String?.decrypt(): String = decrypt(this)

/** Builds the text and adds the label of the string resource and the separator to it. */
fun appendLabel(resId: Int, builder: StringBuilder, separator: String): StringBuilder =
    builder.append(StringResolver.getLabel(resId)).append(separator)

val Int.localizedText: String
    get() = StringResolver.getLabel(this)

val Int.resourceString: String
    get() = StringResolver.getLabel(this)

/**
 * A mask bit of value 4 replaces isUnderline with true, and one of value 8 replaces isBold with
 * false; the other arguments pass as given. For example, mask 12 gives an underlined, non-bold
 * link whatever flags were passed, and mask 0 uses both flags as passed.
 */
fun createClickableSpan(
    text: String,
    toSpan: String,
    linkColor: Int,
    isUnderline: Boolean,
    isBold: Boolean,
    onClick: (View) -> Unit,
    mask: Int
): SpannableString = text.createClickableSpan(
    toSpan,
    linkColor,
    if (mask and 4 != 0) true else isUnderline,
    if (mask and 8 != 0) false else isBold,
    onClick
)

// ----- numbers

/** A money text with its currency sign, "-" before the sign for a negative amount. */
fun formatAmountText(amount: String): String =
    NumberSuffixFormat.AmountFormatter.formatAmountString(NumberSuffixFormat.formatter, amount, 0, 2)

/**
 * Goes through Double.toString, whose text is in E notation from 1.0E7 up and below 0.001, before
 * the String form handles it with the given digit count.
 */
fun Double.formatDecimal(minimumFractionDigits: Int = 2): String = toString().formatDecimal(minimumFractionDigits)

fun roundOff(value: String?, digits: Int): String = value.formatDecimal(digits)

/**
 * Bit 0 of mask swaps decimalPlaces for 2: formatFloat(1.5f, 4, 1) calls formatFloat(1.5f, 2),
 * while mask 0 keeps 4.
 */
fun formatFloat(value: Float, decimalPlaces: Int, mask: Int): String =
    formatFloat(value, if (mask and 1 != 0) 2 else decimalPlaces)

/**
 * Renamed because the String? extension parseIntOrDefault compiles to the same static signature.
 */
@JvmName("parseIntOrDefaultOf")
fun parseIntOrDefault(value: String?, defaultValue: Int): Int = value.parseIntOrDefault(defaultValue)

fun toIntOrDefault(value: String?, defaultValue: Int): Int = value.parseIntOrDefault(defaultValue)

/**
 * With bit 0 set, the default handed on is 0: toIntOrDefault("x", 5, 1) passes 0, and
 * toIntOrDefault("x", 5, 0) passes 5.
 */
fun toIntOrDefault(value: String?, defaultValue: Int, mask: Int): Int =
    value.parseIntOrDefault(if (mask and 1 != 0) 0 else defaultValue)

fun String?.parseIntOrZero(): Int = parseIntOrDefault(0)

fun parseIntOrZero(value: String?, defaultValue: Int, mask: Int): Int =
    value.parseIntOrDefault(if (mask and 1 != 0) 0 else defaultValue)

@JvmName("parseIntOrZero\$default")
fun parseIntOrZeroMasked(value: String?, defaultValue: Int, mask: Int): Int = parseIntOrZero(value, defaultValue, mask)

fun parseLongOrZero(value: String?, defaultValue: Long, mask: Int): Long =
    value.parseLongOrZero(if (mask and 1 != 0) 0L else defaultValue)

@JvmName("parseLongOrZero\$default")
fun parseLongOrZeroMasked(value: String?, defaultValue: Long, mask: Int): Long = parseLongOrZero(value, defaultValue, mask)

fun parseFloatOrZero(value: String?, defaultValue: Float, mask: Int): Float =
    value.parseFloatOrZero(if (mask and 1 != 0) 0f else defaultValue)

fun toFloatOrDefault(value: String?, defaultValue: Float, mask: Int): Float = parseFloatOrZero(value, defaultValue, mask)

fun parseDoubleOrZero(value: String?, defaultValue: Double, mask: Int): Double =
    value.parseDoubleOrZero(if (mask and 1 != 0) 0.0 else defaultValue)

fun parseDoubleOrDefault(value: String?, defaultValue: Double): Double = value.parseDoubleOrZero(defaultValue)

fun toDoubleOrDefault(value: String?, defaultValue: Double): Double = value.parseDoubleOrZero(defaultValue)

fun parseBooleanOrFalse(value: String?, defaultValue: Boolean, mask: Int): Boolean =
    value.parseBooleanOrFalse(if (mask and 1 != 0) false else defaultValue)

fun parseBooleanOrDefault(value: String?, defaultValue: Boolean): Boolean = value.parseBooleanOrFalse(defaultValue)
