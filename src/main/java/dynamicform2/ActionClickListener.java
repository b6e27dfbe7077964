/*
 * Handles a click in one of two ways, chosen by mode. With mode 0 it opens a selection dialog for
 * an option-chooser form field. It turns the field's saved responses into preselected options and
 * hands results to ListDispatcher for checkbox fields or to ItemDispatcher for all others. With
 * any other mode it updates the paperless enrollment views of an address row and then passes the
 * clicked address to the row's click listener. The six Object fields are cast to different types
 * in each branch, so the constructor arguments must match the mode or the click raises a
 * ClassCastException.
 */
package dynamicform2;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import addresses.AddressDetailAdapter;
import checks.Preconditions;
import app.chooser.ItemSelectionDialogFragment2;
import app.chooser.OptionItem;
import bh.ChoiceItem;
import kotlin.collections.CollectionsKt;
import com.sus.scm_cosd.R;
import drawables.DrawableBuilder;
import app.form.FieldOption;
import app.form.FormField;
import app.form.FormField2;
import app.inputs.ValidatedTextInput;
import addressdata.AddressItem;
import model.AccountData;
import strings.StringResolver;
import app.common.ThemeColors;
import app.common.ViewUtilsKt;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * These are held untyped and onClick casts each one according to mode, so the same slot holds
     * an OptionChooserModule in mode 0 and the address row data otherwise.
     */
    public final Object owner;
    public final Object registrationData;
    public final Object itemContent;
    public final Object host;
    public final Object listener;
    public final Object responseListener;
    /**
     * 0 selects the option-chooser branch; every other value takes the address branch.
     */
    public final int mode;

    public ActionClickListener(
            Object module,
            Object registrationData,
            Object itemContentView,
            Object fragmentManager,
            Object onRadioGroupSelectionChanged,
            Object responseChangeListener,
            int mode
    ) {
        this.mode = mode;
        this.owner = module;
        this.registrationData = registrationData;
        this.itemContent = itemContentView;
        this.host = fragmentManager;
        this.listener = onRadioGroupSelectionChanged;
        this.responseListener = responseChangeListener;
    }

    @Override
    public final void onClick(View view) {
        // Any throwable, including the checked JSONException from parsing saved responses, is
        // rethrown unchanged by sneakyThrow rather than wrapped.
        try {
            /**
             * Opens the option chooser dialog of the option chooser adapter
             */
            if (this.mode == 0) {
                OptionChooserAdapter.OptionChooserModule module = (OptionChooserAdapter.OptionChooserModule) this.owner;
                FormField2 registrationData = (FormField2) this.registrationData;
                ValidatedTextInput itemContentView = (ValidatedTextInput) this.itemContent;
                FragmentManager fragmentManager = (FragmentManager) this.host;
                OptionChooserAdapter.OnSelectionChangedListener onRadioGroupSelectionChanged = (OptionChooserAdapter.OnSelectionChangedListener) this.listener;
                ResponseChangeListener responseChangeListener = (ResponseChangeListener) this.responseListener;

                Preconditions.checkParameter(module, "this$0");
                Preconditions.checkParameter(registrationData, "$registrationData");
                Preconditions.checkParameter(itemContentView, "$itemContentView");
                Preconditions.checkParameter(fragmentManager, "$fragmentManager");
                Preconditions.checkParameter(onRadioGroupSelectionChanged, "$onRadioGroupSelectionChanged");
                Preconditions.checkParameter(responseChangeListener, "$responseChangeListener");

                ItemSelectionDialogFragment2.Builder builder = new ItemSelectionDialogFragment2.Builder();

                // An empty response list is seeded with one blank ChoiceItem, so the loop below
                // yields at least one option; the seed is written into the field's own list and
                // stays there.
                if ((registrationData.savedResponses.isEmpty())) {
                    ChoiceItem emptyResponse = new ChoiceItem("", "");
                    registrationData.savedResponses.clear();
                    registrationData.savedResponses.add(emptyResponse);
                }

                ArrayList savedOptions = new ArrayList<>();

                for (ChoiceItem choiceItem : (Iterable<ChoiceItem>) registrationData.savedResponses) {
                    String selectedOptionJSON = choiceItem.value;
                    // A blank value is parsed as "{}", so the seeded blank response becomes an
                    // option built from an empty JSON object; a non-blank value that is not valid
                    // JSON makes the JSONObject constructor throw JSONException.
                    if (ViewUtilsKt.isBlank(selectedOptionJSON)) {
                        selectedOptionJSON = "{}";
                    }
                    savedOptions.add(FieldOption.CREATOR.parseOption(new JSONObject(selectedOptionJSON)));
                }

                ArrayList optionItems = new ArrayList<>();
                // The dialog's choices come from the field's items; with no field or no items the
                // list stays empty and the dialog is not shown further down.
                FormField localField = registrationData.field;
                if (localField != null) {
                    Iterable localVal = localField.items;
                    if (localVal != null) {
                        for (FieldOption fieldOption : (Iterable<FieldOption>) localVal) {
                            optionItems.add(fieldOption);
                        }
                    }
                }
                ArrayList selectedOptions = new ArrayList<>();
                for (FieldOption fieldOption : (ArrayList<FieldOption>) savedOptions) {
                    selectedOptions.add(fieldOption);
                }
                FormField optionField = registrationData.field;

                // Multi-select is used only when the field's optionState equals "CheckBox".
                boolean isCheckbox = Preconditions.areEqual(optionField != null ? optionField.optionState : null, "CheckBox");

                if ((isCheckbox)) {
                    // Multi-select results arrive when the dialog is dismissed, through
                    // ListDispatcher set as dismissListener, and callback is cleared so no
                    // per-item callback fires.
                    ListDispatcher multiSelectionListener = new ListDispatcher(module, registrationData, itemContentView, onRadioGroupSelectionChanged, responseChangeListener);
                    // In multi-select mode the field's options are passed without a single-select
                    // callback.
                    builder.setItems(optionItems, null, null, null);
                    // Every saved option is preselected; for example, saved responses A and B give
                    // two checked rows.
                    if (!(selectedOptions.isEmpty())) {
                        builder.selectedItems.addAll(selectedOptions);
                    }
                    builder.dismissListener = multiSelectionListener;
                    builder.callback = null;
                } else {
                    ItemDispatcher singleSelectionListener = new ItemDispatcher(module, registrationData, itemContentView, onRadioGroupSelectionChanged, responseChangeListener);
                    // Single-select preselects only the first saved option, which after seeding
                    // can be the option parsed from "{}".
                    OptionItem selectedItem = (OptionItem) CollectionsKt.firstOrNull(selectedOptions);

                    builder.setItems(optionItems, singleSelectionListener, selectedItem, null);
                }

                builder.setTitle(StringResolver.getString(R.string.ML_Select));
                // The title is set either way, but an empty option list means no dialog appears
                // and the click has no visible effect.
                if (!(optionItems.isEmpty())) {
                    builder.show(fragmentManager);
                }
                return;
            }

            AddressDetailAdapter.AddressDetailModule.AddressDetailData data = (AddressDetailAdapter.AddressDetailModule.AddressDetailData) this.owner;
            AccountData serviceAddress = (AccountData) this.registrationData;
            AddressDetailAdapter.AddressDetailModule module = (AddressDetailAdapter.AddressDetailModule) this.itemContent;
            Context context = (Context) this.host;
            AddressDetailAdapter.AddressClickListener itemClickListener = (AddressDetailAdapter.AddressClickListener)
                    this.listener;
            AddressItem item = (AddressItem) this.responseListener;

            Preconditions.checkParameter(data, "$data");
            Preconditions.checkParameter(serviceAddress, "$serviceAddress");
            Preconditions.checkParameter(module, "this$0");
            Preconditions.checkParameter(context, "$context");
            Preconditions.checkParameter(itemClickListener, "$itemClickListener");
            Preconditions.checkParameter(item, "$item");

            // The enrollment views change only when the row data's type is 17; for every other
            // type the click goes straight to the listener.
            if (data.data.type == 17) {
                // An enrolled account shows the unenroll message, the enrolled status and a
                // background built here; a non-enrolled one shows the enroll texts and the yellow
                // button drawable.
                if ((serviceAddress.isPaperlessEnrolled)) {
                    TextView subtitleView = module.subtitleView;

                    // Each view is null-checked because the module's view references may be unset.
                    if (subtitleView != null) {
                        subtitleView.setText(StringResolver.getString(R.string.ML_Msg_UnEnroll));
                    }

                    TextView paperlessStatusView = module.paperlessStatusView;
                    if (paperlessStatusView != null) {
                        paperlessStatusView.setText(StringResolver.getString(R.string.ML_BILLDASHBOARD_Navigation_Enrolled));
                    }

                    View paperlessEnrollView = module.paperlessEnrollView;
                    if (paperlessEnrollView != null) {
                        // This builds a rounded background with corner radius 100 filled with the
                        // theme's primary color; Color.parseColor throws IllegalArgumentException
                        // if that color string cannot be parsed.
                        DrawableBuilder drawableBuilder = new DrawableBuilder();
                        drawableBuilder.state.shape = 0;
                        drawableBuilder.setCornerRadius(100);
                        int parseColor = Color.parseColor(ThemeColors.INSTANCE.getPrimaryColor());
                        drawableBuilder.state.color = parseColor;

                        paperlessEnrollView.setBackground(drawableBuilder.build());
                    }

                } else {
                    StringResolver.getString(R.string.ML_Enroll);

                    TextView subtitleView = module.subtitleView;

                    if (subtitleView != null) {
                        subtitleView.setText(StringResolver.getString(R.string.ML_LevelPayEnerollBtn));
                    }

                    TextView paperlessStatusView = module.paperlessStatusView;

                    if (paperlessStatusView != null) {
                        paperlessStatusView.setText(StringResolver.getString(R.string.ML_ADDRESS_DETAIL_ITEM_UNENROLLED));
                    }

                    View paperlessEnrollView = module.paperlessEnrollView;

                    if (paperlessEnrollView != null) {
                        paperlessEnrollView.setBackground(context.getDrawable(R.drawable.service_addresses_yellow_button));
                    }
                }
            }

            // This line runs for every address click, after any view update, so the listener sees
            // the views already changed.
            itemClickListener.onAddressSelected(item);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as JSONException) unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
