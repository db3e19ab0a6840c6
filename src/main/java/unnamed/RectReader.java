/*
 * Fills a Rect from little-endian ints at byte offsets 12, 16, 20 and 24, read as left, right, top
 * and bottom; the array needs at least 28 bytes.
 */
package unnamed;

import android.graphics.Rect;

public class RectReader
{
    public static void readRect(byte[] paramArrayOfByte, Rect paramRect)
    {
        paramRect.left = readInt(paramArrayOfByte, 12);
        paramRect.right = readInt(paramArrayOfByte, 16);
        paramRect.top = readInt(paramArrayOfByte, 20);
        paramRect.bottom = readInt(paramArrayOfByte, 24);
    }

    // Reads a little-endian 32-bit int starting at the given offset.
    private static int readInt(byte[] paramArrayOfByte, int paramInt)
    {
        // The masks stop sign extension: bytes FF 00 00 00 give 255, not -1.
        return (paramArrayOfByte[(0 + paramInt)] & 0xFF | (paramArrayOfByte[(paramInt + 1)] & 0xFF) << 8 | (paramArrayOfByte[(paramInt + 2)] & 0xFF) << 16 | (paramArrayOfByte[(paramInt + 3)] & 0xFF) << 24);
    }

}
