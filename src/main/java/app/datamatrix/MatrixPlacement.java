/*
 * Places Data Matrix codeword bits into a width-by-height grid of modules. Each cell starts at -1
 * (unset) and becomes 0 or 1 once written, which isSet checks. placeCodewordBits writes the eight
 * bits of one character from text in the standard L-shaped block that ends at (row, col).
 * placeModule wraps negative coordinates onto the opposite edge. Note that placeModule takes (row,
 * col) while isSet and setModule take (col, row).
 */
package app.datamatrix;

import java.util.Arrays;

public class MatrixPlacement {
    public final byte[] cells;
    public final int height;
    public final CharSequence text;
    public final int width;

    public MatrixPlacement(CharSequence charSequence, int width, int height) {
        this.text = charSequence;
        this.width = width;
        this.height = height;
        this.cells = new byte[(width * height)];
        Arrays.fill(this.cells, (byte) -1);
    }

    public final boolean isSet(int col, int row) {
        return this.cells[(this.width * row) + col] >= 0;
    }

    public final void placeModule(int row, int col, int pos, int bit) {
        // Wrapping a negative row also shifts the column; with height 10, (10 + 4) % 8 is 6, so
        // col moves by -2.
        if (row < 0) {
            row += this.height;
            col += 4 - ((this.height + 4) % 8);
        }
        if (col < 0) {
            col += this.width;
            row += 4 - ((this.width + 4) % 8);
        }
        // Bit 1 is the most significant bit: for character 0x80, bit 1 tests 1 << 7 and sets the
        // module to 1.
        setModule(col, row, (this.text.charAt(pos) & (1 << (8 - bit))) != 0);
    }

    public final void setModule(int col, int row, boolean value) {
        this.cells[(this.width * row) + col] = value ? (byte) 1 : 0;
    }

    public final void placeCodewordBits(int row, int col, int pos) {
        int rowMinus2 = row - 2;
        int colMinus2 = col - 2;
        placeModule(rowMinus2, colMinus2, pos, 1);
        int colMinus1 = col - 1;
        placeModule(rowMinus2, colMinus1, pos, 2);
        int rowMinus1 = row - 1;
        placeModule(rowMinus1, colMinus2, pos, 3);
        placeModule(rowMinus1, colMinus1, pos, 4);
        placeModule(rowMinus1, col, pos, 5);
        placeModule(row, colMinus2, pos, 6);
        placeModule(row, colMinus1, pos, 7);
        placeModule(row, col, pos, 8);
    }
}
