/*
 * Serializable type with no fields; its instances carry no data.
 */
package app.model;

import java.io.Serializable;

public final class Recommendation implements Serializable {}
