/*
 * Resolves the app's theme and button colors and applies them to the stepper, status bar, progress
 * bar, card, button and text views, and also formats text against a mask pattern. getThemeColor
 * and getButtonColor are at the center. Each returns a hex string from SharedPref. When that
 * string is blank, each blocks on a ReadTask, saves a non-empty result under the same key, or
 * falls back to the color resource hex without saving it. Most styling members parse that string
 * with Color.parseColor, so any of them can wait on the read the first time it is used. Many later
 * members only forward to these under other names.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.util.Base64
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager as n_2
import app.account3.ThemeConfig
import app.billing.ui.AppUtils2
import app.log.ErrorLogger
import session.SessionManager as SharedPref
import app.task.ReadTask
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMProgressBar
import com.pelnelio.scm.application.widget.SCMStepper
import com.sus.scm_cosd.R
import java.lang.reflect.Field
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import kotlin.experimental.xor
import kotlin.math.roundToInt

object ThemeColors {

    /**
     * Hides the stepper container when maxState is ONE and shows it otherwise, then colors and
     * wires the stepper found in view. The container's visibility is set before the stepper
     * lookup, so a view that has a container but no stepper still gets it hidden or shown before
     * the early return. With useFixedColors, the palette comes from grey color resources and the
     * theme color. Otherwise it comes from theme attributes and the button color. A null view
     * changes nothing.
     */
    fun configureStepper(
        view: View?,
        maxState: SCMStepper.StateNumber,
        currentState: SCMStepper.StateNumber,
        fragmentManager: n_2,
        useFixedColors: Boolean = false
    ) {
        val stepperContainer = view?.findViewById<View>(R.id.layStepperContainer)

        if (maxState == SCMStepper.StateNumber.ONE)
            stepperContainer?.setVisibility(View.GONE)
        else
            stepperContainer?.setVisibility(View.VISIBLE)

        val stepper = view?.findViewById<SCMStepper>(R.id.stepper) ?: return

        if (useFixedColors) {
            stepper.setBackgroundColor(GlobalAccess.getGlobalAppContext().getColor(R.color.md_grey_600))
            stepper.setForegroundColor(Color.parseColor(getThemeColor()))
            stepper.setStateNumberBackgroundColor(GlobalAccess.getGlobalAppContext().getColor(R.color.md_grey_200))
            stepper.setStateNumberForegroundColor(Color.WHITE)
            stepper.setCurrentStateDescriptionColor(Color.parseColor(getThemeColor()))
            stepper.setStateDescriptionColor(GlobalAccess.getGlobalAppContext().getColor(R.color.md_grey_200))
        } else {
            // colorFromAttr gives -1 when scmStepperBackgroundColorUpdated is not a color, and -1
            // is the same int as opaque white. resolveThemeColor gives Color.WHITE for an
            // unresolved attribute. So a theme lacking these attributes yields white here.
            stepper.setBackgroundColor(stepper.getContext().colorFromAttr(R.attr.scmStepperBackgroundColorUpdated))
            stepper.setForegroundColor(Color.parseColor(getButtonColor()))
            stepper.setStateNumberBackgroundColor(resolveThemeColor(R.attr.scmStepperTextBackgroundColor, stepper.getContext()))
            stepper.setStateNumberForegroundColor(resolveThemeColor(R.attr.scmStepperTextForegroundColor, stepper.getContext()))
            stepper.setCurrentStateDescriptionColor(Color.parseColor(getThemeColor()))
            stepper.setStateDescriptionColor(resolveThemeColor(R.attr.scmStepperTextBackgroundColor, stepper.getContext()))
        }

        // The color flag and the redraw come before the state numbers and the fragmentManager
        // listeners are set. The step listener receives the same view the container and stepper
        // were found in.
        stepper.useCustomColors = true
        stepper.invalidate()
        stepper.setMaxStateNumber(maxState)
        stepper.setCurrentStateNumber(currentState)
        stepper.setLifeCycleChangeListener(fragmentManager)
        stepper.setFragmentBackStackChangeListener(fragmentManager)
        stepper.setOnStepChangedListener(StepperTitleUpdater(view))
    }

    /** [configureStepper] under the name and argument names the flows call it by. */
    fun setupStepper(view: View?, state1: SCMStepper.StateNumber, state2: SCMStepper.StateNumber, fragmentManager: n_2, useFixedColors: Boolean = false) =
        configureStepper(view, state1, state2, fragmentManager, useFixedColors)

    /** The Java callers' form: the object first and the mask of the arguments left at their defaults (16: useFixedColors). */
    @JvmStatic
    fun setupStepper(themeColors: ThemeColors, view: View?, state1: SCMStepper.StateNumber, state2: SCMStepper.StateNumber, fragmentManager: n_2, useFixedColors: Boolean, mask: Int) =
        themeColors.configureStepper(view, state1, state2, fragmentManager, if (mask and 16 != 0) false else useFixedColors)

    /**
     * Takes the same arguments as the mask form and passes them on unchanged, so bit 16 of mask
     * again forces useFixedColors to false. For example, mask 16 with useFixedColors true gives
     * false, while mask 0 keeps true.
     */
    @JvmStatic
    fun `setupStepper$default`(themeColors: ThemeColors, view: View?, state1: SCMStepper.StateNumber, state2: SCMStepper.StateNumber, fragmentManager: n_2, useFixedColors: Boolean, mask: Int) =
        setupStepper(themeColors, view, state1, state2, fragmentManager, useFixedColors, mask)

    // Color from a theme attribute, or -1 when the attribute is not a color
    private fun Context.colorFromAttr(attr: Int): Int {
        // resolveAttribute is told to follow references, so an attribute that points at a color
        // resource still ends with a color type and its value is returned.
        val typedValue = TypedValue()
        theme.resolveAttribute(attr, typedValue, true)
        return if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT)
            typedValue.data
        else
            -1
    }

    /**
     * Keeps red, green and blue and multiplies only the alpha, rounding to the nearest integer.
     * For example, 0xFF0066CC with 0.4 gives alpha 255 × 0.4 = 102, so 0x660066CC. A fully
     * transparent color stays transparent for any multiplier.
     */
    fun scaleAlpha(color: Int, multiplier: Float): Int {
        return Color.argb(
            (Color.alpha(color) * multiplier).roundToInt(),
            Color.red(color),
            Color.green(color),
            Color.blue(color)
        )
    }


    /**
     * Here color is a color resource id, or -1 for the theme fallback.
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added and FLAG_TRANSLUCENT_STATUS is cleared first, so
     * the status bar color calls in both branches take effect.
     */
    fun applyStatusBarStyle(activity: Activity, color: Int) {
        val window = activity.window

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

        if (color != -1) {
            // The status bar becomes transparent and the resource is drawn as the window
            // background, so that color shows behind the bar.
            window.setStatusBarColor(activity.getColor(android.R.color.transparent))
            window.setBackgroundDrawableResource(color)
            // getColor throws for an id that names no color resource. That outcome chooses between
            // setting the light-status-bar flag and clearing all system UI flags.
            val isColorExists = try {
                activity.getColor(color)
                true
            } catch (e: Exception) {
                false
            }
            if (isColorExists) {
                // isLightColor is true only for very dark colors. So this branch runs for colors
                // above 20% luminance and replaces all system UI flags with the light-status-bar
                // flag alone. For a very dark resource no flag is set, and the decor view keeps
                // its earlier flags.
                if (!activity.getColor(color).isLightColor()) {
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                }
            } else {
                window.getDecorView().setSystemUiVisibility(0)
            }
        } else {
            // Without a resource, the status bar takes the theme color string, which can block on
            // getThemeColor's read, and all system UI flags are cleared.
            window.setStatusBarColor(Color.parseColor(getThemeColor()))
            window.getDecorView().setSystemUiVisibility(0)
        }
    }

    /**
     * Both gradient stops are gradientColor, so the result is a solid fill with a stroke and
     * rounded corners. Any exception is printed and null is returned.
     */
    fun createStrokedDrawable(
        strokeWidthPx: Int,
        strokeColor: Int,
        gradientColor: Int,
        radius: Int
    ): GradientDrawable? {

        try {
            val gradientDrawable = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                intArrayOf(gradientColor, gradientColor)
            ).apply {
                setStroke(strokeWidthPx, strokeColor)
                cornerRadius = radius.toFloat()
            }
            return gradientDrawable
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }


    /**
     * Converts dp to pixels using the application's display metrics and truncates the result. For
     * example, 5 dp at density 2.625 gives 13.125, so 13.
     */
    fun Int.dpToPx(): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            toFloat(),
            GlobalAccess.getGlobalAppContext().resources.displayMetrics
        ).toInt()
    }

    /**
     * Returns the stored button color when isBlankString does not report it blank. Otherwise
     * ReadTask(48, 1) runs on a single-thread executor; calling shutdown right after submit still
     * lets the task finish. A configValue that has a value is saved, so later calls skip the read.
     * An empty or failed read falls back to getButtonColorHex without saving, so the next call
     * reads again.
     */
    fun getButtonColor(): String {
        var colorCode: String? = SharedPref.read("com.pelnelio.scm.button_color", "") as String?
        if (colorCode.isBlankString()) {
            val task = ReadTask(48, 1)

            val executor = Executors.newSingleThreadExecutor()

            val future = executor.submit(task)
            executor.shutdown()

            val result: Any? = try {
                future.get()  // Blocks the calling thread until the task completes
            } catch (e: InterruptedException) {
                ErrorLogger.logError(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.logError(e)
                null
            }
            // A failed read leaves result null, and the safe cast then gives a null colorCode,
            // which leads to the resource fallback.
            colorCode = (result as ThemeConfig?)?.configValue

            if (colorCode.hasValue()) {
                SharedPref.write("com.pelnelio.scm.button_color", colorCode!!)
            } else {
                colorCode = getButtonColorHex()
            }
        }
        return colorCode!!
    }

    /**
     * Unlike colorFromAttr, this returns typedValue.data whenever the attribute resolves, without
     * checking that the value is a color type. Only an unresolved attribute gives Color.WHITE.
     */
    fun resolveThemeColor(attr: Int, context: Context): Int {
        val theme = context.theme
        val typedValue = TypedValue()

        return if (theme.resolveAttribute(attr, typedValue, true)) {
            typedValue.data
        } else {
            Color.WHITE
        }
    }

    fun getDimenPx(dimenRes: Int): Int {
        return AppUtils2.getDimensionPixels(dimenRes).toInt()
    }

    /**
     * Builds with nc.b in two passes. The first pass puts the theme color into f and e, the
     * stepper and card background attributes into a.F and a.C, a 1dp size into a.E, and the card
     * corner radius into c. The second pass gets that result through a(...), with V true and a
     * scaled color in W. For example, on a white uiBackgroundColor, isLightColor is false, so the
     * stroke color is used at 0.2: #0066CC becomes 0x330066CC. A background dark enough for
     * isLightColor gets white at 0.4, which is 0x66FFFFFF.
     */
    fun createCardBackground(context: Context): Drawable {
        val stroke = Color.parseColor(getThemeColor())

        val cardBuilder = nc.b()
        cardBuilder.f = stroke
        cardBuilder.a.F = context.colorFromAttr(R.attr.scmStepperBackgroundColor)
        cardBuilder.e = stroke
        cardBuilder.a.C = context.colorFromAttr(R.attr.scmCardBackgroundColor)
        cardBuilder.a.E = getDimenPx(R.dimen.margin_1dp)
        cardBuilder.c(getDimenPx(R.dimen.card_corner_radius))
        val baseCard = cardBuilder.b()

        val uiBackgroundColor = context.colorFromAttr(R.attr.uiBackgroundColor)
        val glowIntensity = if (uiBackgroundColor.isLightColor())
            0.4f
        else
            0.2f

        val glowColor = scaleAlpha(if (uiBackgroundColor.isLightColor()) Color.WHITE else stroke, glowIntensity)

        val glowBuilder = nc.b()
        glowBuilder.a.V = true
        glowBuilder.a(baseCard)
        glowBuilder.a.W = glowColor
        return glowBuilder.b()
    }

    /**
     * The parsed hex has full alpha, so only an opaque match returns the stored theme color. For
     * example, 0xFF1A73E8 against "#1A73E8" matches. Any other value, including the same color at
     * lower alpha, returns getButtonColor.
     */
    fun pickButtonColor(color: Int): String {
        return if (color == Color.parseColor(getThemeColorHex()))
            getThemeColor()
        else
            getButtonColor()
    }

    fun getArrowRightString(): String {
        return getStringRes(R.string.scm_arrow_right)
    }

    fun getStringRes(stringRes: Int): String {
        return GlobalAccess.getGlobalAppContext().resources.getString(stringRes)
    }

    /**
     * This is a getter, so every access reads and parses the theme color again. While the stored
     * value is blank, each access runs the blocking read.
     */
    val endIconColor: Int get() = Color.parseColor(getThemeColor())
    /**
     * Works the same way as getButtonColor, with ReadTask(50, 1), the theme_color key, and
     * getThemeColorHex as the fallback.
     */
    fun getThemeColor(): String {
        var colorCode: String? = SharedPref.read("com.pelnelio.scm.theme_color", "") as String?
        if (colorCode.isBlankString()) {
            val task = ReadTask(50, 1)

            val executor = Executors.newSingleThreadExecutor()

            val future = executor.submit(task)
            executor.shutdown()

            val result: Any? = try {
                future.get()  // Blocks the calling thread until the task completes
            } catch (e: InterruptedException) {
                ErrorLogger.logError(e)
                null
            } catch (e: ExecutionException) {
                ErrorLogger.logError(e)
                null
            }
            colorCode = (result as ThemeConfig?)?.configValue

            if (colorCode.hasValue()) {
                SharedPref.write("com.pelnelio.scm.theme_color", colorCode!!)
            } else {
                colorCode = getThemeColorHex()
            }
        }
        return colorCode!!
    }

    /**
     * Builds a two-layer drawable for the SCMProgressBar and keeps txtProgress showing the
     * percentage. The same nc.b builder is used twice, each time with the 5dp value passed to c:
     * first with color, then with md_grey_100. A null view returns before any lookup.
     */
    fun setupProgressBar(color: Int, view: View?, progress: Int) {
        view ?: return
        val thicknessPx = 5.dpToPx()
        val progressBar = view.findViewById<SCMProgressBar>(R.id.progressBar)
        val txtProgress = view.findViewById<TextView>(R.id.txtProgress)
        val builder = nc.b()
        builder.c(thicknessPx)
        builder.a.C = color
        val progressDrawable = builder.b()
        builder.c(thicknessPx)
        builder.a.C = GlobalAccess.getGlobalAppContext().getColor(R.color.md_grey_100)
        val backgroundDrawable = builder.b()
        val layers = listOf(
            nc.e_2(backgroundDrawable),
            nc.e_2(ClipDrawable(progressDrawable, Gravity.START, ClipDrawable.HORIZONTAL))
        )
        val layerDrawable = LayerDrawable(layers.map { it.a }.toTypedArray())
        // Each layer's insets are first reset to zero. They are then set from the wrapper's b and
        // c values unless both are Int.MIN_VALUE. After that, setLayerInsetStart and
        // setLayerInsetEnd apply b and c again in every case.
        layers.forEachIndexed { index, layer ->
            // Defaults for each layer
            layerDrawable.setLayerInset(index, 0, 0, 0, 0)
            if (layer.b != Int.MIN_VALUE || layer.c != Int.MIN_VALUE) {
                layerDrawable.setLayerInsetRelative(index, layer.b, 0, layer.c, 0)
            }
            // The ids set to index here are replaced for both layers below with
            // android.R.id.background and android.R.id.progress.
            layerDrawable.setId(index, index)
            layerDrawable.setLayerGravity(index, Gravity.NO_GRAVITY)
            layerDrawable.setLayerInsetStart(index, layer.b)
            layerDrawable.setLayerInsetEnd(index, layer.c)
        }
        layerDrawable.apply {
            paddingMode = LayerDrawable.PADDING_MODE_NEST
            setPadding(0, 0, 0, 0)
            setPaddingRelative(0, 0, 0, 0)
            setId(0, android.R.id.background)
            setId(1, android.R.id.progress)
        }
        progressBar.progressDrawable = layerDrawable
        // The text is rebuilt from the progress value on every change, so progress 42 shows "42%".
        // The !! throws if the widget passes null.
        progressBar.setOnProgressBarChangeListener(object :
            SCMProgressBar.OnProgressBarChangeListener {
            override fun onProgressChanged(progressBar: SCMProgressBar?) {
                txtProgress.text = "${progressBar!!.progress}%"
            }
        })
        progressBar.setProgress(progress, true)
    }

    // True when the perceived luminance is at most 20% of full brightness
    fun Int.isLightColor(): Boolean {
        // With weights 0.299, 0.587 and 0.114, (1 - L/255) ≥ 0.8 holds when L ≤ 51. Black gives L
        // = 0 and true. White gives L = 255 and false. Pure red gives L ≈ 76 and false. Alpha is
        // ignored.
        val r = Color.red(this)
        val g = Color.green(this)
        val b = Color.blue(this)
        return (1 - (0.299 * r + 0.587 * g + 0.114 * b) / 255) >= 0.8
    }

    /**
     * Compares against the resource colors, not the SharedPref values, so it never starts a read.
     * Only opaque values can match.
     */
    fun isThemeOrButtonColor(color: Int): Boolean {
        return color == Color.parseColor(getThemeColorHex()) ||
                color == Color.parseColor(getButtonColorHex())
    }

    /**
     * Masking with 0xFFFFFF drops the alpha, and %06X pads to six uppercase digits. For example,
     * 0xFF1A73E8 becomes "#1A73E8" and 0x80000ABC becomes "#000ABC". The !! throws if GlobalAccess
     * has no instance yet.
     */
    fun getButtonColorHex(): String {
        return String.format(
            "#%06X",
            GlobalAccess.getInstance()!!.applicationContext.resources.getColor(R.color.app_theme_button_color, null).and(0xFFFFFF)
        )
    }

    /**
     * Uses the same format for app_theme_color. This value is getThemeColor's fallback and
     * pickButtonColor's comparison value.
     */
    fun getThemeColorHex(): String {
        return String.format(
            "#%06X",
            GlobalAccess.getInstance()!!.applicationContext.resources.getColor(R.color.app_theme_color, null).and(0xFFFFFF)
        )
    }

    /**
     * The SpannableString is built from the plain text, so spans already on the view's text are
     * not carried over.
     */
    fun underlineText(view: TextView) {
        val content = SpannableString(view.text.toString())
        AppUtils2.applyUnderlineSpan(view, content, UnderlineSpan(), 0, 0)
        view.text = content
    }

    /**
     * removeChars first drops every pattern literal from text, ignoring case. Then each
     * placeholder, as judged by isHashChar, takes the next letter or digit, and each literal is
     * copied. Output stops once input runs out, so literals after the last filled placeholder are
     * not added. For example, "555-123-4567" with "(###) ###-####" strips to "5551234567" and
     * gives "(555) 123-4567", while "55" gives "(55".
     */
    fun mergeWithPattern(text: String, pattern: String): String {
        val userInput = removeChars(text, pattern)
        return SpannableStringBuilder(userInput).apply {
            // Empty input leaves the builder holding an empty string, so "" is returned.
            if (userInput.isEmpty()) return@apply

            val result = StringBuilder()
            val input = userInput.toMutableList()
            for (ch in pattern) {
                if (input.isEmpty()) break // stop if no more characters
                var c = input[0]

                if (ch.isHashChar()) {
                    // Placeholder in pattern, must match an alphanumeric char from input
                    if (!c.isLetterOrDigit()) {
                        // skip non-alphanumeric characters
                        val iterator = input.iterator()
                        while (iterator.hasNext()) {
                            c = iterator.next()
                            if (c.isLetterOrDigit()) break
                            iterator.remove()
                        }
                    }
                    if (input.isNotEmpty()) {
                        result.append(c)
                        input.removeAt(0)
                    }
                } else {
                    // normal pattern char
                    result.append(ch)
                    // removeChars has already removed pattern literals, so input is consumed here
                    // only when its next character equals this literal.
                    if (ch == c) input.removeAt(0) // if matches input, consume it
                }
            }
            // The builder's whole content is replaced by the formatted result before toString is
            // called.
            replace(0, length, result)
        }.toString()
    }

    fun getRatingKeyParts(): Array<String?> {
        val firstApp = com.google.firebase.FirebaseApp.getInstance()
        val user: String? = firstApp.options.gcmSenderId.trimToEmpty()
        val secondApp = com.google.firebase.FirebaseApp.getInstance()
        val distcd: String? = secondApp.options.applicationId.trimToEmpty()
        val rateUSKey = user + distcd + GlobalAccess.getInstance()!!.resources.getString(R.string.Android_App_RatingConstant_File)
        val secretArray = ByteArray(rateUSKey.length)
        val getSecretByteArray = ByteArray(rateUSKey.length)
        val byteArray = rateUSKey.toByteArray(Charsets.UTF_8)
        for (i in rateUSKey.indices) {
            secretArray[i] = 0.toByte()
            getSecretByteArray[i] = byteArray[i].xor(secretArray[i])
        }
        return arrayOf(
            Base64.encodeToString(secretArray, Base64.DEFAULT),
            Base64.encodeToString(getSecretByteArray, Base64.DEFAULT)
        )
    }

    /**
     * Reads the cursor drawable's resource id and the editor from TextView's private fields, then
     * loads the drawable and filters it with color in SRC_ATOP mode. On Q and later, the public
     * textCursorDrawable setter takes it. On P, it goes into the editor's mDrawableForCursor.
     * Earlier versions get both entries of mCursorDrawable. A null editor returns before any
     * change on every version. Any reflection failure, such as a missing field, is printed.
     */
    fun tintCursor(editText: EditText, color: Int) {
        try {
            val cursorDrawableResField: Field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            cursorDrawableResField.isAccessible = true
            val cursorDrawableResId: Int = cursorDrawableResField.getInt(editText)
            val editorField: Field = TextView::class.java.getDeclaredField("mEditor")
            editorField.isAccessible = true
            val editor: Any = editorField.get(editText) ?: return
            val cursorDrawable: Drawable? = editText.context.getDrawable(cursorDrawableResId)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cursorDrawable?.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
                editText.textCursorDrawable = cursorDrawable
            } else {
                cursorDrawable?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    val drawableField: Field = editor.javaClass.getDeclaredField("mDrawableForCursor")
                    drawableField.isAccessible = true
                    drawableField.set(editor, cursorDrawable)
                } else {
                    val drawableField: Field = editor.javaClass.getDeclaredField("mCursorDrawable")
                    drawableField.isAccessible = true
                    drawableField.set(editor, arrayOf<Drawable?>(cursorDrawable, cursorDrawable))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Registers three drawables with identical settings for the focused, active and empty state
     * sets. An empty set matches any state, so it must stay last or it would hide the others. The
     * list goes to nc.b through a(...), with V true and alphaMultiplier in W; applyButtonStyle
     * passes its rippleColor in that slot.
     */
    fun setStateBackground(
        view: View,
        gradientColor: Int,
        alphaMultiplier: Int,
        strokeWidthPx: Int,
        strokeColor: Int,
        radius: Int
    ) {
        val stateListDrawable = StateListDrawable().apply {
            addState(
                intArrayOf(android.R.attr.state_focused),
                createStrokedDrawable(strokeWidthPx, strokeColor, gradientColor, radius)
            )

            addState(
                intArrayOf(android.R.attr.state_active),
                createStrokedDrawable(strokeWidthPx, strokeColor, gradientColor, radius)
            )

            addState(
                intArrayOf(),
                createStrokedDrawable(strokeWidthPx, strokeColor, gradientColor, radius)
            )
        }

        val builder = nc.b()
        builder.a(stateListDrawable)
        builder.a.V = true
        builder.a.W = alphaMultiplier
        val scaledDrawable = builder.b()

        view.background = scaledDrawable
    }

    /**
     * The string is parsed once for all views. An unparseable string is logged and no view
     * changes.
     */
    fun setTextColorSafe(color: String, vararg views: TextView) {
        try {
            Color.parseColor(color).let { parsedColor ->
                views.forEach { it.setTextColor(parsedColor) }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(e)
        }
    }

    /**
     * The theme color is fetched even when no views are passed, so the first call can block on its
     * read.
     */
    fun applyThemeTextColor(vararg textView: TextView) {
        setTextColorSafe(getThemeColor(), *textView)
    }

    /**
     * Drops each character of text that appears in maskLookup minus '#', ignoring case. For
     * example, "(###) ###-####" removes '(', ')', ' ' and '-', so "(555) 123-4567" becomes
     * "5551234567". A literal 'x' in the mask would also strip 'X'.
     */
    fun removeChars(text: String, maskLookup: String): String {
        if (text.isEmpty()) return ""
        val lookupRegex = maskLookup.replace("#", "")
        return text.mapNotNull { char ->
            char.toString().takeIf { !lookupRegex.contains(it, true) }
        }.joinToString("")
    }

    // The names the other files call these members by; companion, Companion and
    // ThemeColorsCompanion are the object itself for the Java callers.
    @JvmField val companion = this
    @JvmField val Companion = this
    @JvmField val ThemeColorsCompanion = this

    fun getPrimaryColor(): String = getThemeColor()

    fun getSecondaryColor(): String = getButtonColor()

    fun isPlaceholderColor(color: Int): Boolean = isThemeOrButtonColor(color)

    /**
     * Returns the same value as isLightColor: true for black and false for white.
     */
    fun isDarkColor(color: Int): Boolean = color.isLightColor()

    fun shade(color: Int, multiplier: Float): Int = scaleAlpha(color, multiplier)

    fun getString(stringRes: Int): String = getStringRes(stringRes)

    /**
     * Returns a color string, not an int, chosen as in pickButtonColor.
     */
    fun getContrastColor(color: Int): String = pickButtonColor(color)

    fun setTextColorValue(color: String, vararg views: TextView) = setTextColorSafe(color, *views)

    fun backgroundFor(context: Context): Drawable = createCardBackground(context)

    fun getThemedBackground(context: Context): Drawable = createCardBackground(context)

    fun getItemBackground(context: Context): Drawable = createCardBackground(context)

    fun getPrimaryColorHex(): String = getThemeColorHex()

    fun withAlpha(color: Int, multiplier: Float): Int = scaleAlpha(color, multiplier)

    fun getDimension(dimenRes: Int): Int = getDimenPx(dimenRes)

    /**
     * Changes the status bar and window background, as applyStatusBarStyle does. Here color is a
     * color resource id, or -1.
     */
    fun applyToolbarColor(activity: Activity, color: Int) = applyStatusBarStyle(activity, color)

    fun formatPhoneNumber(text: String, pattern: String): String = mergeWithPattern(text, pattern)

    fun formatWithMask(text: String, pattern: String): String = mergeWithPattern(text, pattern)

    fun applyMask(text: String, pattern: String): String = mergeWithPattern(text, pattern)

    /** SCMButton's background: fill, ripple color, stroke width and color, corner radius (its style's spacing). */
    fun applyButtonStyle(view: View, fillColor: Int, rippleColor: Int, strokeWidthPx: Int, strokeColor: Int, radius: Int) =
        setStateBackground(view, fillColor, rippleColor, strokeWidthPx, strokeColor, radius)
}
