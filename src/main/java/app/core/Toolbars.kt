package app.core

import android.app.Activity
import android.view.View
import app.ui.ToolbarBuilder
import session.SessionManager

/** Puts the screen's toolbar (the one of the dialog's view) on the activity. */
fun setupToolbar(activity: Activity, toolbar: ToolbarBuilder, view: View?) = SessionManager.applyToolbar(activity, toolbar, view)
