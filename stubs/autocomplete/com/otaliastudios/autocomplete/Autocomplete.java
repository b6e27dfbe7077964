// Stand-in for otaliastudios Autocomplete (com.otaliastudios.autocomplete): no package registry here serves it.
// Only the members the app calls: the presenter gets the typed query, picks go to the callback.
package com.otaliastudios.autocomplete;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * Autocomplete for an EditText: on each text change the policy decides whether the popup shows
 * and the presenter gets the query; picks from the presenter go to the callback.
 */
public final class Autocomplete<T> implements TextWatcher {

    /** Starts building an Autocomplete for the field. */
    public static <T> Builder<T> on(EditText anchor) {
        return new Builder<T>(anchor);
    }

    private final AutocompletePolicy policy;
    private final PopupWindow popup;
    private final AutocompletePresenter<T> presenter;
    private final AutocompleteCallback<T> callback;
    private final EditText source;
    private View popupView;
    private boolean showing;
    private boolean block;
    private boolean disabled;
    private CharSequence lastQuery = "null";

    private Autocomplete(Builder<T> builder) {
        policy = builder.policy;
        presenter = builder.presenter;
        callback = builder.callback;
        source = builder.source;

        popup = new PopupWindow(source.getContext());
        popup.setBackgroundDrawable(builder.backgroundDrawable);
        popup.setElevation(builder.elevationDp * source.getContext().getResources().getDisplayMetrics().density);
        popup.setOutsideTouchable(true);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setOnDismissListener(this::onPopupDismissed);

        presenter.registerClickProvider(item -> {
            if (callback == null) {
                return;
            }
            boolean wasBlocked = block;
            block = true;
            boolean dismiss = callback.onPopupItemClicked(source.getText(), item);
            if (dismiss) {
                dismissPopup();
            }
            block = wasBlocked;
        });

        source.addTextChangedListener(this);
    }

    /** Turns the popup on or off; turning it off closes it. */
    public void setEnabled(boolean enabled) {
        disabled = !enabled;
        if (disabled) {
            dismissPopup();
        }
    }

    public boolean isPopupShowing() {
        return showing;
    }

    /** Opens the popup if needed and passes the query to the presenter. */
    public void showPopup(CharSequence query) {
        if (isPopupShowing() && lastQuery.equals(query.toString())) {
            return;
        }
        lastQuery = query.toString();
        if (!isPopupShowing()) {
            showing = true;
            if (popupView == null) {
                popupView = presenter.getView();
            }
            AutocompletePresenter.PopupDimensions dimensions = presenter.getPopupDimensions();
            popup.setContentView(popupView);
            // The presenter's maxWidth and maxHeight are never applied here, whereas the library's
            // popup caps its size with them.
            popup.setWidth(dimensions.width == ViewGroup.LayoutParams.WRAP_CONTENT && source.getWidth() > 0
                    ? source.getWidth() : dimensions.width);
            popup.setHeight(dimensions.height);
            // Without a window token nothing appears, yet showing stays true and the presenter
            // still gets the query; isPopupShowing reads that flag, unlike the library's, which
            // asks the popup window itself.
            if (source.getWindowToken() != null) {
                popup.showAsDropDown(source);
            }
            presenter.showView();
            if (callback != null) {
                callback.onPopupVisibilityChanged(true);
            }
        }
        presenter.onQuery(query);
    }

    /** Closes the popup. */
    public void dismissPopup() {
        if (popup.isShowing()) {
            popup.dismiss();
        } else {
            onPopupDismissed();
        }
    }

    private void onPopupDismissed() {
        if (!showing) {
            return;
        }
        showing = false;
        lastQuery = "null";
        presenter.hideView();
        popupView = null;
        if (callback != null) {
            callback.onPopupVisibilityChanged(false);
        }
        policy.onDismiss(source.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (block || disabled) {
            return;
        }
        int cursor = source.getSelectionEnd();
        if (isPopupShowing()) {
            if (policy.shouldDismissPopup(s, cursor)) {
                dismissPopup();
                return;
            }
            showPopup(policy.getQuery(s));
        } else if (policy.shouldShowPopup(s, cursor)) {
            showPopup(policy.getQuery(s));
        }
    }

    public static final class Builder<T> {
        private EditText source;
        private AutocompletePresenter<T> presenter;
        private AutocompletePolicy policy;
        private AutocompleteCallback<T> callback;
        private Drawable backgroundDrawable;
        private float elevationDp = 6;

        private Builder(EditText source) {
            this.source = source;
        }

        public Builder<T> with(AutocompletePresenter<T> presenter) {
            this.presenter = presenter;
            return this;
        }

        public Builder<T> with(AutocompleteCallback<T> callback) {
            this.callback = callback;
            return this;
        }

        public Builder<T> with(AutocompletePolicy policy) {
            this.policy = policy;
            return this;
        }

        public Builder<T> with(Drawable backgroundDrawable) {
            this.backgroundDrawable = backgroundDrawable;
            return this;
        }

        public Builder<T> with(float elevationDp) {
            this.elevationDp = elevationDp;
            return this;
        }

        /** Needs the field and a presenter; without a policy the simple one is used. */
        public Autocomplete<T> build() {
            if (source == null) {
                throw new RuntimeException("Autocomplete needs a source!");
            }
            if (presenter == null) {
                throw new RuntimeException("Autocomplete needs a presenter!");
            }
            if (policy == null) {
                policy = new SimplePolicy();
            }
            return new Autocomplete<T>(this);
        }
    }
}
