/*
 * Contract for an encoding step that runs against one shared EncoderContext.
 */
package app.datamatrix;

public interface Encoder {
    void encodeAll(EncoderContext encoderContext);
}
