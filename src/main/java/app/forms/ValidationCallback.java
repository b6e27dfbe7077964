package app.forms;

/**
 * Single-method hook for code that should run when a form is validated. Implementations name the
 * method onValidate, onValidated, onCallback or onComplete: each forwards to the next of these
 * (onValidate, onValidated, onCallback, onComplete, back to onValidate), so a call under any name
 * reaches the one the implementation overrides.
 */
public interface ValidationCallback {
	default void onValidate() {
		onValidated();
	}

	default void onValidated() {
		onCallback();
	}

	default void onCallback() {
		onComplete();
	}

	default void onComplete() {
		onValidate();
	}
}
