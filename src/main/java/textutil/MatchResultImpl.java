/*
 * Pairs a regex matcher, left positioned on one match, with the text it searched, so both travel
 * together as one value.
 */
package textutil;

import java.util.regex.Matcher;

/**
 * A regex match found in a text: the matcher positioned on the match and the text searched.
 */
public final class MatchResultImpl {
    public final Matcher matcher;
    public final CharSequence input;

    public MatchResultImpl(Matcher matcher, CharSequence input) {
        this.matcher = matcher;
        this.input = input;
    }
}
