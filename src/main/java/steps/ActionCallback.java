/*
 * Bridges the host's five step actions to the two callback interfaces its steps and its review
 * use. An implementer writes only the five abstract methods, and each inherited callback event
 * forwards to exactly one of them.
 */
package steps;

import app.account.model.ViewActions;

/**
 * The host of the pay-bill steps (PayBillFragment2). Its steps reach it as a
 * callbacks.ActionCallback (onNext: the step is done; onBack: the step hands its data back), its
 * review as ViewActions (onCancel submits, onConfirm goes back a step, onRetry shows the terms).
 */
public interface ActionCallback extends callbacks.ActionCallback, ViewActions {
    void goToNextStep();

    void onStepResult();

    void makePayment();

    void onPreviousStep();

    void openTermsAndConditions();

    @Override
    default void onNext() {
        goToNextStep();
    }

    @Override
    default void onBack() {
        onStepResult();
    }

    /**
     * A review's onCancel is what submits the payment, so overriding this default skips
     * makePayment.
     */
    @Override
    default void onCancel() {
        makePayment();
    }

    @Override
    default void onConfirm() {
        onPreviousStep();
    }

    @Override
    default void onRetry() {
        openTermsAndConditions();
    }
}
