package app.compress;

import com.google.zxing.common.BitArray;

/**
 * A node of the encoded symbols list.
 *
 */
public abstract class EncodeNode {

  /**
   * Zero-width field with no predecessor; every chain of nodes ends here.
   */
  public static final EncodeNode EMPTY_NODE = new BitFieldNode(null, 0, 0);

  public final EncodeNode previous;

  public EncodeNode(EncodeNode previous) {
    this.previous = previous;
  }

  /**
   * Writes the current node to the writer.
   */
  public abstract void write(BitArray writer, byte[] input);
}
