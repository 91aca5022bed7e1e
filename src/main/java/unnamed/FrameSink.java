/*
 * Receiver for sample frames, written with a size and samples, then flushed.
 */
package unnamed;

public interface FrameSink {
  void writeSamples(long size, float[] samples);
  void flush();
}
