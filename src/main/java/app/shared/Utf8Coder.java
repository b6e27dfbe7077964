package app.shared;

import com.google.android.gms.internal.measurement.zzfw;

public abstract class Utf8Coder {

    /**
     * Adds {@code suppressed} to the suppression list of {@code t}.
     *
     * @param t The primary throwable, which is being thrown.
     * @param suppressed A secondary throwable, that is being suppressed.
     */
    public abstract void addSuppressedThrowable(Throwable t, Throwable suppressed);

    public abstract String decodeBytes(byte[] bytes, int index, int size) throws zzfw;

    public abstract int encodeChars(CharSequence charSequence, byte[] bytes, int index, int size);

    public abstract int partialValidate(int state, byte[] bytes, int index, int size);
}
