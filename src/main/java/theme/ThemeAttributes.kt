/*
 * Resolves theme attributes to color ints, the base every chart color getter builds on.
 */
package theme

import android.content.Context
import android.util.TypedValue
import com.sus.scm_cosd.R

/** The color the theme attribute resolves to, -1 when it is not a color. */
fun resolveColor(context: Context, attr: Int): Int {
    val typedValue = TypedValue()
    // Passing true follows attribute references to their final value, so an attribute that points
    // at another color attribute still yields a color type.
    context.theme.resolveAttribute(attr, typedValue, true)
    return if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) typedValue.data else -1
}

fun Context.getPrimaryTextColor(): Int = resolveColor(this, R.attr.scmTextColorPrimary)

fun Context.getChartGridColor(): Int = resolveColor(this, R.attr.scmTextColorSecondary)
