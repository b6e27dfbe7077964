/*
 * Forwards to ThemeColors and adds no logic of its own.
 */
package app.common

/**
 * The theme and key helpers of ThemeColors under the names ViewUtilsKt.kt calls them by.
 */
object SCMUIUtils {

    /** The two Base64 halves of the key the stored account values are XORed with. */
    fun randomKey(): Array<String?> = ThemeColors.getRatingKeyParts()

    fun themeColor(): String = ThemeColors.getThemeColor()

    /**
     * color and factor are passed on as given, and the result is whatever ThemeColors.scaleAlpha
     * returns.
     */
    fun adjustAlpha(color: Int, factor: Float): Int = ThemeColors.scaleAlpha(color, factor)
}
