/*
 * Wraps an input layout and its edit text, both found from a given view, and lets callers build up
 * the field's behaviour through chained calls. Four filter slots are merged into the edit text by
 * applyFilters, so setting one filter keeps the others, and updateMaxLength widens the length
 * filter to fit a mask. Validation rules collect in a ValidationBuilder that one ValidationWatcher
 * serves. Other watchers are kept in a list so they can be detached again. applyIcvConfig applies
 * preset bundles of these settings and reset undoes most of them. Hints and some labels are
 * translated through caches that are filled on demand while the calling thread waits for a
 * background task.
 */
package app.inputs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.text_input_layout.SCMInputEditText;
import com.sus.scm_cosd.R;

import tasks.AccountLoadTask;
import app.ui.click.ClickDispatcher;
import app.common.CommonHelper;
import app.common.FieldLengthLimits;
import app.common.PasswordValidator;
import app.common.ViewUtilsKt;
import config.AppConfig;
import email.EmailValidation;
import filters.AllowedCharsFilter;
import filters.MaxLengthFilter;
import filters.RangeFilter;
import fonts.FontLoader;
import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;
import app.ui2.ColorRes;
import app.ui2.EyeTransformationMethod;
import f9.FetchLanguageTask;
import app.task.LoadDataTask;
import app.log.ErrorLogger;
import app.input.InputResult;
import session.SessionManager;
import strings.StringResolver;
import app.password.ValidationBuilder;
import app.password.ValidationWatcher;
import validation2.MaskedLengthValidator;
import validation2.RequiredValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fluent wrapper over a FontIconInputLayout and its TextInputEditText for configuring filters,
 * masks, icons, validations and input types. Configuring methods return `this` for chaining.
 */
public final class ValidatedTextInput {

    public final Context context;
    /**
     * Either the passed view itself or its child with id scm_til; every layout-level call in this
     * class goes through it.
     */
    public FontIconInputLayout inputLayout;
    public TextInputEditText editText;
    /** The edit text, under the name some screens read it by. */
    public TextInputEditText inputView;
    public IconTextView infoIcon;
    public View.OnFocusChangeListener focusListener;
    /**
     * One slot per kind of filter; applyFilters combines the non-null ones in this order, so
     * replacing a slot never drops the others.
     */
    public InputFilter maxLengthFilter, rangeFilter, allowedCharsFilter, extraFilter;
    public ValidationWatcher validationWatcher;
    /**
     * Null until setMask is first called, and null again after reset.
     */
    public MaskTextWatcher maskWatcher;

    /**
     * Both built by setPasswordIcons; setEndIconState shows one of them, chosen by its on flag.
     */
    public ColorRes onIcon, offIcon;
    /**
     * Passed as the on flag when setPasswordIcons sets the first end icon state.
     */
    public boolean iconsVisible;

    public ValidationBuilder validationHelper;
    /**
     * Holds only watchers added through addTextWatcher, which lets replaceTextWatcher and reset
     * detach them; the mask and validation watchers are attached outside this list.
     */
    public final ArrayList<TextWatcher> watchers;


    /**
     * The edit text and info icon are looked up from the passed view, not from the layout, so both
     * must lie inside that view.
     */
    public ValidatedTextInput(Context context , View view) {
        this.context = context;
        if (view instanceof FontIconInputLayout) {
            inputLayout = (FontIconInputLayout) view;
        } else {
            inputLayout = (FontIconInputLayout) view.findViewById(R.id.scm_til);


        }


        validationHelper = new ValidationBuilder(inputLayout);

        editText = (TextInputEditText) view.findViewById(R.id.edNormalEditText);
        inputView = editText;

        infoIcon=(IconTextView) view.findViewById(R.id.txtInfoIconExternal);
        // A container carrying a non-empty key gets its hint translated at once, which may wait
        // for the label cache to load.
        if (view instanceof TextFieldContainer) {
            TextFieldContainer container = (TextFieldContainer) view;
            if (!TextUtils.isEmpty(container.getMlKey())) {
                String mlKey = container.getMlKey();
                setTranslatedHint(mlKey);
            }
        }

        // Offsets the edit text's id by the container's id, so copies of one layout placed under
        // containers with different ids get different edit text ids.
        editText.setId(editText.getId() + view.getId());
        validationWatcher = new ValidationWatcher(inputLayout);

        // Both views carry this wrapper under the same tag key, so code holding either view can
        // get back to it.
        editText.setTag(R.id.tag_item_content_view,this);
        inputLayout.setTag(R.id.tag_item_content_view,this);

        watchers=new ArrayList<>();

    }

    // The defaults bits select which arguments are replaced by their default values.
    public static ValidatedTextInput setRangeFilter$default(ValidatedTextInput input, int decimalDigits, int maxDigits, double maxValue, int defaults) {
        // Example: defaults 3 (bits 1 and 2) gives 2 digits and a limit of 100, and keeps the
        // passed maximum value.
        int digits = (defaults & 1) != 0 ? 2 : decimalDigits;
        int limit = (defaults & 2) != 0 ? 100 : maxDigits;
        double max = (defaults & 4) != 0 ? Double.MAX_VALUE : maxValue;
        // Only the range slot changes; applyFilters then reinstalls it together with the other
        // filters already set.
        input.rangeFilter = new RangeFilter(digits, limit, max);
        input.applyFilters();
        return input;
    }

    /**
     * Only bits 4 (colour) and 8 (size) are examined here, so the text and listener are always
     * taken from the arguments.
     */
    public static ValidatedTextInput setEndIcon$default(ValidatedTextInput input, String text, View.OnClickListener onClick, int color, int size, int defaults) {
        if ((defaults & 4) != 0) {
            Context context = input.context;
            final TypedValue t = AutoPayUtils.resolveAttribute(context, "context");
            // Reads the end icon colour from the current theme; when the attribute does not
            // resolve to a colour type, white is used.
            context.getTheme().resolveAttribute(R.attr.endIconFontResColor, t, true);
            int type = t.type;
            if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                color = t.data;
            } else {
                color = Color.WHITE;
            }
        }
        if ((defaults & 8) != 0) {
            size = ColorRes.DEFAULT_SIZE;
        }
        // The click listener passed in is forwarded as given.
        input.setEndIcon(text, onClick, color, size);
        return input;
    }

    /**
     * setEndIconText with a mask of the arguments left at their default: bit 2 no typeface (the
     * icon font), bit 4 the theme's end icon colour, bit 8 ColorRes.DEFAULT_SIZE.
     */
    public static ValidatedTextInput setEndIconText(ValidatedTextInput input, String text, android.graphics.Typeface typeface, int color, int size, int defaults) {
        if ((defaults & 4) != 0) {
            Context context = input.context;
            final TypedValue t = AutoPayUtils.resolveAttribute(context, "context");
            context.getTheme().resolveAttribute(R.attr.endIconFontResColor, t, true);
            int type = t.type;
            color = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? t.data : Color.WHITE;
        }
        // Bit 2 drops the typeface, so the overload below draws the glyph in the icon font.
        return input.setEndIconText(text, (defaults & 2) != 0 ? null : typeface, color, (defaults & 8) != 0 ? ColorRes.DEFAULT_SIZE : size);
    }

    public static ValidatedTextInput setEndIconText$default(ValidatedTextInput input, String text, android.graphics.Typeface typeface, int color, int size, int defaults) {
        return setEndIconText(input, text, typeface, color, size, defaults);
    }

    /**
     * Bit 2 sets options to 1, which equals EditorInfo.IME_ACTION_NONE, so setInputType leaves the
     * current IME options unchanged; the type argument is always used.
     */
    public static ValidatedTextInput setInputType$default(ValidatedTextInput input, int type, int options, int defaults) {
        input.setInputType(type, (defaults & 2) != 0 ? 1 : options);
        return input;
    }


    public final ValidatedTextInput setEndIcon(final String text, View.OnClickListener onClick, int color, int size) {
        // Sets the glyph first, then its colour, then the click listener on the end icon.
        inputLayout.setFontIconText(text, size);
        inputLayout.setEndIconSCMFontColor(color);
        inputLayout.setEndIconOnClickListener(onClick);

        return this;
    }

    /**
     * A glyph as the end icon, without click action: drawn with the typeface when one is given,
     * else with the icon font.
     */
    public final ValidatedTextInput setEndIconText(String text, android.graphics.Typeface typeface, int color, int size) {
        setEndIcon(text, null, color, size);
        // The typeface can only be applied once setEndIcon has produced the end icon drawable;
        // invalidateSelf makes it redraw with the new paint.
        if (typeface != null && inputLayout.endFontIconDrawable != null) {
            inputLayout.endFontIconDrawable.paint.setTypeface(typeface);
            inputLayout.endFontIconDrawable.invalidateSelf();
        }
        return this;
    }

    public final ValidatedTextInput setEndIconText(String text, int color, int size) {
        return setEndIconText(text, null, color, size);
    }

    public final ValidatedTextInput setEndIconText(String text, int color) {
        return setEndIconText(text, null, color, ColorRes.DEFAULT_SIZE);
    }

    public final ValidatedTextInput setOnClickListener(View.OnClickListener onClick) {
        // A null listener leaves the current click behaviour and foreground as they are.
        if (onClick == null) return this;

        editText.setOnClickListener(onClick);
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
        editText.setForeground(context.getDrawable(outValue.resourceId));

        // The ripple drawable replaces the theme's selectable background set just above, so it is
        // the foreground that stays.
        editText.setForeground(context.getDrawable(R.drawable.ex_text_vieiw_ripple));
        return this;
    }


    public final ValidatedTextInput clearTags(Object tag) {
        // Clears only the default tag on each view; the tags stored under tag_item_content_view
        // stay in place.
        editText.setTag(null);

        inputLayout.setTag(null);
        return this;
    }



    public final ValidatedTextInput setText(CharSequence msg) {
        inputLayout.setText(msg);
        return this;
    }


    public final ValidatedTextInput refreshInput() {
        // For any other edit text class this call has no effect.
        if (editText instanceof SCMInputEditText) {
            ((SCMInputEditText) editText).makeNonInteractive();
        }
        return this;
    }

    public final ValidatedTextInput replaceTextWatcher(TextWatcher newWatcher) {
        // Only listed watchers are detached, so the mask and validation watchers keep running.
        for (TextWatcher w : watchers) editText.removeTextChangedListener(w);
        watchers.clear();

        addTextWatcher(newWatcher);
        return this;
    }

    public final ValidatedTextInput setHintText(CharSequence hint) {
        inputLayout.setHint(hint);
        return this;
    }

    public final ValidatedTextInput setAllowedCharacters(String allowed, boolean includeSpace) {
        allowedCharsFilter = new AllowedCharsFilter(allowed, includeSpace);
        applyFilters();
        return this;
    }


    /**
     * If a mask is already set, updateMaxLength raises the limit to the mask length when the mask
     * is longer; setMaxLength(10) with a 12-character mask ends at 12.
     */
    public final ValidatedTextInput setMaxLength(int maxLength) {

        maxLengthFilter = new MaxLengthFilter(maxLength);
        applyFilters();
        updateMaxLength();
        return this;
    }

    public final ValidatedTextInput addTextWatcher(TextWatcher watcher) {
        // A watcher already in the list, by equals, is neither added nor attached again.
        if (!watchers.contains(watcher)) {
            watchers.add(watcher);
            editText.addTextChangedListener(watcher);
        }
        return this;
    }

    public final ValidatedTextInput addValidations(InputResult... rules) {
        for (InputResult i : rules) validationHelper.addBaseRule(i);

        // Removing before adding keeps exactly one attachment of the shared validation watcher,
        // however many times rules are added.
        editText.removeTextChangedListener(validationWatcher);
        editText.addTextChangedListener(validationWatcher);

        return this;
    }

    public final ValidatedTextInput addValidationList(List<? extends InputResult> rules) {
        for (InputResult i : rules) validationHelper.addBaseRule(i);

        editText.removeTextChangedListener(validationWatcher);
        editText.addTextChangedListener(validationWatcher);


        return this;
    }

    public final ValidatedTextInput clearValidations() {
        // The validation watcher stays attached; it just has no base rules left here.
        validationHelper.baseRules.clear();
        return this;
    }

    /**
     * Types are 1-based, since the switch uses type minus one: 1 email, 2 password, 3 new
     * password, 4 confirm password, 5 account number, 7 user id. Type 6 and other values change
     * nothing and still return this.
     */
    public final ValidatedTextInput applyIcvConfig(final int icvConfigType) {
        AppUtils2.throwIfZero(icvConfigType, "icvConfigType");
        if (icvConfigType == 0) throw null;

        List<? extends InputResult> o;
        switch (icvConfigType - 1) {
            case 0:
                InputResult[] inputResultArr = new InputResult[2];
                String z = StringResolver.getLabel(R.string.ML_GuestUser_Error_Email);

                inputResultArr[0] = new RequiredValidator(z, true);
                String z2 = StringResolver.getLabel(R.string.ML_Connectme_ErrMsg_ValidEmailID);
                boolean z3 = false;
                inputResultArr[1] = new EmailValidation(z2, z3, 2);
                o = SessionManager.toList(inputResultArr);
                addValidationList(o);
                // Type 2 gives an email keyboard and also sets the same allowed characters that
                // the next line sets.
                setInputType(2, 1);
                setAllowedCharacters("_@.+*", true);
                break;

            case 1:

                 // Type 5 is a text password with the eye transformation, and option 6 is
                 // EditorInfo.IME_ACTION_DONE.
                 setInputType(5, 6);

                addValidations(new RequiredValidator("Please enter Password.", true));

                String onResText = AppUtils.getStringResource(R.string.scm_eye_icon_on, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                int onColor = 0;

                int type;


                // The eye icon colour is the theme's secondary text colour, with white when the
                // attribute is not a colour.
                final TypedValue t = AutoPayUtils.resolveAttribute(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, t, true);
                type = t.type;
                if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    onColor = t.data;
                } else {
                    onColor = Color.WHITE;
                }


                String offResText = AppUtils.getStringResource(R.string.scm_eye_icon_off, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                int offColor = 0;

                final TypedValue t2 = AutoPayUtils.resolveAttribute(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, t2, true);
                type = t2.type;
                if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    offColor = t2.data;
                } else {
                    offColor = Color.WHITE;
                }

                int iconSize = (int) AppUtils2.getDimensionPixels(R.dimen.textSize_22sp);

                // Builds both eye glyph drawables, attaches the watcher that reacts to text
                // changes, and shows the first icon state.
                setPasswordIcons(onResText, onColor, offResText, offColor, iconSize);

                break;

            case 2:

                setInputType(5, 6);

                InputResult[] inputResultArr3 = new InputResult[2];
                inputResultArr3[0] = new RequiredValidator(CommonHelper.Companion.getLocalizedText(R.string.ML_CHANGEPWDPOPUP_NEWPWD), true);
                inputResultArr3[1] = new PasswordValidator(CommonHelper.Companion.getResourceString(R.string.ML_Password_desired_requirements));
                addValidations(inputResultArr3);


                String onResText2 = CommonHelper.Companion.getResourceText(R.string.scm_eye_icon_on);
                int onColor2 = 0;
                int type2;


                final TypedValue t3 = AutoPayUtils.resolveAttribute(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, t3, true);
                type2 = t3.type;
                if (type2 >= TypedValue.TYPE_FIRST_COLOR_INT && type2 <= TypedValue.TYPE_LAST_COLOR_INT) {
                    onColor2 = t3.data;
                } else {
                    onColor2 = Color.WHITE;
                }


                String offResText2 = CommonHelper.Companion.getResourceText(R.string.scm_eye_icon_off);
                int offColor2 = 0;

                final TypedValue t4 = AutoPayUtils.resolveAttribute(context, "context");
                context.getTheme().resolveAttribute(R.attr.scmTextColorSecondary, t4, true);
                type = t4.type;
                if (type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    offColor2 = t4.data;
                } else {
                    offColor2 = Color.WHITE;
                }



                int iconSize2 = (int) AppUtils2.getDimensionPixels(R.dimen.textSize_22sp);
                setPasswordIcons(onResText2, onColor2, offResText2, offColor2, iconSize2);

                // Set after the icons, so this allowed-characters filter joins the length and
                // range filters already held.
                setAllowedCharacters("@#$%&*!_-&+", true);
                break;

            case 3:

                setInputType(5, 6);
                InputResult[] inputResultArr2 = new InputResult[1];
                String confirmPwdLabel = AppUtils2.getGlobalString(R.string.ML_CHANGEPWDPOPUP_CONFIRMPWD, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                // Falls back to "EN" when no language code is stored.
                String languageCode = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Loads the message translations once when the cache is still empty.
                if (AppConfig.messageMap.isEmpty()) {
                    LoadDataTask task = new LoadDataTask(languageCode, 0);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    // get blocks the calling thread until the task ends; interruption or task
                    // failure is logged, and the lookup below then uses whatever the cache holds.
                    Future<?> futureList = executor.submit(task);
                    // Shutting down right after submit lets the single worker thread exit once
                    // this task is done; the submitted task still runs.
                    executor.shutdown();
                    try {
                        futureList.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                // The label text itself is the cache key; a blank result keeps the untranslated
                // label.
                String resolvedConfirm = AppConfig.messageMap.get(confirmPwdLabel);
                if (!ViewUtilsKt.isBlankString(resolvedConfirm)) {
                    confirmPwdLabel = resolvedConfirm;
                }
                inputResultArr2[0] = new RequiredValidator(confirmPwdLabel, true);
                addValidations(inputResultArr2);
                break;



            case 4:
                // Type 3 keeps the plain number input class, and option 1 leaves the IME options
                // untouched.
                setInputType(3, 1);
                InputResult[] inputResultArr4 = new InputResult[2];
                inputResultArr4[0] = new RequiredValidator(StringResolver.getLabel(R.string.ML_Please_Enter_Account_Number), true);
                FieldLengthLimits fieldLengthLimits = FieldLengthLimits.instance;
                int min = fieldLengthLimits.getMinAccountLength();
                int max = fieldLengthLimits.getMaxAccountLength();
                String invalidAccount = StringResolver.getLabel(R.string.ML_Please_Enter_Valid_Account_Number);
                int type4 = 32;
                // The length check runs against the 12-placeholder mask that setMask applies
                // below, with bounds from FieldLengthLimits.
                inputResultArr4[1] = new MaskedLengthValidator(min, max, invalidAccount, "############", true, false, type4);
                addValidationList(SessionManager.toList(inputResultArr4));


                // Reads the configured maximum account length on a worker thread while the calling
                // thread waits; on interruption or failure the result becomes an empty string.
                AccountLoadTask task = new AccountLoadTask("Account", "Max_Length", 1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future<?> futureResult = executor.submit(task);
                executor.shutdown();
                Object resultString;
                try {
                    resultString = futureResult.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                    resultString = "";
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                    resultString = "";
                }


                String accouNumber = (String) resultString;
                // 12 is passed as the fallback, and a parsed 0 is also replaced by 12.
                int intOrDefault = ViewUtilsKt.parseIntOrDefault(accouNumber, 12);
                if (intOrDefault == 0) {
                    intOrDefault = 12;
                }
                // The order matters: with no mask yet, updateMaxLength does nothing here, and
                // setMask then widens the limit. A configured 8 ends at max(8, 12) = 12, while 16
                // stays 16.
                setMaxLength(intOrDefault);

                setMask("############");


                break;


            case 6:
                o = CommonHelper.Companion.getUserIdValidators(true);
                addValidationList(o);
                setAllowedCharacters("_-&+", true);
                // Shows the allowed special characters as helper text in the theme's primary text
                // colour, resolved from the layout's own context.
                inputLayout.setHelperText("Allowed special characters _-& and +");
                inputLayout.setHelperTextEnabled(true);

                FontIconInputLayout view = inputLayout;
                Context layoutContext = view.getContext();
                final TypedValue t5 = AppUtils.createTypedValue(layoutContext, "inputTextLayout.context");
                layoutContext.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, t5, true);
                int type5 = t5.type;
                int color = (type5 >= TypedValue.TYPE_FIRST_COLOR_INT && type5 <= TypedValue.TYPE_LAST_COLOR_INT)
                        ? t5.data
                        : Color.WHITE;

                view.setHelperTextColor(ColorStateList.valueOf(color));
                break;

        }
        return this;
    }




    public final CharSequence getText() {
        // Returns the live editable of the edit text, so later edits show through it.
        return editText.getText();
    }


    public final ValidationBuilder getValidationHelper() {
        return validationHelper;
    }



    public final void setEndIconState(final ValidatedTextInput view, String key, boolean on) {
        // An empty key removes the end icon; otherwise onIcon or offIcon is shown, depending on
        // the flag. Called from setPasswordIcons with the current text, so an empty field starts
        // with no icon.
        view.inputLayout.setEndIconDrawable(TextUtils.isEmpty(key) ? null : on ? onIcon : offIcon);
        int length = String.valueOf(editText.getText()).length();
        // Keeps the cursor at the end of the text after the icon changes.
        editText.setSelection(length);
        ClickDispatcher clickDispatcher = new ClickDispatcher(view, this, 3);
        // Every call installs a new dispatcher built from both wrappers, replacing the end icon
        // click listener.
        inputLayout.setEndIconOnClickListener(clickDispatcher);
    }


    public final void updateMaxLength() {
        // Does nothing until both a length filter and a mask exist; setMaxLength and setMask each
        // call it, so whichever comes second makes the adjustment.
        if (maxLengthFilter == null || maskWatcher == null) return;
        if (maxLengthFilter instanceof MaxLengthFilter) {
            final int currentMax = ((MaxLengthFilter) maxLengthFilter).maxLength;
            // The limit only grows: for max 10 and mask "###-###-####" (12 characters) it becomes
            // 12, and for max 20 it stays 20.
            int targetLength = Math.max(currentMax, maskWatcher.mask.length());
            maxLengthFilter = new MaxLengthFilter(targetLength);
            applyFilters();
        }

    }

    public final void applyFilters() {
        final List<InputFilter> list = new ArrayList<>();
        if (maxLengthFilter != null) list.add(maxLengthFilter);
        if (rangeFilter != null) list.add(rangeFilter);
        if (allowedCharsFilter != null) list.add(allowedCharsFilter);
        if (extraFilter != null) list.add(extraFilter);
        InputFilter[] inputFilterArr = new InputFilter[list.size()];
        list.toArray(inputFilterArr);
        // Replaces the whole filter array, so filters set on the edit text by other code are
        // dropped.
        editText.setFilters(inputFilterArr);
    }


    public final ValidatedTextInput setMask(String mask) {
        // A blank mask is ignored and leaves any existing mask in place.
        if (ViewUtilsKt.isBlankString(mask)) return this;
        if (maskWatcher == null) {
            maskWatcher = new MaskTextWatcher(editText, mask);
            editText.addTextChangedListener(maskWatcher);
        } else {
            // Only the mask string changes; the current text is reshaped at the next edit, not
            // now.
            maskWatcher.mask = mask;
        }

        updateMaxLength();

        return this;
    }

    // Returns only the characters typed at the mask's placeholder positions, or the plain text without a mask.
    public final String getFilteredText() {
        final CharSequence s = getText();
        final MaskTextWatcher maskHelper = maskWatcher;
        String pre = null;
        if (maskHelper != null && s != null && s.length() != 0) {
            StringBuilder sb = new StringBuilder();
            // The cursor steps through the text once per mask position, but only placeholder
            // positions add a character. Example: mask "##-##" and text "12-34" give "1234". A
            // short text stops early, and text beyond the mask is ignored.
            int cursor = 0;
            int length = s.length();
            final String mask = maskHelper.mask;
            for (int i = 0; i < mask.length(); i++) {
                char c = mask.charAt(i);
                if (cursor < length) {
                    if (ViewUtilsKt.isHashChar(c))
                        sb.append(s.charAt(cursor));
                    cursor++;
                }
            }
            pre = sb.toString();
        }
        // Without a mask, or with empty text, the plain text is returned, and a null text gives
        // the string "null".
        if (pre == null) return String.valueOf(s);
        return pre;

    }





    public final ValidatedTextInput setHintSequence(CharSequence hint) {
        inputLayout.setHint(hint);
        return this;
    }

    public final ValidatedTextInput setInputType(final int type, int options) {
        // Each type maps to its android.text.InputType class and flags.
        int inputType = InputType.TYPE_CLASS_NUMBER;
        switch (type) {
            case 2:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                // Also replaces any allowed-characters filter set earlier.
                setAllowedCharacters("_@.+*", true);
                break;
            // Types 3 and 7 keep the number class chosen above.
            case 3:
            case 7:

                break;

            case 4:
                inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
                break;

            case 5:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;

            case 6:
                inputType = InputType.TYPE_CLASS_PHONE;
                break;

            case 9:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
                break;

            case 10:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS;
                break;

            case 11:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                break;

            case 12:
                inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
                break;

            default:
                inputType = InputType.TYPE_CLASS_TEXT;
                break;
        }

        editText.setInputType(inputType);


        // Types 5 and 7 hide their content through the eye transformation, so type 7 is a hidden
        // number entry.
        if (type == 5 || type == 7) {
            editText.setTransformationMethod(new EyeTransformationMethod());
        }

        // A multi-line field always drops the enter action and ignores options. Other types apply
        // options unless it equals IME_ACTION_NONE (1), which keeps the current IME options.
        if (type == 9) {
            editText.setSingleLine(false);
            editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        } else if (options != EditorInfo.IME_ACTION_NONE) {
            editText.setImeOptions(options);
        }

        return this;


    }

    public final ValidatedTextInput reset() {
        // Clear filters & watchers
        maxLengthFilter = null;
        rangeFilter = null;
        allowedCharsFilter = null;
        extraFilter = null;
        // With every slot null, this installs an empty filter array.
        applyFilters();



        for (TextWatcher watcher : watchers) editText.removeTextChangedListener(watcher);
        watchers.clear();

        // Type 1 falls to plain text, and option 1 leaves the IME options to the explicit reset
        // below.
        setInputType(1, 1);

        // Validation & tags
        clearValidations();


        if (infoIcon != null) {
            infoIcon.setVisibility(View.GONE);
        }
        if (infoIcon != null) {
            infoIcon.setOnClickListener(null);
        }

        inputLayout.setEndIconDrawable(null);


        if (maskWatcher != null) {
            // The mask watcher is not in the watchers list, so it has to be detached on its own.
            editText.removeTextChangedListener(maskWatcher);
            maskWatcher = null;
        }

        // Only the eye and hide-returns transformations are removed; any other transformation
        // method stays.
        if (editText.getTransformationMethod() instanceof EyeTransformationMethod
                || editText.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            editText.setTransformationMethod(null);
        }
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_NULL);

        // A focus listener set straight on the edit text, without this field, is not removed.
        if (focusListener != null) {
            focusListener = null;
            editText.setOnFocusChangeListener(null);
        }

        inputLayout.setEnabled(true);
        clearTags(null);

        // Hint and text are cleared last, after the mask watcher and filters are gone, so the
        // empty text is not reshaped or filtered.
        setItemHint("");
        setText("");
        return this;
    }




    public final ValidatedTextInput setPasswordIcons(String onResText, int onColor, String offResText, int offColor, int iconSize) {

        // Both glyphs use the same icon font with square bounds of iconSize on each side, so they
        // line up when swapped.
        onIcon = new ColorRes(context, onResText, FontLoader.getFont(context, R.font.scmfonts_10), onColor);
        onIcon.size = iconSize;

        onIcon.setBounds(0, 0, iconSize, iconSize);
        onIcon.invalidateSelf();

        offIcon = new ColorRes(context, offResText, FontLoader.getFont(context, R.font.scmfonts_10), offColor);
        offIcon.size = iconSize;
        offIcon.setBounds(0, 0, iconSize, iconSize);
        offIcon.invalidateSelf();


        // Registered through addTextWatcher, so replaceTextWatcher or reset detaches it.
        addTextWatcher(new TextChangeWatcher(this, this));

        setEndIconState(this, String.valueOf(editText.getText()), iconsVisible);

        return this;


    }

    public final ValidatedTextInput setItemHint(CharSequence hint) {
        inputLayout.setHint(hint);
        return this;
    }

    public final ValidatedTextInput setHintRes(int hintResId) {
        // The resolved resource text, not the id, becomes the key for the label lookup.
        String hint = context.getString(hintResId);
        setTranslatedHint(hint);
        return this;
    }

    // Loads the label translations once when the cache is empty, then uses the translation if one exists.
    public final ValidatedTextInput setTranslatedHint(String hint) {
        // Falls back to "EN" when no language code is stored.
        String languageCode = (String) SessionManager.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);

        if (AppConfig.labelMap.isEmpty()) {
            // The calling thread waits for the label task; interruption or failure is logged and
            // the hint is then looked up in whatever the cache holds.
            FetchLanguageTask task = new FetchLanguageTask(languageCode, 2);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future<?> futureList = executor.submit(task);
            executor.shutdown();
            try {
                futureList.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }

        // The hint text itself is the key; a blank lookup result leaves the hint unchanged.
        String resolvedHint = AppConfig.labelMap.get(hint);
        if (!ViewUtilsKt.isBlankString(resolvedHint)) {
            hint = resolvedHint;
        }

        setItemHint(hint);
        return this;
    }



}
