/*
 * Pairs one host pattern with its accepted pins; both are set once, and the array is stored as
 * passed.
 */
package app.network;

/**
 * Certificate pins for the API client: one host pattern and the pins ("sha256/...") accepted for it.
 */
public final class CertificatePinData {
    public final String pattern;
    public final String[] pins;

    public CertificatePinData(String pattern, String[] pins) {
        this.pattern = pattern;
        this.pins = pins;
    }
}
