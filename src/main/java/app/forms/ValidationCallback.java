package app.forms;

/**
 * Single-method hook for code that should run when a form is validated.
 */
public interface ValidationCallback {
	void onValidate();
}
