/*
 * Shows one thermostat and lets the user edit it: it reads device settings passed as JSON
 * arguments, observes view-model data, and paints mode cards, a power icon, fan-mode radios and an
 * arc that shows the setpoint. onViewCreated builds the colored drawables, parses the arguments
 * into thermostatDetail, wires the click and arc listeners, then runs updateCardStates and
 * bindThermostatData before asking the view model for a saved refresh token. bindThermostatData
 * copies the first device of thermostatResponse into thermostatDetail's flags, and
 * updateCardStates and the card painting read those flags back. Views are found through an
 * id-keyed cache that clearViews empties when the view is destroyed. setObservers and the final
 * fetch act only once initViewModel has assigned the view model.
 */
package app.thermostat2;

import app.billing.ui.AppUtils;
import app.billing.ui.AppUtils2;
import app.billing.ui.AutoPayUtils;
import app.billing.ui.ClickActionListener;
import app.chooser.OptionItem;
import app.common.CommonHelper;
import app.common.Helpers;
import app.common.ViewUtilsKt;
import app.device.DeviceConfig;
import drawables.DrawableBuilder;
import app.efficiency2.CallbackDispatcher;
import app.ixneren.DispatchingObserver;
import app.thermostat.ChangeableValues;
import app.thermostat.Device;
import app.thermostat.Fan;
import app.thermostat.Location2;
import app.thermostat.ModeInfo;
import app.thermostat.Settings;
import thermostat2.ThermostatViewModel;
import app.ui.BaseFragment;
import app.ui.ToolbarBuilder;
import strings.StringResolver;
import app.viewmodel.BaseViewModel;
import profile.ClickDispatcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.card.MaterialCardView;
import com.google.gson.Gson;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMArcView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup;
import com.sus.scm_cosd.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Mutable fields hold the state shared between the lifecycle callbacks, the binding methods and
 * the listener objects, which receive this fragment as a constructor argument.
 */
public final class AddThermostatFragment extends BaseFragment {
    /**
     * Rounded, filled shape with a theme divider stroke. Like the power drawables it is built once
     * per fragment instance, so it outlives view recreation.
     */
    public Drawable dividerDrawable;
    public ThermostatViewModel thermostatsViewModel;
    /**
     * Card and power state for the screen, parsed from the DEVICE_DETAIL_KEY argument. When
     * arguments are present it is replaced by a new DeviceConfig on blank or unparsable JSON. Its
     * boolean flags are reused as card selections: isSelected for eco, isDefault for cool,
     * isConnected for heat and isEditable for fan.
     */
    public DeviceConfig thermostatDetail;
    /**
     * Parsed from DEVICE_DETAIL_HONEYWELL in the same way as thermostatDetail, with the same
     * fallback to a new instance.
     */
    public app.device.Device honeywellDetail;
    public int targetTemp;
    /**
     * Location whose first device drives bindThermostatData. While it is null, that method does
     * nothing.
     */
    public Location2 thermostatResponse;
    public int lastMode;
    /**
     * Arc range passed to animateToProgress. bindThermostatData derives it from the first device's
     * setpoint limits, and it stays 0 until that method has run with a non-empty device list.
     */
    public int arcMin;
    public int arcMax;
    /**
     * Copied from the device's heat setpoint (low) and cool setpoint (high) in bindThermostatData.
     */
    public int lowSetPoint;
    public int highSetPoint;
    public String title = "";
    /**
     * Backgrounds for the power icon: the on drawable is filled with the theme's listIconColor and
     * the off drawable with scmBarBackgroundColor.
     */
    public Drawable powerOnDrawable;
    public Drawable powerOffDrawable;
    public static final int DEFAULT_VALUE = 0;
    /**
     * Views already found by id. Entries are dropped in clearViews so that views from a destroyed
     * hierarchy are not handed out after the view is recreated.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ToolbarBuilder getToolbarConfig() {
        // The localized title is upper-cased with the device's default locale before the toolbar
        // is built from it.
        String title = getLocalizedString(R.string.ml_honeywell_thermostat);
        Locale locale = Locale.getDefault();
        
        String upperCase = title.toUpperCase(locale);
        
        // Only the title is supplied. The remaining arguments are the helper's defaults.
        return BaseFragment.buildToolbarPage$default(this, upperCase, null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
        // Each stream is observed only when the view model exists and exposes that LiveData, so
        // calling this before initViewModel registers nothing. Observers are tied to the
        // fragment's lifecycle and get this fragment plus an index that selects their behaviour.
        LiveData liveData;
        ThermostatViewModel viewModel = this.thermostatsViewModel;
        if (viewModel != null && (liveData = viewModel.savedRefreshTokenLive) != null) {
            // The same observer classes are reused for different streams, told apart by the
            // integer passed alongside the fragment.
            liveData.observe(this, new ThermostatRefreshObserver(this, 0));
        }
        LiveData liveData2;
        ThermostatViewModel viewModel2 = this.thermostatsViewModel;
        if (viewModel2 != null && (liveData2 = viewModel2.honeywellRefreshTokenLive) != null) {
            liveData2.observe(this, new ThermostatLocationObserver(this, 0));
        }
        LiveData liveData3;
        ThermostatViewModel viewModel3 = this.thermostatsViewModel;
        if (viewModel3 != null && (liveData3 = viewModel3.locationsLive) != null) {
            liveData3.observe(this, new DispatchingObserver(this, 20));
        }
        LiveData liveData4;
        ThermostatViewModel viewModel4 = this.thermostatsViewModel;
        if (viewModel4 != null && (liveData4 = viewModel4.honeywellThermostatLive) != null) {
            liveData4.observe(this, new ThermostatRefreshObserver(this, 1));
        }
        LiveData liveData5;
        // The generic events stream is declared on BaseViewModel, so the view model is read
        // through that type here.
        BaseViewModel baseViewModel = this.thermostatsViewModel;
        if (baseViewModel != null && (liveData5 = baseViewModel.events) != null) {
            liveData5.observe(this, new ThermostatLocationObserver(this, 1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root is inflated without attaching it. The fragment machinery attaches it, and
        // getView() then returns it for findCachedView.
        return layoutInflater.inflate(R.layout.add_thermostat_device_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view cache must be emptied here. Otherwise findCachedView would keep returning views
        // from the old hierarchy after the view is recreated.
        clearViews();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Each drawable is built only when its field is still null. Because the fields live on the
        // fragment, a recreated view reuses them.
        if (this.powerOnDrawable == null) {
            DrawableBuilder powerOnBuilder = new DrawableBuilder();
            FragmentActivity activity = getActivity();
            TypedValue typedValue = AppUtils2.createTypedValue(activity);
            activity.getTheme().resolveAttribute(R.attr.listIconColor, typedValue, true);
            int type = typedValue.type;
            // A theme attribute counts as a color only when its resolved type lies between
            // TYPE_FIRST_COLOR_INT and TYPE_LAST_COLOR_INT. Any other result, such as a reference
            // or no match, falls back to -1, the ARGB int for opaque white.
            powerOnBuilder.properties.solidColor = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1;
            powerOnBuilder.applySolidColor();
            this.powerOnDrawable = powerOnBuilder.build();
        }
        if (this.powerOffDrawable == null) {
            DrawableBuilder powerOffBuilder = new DrawableBuilder();
            FragmentActivity activity = getActivity();
            TypedValue typedValue = AppUtils2.createTypedValue(activity);
            activity.getTheme().resolveAttribute(R.attr.scmBarBackgroundColor, typedValue, true);
            int type = typedValue.type;
            powerOffBuilder.properties.solidColor = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1;
            powerOffBuilder.applySolidColor();
            this.powerOffDrawable = powerOffBuilder.build();
        }
        // The divider is filled with attachmentColor from the application context and stroked with
        // the theme's lineDividerColor, using the same color-type check as the power drawables.
        if (this.dividerDrawable == null) {
            DrawableBuilder dividerBuilder = new DrawableBuilder();
            Context context = GlobalAccess.getContext();
            dividerBuilder.properties.solidColor = context.getColor(R.color.attachmentColor);
            dividerBuilder.applySolidColor();
            dividerBuilder.properties.strokeWidth = R.dimen.margin_1dp;
            FragmentActivity activity = getActivity();
            TypedValue typedValue = AppUtils2.createTypedValue(activity);
            activity.getTheme().resolveAttribute(R.attr.lineDividerColor, typedValue, true);
            int type = typedValue.type;
            dividerBuilder.properties.strokeColor = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1;
            dividerBuilder.setCornerRadius(R.dimen.margin_8dp);
            this.dividerDrawable = dividerBuilder.build();
        }
        // The arguments are read only when the fragment has some. Without arguments, both detail
        // fields keep whatever they held before, which may be null, and the later null checks skip
        // their blocks.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            Objects.requireNonNull(arguments);
            OptionItem selectedThermostat = (OptionItem) arguments.getParcelable("SELECTED_THERMOSTATE_KEY");
            Bundle arguments2 = getArguments();
            Objects.requireNonNull(arguments2);
            String string = arguments2.getString("DEVICE_DETAIL_KEY");
            try {
                // A blank string yields null without invoking Gson. Malformed JSON throws inside
                // fromJson, is caught and printed, and also ends in null.
                this.thermostatDetail = !ViewUtilsKt.isBlankString(string) ? new Gson().fromJson(string, DeviceConfig.class) : null;
            } catch (Exception e) {
                e.printStackTrace();
                this.thermostatDetail = null;
            }
            Bundle arguments3 = getArguments();
            Objects.requireNonNull(arguments3);
            String string2 = arguments3.getString("DEVICE_DETAIL_HONEYWELL");
            try {
                this.honeywellDetail = !ViewUtilsKt.isBlankString(string2) ? new Gson().fromJson(string2, app.device.Device.class) : null;
            } catch (Exception e2) {
                e2.printStackTrace();
                this.honeywellDetail = null;
            }
            // A null result from either parse is replaced with a freshly constructed object, so
            // code after this block sees non-null details whenever arguments were present.
            if (this.thermostatDetail == null) {
                this.thermostatDetail = new DeviceConfig();
            }
            if (this.honeywellDetail == null) {
                this.honeywellDetail = new app.device.Device();
            }
        }
        // The save button is shown only when the feature flag is enabled and hidden otherwise. Its
        // click listener is still attached further down in either case.
        if (CommonHelper.helper.isFeatureEnabled("Smarthome.SaveButton.EditOnly")) {
            SCMButton saveButton = (SCMButton) findCachedView(R.id.btnSetThermostatValues);
            ViewUtilsKt.showView(saveButton);
        } else {
            SCMButton saveButton2 = (SCMButton) findCachedView(R.id.btnSetThermostatValues);
            ViewUtilsKt.hideView(saveButton2);
        }
        // The returned toolbar builder is discarded here.
        getToolbarConfig();

        ((IconTextView) findCachedView(R.id.icPowerOnOff)).setOnClickListener(new ThermostatArcClickListener(this, 0));

        ((RelativeLayout) findCachedView(R.id.rlEco)).setOnClickListener(new ThermostatActionClickListener(this, 0));

        ((RelativeLayout) findCachedView(R.id.rlCool)).setOnClickListener(new ClickDispatcher(this, 21));

        ((RelativeLayout) findCachedView(R.id.rlHeat)).setOnClickListener(new ThermostatArcClickListener(this, 1));

        ((RelativeLayout) findCachedView(R.id.rlFan)).setOnClickListener(new ThermostatActionClickListener(this, 1));

        ((RelativeLayout) findCachedView(R.id.rlRoomType)).setOnClickListener(ClickActionListener.Companion.getOPEN_METER_IDS());

        ((SCMArcView) findCachedView(R.id.arcView)).setOnProgressChangeListener(new ThermostatArcListener(this));
        // The radio group is the only view checked for null before its listener is attached. The
        // other casts assume the layout contains every id and would throw a NullPointerException
        // on a missing one.
        FlexBoxRadioGroup flexBoxRadioGroup = (FlexBoxRadioGroup) findCachedView(R.id.rgFanModes);
        if (flexBoxRadioGroup != null) {
            flexBoxRadioGroup.setOnCheckedChangeListener(new CallbackDispatcher(this, 6));
        }
        ((SCMButton) findCachedView(R.id.btnSetThermostatValues)).setOnClickListener(new ThermostatActionClickListener(this, 2));
        // These initial values come straight from thermostatDetail before any device data has been
        // bound. bindThermostatData below overwrites the outside temperature, humidity text and
        // arc when thermostatResponse is set.
        if (this.thermostatDetail != null) {
            SCMTextView outsideTempText = (SCMTextView) findCachedView(R.id.txtOutsideTempValue);
            Objects.requireNonNull(this.thermostatDetail);
            String valueOf = String.valueOf(102);
            DeviceConfig deviceConfig = this.thermostatDetail;
            Objects.requireNonNull(deviceConfig);
            String temperatureUnit = deviceConfig.temperatureUnit;
            SpannableString spannableString = new SpannableString(AppUtils.concatStrings(valueOf, temperatureUnit));
            // The RelativeSizeSpan covers only the digits, from index 0 up to the number's length,
            // so they are drawn at twice the size while the unit suffix stays normal. For example,
            // "72" plus "F" enlarges "72" only.
            spannableString.setSpan(new RelativeSizeSpan(2.0f), 0, valueOf.length(), 0);
            outsideTempText.setText(spannableString);
            // arcMin and arcMax here hold values left by an earlier bindThermostatData on this
            // fragment instance, or 0 if it has not run.
            if (this.thermostatDetail != null) {
                SCMArcView humidityArc = (SCMArcView) findCachedView(R.id.arcView);
                StringBuilder builder = new StringBuilder();
                Helpers.appendPrefixedVoid(R.string.ml_inside_humidity, builder, ": ");
                Objects.requireNonNull(this.thermostatDetail);
                humidityArc.setBottomCenterText(builder.append(61).append('%').toString());
                SCMArcView maxArc = (SCMArcView) findCachedView(R.id.arcView);
                Objects.requireNonNull(this.thermostatDetail);
                maxArc.setMax(100);
                SCMArcView progressArc = (SCMArcView) findCachedView(R.id.arcView);
                DeviceConfig progressConfig = this.thermostatDetail;
                Objects.requireNonNull(progressConfig);
                progressArc.setProgressWithAnimation(progressConfig.temperature);
                ((SCMArcView) findCachedView(R.id.arcView)).animateToProgress(this.arcMin, this.arcMax);
            }
        }
        // The order matters: updateCardStates paints from the current flags, then
        // bindThermostatData rewrites those flags from thermostatResponse and repaints the
        // affected cards.
        updateCardStates();
        bindThermostatData();
        dismissKeyboard();
        // thermostatsViewModel is assigned in initViewModel. If that has not run yet, loadDevices is
        // skipped.
        ThermostatViewModel viewModel = this.thermostatsViewModel;
        if (viewModel != null) {
            viewModel.fetchSavedRefreshToken();
        }
    }

    @Override
    public void initViewModel() {
        // The view model is scoped to this fragment, so it is created once and returned again for
        // the same fragment instance.
        this.thermostatsViewModel = new ViewModelProvider(this).get(ThermostatViewModel.class);
    }

    /**
     * Paints one mode card as selected or unselected. A selected card gets the theme-colored
     * border, a white icon and attachmentColor text, and returns early.
     */
    public final void setCardSelected(MaterialCardView materialCardView, TextView textView, TextView textView2, boolean z) {
        if (z) {
            materialCardView.setBackgroundResource(R.drawable.border_theme_color);
            Context context = GlobalAccess.getContext();
            textView.setTextColor(context.getColor(R.color.white));
            textView2.setTextColor(GlobalAccess.getContext().getColor(R.color.attachmentColor));
            return;
        }
        // An unselected card gets the black-and-white circle border. Both the icon and the label
        // take the theme's lineDividerColor, or -1 when the attribute does not resolve to a color.
        // getActivity() must be non-null here or requireNonNull throws.
        materialCardView.setBackgroundResource(R.drawable.border_circle_black_white);
        Context activity = getActivity();
        Objects.requireNonNull(activity);
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.lineDividerColor, typedValue, true);
        int type = typedValue.type;
        textView.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : -1);
        Context activity2 = getActivity();
        Objects.requireNonNull(activity2);
        TypedValue typedValue2 = new TypedValue();
        activity2.getTheme().resolveAttribute(R.attr.lineDividerColor, typedValue2, true);
        int type2 = typedValue2.type;
        textView2.setTextColor(type2 >= TypedValue.TYPE_FIRST_COLOR_INT && type2 <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue2.data : -1);
    }

    /**
     * Repaints the power icon and the four mode cards from thermostatDetail's flags alone, without
     * reading device data. It does nothing when thermostatDetail is null.
     */
    public final void updateCardStates() {
        if (this.thermostatDetail != null) {
            SCMArcView arcView = (SCMArcView) findCachedView(R.id.arcView);
            DeviceConfig deviceConfig = this.thermostatDetail;
            Objects.requireNonNull(deviceConfig);
            arcView.setEnabled(deviceConfig.isEnabled);
            DeviceConfig powerConfig = this.thermostatDetail;
            Objects.requireNonNull(powerConfig);
            // When the thermostat is enabled, each card follows its own flag: eco uses isSelected,
            // cool uses isDefault, heat uses isConnected and fan uses isEditable.
            if (powerConfig.isEnabled) {
                SCMTextView fanModeText = (SCMTextView) findCachedView(R.id.txtFanMode);
                ViewUtilsKt.showView(fanModeText);
                FlexBoxRadioGroup fanModesGroup = (FlexBoxRadioGroup) findCachedView(R.id.rgFanModes);
                ViewUtilsKt.showView(fanModesGroup);
                ((IconTextView) findCachedView(R.id.icPowerOnOff)).setBackground(this.powerOnDrawable);
                MaterialCardView ecoCard = (MaterialCardView) findCachedView(R.id.ecoCardView);
                IconTextView ecoIcon = (IconTextView) findCachedView(R.id.icEco);
                SCMTextView ecoText = (SCMTextView) findCachedView(R.id.txtEco);
                DeviceConfig ecoConfig = this.thermostatDetail;
                Objects.requireNonNull(ecoConfig);
                setCardSelected(ecoCard, ecoIcon, ecoText, ecoConfig.isSelected);
                MaterialCardView coolCard = (MaterialCardView) findCachedView(R.id.coolCardView);
                IconTextView coolIcon = (IconTextView) findCachedView(R.id.icCool);
                SCMTextView coolText = (SCMTextView) findCachedView(R.id.txtCool);
                DeviceConfig coolConfig = this.thermostatDetail;
                Objects.requireNonNull(coolConfig);
                setCardSelected(coolCard, coolIcon, coolText, coolConfig.isDefault);
                MaterialCardView heatCard = (MaterialCardView) findCachedView(R.id.heatCardView);
                IconTextView heatIcon = (IconTextView) findCachedView(R.id.icHeat);
                SCMTextView heatText = (SCMTextView) findCachedView(R.id.txtHeat);
                DeviceConfig heatConfig = this.thermostatDetail;
                Objects.requireNonNull(heatConfig);
                setCardSelected(heatCard, heatIcon, heatText, heatConfig.isConnected);
                MaterialCardView fanCard = (MaterialCardView) findCachedView(R.id.fanCardView);
                IconTextView fanIcon = (IconTextView) findCachedView(R.id.icFan);
                SCMTextView fanText = (SCMTextView) findCachedView(R.id.txtFan);
                DeviceConfig fanConfig = this.thermostatDetail;
                Objects.requireNonNull(fanConfig);
                setCardSelected(fanCard, fanIcon, fanText, fanConfig.isEditable);
                return;
            }
            // When power is off, the fan-mode label and radios are still shown. Eco, cool and heat
            // are drawn unselected, while the fan card is drawn selected.
            SCMTextView offFanModeText = (SCMTextView) findCachedView(R.id.txtFanMode);
            ViewUtilsKt.showView(offFanModeText);
            FlexBoxRadioGroup offFanModesGroup = (FlexBoxRadioGroup) findCachedView(R.id.rgFanModes);
            ViewUtilsKt.showView(offFanModesGroup);
            ((IconTextView) findCachedView(R.id.icPowerOnOff)).setBackground(this.powerOffDrawable);
            MaterialCardView offEcoCard = (MaterialCardView) findCachedView(R.id.ecoCardView);
            IconTextView offEcoIcon = (IconTextView) findCachedView(R.id.icEco);
            SCMTextView offEcoText = (SCMTextView) findCachedView(R.id.txtEco);
            setCardSelected(offEcoCard, offEcoIcon, offEcoText, false);
            MaterialCardView offCoolCard = (MaterialCardView) findCachedView(R.id.coolCardView);
            IconTextView offCoolIcon = (IconTextView) findCachedView(R.id.icCool);
            SCMTextView offCoolText = (SCMTextView) findCachedView(R.id.txtCool);
            setCardSelected(offCoolCard, offCoolIcon, offCoolText, false);
            MaterialCardView offHeatCard = (MaterialCardView) findCachedView(R.id.heatCardView);
            IconTextView offHeatIcon = (IconTextView) findCachedView(R.id.icHeat);
            SCMTextView offHeatText = (SCMTextView) findCachedView(R.id.txtHeat);
            setCardSelected(offHeatCard, offHeatIcon, offHeatText, false);
            MaterialCardView offFanCard = (MaterialCardView) findCachedView(R.id.fanCardView);
            IconTextView offFanIcon = (IconTextView) findCachedView(R.id.icFan);
            SCMTextView offFanText = (SCMTextView) findCachedView(R.id.txtFan);
            setCardSelected(offFanCard, offFanIcon, offFanText, true);
        }
    }

    /**
     * Copies the first device of thermostatResponse into thermostatDetail and the screen: unit,
     * setpoints, power, mode cards, fan state and mode, and arc range and labels. Fields that the
     * code requires, such as the setpoints, fan running state and min/max limits, throw a
     * NullPointerException through requireNonNull when they are missing.
     */
    public final void bindThermostatData() {
        Location2 location = this.thermostatResponse;
        if (location != null) {
            boolean devicesEmpty = true;
            List<Device> locationDevices = location.getDevices();
            // The block is skipped only for a non-null, empty device list. A null list enters the
            // block and fails at the requireNonNull below.
            if (!(locationDevices != null && locationDevices.size() == 0)) {
                Location2 currentLocation = this.thermostatResponse;
                List<Device> devices = currentLocation != null ? currentLocation.getDevices() : null;
                Objects.requireNonNull(devices);
                Device device = devices.get(0);
                DeviceConfig unitConfig = this.thermostatDetail;
                if (unitConfig != null) {
                    // Only the exact string "Fahrenheit" maps to "F". Any other value, including
                    // null, becomes "C".
                    unitConfig.temperatureUnit = Objects.equals(device.getUnits(), "Fahrenheit") ? "F" : "C";
                }
                DeviceConfig setpointConfig = this.thermostatDetail;
                if (setpointConfig != null) {
                    ChangeableValues changeableValues = device.getChangeableValues();
                    Integer heatSetpoint = changeableValues != null ? changeableValues.getHeatSetpoint() : null;
                    Objects.requireNonNull(heatSetpoint);
                    // The heat setpoint is the default arc temperature. The Cool and Heat branches
                    // below replace it with the setpoint for the active mode.
                    setpointConfig.temperature = heatSetpoint;
                }
                SCMTextView outsideTempText = (SCMTextView) findCachedView(R.id.txtOutsideTempValue);
                String outsideTemp = String.valueOf(device.getOutdoorTemperature());
                DeviceConfig textConfig = this.thermostatDetail;
                String temperatureUnit = textConfig != null ? textConfig.temperatureUnit : null;
                Objects.requireNonNull(temperatureUnit);
                SpannableString spannableString = new SpannableString(AppUtils.concatStrings(outsideTemp, temperatureUnit));
                spannableString.setSpan(new RelativeSizeSpan(2.0f), 0, outsideTemp.length(), 0);
                outsideTempText.setText(spannableString);
                ((SCMArcView) findCachedView(R.id.arcView)).setBottomCenterText(StringResolver.getString(R.string.ml_inside_humidity) + ": " + device.getIndoorHumidity() + "%");
                ChangeableValues modeValues = device.getChangeableValues();
                // Mode "Off" clears isEnabled and shows the off drawable, but leaves the arc's
                // enabled state as it was. Any other mode, including a null one, counts as powered
                // on and enables the arc.
                if (Objects.equals(modeValues != null ? modeValues.getMode() : null, "Off")) {
                    DeviceConfig powerOffConfig = this.thermostatDetail;
                    if (powerOffConfig != null) {
                        powerOffConfig.isEnabled = false;
                    }
                    ((IconTextView) findCachedView(R.id.icPowerOnOff)).setBackground(this.powerOffDrawable);
                } else {
                    DeviceConfig powerOnConfig = this.thermostatDetail;
                    if (powerOnConfig != null) {
                        powerOnConfig.isEnabled = true;
                    }
                    ((IconTextView) findCachedView(R.id.icPowerOnOff)).setBackground(this.powerOnDrawable);
                    ((SCMArcView) findCachedView(R.id.arcView)).setEnabled(true);
                    ChangeableValues currentValues = device.getChangeableValues();
                    String mode = currentValues != null ? currentValues.getMode() : null;
                    if (mode != null) {
                        // The switch dispatches on the string's hash and confirms with equals.
                        // Only Auto, Cool and Heat change the flags. Any other mode leaves the
                        // mode flags and cards as they were.
                        switch (mode.hashCode()) {
                            case 2052559:
                                if (mode.equals("Auto")) {
                                    DeviceConfig autoConfig = this.thermostatDetail;
                                    if (autoConfig != null) {
                                        // Exactly one of isConnected (heat), isSelected (eco) and
                                        // isDefault (cool) is set to true per recognised mode.
                                        // Only the matching card is repainted as selected here,
                                        // and the other cards keep their current look.
                                        autoConfig.isConnected = false;
                                    }
                                    if (autoConfig != null) {
                                        autoConfig.isSelected = true;
                                    }
                                    if (autoConfig != null) {
                                        autoConfig.isDefault = false;
                                    }
                                    MaterialCardView ecoCard = (MaterialCardView) findCachedView(R.id.ecoCardView);
                                    IconTextView ecoIcon = (IconTextView) findCachedView(R.id.icEco);
                                    SCMTextView ecoText = (SCMTextView) findCachedView(R.id.txtEco);
                                    setCardSelected(ecoCard, ecoIcon, ecoText, true);
                                    break;
                                }
                                break;
                            case 2106217:
                                if (mode.equals("Cool")) {
                                    DeviceConfig coolConfig = this.thermostatDetail;
                                    if (coolConfig != null) {
                                        coolConfig.isConnected = false;
                                    }
                                    if (coolConfig != null) {
                                        coolConfig.isSelected = false;
                                    }
                                    if (coolConfig != null) {
                                        coolConfig.isDefault = true;
                                    }
                                    if (coolConfig != null) {
                                        ChangeableValues coolValues = device.getChangeableValues();
                                        Integer coolSetpoint = coolValues != null ? coolValues.getCoolSetpoint() : null;
                                        Objects.requireNonNull(coolSetpoint);
                                        coolConfig.temperature = coolSetpoint;
                                    }
                                    MaterialCardView coolCard = (MaterialCardView) findCachedView(R.id.coolCardView);
                                    IconTextView coolIcon = (IconTextView) findCachedView(R.id.icCool);
                                    SCMTextView coolText = (SCMTextView) findCachedView(R.id.txtCool);
                                    setCardSelected(coolCard, coolIcon, coolText, true);
                                    break;
                                }
                                break;
                            case 2245136:
                                if (mode.equals("Heat")) {
                                    DeviceConfig heatConfig = this.thermostatDetail;
                                    if (heatConfig != null) {
                                        heatConfig.isConnected = true;
                                    }
                                    if (heatConfig != null) {
                                        heatConfig.isSelected = false;
                                    }
                                    if (heatConfig != null) {
                                        heatConfig.isDefault = false;
                                    }
                                    if (heatConfig != null) {
                                        ChangeableValues heatValues = device.getChangeableValues();
                                        Integer heatSetpoint = heatValues != null ? heatValues.getHeatSetpoint() : null;
                                        Objects.requireNonNull(heatSetpoint);
                                        heatConfig.temperature = heatSetpoint;
                                    }
                                    MaterialCardView heatCard = (MaterialCardView) findCachedView(R.id.heatCardView);
                                    IconTextView heatIcon = (IconTextView) findCachedView(R.id.icHeat);
                                    SCMTextView heatText = (SCMTextView) findCachedView(R.id.txtHeat);
                                    setCardSelected(heatCard, heatIcon, heatText, true);
                                    break;
                                }
                                break;
                        }
                    }
                }
                // The device's fan settings are required. If settings, fan or fanRunning is
                // missing, fanRunning stays null and requireNonNull throws.
                Settings settings = device.getSettings();
                Boolean fanRunning = null;
                if (settings != null) {
                    Fan fan = settings.getFan();
                    if (fan != null) {
                        fanRunning = fan.getFanRunning();
                    }
                }
                // isEditable mirrors fanRunning and then selects the fan card. The two branches
                // differ only in the value written before the card is painted.
                Objects.requireNonNull(fanRunning);
                if (fanRunning.booleanValue()) {
                    DeviceConfig fanOnConfig = this.thermostatDetail;
                    if (fanOnConfig != null) {
                        fanOnConfig.isEditable = true;
                    }
                    MaterialCardView fanCard = (MaterialCardView) findCachedView(R.id.fanCardView);
                    IconTextView fanIcon = (IconTextView) findCachedView(R.id.icFan);
                    SCMTextView fanText = (SCMTextView) findCachedView(R.id.txtFan);
                    DeviceConfig fanCardConfig = this.thermostatDetail;
                    Boolean isEditable = fanCardConfig != null ? fanCardConfig.isEditable : null;
                    Objects.requireNonNull(isEditable);
                    setCardSelected(fanCard, fanIcon, fanText, isEditable.booleanValue());
                } else {
                    DeviceConfig fanOffConfig = this.thermostatDetail;
                    if (fanOffConfig != null) {
                        fanOffConfig.isEditable = false;
                    }
                    MaterialCardView fanCard = (MaterialCardView) findCachedView(R.id.fanCardView);
                    IconTextView fanIcon = (IconTextView) findCachedView(R.id.icFan);
                    SCMTextView fanText = (SCMTextView) findCachedView(R.id.txtFan);
                    DeviceConfig fanCardConfig = this.thermostatDetail;
                    Boolean isEditable = fanCardConfig != null ? fanCardConfig.isEditable : null;
                    Objects.requireNonNull(isEditable);
                    setCardSelected(fanCard, fanIcon, fanText, isEditable.booleanValue());
                }
                // The fan-mode label and radio group are shown only while the fan is running
                // (isEditable). Otherwise they are set to GONE, so they take up no layout space.
                DeviceConfig fanModeConfig = this.thermostatDetail;
                Boolean fanModeVisible = fanModeConfig != null ? fanModeConfig.isEditable : null;
                Objects.requireNonNull(fanModeVisible);
                if (fanModeVisible.booleanValue()) {
                    SCMTextView fanModeText = (SCMTextView) findCachedView(R.id.txtFanMode);
                    fanModeText.setVisibility(View.VISIBLE);
                    FlexBoxRadioGroup fanModesGroup = (FlexBoxRadioGroup) findCachedView(R.id.rgFanModes);
                    fanModesGroup.setVisibility(View.VISIBLE);
                } else {
                    SCMTextView fanModeText = (SCMTextView) findCachedView(R.id.txtFanMode);
                    fanModeText.setVisibility(View.GONE);
                    FlexBoxRadioGroup fanModesGroup = (FlexBoxRadioGroup) findCachedView(R.id.rgFanModes);
                    fanModesGroup.setVisibility(View.GONE);
                }
                // lowSetPoint comes from the heat setpoint and highSetPoint from the cool
                // setpoint. Both setpoints must be present or requireNonNull throws.
                ChangeableValues lowValues = device.getChangeableValues();
                Integer lowSetpointValue = lowValues != null ? lowValues.getHeatSetpoint() : null;
                Objects.requireNonNull(lowSetpointValue);
                this.lowSetPoint = lowSetpointValue;
                ChangeableValues highValues = device.getChangeableValues();
                Integer highSetpointValue = highValues != null ? highValues.getCoolSetpoint() : null;
                Objects.requireNonNull(highSetpointValue);
                this.highSetPoint = highSetpointValue;
                Settings fanSettings = device.getSettings();
                Objects.requireNonNull(fanSettings);
                Fan settingsFan = fanSettings.getFan();
                ModeInfo fanModeInfo;
                String fanMode;
                if (settingsFan != null && (fanModeInfo = settingsFan.getChangeableValues()) != null) {
                    fanMode = fanModeInfo.getMode();
                } else {
                    fanMode = null;
                }
                // Each recognised fan mode checks its radio button and sets exactly one of
                // isVisible (Auto), isLocked (Circulate) and isRequired (On). An unknown or null
                // fan mode changes neither the radios nor these flags.
                if (fanMode != null) {
                    switch (fanMode.hashCode()) {
                        case -1487016508:
                            if (fanMode.equals("Circulate")) {
                                ((SCMRadioButton) findCachedView(R.id.rbCirculate)).setChecked(true);
                                DeviceConfig circulateConfig = this.thermostatDetail;
                                if (circulateConfig != null) {
                                    circulateConfig.isVisible = false;
                                }
                                if (circulateConfig != null) {
                                    circulateConfig.isLocked = true;
                                }
                                if (circulateConfig != null) {
                                    circulateConfig.isRequired = false;
                                }
                            }
                            break;
                        case 2052559:
                            if (fanMode.equals("Auto")) {
                                ((SCMRadioButton) findCachedView(R.id.rbAuto)).setChecked(true);
                                DeviceConfig autoFanConfig = this.thermostatDetail;
                                if (autoFanConfig != null) {
                                    autoFanConfig.isVisible = true;
                                }
                                if (autoFanConfig != null) {
                                    autoFanConfig.isLocked = false;
                                }
                                if (autoFanConfig != null) {
                                    autoFanConfig.isRequired = false;
                                }
                            }
                            break;
                        case 2559:
                            if (fanMode.equals("On")) {
                                ((SCMRadioButton) findCachedView(R.id.rbOn)).setChecked(true);
                                DeviceConfig onFanConfig = this.thermostatDetail;
                                if (onFanConfig != null) {
                                    onFanConfig.isVisible = false;
                                }
                                if (onFanConfig != null) {
                                    onFanConfig.isLocked = false;
                                }
                                if (onFanConfig != null) {
                                    onFanConfig.isRequired = true;
                                }
                            }
                            break;
                    }
                }
                // The arc maximum follows the active card. Heat (isConnected) uses the device's
                // maximum heat setpoint and Cool (isDefault) its maximum cool setpoint. In Auto
                // neither flag is set, so the maximum is left unchanged.
                DeviceConfig heatModeConfig = this.thermostatDetail;
                Boolean isConnected = heatModeConfig != null ? heatModeConfig.isConnected : null;
                Objects.requireNonNull(isConnected);
                if (isConnected.booleanValue()) {
                    SCMArcView heatArc = (SCMArcView) findCachedView(R.id.arcView);
                    Location2 sizeLocation = this.thermostatResponse;
                    List<Device> sizeDevices;
                    int size;
                    if (sizeLocation != null && (sizeDevices = sizeLocation.getDevices()) != null) {
                        size = sizeDevices.size();
                    } else {
                        size = 0;
                    }
                    Location2 maxLocation;
                    List<Device> maxDevices;
                    Device firstDevice;
                    Integer maxHeatSetpoint;
                    int maxValue;
                    // The maximum falls back to 0 whenever the device list is missing or empty, or
                    // the first device lacks that limit.
                    if (size > 0 && (maxLocation = this.thermostatResponse) != null && (maxDevices = maxLocation.getDevices()) != null
                            && (firstDevice = maxDevices.get(0)) != null && (maxHeatSetpoint = firstDevice.getMaxHeatSetpoint()) != null) {
                        maxValue = maxHeatSetpoint;
                    } else {
                        maxValue = 0;
                    }
                    heatArc.setMax(maxValue);
                } else {
                    DeviceConfig coolModeConfig = this.thermostatDetail;
                    Boolean isDefault = coolModeConfig != null ? coolModeConfig.isDefault : null;
                    Objects.requireNonNull(isDefault);
                    if (isDefault.booleanValue()) {
                        SCMArcView coolArc = (SCMArcView) findCachedView(R.id.arcView);
                        Location2 sizeLocation = this.thermostatResponse;
                        List<Device> sizeDevices;
                        int size;
                        if (sizeLocation != null && (sizeDevices = sizeLocation.getDevices()) != null) {
                            size = sizeDevices.size();
                        } else {
                            size = 0;
                        }
                        Location2 maxLocation;
                        List<Device> maxDevices;
                        Device firstDevice;
                        Integer maxCoolSetpoint;
                        int maxValue;
                        if (size > 0 && (maxLocation = this.thermostatResponse) != null && (maxDevices = maxLocation.getDevices()) != null
                                && (firstDevice = maxDevices.get(0)) != null && (maxCoolSetpoint = firstDevice.getMaxCoolSetpoint()) != null) {
                            maxValue = maxCoolSetpoint;
                        } else {
                            maxValue = 0;
                        }
                        coolArc.setMax(maxValue);
                    }
                }
                ((SCMTextView) findCachedView(R.id.txtRoomType)).setText(device.getName());
            }
            // devicesEmpty ends up true only when the device list exists and is empty. So the
            // range block below runs for a non-empty list and also for a null list, which then
            // fails at requireNonNull.
            Location2 rangeLocation = this.thermostatResponse;
            List<Device> rangeDevices;
            if (rangeLocation == null || (rangeDevices = rangeLocation.getDevices()) == null || rangeDevices.size() != 0) {
                devicesEmpty = false;
            }
            if (!devicesEmpty) {
                Location2 firstLocation = this.thermostatResponse;
                List<Device> firstDevices = firstLocation != null ? firstLocation.getDevices() : null;
                Objects.requireNonNull(firstDevices);
                Device device2 = firstDevices.get(0);

                Integer maxCoolSetpoint = device2.getMaxCoolSetpoint();
                Objects.requireNonNull(maxCoolSetpoint);
                int maxCool = maxCoolSetpoint;

                Integer minCoolSetpoint = device2.getMinCoolSetpoint();
                Objects.requireNonNull(minCoolSetpoint);
                // The cool range is the span of allowed cool setpoints. For example, limits of 50
                // to 90 give coolRange = 40.
                int coolRange = maxCool - minCoolSetpoint.intValue();

                Integer maxHeatSetpoint = device2.getMaxHeatSetpoint();
                Objects.requireNonNull(maxHeatSetpoint);
                int maxHeat = maxHeatSetpoint;

                Integer minHeatSetpoint = device2.getMinHeatSetpoint();
                Objects.requireNonNull(minHeatSetpoint);
                int heatRange = maxHeat - minHeatSetpoint.intValue();

                ChangeableValues coolValues = device2.getChangeableValues();
                Integer coolSetpoint = coolValues != null ? coolValues.getCoolSetpoint() : null;
                Objects.requireNonNull(coolSetpoint);
                int coolOffset = coolSetpoint.intValue() - coolRange;

                Integer minCoolSetpoint2 = device2.getMinCoolSetpoint();
                Objects.requireNonNull(minCoolSetpoint2);
                // arcMin = minCool + (coolSetpoint - coolRange). With minCool 50, maxCool 90 and
                // coolSetpoint 76, the offset is 76 - 40 = 36 and arcMin = 86.
                this.arcMin = minCoolSetpoint2.intValue() + coolOffset;

                ChangeableValues heatValues = device2.getChangeableValues();
                Integer heatSetpoint = heatValues != null ? heatValues.getHeatSetpoint() : null;
                Objects.requireNonNull(heatSetpoint);
                int heatOffset = heatSetpoint.intValue() - heatRange;

                Integer minHeatSetpoint2 = device2.getMinHeatSetpoint();
                Objects.requireNonNull(minHeatSetpoint2);
                // arcMax uses the same formula with heat values. With minHeat 40, maxHeat 90 and
                // heatSetpoint 68, heatRange = 50, the offset is 18 and arcMax = 58.
                this.arcMax = minHeatSetpoint2.intValue() + heatOffset;

                ChangeableValues autoValues = device2.getChangeableValues();
                // Auto mode clears the unit and bottom labels and animates the arc between arcMin
                // and arcMax instead of showing a single setpoint.
                if (Objects.equals(autoValues != null ? autoValues.getMode() : null, "Auto")) {
                    ((SCMArcView) findCachedView(R.id.arcView)).setUnitText(null);
                    ((SCMArcView) findCachedView(R.id.arcView)).setBottomLeftText(null);
                    ((SCMArcView) findCachedView(R.id.arcView)).setBottomRightText(null);
                    ((SCMArcView) findCachedView(R.id.arcView)).animateToProgress(this.arcMin, this.arcMax);
                } else {
                    Integer progress = null;
                    ChangeableValues coolModeValues = device2.getChangeableValues();
                    // Cool mode shows thermostatDetail.temperature, which the Cool branch above
                    // set to the cool setpoint, and labels the arc with the device's cool limits.
                    if (Objects.equals(coolModeValues != null ? coolModeValues.getMode() : null, "Cool")) {
                        SCMArcView coolArc = (SCMArcView) findCachedView(R.id.arcView);
                        DeviceConfig coolConfig = this.thermostatDetail;
                        if (coolConfig != null) {
                            progress = coolConfig.temperature;
                        }
                        Objects.requireNonNull(progress);
                        coolArc.setProgressWithAnimation(progress);
                        ((SCMArcView) findCachedView(R.id.arcView)).setBottomLeftText(AutoPayUtils.newBuilder("Min: ").append(device2.getMinCoolSetpoint()).toString());
                        ((SCMArcView) findCachedView(R.id.arcView)).setBottomRightText(AutoPayUtils.newBuilder("Max: ").append(device2.getMaxCoolSetpoint()).append('"').toString());
                        // Returning here keeps the Heat check below from also running.
                        return;
                    }
                    ChangeableValues heatModeValues = device2.getChangeableValues();
                    // Heat mode mirrors Cool, using the heat setpoint stored in temperature and
                    // the heat limits. Any other mode leaves the arc's progress and labels
                    // untouched.
                    if (Objects.equals(heatModeValues != null ? heatModeValues.getMode() : null, "Heat")) {
                        SCMArcView heatArc = (SCMArcView) findCachedView(R.id.arcView);
                        DeviceConfig heatConfig = this.thermostatDetail;
                        if (heatConfig != null) {
                            progress = heatConfig.temperature;
                        }
                        Objects.requireNonNull(progress);
                        heatArc.setProgressWithAnimation(progress);
                        ((SCMArcView) findCachedView(R.id.arcView)).setBottomLeftText(AutoPayUtils.newBuilder("Min: ").append(device2.getMinHeatSetpoint()).toString());
                        ((SCMArcView) findCachedView(R.id.arcView)).setBottomRightText(AutoPayUtils.newBuilder("Max: ").append(device2.getMaxHeatSetpoint()).append('"').toString());
                    }
                }
            }
        }
    }

    @Override
    public void clearViews() {
        // Only cached references are dropped. The views themselves belong to the destroyed
        // hierarchy.
        this.viewCache.clear();
    }

    /**
     * Returns a view by id, searching the fragment's root view on a cache miss and storing a hit
     * for later calls.
     */
    public View findCachedView(int id) {
        View view = this.viewCache.get(id);
        if (view == null) {
            View rootView = getView();
            // Before onCreateView or after onDestroyView there is no root view, so null is
            // returned and nothing is cached.
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            // Ids not found in the layout are not cached, so every later call searches for them
            // again and returns null.
            if (view != null) {
                this.viewCache.put(id, view);
                return view;
            }
        }
        return view;
    }
}
