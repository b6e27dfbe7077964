/*
 * Abstract Retrofit Callback that passes each result to handleResponse or handleFailure and then
 * drops the call stored under getTag from CallCache. It also declares abstract hooks for views,
 * rendering and subscription, which subclasses implement. It holds static helpers for big-endian
 * int packing and a 128-bit shift step.
 */
package app.network;

import android.graphics.Path;
import android.graphics.Typeface;
import android.view.View;

import checks.Preconditions;
import colors.ColorUtils;
import mi.HighlightInfo;
import com.github.mikephil.charting.components.MarkerView;
import reactive.Subscriber;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.data.Entry;

public abstract class BaseAdapterModule implements Callback {

    @Override
    public void onFailure(final Call call, final Throwable t) {
        Preconditions.checkNotNullParameter(call, "call");
        Preconditions.checkNotNullParameter(t, "t");
        // Removal runs after the handler, so the call stays cached while the handler works, and an
        // exception thrown by the handler skips the removal.
        this.handleFailure(call, t);
        this.removeFromCache();
    }

    @Override
    public void onResponse(final Call call, final Response response) {
        Preconditions.checkNotNullParameter(call, "call");
        Preconditions.checkNotNullParameter(response, "response");
        this.handleResponse(call, response);
        this.removeFromCache();
    }

    public void removeFromCache() {
        // getTag is read more than once, so a subclass must return the same value each time. A
        // null tag skips removal because ConcurrentHashMap rejects null keys.
        if (this.getTag() != null && CallCache.calls.containsKey(this.getTag())) {
            final String tag = this.getTag();
            CallCache.calls.remove(tag);
        }
    }

    public abstract View findViewById(final int resId);

    public abstract Path buildPath(float x, float y, float width, float height);

    public abstract void addSuppressed(final Throwable throwable, final Throwable throwable1);

    public abstract void subscribeActual(final Subscriber subscriber);

    /**
     * NullPointerExceptions pass through unchanged. Any other Throwable, Errors included, is
     * logged through ColorUtils.logError and rethrown as a NullPointerException with the original
     * as its cause.
     */
    public void subscribeSafely(final Subscriber subscriber) {
        try {
            this.subscribeActual(subscriber);
        }
        catch (final NullPointerException ex) {
            throw ex;
        }
        catch (final Throwable t) {
            ColorUtils.logError(t);
            final NullPointerException ex2 = new NullPointerException("subscribeActual failed");
            ex2.initCause(t);
            throw ex2;
        }
    }

    public abstract void runOnUi(final Runnable runnable);

    public abstract boolean isEnabled();

    public abstract void render(final HighlightInfo highlight, final Entry viewport, final Highlight transform, final MarkerView container);

    public abstract void setBackgroundRes(final int resId);

    public abstract void post(final Runnable runnable);

    public abstract void applyFont(final Typeface typeface, final boolean b);

    public abstract boolean isAttached();

    public abstract String getTag();

    public abstract void handleFailure(final Call call, final Throwable t);

    public abstract void handleResponse(final Call call, final Response response);

    public static int readInt(final byte[] array, final int offset) {
        // Big-endian, with array[offset] as the high byte, and it needs offset + 3 < array.length.
        // The first byte is left unmasked because shifting by 24 pushes its sign bits out: bytes
        // FF 00 00 01 give 0xFF000001, which is -16777215.
        return array[offset] << 24 | (array[offset + 1] & 0xFF) << 16 | (array[offset + 2] & 0xFF) << 8 | (array[offset + 3] & 0xFF);
    }

    public static void writeInt(final int value, final byte[] array, final int offset) {
        // Each cast keeps the low eight bits of its shift, so writeInt followed by readInt returns
        // any int unchanged.
        array[offset] = (byte) (value >>> 24);
        array[offset + 1] = (byte) (value >>> 16);
        array[offset + 2] = (byte) (value >>> 8);
        array[offset + 3] = (byte) value;
    }

    // shifts the 128-bit value right by one bit, folding 0xE1 into the top on carry-out
    public static void gfShiftRight(final int[] array) {
        // Expects four words with index 0 most significant; the low bit of each word (word << 31)
        // becomes the top bit of the next word.
        int index = 0;
        // The carry is the lowest bit of the whole 128-bit value, captured before shifting:
        // {0,0,0,1} becomes {0xE1000000,0,0,0}.
        final boolean carry = (array[3] & 0x1) != 0x0;
        int high = 0;
        do {
            final int word = array[index];
            array[index] = (word >>> 1 | high);
            // The loop runs exactly four times; the bit shifted out of the last word is the carry
            // already saved.
            if (++index != 4) {
                high = word << 31;
            }
            else {
                break;
            }
        } while (true);
        if (carry) {
            array[0] = (0xE1000000 ^ array[0]);
        }
    }
}
