/*
 * Plugs Gson into the rest client's converter lookup: for each requested Java type it asks Gson
 * for a TypeAdapter and wraps it in a converter that writes request bodies or one that reads
 * response bodies. The annotation arrays and the Retrofit argument are not consulted, so every
 * type gets JSON handling from the same Gson instance.
 */
package app.convert;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import rest.Converter;
import rest.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import http.RequestBody;
import http.ResponseBody;

public final class GsonConverterFactory extends Converter.Factory {
    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit) {
        return new GsonRequestBodyConverter(this.gson, this.gson.getAdapter(new TypeToken(type)));
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        return new GsonResponseBodyConverter(this.gson, this.gson.getAdapter(new TypeToken(type)));
    }
}
