package app.compress;

import com.google.zxing.common.BitArray;

/**
 * Encoding node for a list of raw input bytes.
 *
 */
public final class RawBytesNode extends EncodeNode {
  public final short start;
  public final short length;

  public RawBytesNode(EncodeNode previous, int start, int length) {
    super(previous);
    this.start = (short) start;
    this.length = (short) length;
  }

  @Override
  public void write(BitArray writer, byte[] input) {
    for (int i = 0; i < length; i++) {
      // Up to 62 bytes: escape 31 and a 5-bit count go before bytes 0 and 31, so 40 bytes write
      // counts 31 and 9. Longer runs: one 16-bit count of length minus 31.
      if (i == 0 || (i == 31 && length <= 62)) {
        // Write length of the next raw bytes in compressed byte stream.
        writer.appendBits(31, 5);
        if (length > 62) {
          writer.appendBits(length - 31, 16);
        } else if (i == 0) {
          writer.appendBits(Math.min(length, 31), 5);
        } else {
          writer.appendBits(length - 31, 5);
        }
      }
      writer.appendBits(input[start + i], 8);
    }
  }

  @Override
  public String toString() {
    return "<" + start + "::" + (start + length - 1) + ">";
  }
}
