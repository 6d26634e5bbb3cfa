package yb;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

/**
 * A byte source that is also a {@link ReadableByteChannel}.
 */
public interface e_2 extends u_2, ReadableByteChannel {
  /**
   * Deprecated; E() returns the same c_2 type.
   */
  @Deprecated
  c_2 e();
  c_2 E();
  boolean F();
  void N0(long byteCount) throws EOFException;
  long L() throws EOFException;

  String O(long byteCount);
  f_2 t(long byteCount) throws EOFException;
  long Y(f_2 bytes);
  long M0(f_2 bytes);
  boolean B(long offset, f_2 bytes);
  boolean j0(long byteCount);

  short B0() throws EOFException;
  int s0() throws EOFException;

  /**
   * The methods declaring EOFException throw it when the source ends before enough bytes are
   * available.
   */
  short readShort() throws EOFException;

  byte[] D();
  int p(n_2 options);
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
