package app.format

import app.common.formatAmountText

/** The amount with two decimals and the currency sign, "-" before the sign when negative. */
fun Double.formatAmount(): String = formatAmountText(toString())
