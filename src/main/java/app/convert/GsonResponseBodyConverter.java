/*
 * Turns a response body into a value of the adapter's type. It reuses the reader cached on the
 * body, or builds a BOM-aware reader whose charset comes from the Content-Type. It then reads one
 * JSON value using the Gson instance's leniency, requires that nothing follows that value, and
 * closes the body whatever the outcome.
 */
package app.convert;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import rest.Converter;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;

import http.MediaType;
import http.ResponseBody;

import kk.DefaultCharsets;
import bytes.BufferedSource;

public final class GsonResponseBodyConverter<T> implements Converter {
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    @Override
    public Object convert(Object obj) throws IOException {
        ResponseBody responseBody = (ResponseBody) obj;
        Gson gson = this.gson;
        Reader reader = responseBody.reader;
        // The new reader is cached on the body below, so a later conversion of the same body
        // reuses it rather than opening a second decoder over the source.
        if (reader == null) {
            BufferedSource source = responseBody.source();
            MediaType contentType = responseBody.contentType();
            Charset charset = DefaultCharsets.UTF_8;
            // No Content-Type, or one without a charset, keeps UTF-8, and a charset name of
            // ISO-8859-1 gives ISO-8859-1. An unknown or malformed name makes Charset.forName
            // throw an IllegalArgumentException subclass, which is swallowed so UTF-8 stays.
            if (contentType != null) {
                try {
                    String charsetName = contentType.charset;
                    if (charsetName != null) {
                        charset = Charset.forName(charsetName);
                    }
                } catch (IllegalArgumentException ignored) {
                    // unknown charset name: keep UTF-8
                }
            }
            reader = new ResponseBody.BomAwareReader(source, charset);
            responseBody.reader = reader;
        }
        JsonReader jsonReader = new JsonReader(reader);
        jsonReader.lenient = gson.lenient;
        try {
            Object result = this.adapter.read(jsonReader);
            // A body such as {"a":1} followed by a second value is not returned half-read; the
            // result is returned only when the reader sits at END_DOCUMENT after the value.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return result;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            // The body is closed on success and on every exception, so it cannot be read again
            // after conversion.
            responseBody.close();
        }
    }
}
