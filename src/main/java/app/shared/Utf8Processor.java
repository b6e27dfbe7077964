/*
 * Validates, encodes and decodes UTF-8 between byte arrays and UTF-16 text. Each method starts
 * with a fast loop over plain ASCII and then handles sequences of one to four bytes. Lead bytes
 * are classified by signed value: below -32 means a two-byte lead, below -16 a three-byte lead,
 * otherwise a four-byte lead; continuation bytes must be at most -65 (0xBF). partialIsValidUtf8
 * returns 0 for valid input, -1 for malformed input, and a nonzero state for a sequence cut off at
 * limit. encodeUtf8 returns the index after the last byte written, and decodeUtf8 builds a String
 * or throws on a truncated sequence.
 */
package app.shared;

import com.google.android.gms.internal.measurement.zzfw;

public final class Utf8Processor extends Processor {
   @Override
   public final int partialIsValidUtf8(int state, byte[] bytes, int index, int limit) {
      // Skips leading ASCII; if everything up to limit is ASCII, the input is valid and 0 is
      // returned.
      for(; index < limit && bytes[index] >= 0; index++) {
      }

      if(index >= limit) {
         return 0;
      }

      while(index < limit) {
         int next = index + 1;
         byte first = bytes[index];
         if(first < 0) {
            if(first < -32) {
               // A two-byte lead as the final byte returns the lead byte itself as the
               // incomplete-sequence state.
               if(next >= limit) {
                  return first;
               }

               // Leads -64 and -63 (0xC0, 0xC1) would give overlong forms, and 0x80 to 0xBF are
               // continuation bytes, so only -62 and above may start a two-byte sequence.
               if(first >= -62) {
                  index = next + 1;
                  if(bytes[next] <= -65) {
                     continue;
                  }
               }

               return -1;
            }

            if(first < -16) {
               // When fewer than two bytes follow a three-byte lead, Utf8Helper.decodeRest works
               // out the state for the remaining tail.
               if(next >= limit - 1) {
                  return Utf8Helper.decodeRest(bytes, next, limit);
               }

               int third = next + 1;
               byte second = bytes[next];
               // Besides requiring continuation bytes, this check makes 0xE0 (-32) need a second
               // byte of at least 0xA0 to rule out overlong forms, and 0xED (-19) need one below
               // 0xA0 to exclude surrogate code points.
               if(second <= -65 && (first != -32 || second >= -96) && (first != -19 || second < -96)) {
                  index = third + 1;
                  if(bytes[third] <= -65) {
                     continue;
                  }
               }

               return -1;
            }

            if(next >= limit - 2) {
               return Utf8Helper.decodeRest(bytes, next, limit);
            }

            int thirdIndex = next + 1;
            int second = bytes[next];
            if(second > -65) {
               return -1;
            }

            // Packs the lead and second byte into one range check. For example, lead 0xF0 (-16)
            // with 0x90 (-112) gives 0 + 0, which shifts to 0 and is accepted; with 0x80 (-128)
            // the sum is -16, which shifts to -1 and is rejected as overlong.
            second += 112;
            if(second + (first << 28) >> 30 != 0) {
               return -1;
            }

            int fourthIndex = thirdIndex + 1;
            if(bytes[thirdIndex] > -65) {
               return -1;
            }

            next = fourthIndex + 1;
            if(bytes[fourthIndex] > -65) {
               return -1;
            }
         }

         // Reached for an ASCII byte, and after a complete four-byte sequence, where next has
         // already moved past all four bytes.
         index = next;
      }

      return 0;
   }

   @Override
   public final int encodeUtf8(CharSequence sequence, byte[] bytes, int offset, int length) {
      int utf16Length = sequence.length();
      int limit = length + offset;
      int index;
      // ASCII fast path: writes one byte per char until it meets a non-ASCII char or the end of
      // the buffer.
      for(index = 0; index < utf16Length; index++) {
         int position = index + offset;
         if(position >= limit) {
            break;
         }

         char c = sequence.charAt(index);
         if(c >= '\u0080') {
            break;
         }

         bytes[position] = (byte)c;
      }

      // All chars were ASCII and fit, so the end index is offset plus the char count.
      if(index == utf16Length) {
         return offset + utf16Length;
      }

      int position = offset + index;
      for(; index < utf16Length; index++) {
         char c = sequence.charAt(index);
         int next;
         if(c < '\u0080' && position < limit) {
            next = position + 1;
            bytes[position] = (byte)c;
         } else {
            // Two-byte form; the (byte) cast keeps the low eight bits. For example, 'é' (0xE9)
            // gives 0x3C3, which becomes 0xC3, then 0x29 | 0x80 gives 0xA9.
            if(c < '\u0800' && position <= limit - 2) {
               int second = position + 1;
               bytes[position] = (byte)(c >>> 6 | 0x3c0);
               position = second + 1;
               bytes[second] = (byte)(c & 0x3f | 0x80);
               continue;
            }

            // Entered for any surrogate, or when fewer than three bytes remain. With at least four
            // bytes free, only a surrogate can reach this point, and it must pair with the next
            // char.
            if(c >= '\ud800' && '\udfff' >= c || position > limit - 3) {
               if(position <= limit - 4) {
                  int lowIndex = index + 1;
                  if(lowIndex != sequence.length()) {
                     char low = sequence.charAt(lowIndex);
                     if(Character.isSurrogatePair(c, low)) {
                        // A valid pair becomes one code point written as four bytes, and index
                        // moves past the low surrogate.
                        int codePoint = Character.toCodePoint(c, low);
                        int second = position + 1;
                        bytes[position] = (byte)(codePoint >>> 18 | 0xf0);
                        int third = second + 1;
                        bytes[second] = (byte)(codePoint >>> 12 & 0x3f | 0x80);
                        int fourth = third + 1;
                        bytes[third] = (byte)(codePoint >>> 6 & 0x3f | 0x80);
                        position = fourth + 1;
                        bytes[fourth] = (byte)(codePoint & 0x3f | 0x80);
                        index = lowIndex;
                        continue;
                     }

                     index = lowIndex;
                  }

                  // Reached when the surrogate has no valid partner after it.
                  throw new UnpairedSurrogateException(index - 1, utf16Length);
               }

               // Out of room: an unpaired surrogate is still reported as such; any other char
               // gives an out-of-bounds error naming the char and the position.
               if('\ud800' <= c && c <= '\udfff') {
                  int lowIndex = index + 1;
                  if(lowIndex == sequence.length() || !Character.isSurrogatePair(c, sequence.charAt(lowIndex))) {
                     throw new UnpairedSurrogateException(index, utf16Length);
                  }
               }

               throw new ArrayIndexOutOfBoundsException(new StringBuilder(37).append("Failed writing ")
                       .append(c).append(" at index ").append(position).toString());
            }

            // Three-byte form for the remaining chars; for example, '€' (0x20AC) becomes 0xE2 0x82
            // 0xAC.
            int second = position + 1;
            bytes[position] = (byte)(c >>> 12 | 0x1e0);
            int third = second + 1;
            bytes[second] = (byte)(c >>> 6 & 0x3f | 0x80);
            next = third + 1;
            bytes[third] = (byte)(c & 0x3f | 0x80);
         }

         position = next;
      }

      return position;
   }

   @Override
   public final String decodeUtf8(byte[] bytes, int index, int size) throws zzfw {
      // The OR of index, size and remaining length is negative if any one of them is, so a single
      // test catches all three bad bounds.
      if((index | size | bytes.length - index - size) < 0) {
         throw new ArrayIndexOutOfBoundsException(String.format("buffer length=%d, index=%d, size=%d",
                 Integer.valueOf(bytes.length), Integer.valueOf(index), Integer.valueOf(size)));
      }

      int limit = index + size;
      // Each input byte yields at most one char, and a four-byte sequence yields two, so a buffer
      // of size chars is enough.
      char[] chars = new char[size];
      int charCount = 0;
      while(index < limit) {
         byte b = bytes[index];
         if(!ByteUtil.isAscii(b)) {
            break;
         }

         index++;
         chars[charCount] = (char)b;
         charCount++;
      }

      while(index < limit) {
         int next = index + 1;
         byte first = bytes[index];
         // After a multi-byte sequence, a run of ASCII is copied in an inner loop before control
         // returns to sequence handling.
         if(ByteUtil.isAscii(first)) {
            int nextCount = charCount + 1;
            chars[charCount] = (char)first;
            index = next;
            while(true) {
               charCount = nextCount;
               if(index >= limit) {
                  break;
               }

               byte b = bytes[index];
               if(!ByteUtil.isAscii(b)) {
                  break;
               }

               index++;
               nextCount = charCount + 1;
               chars[charCount] = (char)b;
            }

            continue;
         }

         // A lead with too few bytes left after it (none for two-byte, under two for three-byte,
         // under three for four-byte) is a truncated sequence and throws the exception from
         // zzfw.e().
         if(first < -32) {
            if(next >= limit) {
               throw zzfw.e();
            }

            ByteUtil.decodeTwoBytes(first, bytes[next], chars, charCount);
            index = next + 1;
            charCount++;
            continue;
         }

         if(first < -16) {
            if(next >= limit - 1) {
               throw zzfw.e();
            }

            int third = next + 1;
            ByteUtil.decodeThreeBytes(first, bytes[next], bytes[third], chars, charCount);
            index = third + 1;
            charCount++;
            continue;
         }

         if(next >= limit - 2) {
            throw zzfw.e();
         }

         int third = next + 1;
         byte second = bytes[next];
         int fourth = third + 1;
         ByteUtil.decodeFourBytes(first, second, bytes[third], bytes[fourth], chars, charCount);
         // A four-byte sequence encodes a code point above 0xFFFF, which takes two UTF-16 chars,
         // so the count advances by two.
         charCount = charCount + 1 + 1;
         index = fourth + 1;
      }

      return new String(chars, 0, charCount);
   }
}
