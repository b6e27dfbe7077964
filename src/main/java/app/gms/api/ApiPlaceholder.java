/*
 * Empty class with no fields or methods beyond the default constructor.
 */
package app.gms.api;

public class ApiPlaceholder {}
