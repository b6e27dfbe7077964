/*
 * Step screens call these; the host decides what each one does.
 */
package com.pelnelio.scm.application.callback;

/**
 * The host of an enrolment flow: its step screen asks it to open the review step, or hands its
 * form back so the host returns one step.
 */
public interface ActionCallback {
    void goToReviewDetails();

    void onDataReceived();
}
