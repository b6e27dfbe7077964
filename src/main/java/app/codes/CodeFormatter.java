package app.codes;

// Utility class for formatting codes according to specific rules
public final class CodeFormatter extends BaseFormatter {

    // Lookup table of two rows with ten values each
    public static final int[][] CODE_TABLE = {
            {56, 52, 50, 49, 44, 38, 35, 42, 41, 37},
            {7, 11, 13, 14, 19, 25, 28, 21, 22, 26}
    };

    // Formats a code into a new string based on specific transformation rules
    public static String formatCode(String code) {
        // Extract a 6-character substring from positions 1 to 6
        char[] buffer = new char[6];
        // Reads characters 1 through 6 into the buffer, so the code must have at least seven
        // characters or getChars throws.
        code.getChars(1, 7, buffer, 0);

        // The result holds the first character plus eleven more, with a twelfth only when an
        // eighth input character exists.
        StringBuilder formattedCode = new StringBuilder(12);
        formattedCode.append(code.charAt(0)); // Add the first character

        // Apply transformation logic based on the last character of the buffer
        char lastChar = buffer[5];
        // The sixth buffer character picks where the zero padding goes. For example, "0123452"
        // falls in the first case and gives "012200003450" before any eighth character.
        switch (lastChar) {
            case '0':
            case '1':
            case '2':
                formattedCode.append(buffer, 0, 2);
                formattedCode.append(lastChar);
                formattedCode.append("0000");
                formattedCode.append(buffer, 2, 3);
                break;

            // Here the digit '3' is dropped from the output and the padding is five zeros.
            case '3':
                formattedCode.append(buffer, 0, 3);
                formattedCode.append("00000");
                formattedCode.append(buffer, 3, 2);
                break;

            // Keeps the first four buffer characters, then pads, then the fifth. The '4' itself is
            // dropped.
            case '4':
                formattedCode.append(buffer, 0, 4);
                formattedCode.append("00000");
                formattedCode.append(buffer[4]);
                break;

            // Any other character, including non-digits, is kept at the end after four zeros.
            default:
                formattedCode.append(buffer, 0, 5);
                formattedCode.append("0000");
                formattedCode.append(lastChar);
                break;
        }

        // Append the eighth character if present
        if (code.length() >= 8) {
            // Characters after the eighth are ignored.
            formattedCode.append(code.charAt(7));
        }

        return formattedCode.toString();
    }
}
