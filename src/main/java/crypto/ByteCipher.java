/*
 * Transforms a byte array in the given opMode, possibly throwing GeneralSecurityException.
 */
package crypto;

import java.security.GeneralSecurityException;

public interface ByteCipher {

    byte[] transform(byte[] data, int opMode) throws GeneralSecurityException;
}
