/*
 * Screen that walks the user through linking a thermostat: the selected device's JSON arrives in
 * the fragment arguments, and its deviceName picks the toolbar title, the instruction texts and
 * whether the code field is shown. onViewCreated builds the input and immediately posts the
 * thermostat URL request; results come back through the LiveData observed in setObservers, and
 * each post carries a tag that ApiResponseHandler uses to repeat it on retry. Views are looked up
 * through findViewCached, whose cache is emptied when the view is destroyed. setObservers and both
 * request methods silently do nothing while viewModel is null.
 */
package app.thermostat2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.sus.scm_cosd.R;

import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.CommonHelper;
import app.common.Helpers;
import app.common.ViewUtilsKt;
import app.auth.ApiClient;
import app.ixneren.ResultObserver;
import app.billing.ui.AppUtils;
import common.StringBuilders;
import app.inputs.ValidatedTextInput;
import app.input.InputResult;
import validation2.RequiredValidator;
import app.viewmodel.BaseViewModel;
import thermostat.ThermostatRepository;
import thermostat2.ThermostatViewModel;
import profile.ClickDispatcher;
import compat.ColorResources;
import strings.StringResolver;
import checks.Preconditions;
import text.StringUtils;

public final class ThermostatSelectionFragment extends BaseFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Help links used in the title anchors and the clickable instruction spans; they start empty,
     * and showInstructions and the help listeners read whatever value they hold when they run.
     */
    public String ecobeeHelpUrl = "";
    public String honeywellHelpUrl = "";
    /**
     * Wrapper over the authorizationPin field; stays null if onViewCreated ran without a Context,
     * and each place that reads it checks for null first.
     */
    public ValidatedTextInput pinDialog;
    /**
     * Raw JSON of the chosen device from the SELECTED_THERMOSTATE_KEY argument; only deviceName is
     * read, via optString, so a missing key yields an empty name and the last, fallback branch.
     */
    public String selectedThermostatJson;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public ThermostatViewModel viewModel;
    public String nestHelpUrl = "";

    /**
     * Picks the toolbar title with the same substring tests, in the same order, as
     * showInstructions and ThermostatTokenCallback; the first match wins, so a name containing
     * both substrings gets the first title. A JSONException from parsing is rethrown unchecked
     * through sneakyThrow.
     */
    @Override
    public ToolbarBuilder getToolbarConfig() {
        try {
            if (StringUtils.contains(new JSONObject(this.selectedThermostatJson).optString("deviceName"), "Nest", false, 2)) {
                return BaseFragment.buildToolbarPage$default(this, getLocalizedString(R.string.ML_NestInstructions), null, null, false, 14, null);
            }
            if (StringUtils.contains(new JSONObject(this.selectedThermostatJson).optString("deviceName"), "Honeywell", false, 2)) {
                return BaseFragment.buildToolbarPage$default(this, getLocalizedString(R.string.ML_HoneywellInstructions), null, null, false, 14, null);
            }
            return BaseFragment.buildToolbarPage$default(this, getLocalizedString(R.string.ML_EcobeeInstructions), null, null, false, 14, null);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Subscribes to the five LiveData streams with the fragment as lifecycle owner, so updates are
     * delivered only while it is active. Each subscription is skipped when viewModel or the stream
     * is null, so this has no effect unless initViewModel ran first.
     */
    @Override
    public void setObservers() {
        LiveData liveData;
        LiveData liveData2;
        LiveData liveData3;
        LiveData liveData4;
        LiveData liveData5;
        ThermostatViewModel thermostatViewModel = this.viewModel;
        if (!(thermostatViewModel == null || (liveData5 = thermostatViewModel.thermostatUrlLive) == null)) {
            // thermostatUrlLive and ecobeePinLive share the EcobeePinObserver class, told apart
            // only by the second argument, 0 or 1.
            liveData5.observe(this, new EcobeePinObserver(this, 0));
        }
        ThermostatViewModel thermostatViewModel2 = this.viewModel;
        if (!(thermostatViewModel2 == null || (liveData4 = thermostatViewModel2.honeywellTokenLive) == null)) {
            liveData4.observe(this, new HoneywellTokenObserver(this, 0));
        }
        ThermostatViewModel thermostatViewModel3 = this.viewModel;
        if (!(thermostatViewModel3 == null || (liveData3 = thermostatViewModel3.honeywellRefreshTokenSavedLive) == null)) {
            liveData3.observe(this, new ResultObserver(this, 19));
        }
        ThermostatViewModel thermostatViewModel4 = this.viewModel;
        if (!(thermostatViewModel4 == null || (liveData2 = thermostatViewModel4.ecobeePinLive) == null)) {
            liveData2.observe(this, new EcobeePinObserver(this, 1));
        }
        // events is declared on BaseViewModel, so it is read through that type.
        BaseViewModel baseViewModel = this.viewModel;
        if (baseViewModel != null && (liveData = baseViewModel.events) != null) {
            liveData.observe(this, new HoneywellTokenObserver(this, 1));
        }
    }

    /**
     * Inflates with attachToRoot false because the fragment framework adds the returned view to
     * the container itself.
     */
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Preconditions.checkNotNullParameter(layoutInflater, "inflater");
        return layoutInflater.inflate(R.layout.select_thermostate_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the hierarchy being destroyed; without clearing, findViewCached
        // would hand back stale views after the view is recreated.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Preconditions.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Without arguments selectedThermostatJson keeps its previous value, which is null on a
        // new instance.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            Preconditions.checkNotNull(arguments);
            this.selectedThermostatJson = arguments.getString("SELECTED_THERMOSTATE_KEY");
        }
        ((SCMButton) findViewCached(R.id.btnAddThermostat)).setText(StringResolver.resolve(R.string.ML_Notification_div_Next));
        ((SCMButton) findViewCached(R.id.btnAddThermostat)).setOnClickListener(new ClickDispatcher(this, 23));
        ((SCMButton) findViewCached(R.id.btnThermostatCancel)).setOnClickListener(new app.loginhelp.ClickDispatcher(this, 18));
        // The code input is only built when a Context is available; it starts with one
        // required-value rule, which showInstructions swaps for a token rule in the
        // requestHoneywellToken branch.
        Context context2 = getContext();
        if (context2 != null) {
            ValidatedTextInput validatedTextInput = new ValidatedTextInput(context2, (ExSCMEditText) findViewCached(R.id.authorizationPin));
            String resolve = StringResolver.resolve(R.string.ml_AuthorisationPin);
            validatedTextInput.setItemHint(resolve);
            InputResult[] inputResultArr = new InputResult[1];
            String resolve2 = StringResolver.resolve(R.string.ml_error_authorisation_pin);
            inputResultArr[0] = new RequiredValidator(resolve2, true);
            validatedTextInput.addValidations(inputResultArr);
            this.pinDialog = validatedTextInput;
        }
        // The thermostat URL is requested as soon as the view exists, and its result arrives
        // through the observers set up in setObservers.
        requestThermostatUrl();
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned across configuration changes while the fragment lives.
        this.viewModel = new ViewModelProvider(this).get(ThermostatViewModel.class);
    }

    /**
     * Fills the instruction screen for the device described by str, a JSON object with a
     * deviceName key, and does nothing when the activity or str is null. The deviceName tests pick
     * one of three layouts: the first two show the code field with five steps, the fallback hides
     * it and writes seven steps, putting str2 in bold inside step four. Only the fallback writes
     * instructions six and seven. Parsing failures surface as the declared JSONException.
     */
    public final void showInstructions(String str, String str2) throws JSONException {
        ((SCMTextView) findViewCached(R.id.tvTitleDesc)).setMovementMethod(LinkMovementMethod.getInstance());
        ((SCMTextView) findViewCached(R.id.tvTitleDesc)).setLinksClickable(true);
        ((SCMTextView) findViewCached(R.id.txt_instruction_one)).setMovementMethod(LinkMovementMethod.getInstance());
        ((SCMTextView) findViewCached(R.id.txt_instruction_one)).setHighlightColor(0);
        // getActivity returns null once the fragment is detached; the drawables and link colour
        // come from it, so nothing is updated then.
        Context activity = getActivity();
        if (activity != null && str != null) {
            if (StringUtils.contains(new JSONObject(str).optString("deviceName"), "Nest", false, 2)) {
                ViewUtilsKt.showView((ExSCMEditText) findViewCached(R.id.authorizationPin));
                Object lock = ColorResources.lock;
                Drawable drawable = activity.getDrawable(R.drawable.nest);
                if (drawable != null) {
                    SCMImageView.setImage$default((SCMImageView) findViewCached(R.id.imgDevice), drawable, 0, 0, null, null, 30, null);
                }
                TextView sCMTextView3 = (SCMTextView) findViewCached(R.id.tvTitleDesc);
                StringBuilder sb = new StringBuilder();
                // The title HTML ends with an anchor whose href is nestHelpUrl and whose text is
                // ML_LearnMore; the LinkMovementMethod set on tvTitleDesc above is what lets that
                // anchor respond to taps.
                Helpers.appendPrefixedVoid(R.string.ML_ThermostatDetails_Nest, sb, "<a href='");
                String titleHtml = sb.append(this.nestHelpUrl).append("'> ").append(StringResolver.resolve(R.string.ML_LearnMore)).append(" </a>").toString();
                // FROM_HTML_MODE_LEGACY is passed on API 24 and later; older releases only offer
                // the single-argument fromHtml.
                sCMTextView3.setText(titleHtml != null ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(titleHtml, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(titleHtml) : Html.fromHtml(""));
                TextView sCMTextView4 = (SCMTextView) findViewCached(R.id.txt_instruction_one);
                String instructionOne = Helpers.appendPrefixed(R.string.ML_NestInstruction1, StringBuilders.of("1. "), " here");
                // The clickable part is the lowercased ML_Click text followed by " here"; taps on
                // it run OpenNestHelpListener, which opens nestHelpUrl.
                String lowerCase = getLocalizedString(R.string.ML_Click).toLowerCase();
                Preconditions.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
                sCMTextView4.setText(ViewUtilsKt.createClickableSpan(instructionOne, lowerCase + " here", activity.getColor(R.color.attachmentColor), false, false, new OpenNestHelpListener(this), 12));
                ((SCMTextView) findViewCached(R.id.txt_instruction_two)).setText(StringBuilders.of("2. ").append(StringResolver.resolve(R.string.ML_NestInstruction2)).toString());
                ((SCMTextView) findViewCached(R.id.txt_instruction_three)).setText(StringBuilders.of("3. ").append(StringResolver.resolve(R.string.ML_NestInstruction3)).toString());
                ((SCMTextView) findViewCached(R.id.txt_instruction_four)).setText(StringBuilders.of("4. ").append(StringResolver.resolve(R.string.ML_NestInstruction4)).toString());
                ((SCMTextView) findViewCached(R.id.txt_instruction_five)).setText(StringBuilders.of("5. ").append(StringResolver.resolve(R.string.ML_NestInstruction5)).toString());
            } else if (StringUtils.contains(new JSONObject(str).optString("deviceName"), "Honeywell", false, 2)) {
                // Validations are cleared before the token rule is added, so the rule set in
                // onViewCreated no longer applies to the same field; reversing the order would
                // remove the new rule as well.
                ValidatedTextInput validatedTextInput = this.pinDialog;
                if (validatedTextInput != null) {
                    validatedTextInput.clearValidations();
                }
                ValidatedTextInput validatedTextInput2 = this.pinDialog;
                if (validatedTextInput2 != null) {
                    validatedTextInput2.setItemHint(StringResolver.resolve(R.string.ML_AuthorizationToken));
                }
                ValidatedTextInput validatedTextInput3 = this.pinDialog;
                if (validatedTextInput3 != null) {
                    String resolve = StringResolver.resolve(R.string.ml_authorization_token_validation);
                    validatedTextInput3.addValidations(new RequiredValidator(resolve, true));
                }
                ViewUtilsKt.showView((ExSCMEditText) findViewCached(R.id.authorizationPin));
                Object lock2 = ColorResources.lock;
                Drawable drawable2 = activity.getDrawable(R.drawable.honeywell);
                if (drawable2 != null) {
                    SCMImageView.setImage$default((SCMImageView) findViewCached(R.id.imgDevice), drawable2, 0, 0, null, null, 30, null);
                }
                TextView sCMTextView5 = (SCMTextView) findViewCached(R.id.tvTitleDesc);
                StringBuilder sb2 = new StringBuilder();
                Helpers.appendPrefixedVoid(R.string.ML_ThermostatDetails_Honeywell, sb2, "<a href='");
                String titleHtml2 = sb2.append(this.honeywellHelpUrl).append("'> ").append(StringResolver.resolve(R.string.ML_LearnMore)).append(" </a>").toString();
                sCMTextView5.setText(titleHtml2 != null ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(titleHtml2, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(titleHtml2) : Html.fromHtml(""));
                TextView findViewCached = (SCMTextView) findViewCached(R.id.txt_instruction_one);
                String sb6 = StringBuilders.of("1. ").append(StringResolver.resolve(R.string.ML_HoneywellInstruction1)).toString();
                // Here the clickable text is the lowercased ML_Click_Here string alone, tied to
                // OpenHoneywellHelpListener.
                String lowerCase2 = getLocalizedString(R.string.ML_Click_Here).toLowerCase();
                Preconditions.checkNotNullExpressionValue(lowerCase2, "this as java.lang.String).toLowerCase()");
                findViewCached.setText(ViewUtilsKt.createClickableSpan(sb6, lowerCase2, activity.getColor(R.color.attachmentColor), false, false, new OpenHoneywellHelpListener(this), 12));
                ((SCMTextView) findViewCached(R.id.txt_instruction_two)).setText(StringBuilders.of("2. ").append(StringResolver.resolve(R.string.ML_HoneywellInstruction2)).toString());
                ((SCMTextView) findViewCached(R.id.txt_instruction_three)).setText(StringBuilders.of("3. ").append(StringResolver.resolve(R.string.ML_HoneywellInstruction3)).toString());
                ((SCMTextView) findViewCached(R.id.txt_instruction_four)).setText(StringBuilders.of("4. ").append(StringResolver.resolve(R.string.ML_HoneywellInstruction4)).toString());
                ((SCMTextView) findViewCached(R.id.txt_instruction_five)).setText(StringBuilders.of("5. ").append(StringResolver.resolve(R.string.ML_HoneywellInstruction5)).toString());
            } else {
                // The fallback hides the code field and leaves pinDialog's rules as they were, so
                // this flow takes no typed code.
                ViewUtilsKt.hideView((ExSCMEditText) findViewCached(R.id.authorizationPin));
                Object lock3 = ColorResources.lock;
                Drawable drawable3 = activity.getDrawable(R.drawable.ecobee_thermo);
                if (drawable3 != null) {
                    SCMImageView.setImage$default((SCMImageView) findViewCached(R.id.imgDevice), drawable3, 0, 0, null, null, 30, null);
                }
                TextView sCMTextView6 = (SCMTextView) findViewCached(R.id.tvTitleDesc);
                CommonHelper.AppHelper appHelper = CommonHelper.helper;
                // Builds the same anchor-style title, with ecobeeHelpUrl as href, through
                // CommonHelper's toSpanned instead of calling Html.fromHtml here.
                sCMTextView6.setText(appHelper.toSpanned(appHelper.getResourceString(R.string.ML_ThermostatDetails_Ecobee) + "<a href='" + this.ecobeeHelpUrl + "'> "
                        + appHelper.getResourceString(R.string.ML_LearnMore) + " </a>"));
                TextView sCMTextView7 = (SCMTextView) findViewCached(R.id.txt_instruction_one);
                String spannableConcat = StringBuilders.of("1. ").append(appHelper.getResourceString(R.string.ML_EcobeeUnAuthorized)).toString();
                // The link text starts where the URL begins in the message
                String substring = appHelper.getResourceString(R.string.ML_EcobeeUnAuthorized)
                        .substring(StringUtils.indexOf(appHelper.getResourceString(R.string.ML_EcobeeUnAuthorized), "http", 0, false, 6));
                Preconditions.checkNotNullExpressionValue(substring, "this as java.lang.String).substring(startIndex)");
                String lowerCase3 = substring.toLowerCase();
                Preconditions.checkNotNullExpressionValue(lowerCase3, "this as java.lang.String).toLowerCase()");
                // Taps on that span run OpenEcobeeHelpListener, which opens ecobeeHelpUrl rather
                // than the address written in the message.
                sCMTextView7.setText(ViewUtilsKt.createClickableSpan(spannableConcat, lowerCase3, activity.getColor(R.color.attachmentColor), false, false, new OpenEcobeeHelpListener(this), 12));
                ((SCMTextView) findViewCached(R.id.txt_instruction_two)).setText(StringBuilders.of("2. ").append(appHelper.getResourceString(R.string.ML_NestInstruction2)).toString());
                ((SCMTextView) findViewCached(R.id.txt_instruction_three)).setText(StringBuilders.of("3. ").append(appHelper.getResourceString(R.string.ML_PostLoginMessage)).toString());
                // str2 is wrapped in bold HTML between the two resource texts, e.g. str2 = ABC
                // gives ML_Enterkey + <b> 'ABC' </b> + ML_InApps.
                String sb9 = appHelper.getResourceString(R.string.ML_Enterkey) + "<b> '" + str2 + "' </b>" + appHelper.getResourceString(R.string.ML_InApps);
                ((SCMTextView) findViewCached(R.id.txt_instruction_four)).setText(StringBuilders.of("4. ").append((Object) appHelper.toSpanned(sb9)).toString());
                ((SCMTextView) findViewCached(R.id.txt_instruction_five)).setText(StringBuilders.of("5. ").append(appHelper.getResourceString(R.string.ML_AuthorizationClick)).toString());
                ((SCMTextView) findViewCached(R.id.txt_instruction_six)).setText(StringBuilders.of("6. ").append(appHelper.getResourceString(R.string.ML_KeyAuthorised)).toString());
                ((SCMTextView) findViewCached(R.id.txt_instruction_seven)).setText(StringBuilders.of("7. ").append(appHelper.getResourceString(R.string.ML_SmartHome_Revisit)).toString());
            }
        }
    }

    /**
     * Posts the thermostat URL request with an empty parameter map under the tag
     * GET_THERMOSTAT_URL, the tag ApiResponseHandler matches to retry it; the answer is delivered
     * through the observers, not returned here. Nothing is sent while viewModel is null.
     */
    public final void requestThermostatUrl() {
        dismissKeyboard();
        ThermostatViewModel thermostatViewModel = this.viewModel;
        if (thermostatViewModel != null) {
            ThermostatRepository repository = thermostatViewModel.getRepository();
            Objects.requireNonNull(repository);
            ApiClient.post$default(repository, "https://utility-api.example/API/SmartHome/GetThermostatURL", "GET_THERMOSTAT_URL", new HashMap<>(), null, null, false, false, 0, null, false, false, 2040, null);
        }
    }

    /**
     * Sends the typed code as the single parameter Code under the tag GET_HONEYWELL_TOKEN_NET,
     * which ApiResponseHandler matches to resend the current input on retry. The non-null check on
     * the code only runs once viewModel exists.
     */
    public final void requestHoneywellToken(String str) {
        dismissKeyboard();
        ThermostatViewModel thermostatViewModel = this.viewModel;
        if (thermostatViewModel != null) {
            Preconditions.checkNotNullParameter(str, "pin");
            ThermostatRepository repository = thermostatViewModel.getRepository();
            Objects.requireNonNull(repository);
            ApiClient.post$default(repository, "https://utility-api.example/API/HoneyWell/GetTokenNet", "GET_HONEYWELL_TOKEN_NET", AppUtils.singletonMap("Code", str), null, null, false, false, 0, null, false, false, 2040, null);
        }
    }

    @Override
    public void clearViews() {
        // Drops every cached view, so the next findViewCached call looks each id up again.
        this.viewCache.clear();
    }

    /**
     * Looks a view up by id through viewCache: a hit returns the stored view, a miss asks the
     * current root view and stores the result only when one is found. It returns null when there
     * is no root view or the id is absent, and such misses are not cached, so a later call tries
     * again. E.g. the first call for R.id.tvTitleDesc runs findViewById and caches the view; later
     * calls return it from the map.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 != null) {
                view = view2.findViewById(i);
                if (view != null) {
                    map.put(Integer.valueOf(i), view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
