/*
 * Immutable search state for finding the shortest bit encoding. Each state holds the tail of a
 * linked node list, the current mode (type), the number of raw bytes pending, and the bit cost so
 * far. Each add method returns a new state that extends the list, charging latch bits from
 * ModeEncoder.latchTable when the mode changes. isBetterThan lets a search prune dominated states.
 * Pending bytes become a RawBytesNode only when addRawRun is called.
 */
package app.compress;

/**
 * Represents the underlying state used to search the shortest compressed byte representation.
 *
 */
public final class EncodeState {

  public static final EncodeState INITIAL_STATE = new EncodeState(EncodeNode.EMPTY_NODE, 0, 0, 0);

  public final EncodeNode node;
  public final int type;
  public final int runLength;
  public final int cost;

  public EncodeState(EncodeNode node, int type, int runLength, int cost) {
    this.node = node;
    this.type = type;
    this.runLength = runLength;
    this.cost = cost;
  }

  public EncodeState addLiteral(int position) {
    EncodeNode newNode = this.node;
    int newType = this.type;
    int newCost = this.cost;
    // Modes 2 and 4 latch back to mode 0 before raw bytes. Each latchTable entry packs the bit
    // count in its high 16 bits and the code in its low 16 bits.
    if (this.type == 4 || this.type == 2) {
      int info = ModeEncoder.latchTable[this.type][0];
      int bits = info >> 16;
      newNode = new BitFieldNode(newNode, info & 0xffff, bits);
      newCost += bits;
      newType = 0;
    }

    int extraCost;
    // One raw byte costs 8 bits, plus a 10-bit header on the 1st and 32nd byte, and 1 more bit at
    // the 63rd, where RawBytesNode switches to a 16-bit length. For example, 40 bytes cost 320 +
    // 10 + 10 = 340 bits.
    if (runLength == 0 || runLength == 31) {
      extraCost = 18;
    } else if (runLength == 62) {
      extraCost = 9;
    } else {
      extraCost = 8;
    }

    EncodeState newState = new EncodeState(newNode, newType, runLength + 1, newCost + extraCost);
    // Flushes a run once it reaches 2078 bytes. position + 1 makes the run end just after the byte
    // just added.
    if (newState.runLength == 2047 + 31) {
      newState = newState.addRawRun(position + 1);
    }

    return newState;
  }

  public EncodeState addRawRun(int position) {
    // With nothing pending the state is returned unchanged, so callers may flush unconditionally.
    if (runLength == 0) {
      return this;
    }
    // The run ends just before position, so position 10 with runLength 3 covers bytes 7 to 9. Cost
    // is kept because each byte was already charged.
    EncodeNode newNode = new RawBytesNode(this.node, position - runLength, runLength);
    return new EncodeState(newNode, this.type, 0, this.cost);
  }

  public boolean isBetterThan(EncodeState otherState) {
    // Charges this state the latch into the other's mode. It adds 10 more bits when the other has
    // pending bytes and this has none or more of them. It wins only if the total is still no
    // costlier.
    int newCost = this.cost + (ModeEncoder.latchTable[this.type][otherState.type] >> 16);
    if (otherState.runLength > 0 && (this.runLength == 0 || this.runLength > otherState.runLength)) {
      // Cost to represent a run length data is 10 bits.
      newCost += 10;
    }
    return newCost <= otherState.cost;
  }

  public EncodeState addDistance(int distanceIndex, int distance) {
    int newType = distanceIndex;
    int newCost = this.cost;
    EncodeNode newNode = this.node;

    // A latch is emitted only when the mode changes; distanceIndex becomes the new mode.
    if (distanceIndex != this.type) {
      int info = ModeEncoder.latchTable[this.type][distanceIndex];
      int bits = info >> 16;
      newCost += bits;
      newNode = new BitFieldNode(newNode, info & 0xffff, bits);
    }

    // The distance field is 4 bits when entering mode 2 and 5 bits otherwise.
    int extraCost = 5;
    if (distanceIndex == 2) {
      extraCost = 4;
    }
    newCost += extraCost;
    newNode = new BitFieldNode(newNode, distance, extraCost);

    return new EncodeState(newNode, newType, 0, newCost);
  }

  public EncodeState addLongMatch(int baseDist, int matchLength) {
    EncodeNode newNode = this.node;
    int newCost = this.cost;
    int newType = this.type;

    int distanceSize = 5;
    if (newType == 2) {
      distanceSize = 4;
    }

    // shiftTable maps the current mode and baseDist to the field value. The mode stays the same,
    // so the total added is 9 bits in mode 2 and 10 otherwise.
    int distanceIndex = ModeEncoder.shiftTable[this.type][baseDist];
    newNode = new BitFieldNode(newNode, distanceIndex, distanceSize);
    newCost += distanceSize;

    int matchSize = 5;
    newNode = new BitFieldNode(newNode, matchLength, matchSize);
    newCost += matchSize;

    return new EncodeState(newNode, this.type, 0, newCost);
  }

  @Override
  public String toString() {
    // bits shows the cost and bytes the pending run length.
    return String.format("%s bits=%d bytes=%d", ModeEncoder.modeNames[type], cost, runLength);
  }
}
