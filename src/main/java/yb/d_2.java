/*
 * Declares a writing interface that joins okio's Sink with NIO's WritableByteChannel. Twelve of
 * its methods return the interface itself, so writes can be chained.
 */
package yb;

import java.nio.channels.WritableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Sink;
import okio.Source;

/**
 * A byte sink that is also a {@link WritableByteChannel}.
 */
public interface d_2 extends Sink, WritableByteChannel {
  long i0(Source source);

  d_2 V0(ByteString byteString);

  Buffer e();

  /**
   * Redeclared without a throws clause, so callers holding this type need not handle IOException
   * from flush.
   */
  @Override
  void flush();

  d_2 write(byte[] source);

  d_2 write(byte[] source, int offset, int byteCount);

  d_2 writeByte(int b);

  d_2 writeShort(int s);

  d_2 writeInt(int i);

  d_2 P0(long v);

  d_2 f0(long v);

  d_2 K();

  d_2 d0(String string, int beginIndex, int endIndex);

  d_2 w();

  d_2 X(String string);
}
