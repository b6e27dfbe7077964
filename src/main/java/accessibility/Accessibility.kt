package accessibility

import android.widget.TextView
import app.spans.AccessibilityHelper

/** Shows the text in the view (when it has none) with the label part of it set off as a link span. */
fun TextView.setAccessibilityLabel(text: String, label: String) = AccessibilityHelper.applyLinkSpan(this, text, label)
