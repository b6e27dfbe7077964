/*
 * Converts a date string from one pattern to another through DateUtils, appends the result to the
 * caller's label builder, and returns the builder's full text.
 */
package format;

import app.common.DateUtils;

/**
 * Appends a date, converted from one pattern to another, to a label.
 */
public final class DateTextUtils {

    private DateTextUtils() {
    }

    public static String appendConvertedDate(DateUtils dateUtils, String date, String sourceFormat, String toFormat, StringBuilder builder) {
        builder.append(dateUtils.convertDateFormat(date, sourceFormat, toFormat));
        return builder.toString();
    }
}
