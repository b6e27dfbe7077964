/*
 * An encode-list node that writes a fixed-width bit field, appending the low bitCount bits of
 * value; both are stored as shorts.
 */
package app.compress;

import com.google.zxing.common.BitArray;

public final class BitFieldNode extends EncodeNode {
  public final short value;
  public final short bitCount;

  public BitFieldNode(EncodeNode previous, int value, int bitCount) {
    super(previous);
    this.value = (short) value;
    this.bitCount = (short) bitCount;
  }

  @Override
  public void write(BitArray writer, byte[] input) {
    writer.appendBits(value, bitCount);
  }

  @Override
  public String toString() {
    // Setting bit bitCount keeps leading zeros, and substring(1) drops that marker bit. For
    // example, value 5 with bitCount 4 gives 10101, which prints as <0101>.
    return "<" + Integer.toBinaryString((value & ((1 << bitCount) - 1))|(1<<bitCount)|(1<<bitCount)).substring(1) + ">";
  }
}
