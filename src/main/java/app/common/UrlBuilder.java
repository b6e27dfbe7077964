/*
 * Builds a URL from a base string and query parameters kept in insertion order. Parameters are
 * added through the static addParam, which drops values that fail hasValue and URL-encodes values
 * when asked; put does this for numbers. toString joins base and parameters on each call and
 * leaves the stored state unchanged.
 */
package app.common;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedList;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class UrlBuilder {
    /**
     * Insertion order is the order parameters appear in the URL; duplicate keys are kept, not
     * merged.
     */
    public final LinkedList<Map.Entry<String, String>> params = new LinkedList<>();
    public final StringBuilder builder;

    /**
     * The marker argument is ignored; only the base string is stored.
     */
    public UrlBuilder(String url, DefaultConstructorMarker marker) {
        this.builder = new StringBuilder(url);
    }

    /**
     * Bit 4 of flags forces encoding whatever encode says. Example: key "q", value "a b", flags 4
     * adds q=a+b; a value failing hasValue adds nothing and the same builder is returned.
     */
    public static UrlBuilder addParam(UrlBuilder urlBuilder, String key, String value, boolean encode, int flags) {
        if ((flags & 4) != 0) {
            encode = true;
        }
        if (ViewUtilsKt.hasValue(value)) {
            if (encode) {
                try {
                    value = URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    throw new IllegalStateException(e);
                }
            }
            LinkedList<Map.Entry<String, String>> params = urlBuilder.params;
            Intrinsics.checkNotNull(value);
            params.add(urlBuilder.new QueryParam(value, key));
        }
        return urlBuilder;
    }

    /**
     * A null number adds nothing and returns null instead of this, so callers chaining on the
     * result must handle null.
     */
    public final UrlBuilder put(String key, Number value) {
        UrlBuilder result;
        if (value != null) {
            addParam(this, key, value.toString(), false, 4);
            result = this;
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public String toString() {
        // Works on a copy of the base so repeated calls give the same text.
        StringBuilder result = new StringBuilder(builder);
        if (params.size() > 0) {
            result.append('?');
            for (Map.Entry entry : params) {
                Intrinsics.checkNotNullExpressionValue(entry, "params");
                result.append((String) entry.getKey() + "=" + (String) entry.getValue());
                result.append('&');
            }
            // Drops the trailing '&' left by the loop. Example: base plus a=1 and b=2 gives
            // base?a=1&b=2; keys are never encoded.
            result.deleteCharAt(result.length() - 1);
        }
        String url = result.toString();
        Intrinsics.checkNotNullExpressionValue(url, "result.toString()");
        return url;
    }

    /**
     * A read-only entry holding one parameter; the constructor takes the value before the key.
     */
    public final class QueryParam implements Map.Entry, KMappedMarker {
        public final String value;
        public final String key;

        public QueryParam(String value, String key) {
            this.value = value;
            this.key = key;
        }

        @Override
        public Object getKey() {
            return key;
        }

        @Override
        public Object getValue() {
            return value;
        }

        @Override
        public Object setValue(Object o) {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
