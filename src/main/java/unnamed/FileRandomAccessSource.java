/*
 * Adapts a RandomAccessFile to the SeekableReader interface by forwarding seek, length, close and
 * reads to the file.
 */
package unnamed;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FileRandomAccessSource
  implements SeekableReader
{
  private RandomAccessFile file;
  
  public FileRandomAccessSource(RandomAccessFile file)
  {
    // A null file fails here at construction, not on the first read.
    if (file == null) {
      throw new NullPointerException("input RandomAccessFile is null");
    }
    this.file = file;
  }
  
  @Override
  public void close()
    throws IOException
  {
    this.file.close();
  }
  
  public long length()
    throws IOException
  {
    return this.file.length();
  }
  
  @Override
  public int read(ByteBuffer buffer)
    throws IOException
  {
    // Fills the buffer's backing array from its position for up to its remaining space. With
    // position 4 and 10 remaining, at most 10 bytes are requested.
    int count = this.file.read(buffer.array(), buffer.position(), buffer.remaining());
    int result = count;
    // At end of file -1 is returned and the position stays put. Otherwise the position moves on by
    // the count read, so a read of 6 moves position 4 to 10.
    if (count != -1)
    {
      ((Buffer)buffer).position(buffer.position() + count);
      result = count;
    }
    return result;
  }
  
  public int read(byte[] bytes, int offset, int length)
    throws IOException
  {
    return this.file.read(bytes, offset, length);
  }
  
  @Override
  public void seek(long position)
    throws IOException
  {
    this.file.seek(position);
  }
}
