/*
 * Declares the callback that turns a JSON object read from a streaming JsonReader into a value.
 */
package json;

import android.util.JsonReader;

import java.io.IOException;

/**
 * Reading of JSON objects into values.
 */
public final class JsonTransform {
    private JsonTransform() {
    }

    /** Reads one value from the reader, positioned at the start of a JSON object. */
    public interface JsonParser {
        /**
         * Read failures reach the caller as IOException.
         */
        Object parseKeyValue(JsonReader reader) throws IOException;
    }
}
