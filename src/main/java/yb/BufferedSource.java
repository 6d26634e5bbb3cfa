/*
 * Declares a reading interface with no implementation that combines okio's Source with an NIO
 * channel. Its signatures use okio's Buffer, ByteString and Options types, and several reads
 * declare the checked EOFException, so callers must catch or propagate it.
 */
package yb;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

import okio.Buffer;
import okio.ByteString;
import okio.Options;
import okio.Source;

/**
 * A byte source that is also a {@link ReadableByteChannel}.
 */
public interface BufferedSource extends Source, ReadableByteChannel {
  /**
   * Deprecated; E() returns the same Buffer.
   */
  @Deprecated
  Buffer e();
  Buffer E();
  boolean F();
  void N0(long byteCount) throws EOFException;
  long L() throws EOFException;

  String O(long byteCount);
  ByteString t(long byteCount) throws EOFException;
  long Y(ByteString bytes);
  long M0(ByteString bytes);
  boolean B(long offset, ByteString bytes);
  boolean j0(long byteCount);

  short B0() throws EOFException;
  int s0() throws EOFException;

  /**
   * Like readByte, readInt and readFully, this declares EOFException for input that ends early;
   * skip, declared below, does not.
   */
  short readShort() throws EOFException;

  byte[] D();
  int p(Options options);
  String q0();
  byte[] v0(long byteCount) throws EOFException;
  byte readByte() throws EOFException;
  long U0() throws EOFException;
  int readInt() throws EOFException;
  void skip(long byteCount);
  void readFully(byte[] sink) throws EOFException;
  long S0(byte b);
  InputStream W0();
}
