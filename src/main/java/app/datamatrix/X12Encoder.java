package app.datamatrix;

import encoding.StringResolver;
import utils.ColorUtils;

public final class X12Encoder extends StringResolver {
    @Override
    public int encodeChar(char c, StringBuilder sb) {
        if (c != 13) {
            if (c != ' ') {
                if (c != '*') {
                    if (c != '>') {
                        if (c < '0' || c > '9') {
                            if (c >= 'A' && c <= 'Z') {
                                sb.append((char) ((c - 'A') + 14));
                            } else {
                                ColorUtils.reportIllegalCharacter(c);
                                throw null;
                            }
                        } else {
                            sb.append((char) ((c - '0') + 4));
                        }
                    } else {
                        sb.append('\u0002');
                    }
                } else {
                    sb.append('\u0001');
                }
            } else {
                sb.append('\u0003');
            }
        } else {
            sb.append('\0');
        }
        return 1;
    }

    @Override
    public int getEncodingMode() {
        return 3;
    }

    @Override
    public void encodeAll(EncoderContext encoderContext) {
        StringBuilder sb = new StringBuilder();
        while (encoderContext.hasMoreCharacters()) {
            char currentChar = encoderContext.getCurrentChar();
            encoderContext.position++;
            encodeChar(currentChar, sb);
            if (sb.length() % 3 == 0) {
                writeNextTriplet(encoderContext, sb);
                if (ColorUtils.lookAheadTest(encoderContext.message, encoderContext.position, getEncodingMode()) != getEncodingMode()) {
                    encoderContext.lastSymbolSize = 0;
                    break;
                }
            }
        }
        endEncoding(encoderContext, sb);
    }

    @Override
    public void endEncoding(EncoderContext encoderContext, StringBuilder sb) {
        encoderContext.updateSymbolInfo();
        int codewordCount = encoderContext.symbolInfo.dataCapacity - encoderContext.codewordCount();
        encoderContext.position -= sb.length();
        if (encoderContext.getRemainingCharacters() > 1 || codewordCount > 1 || encoderContext.getRemainingCharacters() != codewordCount) {
            encoderContext.codewords.append('\u00fe');
        }
        if (encoderContext.lastSymbolSize < 0) {
            encoderContext.lastSymbolSize = 0;
        }
    }
}
