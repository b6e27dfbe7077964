/*
 * Marks a message type that is also Cloneable, adding no methods.
 */
package app.shared;

public interface MutableMessage extends TextToPayFragment, Cloneable {}
