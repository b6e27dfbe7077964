/*
 * Shows an editable row for each contact preference item in a list shared with the caller, each
 * row with an add or remove icon. Each bind configures a ValidatedTextInput cached on the row from
 * the adapter mode and the item. ItemTextWatcher copies typed text back into the item.
 * ItemClickListener wires the icon, so the external listener decides how the list changes.
 */
package app.clicks;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.inputs.ValidatedTextInput;
import app.password.ValidationBuilder;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.sus.scm_cosd.R;
import notification.prefs.ContactValidationSection;

import java.util.ArrayList;

public final class PreferenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<ContactValidationSection> items;
    /**
     * Selects the input type, mask and icon config for every row; modes 1, 2 to 4, and all others
     * are treated as separate groups.
     */
    public final int mode;
    /**
     * Caps the list: row 0 offers add only while the list is shorter than this, and a value of 1
     * or less hides the icons.
     */
    public int maxItems;
    public PreferenceAdapter.ItemActionListener listener;

    public PreferenceAdapter(ArrayList<ContactValidationSection> items,
                             int mode, int maxItems) {
        super();
        checks.Preconditions.checkNotNullParameter(items, "items");
        this.items = items;
        this.mode = mode;
        this.maxItems = maxItems;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        checks.Preconditions.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_item_view, parent, false);
        checks.Preconditions.checkNotNullExpressionValue(view, "itemView");
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        checks.Preconditions.checkNotNullParameter(holder, "holder");
        ContactValidationSection item = items.get(position);
        checks.Preconditions.checkNotNullExpressionValue(item, "items[position]");
        ContactValidationSection preferenceItem = item;
        final int itemType = this.mode;
        final PreferenceAdapter.ItemActionListener callback = this.listener;
        // Only row 0 can add, and only below the cap; every other row can remove. With maxItems 3
        // and two items, row 0 gets an enabled add icon and row 1 a remove icon. With three items,
        // row 0 keeps an add icon that is disabled.
        final boolean addEnabled = position == 0 && getItemCount() < maxItems;
        final boolean removable = position != 0;
        final boolean visible = maxItems > 1;
        ((PreferenceAdapter.ViewHolder) holder).editText = ((PreferenceAdapter.ViewHolder) holder).itemView.findViewById(R.id.eltInput);
        ((PreferenceAdapter.ViewHolder) holder).addRemoveIcon = ((PreferenceAdapter.ViewHolder) holder).itemView.findViewById(R.id.icAddRemove);
        // Reuse the input wrapper cached on the view, if there is one.
        FrameLayout editText = ((PreferenceAdapter.ViewHolder) holder).editText;
        ValidatedTextInput contentView = null;
        // The wrapper is stored as a tag on the input view, so a recycled row keeps one wrapper
        // across binds instead of building a new one each time.
        if (editText != null) {
            Object tag = editText.getTag(R.id.tag_item_content_view);
            if (tag instanceof ValidatedTextInput) {
                contentView = (ValidatedTextInput) tag;
            }
        }
        ((PreferenceAdapter.ViewHolder) holder).contentView = contentView;
        if (((PreferenceAdapter.ViewHolder) holder).contentView == null) {
            ValidatedTextInput contentView2 = new ValidatedTextInput(((PreferenceAdapter.ViewHolder) holder).itemView.getContext(), ((PreferenceAdapter.ViewHolder) holder).editText);
            ((PreferenceAdapter.ViewHolder) holder).contentView = contentView2;
            editText = ((PreferenceAdapter.ViewHolder) holder).editText;
            if (editText != null) {
                editText.setTag(R.id.tag_item_content_view, contentView2);
            }
        }

        contentView = ((PreferenceAdapter.ViewHolder) holder).contentView;
        if (contentView != null) {
            contentView.reset();
            // Mode 1 maps to input type 2, modes 2 to 4 map to 6, and every other mode maps to 8.
            // The same groups choose the mask on the next line.
            contentView.setInputType(itemType != 1 ? itemType != 2 && itemType != 3 && itemType != 4 ? 8 : 6 : 2, 1);
            contentView.setMask(itemType != 2 && itemType != 3 && itemType != 4 ? "" : "(###) ###-####");
            contentView.setItemHint(preferenceItem.hint);
            contentView.setText(preferenceItem.data);
            // Each edit is written into item.data and clears item.valid, so the item, not the
            // view, holds the current value when the row is bound again.
            contentView.addTextWatcher(new ItemTextWatcher(preferenceItem, contentView));
            if (itemType == 1) {
                contentView.applyIcvConfig(1);
            } else {
                contentView.applyIcvConfig(6);
            }

            contentView.addValidationList(preferenceItem.buildValidators());
        }

        if (addEnabled) {
            TextView icon = ((PreferenceAdapter.ViewHolder) holder).addRemoveIcon;
            if (icon != null) {
                icon.setText(R.string.scm_add_circle);
            }
        } else if (removable) {
            TextView icon = ((PreferenceAdapter.ViewHolder) holder).addRemoveIcon;
            if (icon != null) {
                icon.setText(R.string.scm_remove_circle);
            }
        } else {
            TextView icon = ((PreferenceAdapter.ViewHolder) holder).addRemoveIcon;
            if (icon != null) {
                icon.setText(R.string.scm_add_circle);
            }
        }

        IconTextView addRemoveIcon = ((PreferenceAdapter.ViewHolder) holder).addRemoveIcon;
        if (addRemoveIcon != null) {
            addRemoveIcon.setEnabled(addEnabled || removable);
        }

        if (visible) {
            View icon = ((PreferenceAdapter.ViewHolder) holder).addRemoveIcon;
            if (icon != null) {
                icon.setVisibility(View.VISIBLE);
            }
        } else {
            View icon = ((PreferenceAdapter.ViewHolder) holder).addRemoveIcon;
            if (icon != null) {
                icon.setVisibility(View.GONE);
            }
        }

        if (addRemoveIcon != null) {
            // The third argument is the adapter mode, which ItemClickListener forwards where a row
            // index would go.
            addRemoveIcon.setOnClickListener(new ItemClickListener(addEnabled, callback, itemType, removable, preferenceItem));
        }

        // Validation runs at bind only for items whose valid flag is set, and any edit clears that
        // flag.
        if (preferenceItem.valid && ((PreferenceAdapter.ViewHolder) holder).contentView != null) {
            Context context = ((PreferenceAdapter.ViewHolder) holder).itemView.getContext();
            checks.Preconditions.checkNotNullExpressionValue(context, "itemView.context");
            PreferenceAdapter.ViewHolder viewHolder = (PreferenceAdapter.ViewHolder) holder;
            ValidatedTextInput input = viewHolder.contentView;
            checks.Preconditions.checkNotNull(input);
            preferenceItem.runValidation(context, new ValidationBuilder[]{input.validationHelper});
        }

    }

    /**
     * Callbacks for icon taps; the int they receive is the adapter mode, as passed by
     * onBindViewHolder.
     */
    public interface ItemActionListener {
        void onAddClick(int itemType);

        void onItemRemoved(ContactValidationSection contactValidationSection, int itemType);
    }

    /**
     * The view fields are filled in onBindViewHolder, not in the constructor, so they stay null
     * until the first bind.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public IconTextView addRemoveIcon;
        public ExSCMEditText editText;
        public ValidatedTextInput contentView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps the bound item in step with the field's text; only afterTextChanged acts, and the
     * constructor does not store its view argument.
     */
    public static final class ItemTextWatcher implements TextWatcher {
        public final ContactValidationSection item;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            item.data = String.valueOf(s);
            item.valid = false;
        }

        public ItemTextWatcher(ContactValidationSection item, ValidatedTextInput view) {
            super();
            this.item = item;
        }
    }
}
