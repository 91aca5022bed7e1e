/*
 * Holder with final fields that pairs a byte array with a file name and a MIME type, keeping the
 * array as passed rather than copying it.
 */
package unnamed;

public final class NamedBytes {
  public final byte[] bytes;
  public final String fileName;
  public final String mimeType;

  public NamedBytes(byte[] bytes, String fileName, String mimeType) {
    this.bytes = bytes;
    this.fileName = fileName;
    this.mimeType = mimeType;
  }
}
