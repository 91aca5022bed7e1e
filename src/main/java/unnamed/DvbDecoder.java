/*
 * Decodes subtitle data with a SubtitleParser configured from the first initialization entry.
 * decode can reset the parser before parsing and wraps the result in a DecodedSubtitle.
 */
package unnamed;

import java.util.List;

/**
 * A decoder for DVB subtitles.
 */
public final class DvbDecoder extends AbstractAudioDecoder {

  public final SubtitleParser parser;

  public DvbDecoder(List<byte[]> initializationData) {
    super("DvbDecoder");
    // Two ints read from the first initialization array configure the parser; an empty list throws
    // at get(0).
    ByteSource dataTmp = new ByteSource(initializationData.get(0));
    int firstDataByte = dataTmp.nextInt();
    int secondDataByte = dataTmp.nextInt();
    parser = new SubtitleParser(firstDataByte, secondDataByte);
  }

  @Override
  public SubtitleSource decode(byte[] data, int size, boolean reset) {
    if (reset) {
      parser.reset();
    }
    return new DecodedSubtitle(parser.decode(data, size));
  }

}
