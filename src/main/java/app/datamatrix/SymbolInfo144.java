/*
 * Fixed symbol layout: blocks 0 to 8 hold 156 codewords, later blocks 155, and it reports 10 data
 * regions.
 */
package app.datamatrix;

public final class SymbolInfo144 extends SymbolLayout {

    public SymbolInfo144() {
        super(false, 1558, 620, 22, 22, 36, -1, 62);
    }

    @Override
    public int blockCapacity(int index) {
        if (index <= 8) {
            return 156;
        }
        return 155;
    }

    @Override
    public int getDataRegions() {
        return 10;
    }
}
