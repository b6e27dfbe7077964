package app.barcode;

/**
 * These are a set of hints that you may pass to encoders to specify their behavior.
 */
public enum EncodeHint {
    /**
     * Specifies what degree of error correction to use.
     */
    ERROR_CORRECTION,
    /**
     * Specifies what character encoding to use where applicable.
     */
    CHARACTER_SET,
    /**
     * Specifies the matrix shape for Data Matrix.
     */
    DATA_MATRIX_SHAPE,
    /**
     * Specifies a minimum barcode size.
     */
    @Deprecated
    MIN_SIZE,
    /**
     * Specifies a maximum barcode size.
     */
    @Deprecated
    MAX_SIZE,
    /**
     * Specifies the margin to use when generating the barcode.
     */
    MARGIN,
    /**
     * Specifies whether to use compact mode for PDF417.
     */
     PDF417_COMPACT,
    /**
     * Specifies what compaction mode to use for PDF417.
     */
     PDF417_COMPACTION,
    /**
     * Specifies the dimensions for PDF417.
     */
     PDF417_DIMENSIONS,
    /**
     * Specifies the required number of layers for an Aztec code.
     */
     AZTEC_LAYERS,
    /**
     * Specifies the exact version of QR code to be encoded.
     */
     QR_VERSION,
    /**
     * Specifies whether to use the GS1 format.
     */
     GS1_FORMAT,
}
