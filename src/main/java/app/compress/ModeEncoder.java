/*
 * Keeps fixed tables indexed by mode number, the same index as modeNames, with one row per current
 * mode and one column per target. A latchTable entry packs its bit count above bit 16 and the
 * codes below, with the first code in the highest bits. For UPPER to PUNCT, (10 << 16) + (29 << 5)
 * + 30 holds 10 bits: code 29, then 30. DIGIT codes take 4 bits, so DIGIT to UPPER is (4 << 16) +
 * 14. A diagonal entry of 0 means no bits are written. All callers share these arrays.
 */
package app.compress;

/**
 * The modes EncodeState moves between (0 upper, 1 lower, 2 digit, 3 mixed, 4 punct, as in ZXing's
 * Aztec high-level encoder) and the codes that switch between them.
 */
public final class ModeEncoder {

  /**
   * modeNames[i] names mode i in both tables; for example, modeNames[3] is "MIXED", matching row 3
   * of latchTable.
   */
  public static final String[] modeNames = {"UPPER", "LOWER", "DIGIT", "MIXED", "PUNCT"};

  /**
   * latchTable[from][to]: bit count in the high 16 bits, the latch code(s) in the low 16.
   */
  public static final int[][] latchTable = {
      {
          0,
          (5 << 16) + 28,              // UPPER -> LOWER
          (5 << 16) + 30,              // UPPER -> DIGIT
          (5 << 16) + 29,              // UPPER -> MIXED
          (10 << 16) + (29 << 5) + 30, // UPPER -> MIXED -> PUNCT
      },
      {
          (9 << 16) + (30 << 4) + 14,  // LOWER -> DIGIT -> UPPER
          0,
          (5 << 16) + 30,              // LOWER -> DIGIT
          (5 << 16) + 29,              // LOWER -> MIXED
          (10 << 16) + (29 << 5) + 30, // LOWER -> MIXED -> PUNCT
      },
      {
          (4 << 16) + 14,              // DIGIT -> UPPER
          (9 << 16) + (14 << 5) + 28,  // DIGIT -> UPPER -> LOWER
          0,
          (9 << 16) + (14 << 5) + 29,  // DIGIT -> UPPER -> MIXED
          (14 << 16) + (14 << 10) + (29 << 5) + 30, // DIGIT -> UPPER -> MIXED -> PUNCT
      },
      {
          (5 << 16) + 29,              // MIXED -> UPPER
          (5 << 16) + 28,              // MIXED -> LOWER
          (10 << 16) + (29 << 5) + 30, // MIXED -> UPPER -> DIGIT
          0,
          (5 << 16) + 30,              // MIXED -> PUNCT
      },
      {
          (5 << 16) + 31,              // PUNCT -> UPPER
          (10 << 16) + (31 << 5) + 28, // PUNCT -> UPPER -> LOWER
          (10 << 16) + (31 << 5) + 30, // PUNCT -> UPPER -> DIGIT
          (10 << 16) + (31 << 5) + 29, // PUNCT -> UPPER -> MIXED
          0,
      },
  };

  /**
   * shiftTable[from][to]: the code that shifts one character into mode to, -1 where there is none.
   */
  public static final int[][] shiftTable = {
      {-1, -1, -1, -1, 0, -1},
      {28, -1, -1, -1, 0, -1},
      {15, -1, -1, -1, 0, -1},
      {-1, -1, -1, -1, 0, -1},
      {-1, -1, -1, -1, -1, -1},
      {-1, -1, -1, -1, -1, -1},
  };
}
