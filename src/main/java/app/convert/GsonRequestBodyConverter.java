/*
 * Serializes a value into a JSON request body. The adapter writes through a Gson JsonWriter into a
 * UTF-8 OutputStreamWriter over an in-memory Buffer, and the buffered bytes become the body,
 * labelled application/json with charset UTF-8. Writer settings come from the Gson instance
 * through newJsonWriter.
 */
package app.convert;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import rest.Converter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import http.MediaType;
import http.RequestBodyImpl;

import bytes.Buffer;
import bytes.OutputSink;

public final class GsonRequestBodyConverter<T> implements Converter {
    public static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    public static final Charset UTF_8 = Charset.forName("UTF-8");
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public GsonRequestBodyConverter(Gson gson, TypeAdapter<T> typeAdapter) {
        this.gson = gson;
        this.adapter = typeAdapter;
    }

    @Override
    public Object convert(Object obj) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new OutputSink(buffer), UTF_8);
        JsonWriter jsonWriter = this.gson.newJsonWriter(outputStreamWriter);
        this.adapter.write(jsonWriter, (T) obj);
        // Closing flushes the JsonWriter and the OutputStreamWriter beneath it; reading the buffer
        // before this could leave bytes held by the encoder out of the body.
        jsonWriter.close();
        return new RequestBodyImpl(MEDIA_TYPE, buffer.readByteString());
    }
}
