/*
 * Gives Java callers static access to the theme's chart text colors; every getter resolves a theme
 * attribute, so each returns -1 when that attribute is not a color.
 */
package theme

import android.content.Context
import com.sus.scm_cosd.R

/** The theme's text colors the charts use, read through resolveColor (-1 when not a color). */
object ColorUtils {
    @JvmStatic
    fun getColorFromAttr(context: Context, attr: Int): Int = resolveColor(context, attr)

    @JvmStatic
    fun getTextColor(context: Context): Int = context.getPrimaryTextColor()

    @JvmStatic
    fun getXAxisTextColor(context: Context): Int = resolveColor(context, R.attr.scmTextColorTertiary)

    /**
     * Uses the same attribute as the X axis, so both axes always share one color.
     */
    @JvmStatic
    fun getYAxisTextColor(context: Context): Int = resolveColor(context, R.attr.scmTextColorTertiary)
}
