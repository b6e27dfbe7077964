/*
 * A single getter; the implementing screen chooses its own title text.
 */
package com.pelnelio.scm.application.callback;

/**
 * A screen (a step of a multi-step flow) that gives the title shown above it.
 */
public interface IPageTitle {
    String getPageTitle();
}
