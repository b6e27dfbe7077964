package app.text

import strings.StringResolver

/** The label of the string resource. */
fun Int.localized(): String = StringResolver.getLabel(this)
