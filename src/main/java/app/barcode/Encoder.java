package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;

import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * Implementations turn text into a BitMatrix for a BarcodeFormat. Width and height are
 * preferences, and hints may be absent or partial.
 */
public interface Encoder {
    /**
     * Encode to BitMatrix
     * @param contents The contents to encode in the barcode
     * @param format The barcode format to generate
     * @param width The preferred width
     * @param height The preferred height
     * @param params Additional parameters to supply to the encode
     * @return {@link BitMatrix} representing encoded barcode image
     * @throws com.google.zxing.WriterException if contents cannot be encoded
     */
    BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHint, ?> params) throws WriterException;
}
