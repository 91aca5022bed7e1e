/*
 * Adapts the untyped a and b calls to ByteBuffer input by casting the source and forwarding to
 * canDecode and decode, which hand the buffer to the wrapped bitmapDecoder.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

// 读取字节buffer的包装解码器
public class ByteBufferDecoder implements e03 {
  public final BitmapDecoder bitmapDecoder;

  public ByteBufferDecoder(BitmapDecoder bitmapDecoder) {
    this.bitmapDecoder = bitmapDecoder;
  }

  @Override
  public boolean a(Object source, kw2 options) {
    // A source that is not a ByteBuffer throws ClassCastException here rather than returning
    // false.
    return this.canDecode((ByteBuffer)source, options);
  }

  @Override
  public YZ2 b(Object source, int width, int height, kw2 options) throws IOException {
    return this.decode((ByteBuffer)source, width, height, options);
  }

  public YZ2 decode(ByteBuffer source, int width, int height, kw2 options) throws IOException {
    return this.bitmapDecoder.g(source, width, height, options);
  }

  public boolean canDecode(ByteBuffer source, kw2 options) {
    // The options are not passed on; only the buffer reaches q.
    return this.bitmapDecoder.q(source);
  }
}
