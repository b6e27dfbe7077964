/*
 * Extension form of setupToolbar that passes this activity as the host.
 */
package toolbar

import android.app.Activity
import android.view.View
import app.core.setupToolbar
import app.ui.ToolbarBuilder

fun Activity.setUpToolbar(toolbar: ToolbarBuilder, view: View?) = setupToolbar(this, toolbar, view)
