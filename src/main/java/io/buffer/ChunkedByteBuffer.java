package io.buffer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * OutputStream that keeps its bytes in a list of arrays, so growing never copies data already
 * written.
 */
public class ChunkedByteBuffer extends OutputStream {
    public static final byte[] EMPTY = new byte[0];
    public final List<byte[]> buffers = new ArrayList<byte[]>();
    /**
     * Advanced each time another buffer is taken into use
     */
    public int currentIndex;
    /**
     * Total bytes written across all buffers.
     */
    public int count;
    /**
     * Buffer being filled
     */
    public byte[] currentBuffer;
    /**
     * Offset from which current buffer starts. Can be equal to
     * {@link #count} if current buffer is just allocated.
     */
    public int bufferOffset;

    public ChunkedByteBuffer() {
        synchronized (this) {
            // The first buffer holds 1024 bytes.
            allocateBuffer(1024);
        }
    }

    /**
     * Moves on to the next buffer. A stored buffer after the current one
     * is reused; otherwise a new one is allocated that is at least twice
     * as large as the current one and large enough to hold
     * {@code requestedSize} bytes in total.
     *
     * @param requestedSize Total number of bytes the buffers should hold
     */
    public final void allocateBuffer(int requestedSize) {
        final int index = currentIndex;
        if (index < buffers.size() - 1) {
            // One of previous buffers can be reused
            bufferOffset += currentBuffer.length; // offset changes before index
            final int newIndex = index + 1;
            currentIndex = newIndex;
            currentBuffer = buffers.get(newIndex);
        } else {
            // Allocate new buffer when all old buffers are filled or missing
            final int newSize;
            if (currentBuffer == null) {
                newSize = requestedSize;
                bufferOffset = 0;
            } else {
                // Example: with a 1024-byte first buffer, writing 5000 bytes at count 0 asks for
                // max(2048, 5000 - 0) = 5000 bytes, so one new buffer holds all the rest.
                newSize = Math.max(
                    currentBuffer.length << 1,
                    requestedSize - bufferOffset
                );
                // The offset moves only after the new size is computed, because that size uses the
                // old offset.
                bufferOffset += currentBuffer.length;
            }
            currentIndex = currentIndex + 1;
            currentBuffer = new byte[newSize];
            buffers.add(currentBuffer);
        }
    }

    @Override
    public void close() throws IOException {
        // noop
    }

    /**
     * Returns a copy of the bytes written so far.
     */
    public synchronized byte[] toByteArray() {
        final int size = count;
        // Empty output returns the shared EMPTY array, not a new one.
        if (size == 0) return EMPTY;
        int remaining = size;
        final byte[] result = new byte[remaining];
        int offset = 0;
        for (byte[] buf : buffers) {
            // The last buffer may be only partly filled, so only the bytes actually written are
            // copied.
            final int len = Math.min(buf.length, remaining);
            System.arraycopy(buf, 0, result, offset, len);
            offset += len;
            remaining -= len;
            if (remaining == 0) break;
        }
        return result;
    }

    /**
     * @deprecated Uses the platform default charset to convert
     * the bytes.
     */
    @Override
    @Deprecated
    public String toString() {
        return new String(toByteArray(), Charset.defaultCharset());
    }

    @Override
    public void write(byte[] b, int off, int len) {
        // A negative off + len means the sum overflowed int.
        if ((off < 0) || (off > b.length) || (len < 0) ||
            ((off + len) > b.length) || ((off + len) < 0)) {
            throw new IndexOutOfBoundsException();
        } else if (len == 0) {
            return;
        }
        synchronized (this) {
            // newCount is the total the buffers must hold, so one allocation always fits every
            // remaining byte and the loop runs at most twice.
            int newCount = count + len;
            int remaining = len;
            int inBufferPos = count - bufferOffset;
            while (remaining > 0) {
                int part = Math.min(remaining, currentBuffer.length - inBufferPos);
                // off + len - remaining is the position of the first byte not yet copied.
                System.arraycopy(b, off + len - remaining, currentBuffer, inBufferPos, part);
                remaining -= part;
                if (remaining > 0) {
                    allocateBuffer(newCount);
                    inBufferPos = 0;
                }
            }
            // count is updated only after all bytes are copied.
            count = newCount;
        }
    }

    @Override
    public synchronized void write(int b) {
        int inBufferPos = count - bufferOffset;
        // The current buffer is full exactly when the write position reaches its length.
        if (inBufferPos == currentBuffer.length) {
            allocateBuffer(count + 1);
            inBufferPos = 0;
        }
        currentBuffer[inBufferPos] = (byte) b;
        count += 1;
    }
}
