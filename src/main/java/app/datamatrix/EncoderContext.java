/*
 * Holds the state that encoding steps share: the input message, a read cursor, the codewords
 * written so far, and the symbol layout chosen for them. Steps read characters from position,
 * advance it, append to codewords, and call updateSymbolInfo or ensureSymbolInfo to grow the
 * symbol when the output needs more room. The layout is only replaced when it is missing or too
 * small.
 */
package app.datamatrix;

import java.nio.charset.StandardCharsets;

import barcode.SizeLimit;

public final class EncoderContext {
    public final StringBuilder codewords;
    public SymbolLayout symbolInfo;
    public final String message;
    public int lastSymbolSize;
    public SizeLimit ratioMax;
    public SizeLimit ratioMin;
    public int position;
    public int skipAtEnd;
    public SymbolShapeHint shapeHint;

    public EncoderContext(String str) {
        // ISO-8859-1 encoding turns each unmappable character into a '?' byte, so a '?' whose
        // source character is not '?' marks input that cannot be encoded.
        byte[] bytes = str.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder builder = new StringBuilder(bytes.length);
        for (byte b : bytes) {
            char ch = (char) (b & 255);
            if (ch != '?' || str.charAt(builder.length()) == '?') {
                builder.append(ch);
            } else {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
        }
        this.message = builder.toString();
        this.shapeHint = SymbolShapeHint.FORCE_NONE;
        this.codewords = new StringBuilder(str.length());
        this.lastSymbolSize = -1;
    }

    public int codewordCount() {
        return this.codewords.length();
    }

    public char getCurrentChar() {
        return this.message.charAt(this.position);
    }

    public int getRemainingCharacters() {
        // Characters in the last skipAtEnd positions are never counted; for a message of length 10
        // with skipAtEnd 2 and position 3, this returns 5.
        return (this.message.length() - this.skipAtEnd) - this.position;
    }

    public boolean hasMoreCharacters() {
        return this.position < this.message.length() - this.skipAtEnd;
    }

    public void updateSymbolInfo() {
        ensureSymbolInfo(codewordCount());
    }

    /**
     * The symbol only ever grows: a length of 30 against a capacity of 44 keeps the current
     * layout.
     */
    public void ensureSymbolInfo(int length) {
        SymbolLayout current = this.symbolInfo;
        if (current == null || length > current.dataCapacity) {
            this.symbolInfo = SymbolLayout.lookup(length, this.shapeHint, this.ratioMin, this.ratioMax, true);
        }
    }
}
