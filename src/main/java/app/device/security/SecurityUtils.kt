/*
 * Gathers static helpers around one class: lists of package names and directories, a search-path
 * builder that merges fixed directories with PATH, AES-GCM encryption to Base64, hex and
 * escaped-string encoding, a runtime permission plus app-op check, and helpers for views,
 * constraint layout and map setup. The class also implements many callback interfaces, mostly with
 * empty or pass-through bodies, so one instance can be handed to code that expects any of them.
 * Companion initialization creates several separate instances. The class holds no instance state,
 * so these instances behave alike. The helpers are independent and need no call order.
 */
package app.device.security

import actions.ActionListener
import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.os.IBinder
import android.os.Process
import android.util.Base64
import android.util.JsonReader
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.Toast
import androidx.appcompat.widget.WithHint
import androidx.fragment.app.FragmentManager
import app.billing.ui.AppUtils
import app.billing.ui.AppUtils2
import app.charging.ui.ChargingStationKwhAdapter
import app.chooser.ItemHelper
import app.click2.DispatchClickListener
import app.common.ScmAlertDialog
import app.forms.ValidationCallback
import app.model4.StoreLocation
import app.ui.navigation.CloseAndOpenListener
import attributes.KeyValue
import bytes.ByteSequence
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.sus.scm_cosd.R
import constraint.ConstraintWidget
import items.ItemBag
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.util.ArrayList
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.concurrent.TimeUnit
import json.JsonTransform
import maintenance2.NoConnectionDialog
import options.Transformer
import org.bouncycastle.crypto.engines.AESEngine as CipherBase
import org.bouncycastle.crypto.modes.GCMBlockCipher as AuthenticatedCipher
import org.bouncycastle.crypto.params.AEADParameters as ParamsHolder
import org.bouncycastle.crypto.params.KeyParameter as KeyParams
import playservices.PlayServicesUtil
import provider.ValueProvider
import remote.GmsCallback
import remote.RemoteBinders
import shared.SharedCallback
import shared.SharedConfig
import tasks.ResultCallback
import tasks.ResultTask
import transform.TransformCallback
import values.EmptyValue

/**
 * Only the no-argument constructor exists, with the secondary constructor delegating to it, so
 * every instance is interchangeable and the overrides below only return fixed or pass-through
 * values.
 */
class SecurityUtils constructor() :
    ValidationCallback,
    NoConnectionDialog.RetryListener,
    ValueProvider,
    GmsCallback,
    ActionListener,
    ResultCallback,
    TransformCallback,
    SharedCallback,
    JsonTransform.JsonParser,
    ChargingStationKwhAdapter.KwhClickListener,
    ItemHelper {
    override fun onRetry() {
    }

    override fun onCancel() {
    }

    override fun onValidate() {
    }

    /**
     * Objects.requireNonNull throws a NullPointerException with the given message if
     * EmptyValue.instance is null; otherwise that shared instance is returned as is.
     */
    override fun get(): Any {
        return Objects.requireNonNull(
            EmptyValue.instance,
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    override fun onFailure(e: Exception) {
    }

    /**
     * The transformer is never applied; the same bag comes back, so callers see no change.
     */
    override fun applyTransform(t: ItemBag, fn: Transformer): ItemBag {
        return t
    }

    override fun onStationClick(gpsChargingStation: StoreLocation) {
    }

    /**
     * Wraps the binder through RemoteBinders.asInterface; whatever that returns is passed through
     * untouched.
     */
    override fun toRemoteService(binder: IBinder): Any {
        return RemoteBinders.asInterface(binder)
    }

    companion object {

        /**
         * Attribute id arrays; the position of each id in its array is the index a caller would
         * use when reading the matching styled value, so reordering entries changes those indices.
         */
        @JvmField
        val mapAttrs: IntArray = intArrayOf(
            R.attr.assetName, R.attr.panEnabled, R.attr.quickScaleEnabled, R.attr.src,
            R.attr.tileBackgroundColor, R.attr.zoomEnabled
        )

        @JvmField
        val orientationAttrs: IntArray = intArrayOf(android.R.attr.orientation)
        @JvmField
        val cardViewAttrs: IntArray = intArrayOf(
            android.R.attr.minWidth, android.R.attr.minHeight, R.attr.cardBackgroundColor,
            R.attr.cardCornerRadius, R.attr.cardElevation,
            R.attr.cardMaxElevation, R.attr.cardPreventCornerOverlap,
            R.attr.cardUseCompatPadding, R.attr.contentPadding,
            R.attr.contentPaddingBottom, R.attr.contentPaddingLeft,
            R.attr.contentPaddingRight, R.attr.contentPaddingTop
        )

        /**
         * Declared without an initializer; the companion init block assigns it, and Kotlin
         * requires that assignment before the companion finishes initializing.
         */
        @JvmField
        val videoPlayerAttrs: IntArray
        /**
         * Three flags, all false at start; nothing in this class reads or writes them.
         */
        @JvmField
        var flagCache: BooleanArray = BooleanArray(3)
        @JvmField
        var toast: Toast? = null
        @JvmField
        var cachedHelper: SecurityHelper? = null

        /**
         * Created while the companion initializes, before later fields such as suPaths are set;
         * this is fine only because the constructor touches no companion state.
         */
        @JvmField
        val defaultInstance: SecurityUtils = SecurityUtils()

        /**
         * Returns 0 when both the permission and its app op allow access, -1 when the permission
         * check fails or no package can be found, and -2 when the permission is granted but the
         * app op is not allowed.
         */
        @JvmStatic
        fun checkAppOpPermission(context: Context, permission: String): Int {
            val pid = Process.myPid()
            val uid = Process.myUid()
            var packageName = context.packageName
            if (context.checkPermission(permission, pid, uid) != -1) {
                // A permission with no matching app op counts as granted once the plain permission
                // check has passed.
                val op = AppOpsManager.permissionToOp(permission) ?: return 0
                if (packageName == null) {
                    // Falls back to the first package registered for this uid; with none, the
                    // method reports -1 as if denied.
                    val packagesForUid = context.packageManager.getPackagesForUid(
                        uid
                    )
                    if (packagesForUid == null || packagesForUid.isEmpty()) {
                        return -1
                    }
                    packageName = packagesForUid[0]
                }
                // noteProxyOpNoThrow returns 0 only when the op is allowed; any other mode turns
                // an otherwise granted permission into -2.
                return if ((context.getSystemService(AppOpsManager::class.java) as AppOpsManager).noteProxyOpNoThrow(
                        op,
                        packageName
                    ) != 0
                ) {
                    -2
                } else 0
            }

            return -1
        }

        /**
         * The negative flag only adds a leading minus; the millisecond value itself is formatted
         * as given.
         */
        @JvmStatic
        fun formatDuration(milliseconds: Long, negative: Boolean): String {
            // Each total is for the whole duration, so the lower fields are found by subtracting
            // the larger unit. For 3,723,000 ms: hours 1, minutes 62 minus 60 gives 2, seconds
            // 3723 minus 3720 gives 3, printed as "01:02:03".
            val hours: Long = TimeUnit.MILLISECONDS.toHours(milliseconds)
            val minutes: Long = TimeUnit.MILLISECONDS.toMinutes(milliseconds)
            val seconds: Long = TimeUnit.MILLISECONDS.toSeconds(milliseconds)
            val sign = if (negative) "-" else ""
            return if (hours > 0) {
                String.format(
                    Locale.getDefault(),
                    "%s%02d:%02d:%02d",
                    sign,
                    hours,
                    minutes - TimeUnit.HOURS.toMinutes(hours),
                    seconds - TimeUnit.MINUTES.toSeconds(minutes)
                )
            } else {
                // Below one hour the hour field is dropped. For 125,000 ms: minutes 2, seconds 125
                // minus 120 gives 5, printed as "02:05".
                String.format(
                    Locale.getDefault(),
                    "%s%02d:%02d",
                    sign,
                    minutes,
                    seconds - TimeUnit.MINUTES.toSeconds(minutes)
                )
            }
        }

        /**
         * The result starts with every fixed suPaths entry in order, then adds each PATH directory
         * not already present. A PATH of "/system/bin:/foo" adds only "/foo/", because
         * "/system/bin/" is already listed.
         */
        @JvmStatic
        fun getSuSearchPaths(): Array<String> {
            val pathList: MutableList<String> =
                ArrayList(Arrays.asList(*suPaths))
            val systemPath = System.getenv("PATH")
            if (systemPath != null && !systemPath.isEmpty()) {
                val pathSeparators =
                    systemPath.split(":".toRegex()).toTypedArray()
                for (path in pathSeparators) {
                    var tmp = path
                    // Entries are normalized to end in "/" so they match the fixed entries and a
                    // file name can be appended directly; without this, "/sbin" and "/sbin/" would
                    // both appear.
                    if (!path.endsWith("/")) {
                        tmp = AppUtils2.appendChar(path, '/')
                    }
                    if (!pathList.contains(tmp)) {
                        pathList.add(tmp)
                    }
                }
                return pathList.toTypedArray()
            }
            return pathList.toTypedArray()
        }


        init {
            videoPlayerAttrs = intArrayOf(
                R.attr.bvp_autoFullscreen, R.attr.bvp_autoPlay, R.attr.bvp_captionColor,
                R.attr.bvp_captionSize, R.attr.bvp_disableControls, R.attr.bvp_gestureType,
                R.attr.bvp_hideControlsDuration, R.attr.bvp_hideControlsOnPlay,
                R.attr.bvp_loop, R.attr.bvp_menu, R.attr.bvp_pauseDrawable,
                R.attr.bvp_playDrawable, R.attr.bvp_restartDrawable, R.attr.bvp_showBottomProgressBar,
                R.attr.bvp_showToolbar, R.attr.bvp_showTotalDuration, R.attr.bvp_source,
                R.attr.bvp_title
            )
        }

        @JvmField
        val gmsCallbackInstance: GmsCallback = SecurityUtils()

        /**
         * Callers can cast the result to check for the resolvable subtype.
         */
        @JvmStatic
        fun toApiException(status: Status): ApiException {
            return if (status.hasResolution()) {
                // When a resolution is set, the resolvable subtype is returned so callers can
                // start the resolution. Otherwise a plain ApiException is returned.
                ResolvableApiException(status)
            } else {
                ApiException(status)
            }
        }

        /**
         * Printable ASCII bytes are copied as they are. Control characters, quotes and backslash
         * get C-style escapes, and every other byte, including negative ones, becomes a backslash
         * plus three octal digits.
         */
        @JvmStatic
        fun toEscapedString(c: ByteSequence): String {
            val builder = StringBuilder(c.size())
            for (i in 0 until c.size()) {
                val b: Byte = c.byteAt(i)
                // Bytes are signed, so values from 128 to 255 arrive negative and never match
                // these cases or the printable range.
                when (b.toInt()) {
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    else -> if (b >= 0x20 && b <= 0x7e) {
                        builder.append(b.toInt().toChar())
                    } else {
                        // Three-digit octal escape
                        builder.append('\\')
                        // The mask of 3 on the top digit drops the sign-extended high bits. Byte
                        // -1 gives "\377", byte 200 (stored as -56) gives "\310", and byte 0 gives
                        // "\000".
                        builder.append(((b.toInt() ushr 6 and 3) + 48).toChar())
                        builder.append(((b.toInt() ushr 3 and 7) + 48).toChar())
                        builder.append(((b.toInt() and 7) + 48).toChar())
                    }
                }
            }
            return builder.toString()
        }


        @JvmField
        val sharedInstance: SecurityUtils = SecurityUtils()
        /**
         * Package name lists kept as plain arrays; matching against installed packages has to be
         * done by the caller.
         */
        @JvmField
        val rootPackages = arrayOf(
            "com.noshufou.android.su",
            "com.noshufou.android.su.elite",
            "eu.chainfire.supersu",
            "com.koushikdutta.superuser",
            "com.thirdparty.superuser",
            "com.yellowes.su",
            "com.topjohnwu.magisk",
            "com.kingroot.kinguser",
            "com.kingo.root",
            "com.smedialink.oneclickroot",
            "com.zhiqupk.root.global",
            "com.alephzain.framaroot"
        )
        @JvmField
        val rootManagerPackages = arrayOf(
            "com.koushikdutta.rommanager",
            "com.koushikdutta.rommanager.license",
            "com.dimonvideo.luckypatcher",
            "com.chelpus.lackypatch",
            "com.ramdroid.appquarantine",
            "com.ramdroid.appquarantinepro",
            "com.android.vending.billing.InAppBillingService.COIN",
            "com.chelpus.luckypatcher"
        )
        /**
         * Every entry ends in "/" so a file name can be appended directly; getSuSearchPaths relies
         * on this form when it removes duplicates.
         */
        @JvmField
        val suPaths = arrayOf(
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/cache/",
            "/data/",
            "/dev/"
        )
        /**
         * Unlike suPaths, these entries have no trailing slash.
         */
        @JvmField
        val systemPaths = arrayOf(
            "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc"
        )

        /**
         * Each byte is masked to 0 to 255 and split into two lowercase digits, so byte -1 becomes
         * "ff" and the output is always twice the input length.
         */
        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            val HEX_ARRAY = "0123456789abcdef".toCharArray()
            val hexChars = StringBuilder(bytes.size * 2)
            for (b in bytes) {
                val v: Int = b.toInt() and 0xFF
                hexChars.append(HEX_ARRAY[v / 16])
                hexChars.append(HEX_ARRAY[v % 16])
            }
            return hexChars.toString()
        }

        /**
         * The inverse of bytesToHex, but it accepts either letter case. "0aFF" gives bytes 10 and
         * -1. An odd length or any non-hex character throws IllegalArgumentException.
         */
        @JvmStatic
        fun hexToBytes(hexString: String): ByteArray {
            if (hexString.length % 2 != 0) {
                throw IllegalArgumentException("Expected a string of even length")
            }
            val length = hexString.length / 2
            val result = ByteArray(length)
            for (i in 0 until length) {
                val high: Int = Character.digit(hexString[i * 2], 16)
                val low: Int = Character.digit(hexString[i * 2 + 1], 16)
                require(!(high == -1 || low == -1)) { "input is not hexadecimal" }
                result[i] = (high * 16 + low).toByte()
            }
            return result
        }

        /**
         * Log.isLoggable gates the message, so verbose output appears only when the tag's log
         * level has been lowered to allow it.
         */
        @JvmStatic
        fun logVerbose(TAG: String, message: String) {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(TAG, message)
            }
        }

        @JvmStatic
        fun logWarning(TAG: String, message: String) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, message)
            }
        }

        /**
         * Only fills the hint when the editor has none and a connection exists. It walks up the
         * view parents to the first WithHint ancestor and copies its hint. The connection itself
         * is returned unchanged.
         */
        @JvmStatic
        fun applyHintFromParent(
            connection: InputConnection?,
            editorInfo: EditorInfo,
            ed: View
        ): InputConnection? {
            if (connection != null && editorInfo.hintText == null) {
                var parent = ed.parent
                // The loop ends at the first non-View parent, such as the view root, so the hint
                // stays null if no ancestor implements WithHint.
                while (parent is View) {
                    if (parent is WithHint) {
                        editorInfo.hintText = parent.hint
                        break
                    }
                    parent = (parent as View).parent
                }
            }
            return connection
        }

        /**
         * True only when the axis uses behaviour 3, the dimension ratio is zero, and that axis's
         * default, min and max are all zero; orientation 0 checks the horizontal fields and any
         * other value checks the vertical ones.
         */
        @JvmStatic
        fun isMatchConstraintUnconstrained(widget: ConstraintWidget, orientation: Int): Boolean {
            // 3 is the match-constraint dimension behaviour
            if (widget.dimensionBehaviors[orientation] != 3) {
                return false
            }
            val dimensionRatio: Float = widget.dimensionRatio
            // Any non-zero ratio makes the result false, whatever the other axis holds.
            if (dimensionRatio != 0.0f) {
                val otherBehaviour = widget.dimensionBehaviors[if (orientation == 0) 1 else 0]
                return false
            } else {
                if (orientation == 0) {
                    if (widget.horizontalDefault != 0) {
                        return false
                    }
                    if (widget.horizontalMin != 0) {
                        return false
                    }
                    if (widget.horizontalMax != 0) {
                        return false
                    }
                } else {
                    if (widget.verticalDefault != 0) {
                        return false
                    }
                    if (widget.verticalMin != 0) {
                        return false
                    }
                    if (widget.verticalMax != 0) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Anchors come in pairs per axis: orientation 0 uses anchors 0 and 1, and orientation 1
         * uses anchors 2 and 3.
         */
        @JvmStatic
        fun connectToParent(widget: ConstraintWidget, orientation: Int, side: Int) {
            val top: Int = orientation * 2
            val bottom = top + 1
            val dimensions = widget.anchors
            val directAnchor = dimensions[top].resolutionNode
            val toAnchor = widget.parent.startAnchor.resolutionNode
            // The first anchor resolves against the parent's start anchor, offset by side; the
            // second is then placed relative to the first by the widget's length on that axis.
            directAnchor.resolvedTarget = toAnchor
            directAnchor.resolvedOffset = side
            directAnchor.state = 1

            dimensions[bottom].resolutionNode.resolvedTarget = dimensions[top].resolutionNode
            dimensions[bottom].resolutionNode.resolvedOffset = widget.length(orientation)
            widget.anchors[bottom].resolutionNode.state = 1
        }
        /**
         * The fragment with this id must be a SupportMapFragment when services are available, or
         * the cast throws. The context must be an Activity when the dialog path is taken.
         */
        @JvmStatic
        fun initMapFragment(
            context: Context,
            fragmentManager: FragmentManager,
            id: Int,
            callback: OnMapReadyCallback
        ) {
            val googlePlayServicesAvailable: Int = PlayServicesUtil.isAvailable(context, 12451000)
            if (googlePlayServicesAvailable == 0) {
                val mapFragment =
                    fragmentManager.findFragmentById(id) as SupportMapFragment
                mapFragment.getMapAsync(callback)
            } else {
                val availabilityStatus: Int = PlayServicesUtil.isAvailable(context, 12451000)
                // Only status 2 shows the dialog, built from the update strings with
                // CloseAndOpenListener on the update button and DispatchClickListener on cancel;
                // any other non-zero status does nothing, and the callback is never called.
                if (availabilityStatus == 2) {

                    ScmAlertDialog.show(AppUtils.getStringResource(
                        R.string.update_google_play_message,"GlobalAccess.getGlobalAp…esources.getString(resId)"), (context as Activity),
                        AppUtils.getStringResource(R.string.update_google_play_service,"GlobalAccess.getGlobalAp…esources.getString(resId)"),
                       false, AppUtils.getStringResource(R.string.update,"GlobalAccess.getGlobalAp…esources.getString(resId)"),
                        CloseAndOpenListener(context, availabilityStatus),AppUtils.getStringResource(R.string.cancel,"GlobalAccess.getGlobalAp…esources.getString(resId)"),
                       DispatchClickListener(context, 8))

                }
            }
        }
        /**
         * Another separate instance, typed as ResultCallback, whose then always returns 403.
         */
        @JvmField
        val callbackInstance: ResultCallback = SecurityUtils()

        @JvmField
        val helperInstance: SecurityUtils = SecurityUtils()

        @JvmField
        val commonInstance: SecurityUtils = SecurityUtils()

    }

    /**
     * System.arraycopy throws IndexOutOfBoundsException if offset plus length runs past the
     * source, and a negative length fails when the array is allocated.
     */
    override fun copyBytes(bytes: ByteArray, offset: Int, length: Int): ByteArray {
        val result = ByteArray(length)
        System.arraycopy(bytes, offset, result, 0, length)
        return result
    }

    /**
     * Uses AES in GCM mode with a 128-bit tag, keyed by keyBytes, with ivBytes as the nonce and no
     * associated data. The output is the ciphertext followed by the 16-byte tag, Base64-encoded
     * with default flags. Any exception is printed and an empty string is returned.
     */
    fun encryptAesBase64(
        input: String, keyBytes: ByteArray,
        ivBytes: ByteArray
    ): String {

        return try {
            val inputBytes = input.toByteArray(StandardCharsets.UTF_8)
            val aes = AuthenticatedCipher(CipherBase())
            val ivAndKey = ParamsHolder(
                KeyParams(keyBytes), 128,
                ivBytes, null
            )
            aes.init(true, ivAndKey)
            val length = inputBytes.size
            // getOutputSize covers the buffered input plus the tag, so the buffer is exactly big
            // enough and doFinal writes its remaining bytes after bytesWritten.
            val outputBytes = ByteArray(aes.getOutputSize(length))
            // Full 16-byte blocks are processed and written as the input is buffered; on
            // decryption the trailing MAC bytes are held back for doFinal.
            val bytesWritten = aes.processBytes(inputBytes, 0, length, outputBytes, 0)

            // Do the final block
            aes.doFinal(outputBytes, bytesWritten)
            Base64.encodeToString(outputBytes, 0)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    @Throws(IOException::class)
    override fun parseKeyValue(reader: JsonReader): Any {
        var key: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.nextName()) {
                "key" -> {
                    key = reader.nextString() ?: throw NullPointerException("Null key")
                }
                "value" -> {
                    value = reader.nextString() ?: throw NullPointerException("Null value")
                }
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        // Names of missing fields are added in order, so the message lists every missing property
        // rather than only the first.
        var missing = ""
        if (key == null) {
            missing = " key"
        }
        if (value == null) {
            missing = AppUtils.concatStrings(missing, " value")
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException(AppUtils.concatStrings("Missing required properties:", missing))
        }
        return KeyValue(key!!, value!!, null)
    }

    /**
     * Reads two characters per byte and drops a trailing character on odd length; "abc" gives one
     * byte, 0xab. Unlike hexToBytes, it does not check the characters.
     */
    fun decodeHex(hex: String): ByteArray {
        val len = hex.length
        val data = ByteArray(len / 2)
        var i = 0
        while (i < len - 1) {
            data[i / 2] =
                ((Character.digit(hex[i], 16) shl 4) + Character.digit(hex[i + 1], 16)).toByte()
            i += 2
        }
        return data
    }

    override fun then(task: ResultTask): Any {
        return 403
    }

    /**
     * The config is not stored or read; this constructor behaves like the no-argument one.
     */
    constructor(config: SharedConfig) : this()
}
