/*
 * Decodes a WebVTT byte buffer into a CueSubtitle. decode checks the header, skips the header
 * block, then classifies each following block with peekBlockType. STYLE blocks feed styleParser,
 * NOTE blocks are skipped, and other blocks go to CueBlockParser along with the styles gathered so
 * far. parser is reset at the start of each call and shared between calls.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class WebvttSubtitleDecoder extends AbstractAudioDecoder {
    public final ByteSource parser = new ByteSource();
    public final WebvttStyleParser styleParser = new WebvttStyleParser();

    public WebvttSubtitleDecoder() {
        super("WebvttDecoder");
    }

    /**
     * Reads one line to classify the block and rewinds to that line's start. It returns 0 at end
     * of input, 2 for a STYLE line, 1 for a line starting with NOTE and 3 otherwise.
     */
    public static int peekBlockType(ByteSource byteSource) {
        String p;
        int i;
        int i2 = 0;
        int i3 = -1;
        while (i3 == -1) {
            i = byteSource.getPosition();
            p = byteSource.readLine();
            if (p == null) {
                i3 = 0;
            } else {
                if ("STYLE".equals(p)) {
                    i3 = 2;
                } else {
                    i3 = p.startsWith("NOTE") ? 1 : 3;
                }
            }
            i2 = i;
        }
        byteSource.setPosition(i2);
        return i3;
    }

    /**
     * Consumes lines up to and including the first empty line, or to end of input.
     */
    public static void skipBlock(ByteSource byteSource) {
        do {
        } while (!TextUtils.isEmpty(byteSource.readLine()));
    }

    @Override
    public SubtitleSource decode(byte[] bArr, int i, boolean z) throws SubtitleDecodeException {
        this.parser.reset(bArr, i);
        List arrayList = new ArrayList<>();
        try {
            // A header failure is rethrown as SubtitleDecodeException.
            WebvttHeaderValidator.validateHeader(this.parser);
        } catch (UriException e) {
            throw new SubtitleDecodeException(e);
        }
        // Discards the rest of the header block up to its blank line.
        do {
        } while (!TextUtils.isEmpty(this.parser.readLine()));
        ArrayList arrayList2 = new ArrayList();
        while (true) {
            int k = peekBlockType(this.parser);
            if (k != 0) {
                if (k != 1) {
                    if (k == 2) {
                        // Styles must precede every cue; a style block after a parsed cue fails
                        // the whole decode.
                        if (!arrayList2.isEmpty()) {
                            throw new SubtitleDecodeException("A style block was found after the first cue.");
                        }
                        // Drops the STYLE line that peekBlockType left unread.
                        this.parser.readLine();
                        arrayList.addAll(this.styleParser.parseBlock(this.parser));
                    } else if (k == 3) {
                        // A null result from the cue parser is dropped, and decoding continues
                        // with the next block.
                        CueEntry cueEntry = CueBlockParser.parseCue(this.parser, arrayList);
                        if (cueEntry != null) {
                            arrayList2.add(cueEntry);
                        }
                    }
                } else {
                    skipBlock(this.parser);
                }
            } else {
                return new CueSubtitle(arrayList2);
            }
        }
    }
}
