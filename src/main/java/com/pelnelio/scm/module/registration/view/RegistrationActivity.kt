/*
 * Hosts the two registration steps in one fragment container and opens a downloaded file once its
 * download finishes. onCreate registers the download-complete receiver, which onDestroy
 * unregisters, and on first creation shows the step named by the intent extra. openModule swaps in
 * step one or step two, and step two may be placed on the back stack. The receiver reacts only to
 * the download whose id matches the one saved in SessionManager under "REQUEST_ID". It then hides
 * the progress indicator and passes the file's URI to Navigator as an attachment.
 */
package com.pelnelio.scm.module.registration.view

import analytics.AnalyticsTracker
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import navigation.Navigator
import app.ui.BaseActivity
import com.sus.scm_cosd.R
import app.profile2.FragmentTransactionHelper
import strings.StringResolver
import app.messages.Attachment
import app.registration.RegistrationFragment
import app.registration.RegistrationStep2Fragment
import session.SessionManager
import app.billing.ui.AppUtils

class RegistrationActivity : BaseActivity(), AnalyticsTracker {

    override fun initViewModel() {

    }

    override fun setObservers() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_registration)


        registerReceiver(downloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        // Without the extra, the activity starts at step one.
        val moduleId = intent?.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID") ?: "REG_STEP_ONE"
        // After recreation the fragment manager restores the shown fragment itself. Opening the
        // module again would replace that restored fragment with a new instance and lose its
        // state.
        if (savedInstanceState == null) {
            openModule(moduleId, intent?.extras)
        }
    }

    override fun openModule(moduleId: String, extras: Bundle?) {
        // Any id other than the two step ids leaves the container unchanged.
        if (moduleId == "REG_STEP_ONE") {
            val fragment: Fragment = RegistrationFragment()
            val fragmentManager = supportFragmentManager
            val fragmentTag = "RegistrationStep1Fragment"

            fragmentManager.beginTransaction().apply {
                replace(R.id.fragmentContainer, fragment, fragmentTag)
            }.also { FragmentTransactionHelper.safeTransaction(fragmentManager, "fragmentManager.fragments", it) }
        } else if (moduleId == "REG_STEP_TWO") {
            val fragment1: Fragment = RegistrationStep2Fragment()

            val fragmentManager = supportFragmentManager
            val fragmentTag = "RegistrationStep2Fragment"

            fragmentManager.beginTransaction().apply {
                // Replace the container with the new fragment and add it to the back stack
                replace(R.id.fragmentContainer, fragment1, fragmentTag)
                // The transaction goes on the back stack only when AppUtils.hasNoFragments reports
                // existing fragments, so Back from step two returns to the earlier step. Otherwise
                // no back-stack entry is recorded for step two.
                if (!AppUtils.hasNoFragments(fragmentManager, "fragmentManager.fragments")) {
                    addToBackStack("RegistrationStep2Fragment")
                }
            }.also { it.commit() }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(downloadReceiver)
    }

    val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val action = intent?.action
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
                // A missing extra yields -1. The stored id is read as a Number and widened, so a
                // value kept as Int 42 still matches download id 42L.
                val downloadId = intent!!.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1
                )
                if (downloadId == (SessionManager.getValue(
                        "REQUEST_ID", 0L
                    ) as Number).toLong()
                ) {
                    // Progress is dismissed before the URI lookup, so it is hidden even when the
                    // file cannot be opened.
                    dismissProgress()
                    val downloadManager =
                        getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
                    // Returns null if the download failed or was removed; nothing is opened then.
                    val uri: Uri = downloadManager.getUriForDownloadedFile(downloadId) ?: return
                    val attachment = Attachment()
                    attachment.setFileName(StringResolver.getString(R.string.ML_Video_Tutorial))
                    attachment.type = 2
                    attachment.uri = uri

                    Navigator.openAttachment(
                        attachment, this@RegistrationActivity
                    )
                }
            }
        }
    }

    companion object
}
