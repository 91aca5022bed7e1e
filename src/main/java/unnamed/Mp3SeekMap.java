/*
 * Constant-bitrate seek map for MP3 input, built from the input length, the first frame's position
 * and the bitrate and frame size of an MPEG audio header.
 */
package unnamed;

public final class Mp3SeekMap extends ConstantBitrateSeekMap implements com.google.android.exoplayer2.extractor.mp3.a_2 {
   public Mp3SeekMap(long inputLength, long firstFramePosition, MpegAudioUtil.Header header) {
      super(inputLength, firstFramePosition, header.bitrate, header.frameSize);
   }

   @Override
   public long b(long timeUs) {
      return this.getTimeUsAtPosition(timeUs);
   }

   @Override
   public long g() {
      return -1L;
   }
}
