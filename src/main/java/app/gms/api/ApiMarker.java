/*
 * Empty marker interface that declares no methods.
 */
package app.gms.api;

public interface ApiMarker {
}
