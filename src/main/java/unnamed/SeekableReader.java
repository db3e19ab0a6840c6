/*
 * Declares a closeable source that reads into a ByteBuffer and can be moved to another offset with
 * seek.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface SeekableReader extends Closeable {
    public int read(final ByteBuffer buffer) throws IOException;
    public void seek(final long offset) throws IOException;
}
