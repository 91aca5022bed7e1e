/*
 * Reads a stream's header packets and audio packets on top of OggPageReader. readSetupHeader is
 * called for each packet. The first packet builds setup and the output format. A packet with type
 * 3 adds a seek table and creates a SeekMap. The first audio packet hands that SeekMap to the
 * caller and stops header reading. resetState with headerData true clears both fields, so the next
 * stream is treated from its first packet again.
 */
package unnamed;

import java.util.Arrays;

public final class OggVorbisReader extends OggPageReader {
    public StreamInfo setup;
    public OggVorbisReader.SeekMap seeker;

    public OggVorbisReader() {
    }

    /**
     * A first byte of 0xFF, which is -1 as a signed byte, marks an audio packet; this class treats
     * every other first byte as a header.
     */
    public static boolean isAudioPacket(byte[] buffer) {
        return buffer[0] == -1;
    }

    // 0x7F marker followed by the four-byte stream signature.
    public static boolean isOggIdHeader(ByteSource packet) {
        // Needs at least 5 bytes left; the reads advance the packet position.
        return packet.bytesLeft() >= 5 && packet.readUnsignedByte() == 127 && packet.readUnsignedInt() == 1179402563L;
    }

    @Override
    public long getPacketDuration(ByteSource buffer) {
        // Header packets report a duration of -1.
        return !isAudioPacket(buffer.getData()) ? -1L : (long)readSampleCount(buffer);
    }

    @Override
    public boolean readSetupHeader(ByteSource packet, long position, OggPageReader.SetupData setupData) {
        byte[] data = packet.getData();
        if (this.setup == null) {
            // The first packet is always taken as the stream info header, without checking its
            // type byte.
            this.setup = new StreamInfo(data, 17);
            setupData.format = this.setup.buildFormat(Arrays.copyOfRange(data, 9, packet.limit()), null);
            return true;
        } else if ((data[0] & 127) == 3) {
            StreamInfo.SeekTable seekTable = StreamInfoReader.readSeekTable(packet);
            this.setup = this.setup.copyWithSeekTable(seekTable);
            this.seeker = new OggVorbisReader.SeekMap(this.setup, seekTable);
            return true;
        } else if (isAudioPacket(data)) {
            // If no seek table packet came before, oggSeeker is left unset.
            if (this.seeker != null) {
                this.seeker.setGranule(position);
                setupData.oggSeeker = this.seeker;
            }

            // format must have been set by the first packet by now; returning false ends header
            // reading.
            Checks.checkNotNull(setupData.format);
            return false;
        } else {
            // Any other header packet is skipped, and reading continues.
            return true;
        }
    }

    @Override
    public void resetState(boolean headerData) {
        super.resetState(headerData);
        if (headerData) {
            this.setup = null;
            this.seeker = null;
        }

    }

    public final int readSampleCount(ByteSource buffer) {
        // The upper four bits of byte 2 give the block size code; for example, byte 0x6C gives 6.
        int blockSize = (buffer.getData()[2] & 255) >> 4;
        if (blockSize == 6 || blockSize == 7) {
            // For codes 6 and 7 the position moves past 4 bytes and a UTF-8 coded number before
            // readBlockSampleCount reads.
            buffer.skipBytes(4);
            buffer.readUtf8EncodedLong();
        }

        int size = FrameHeaderReader.readBlockSampleCount(buffer, blockSize);
        // Rewinds to 0 so the packet can be read again from its start.
        buffer.setPosition(0);
        return size;
    }

    /**
     * Keeps the stream info, its seek table and the last granule. getSeekPoints needs setGranule
     * to have run first, and a target stored by setSeekTarget is handed out once by getPosition.
     */
    public static final class SeekMap implements OggSeeker {
        public StreamInfo setup;
        public StreamInfo.SeekTable seekData;
        public long lastGranule;
        public long timeUs;

        public SeekMap(StreamInfo setup, StreamInfo.SeekTable seekData) {
            this.setup = setup;
            this.seekData = seekData;
            this.lastGranule = -1L;
            this.timeUs = -1L;
        }

        // A pending seek target is reported once, encoded as -(target + 2).
        @Override
        public long getPosition(ExtractorInput input) {
            if (this.timeUs >= 0L) {
                // For example, a stored target of 1000 is returned as -1002; after that the field
                // is reset, and -1 means no target is pending.
                long value = -(this.timeUs + 2L);
                this.timeUs = -1L;
                return value;
            } else {
                return -1L;
            }
        }

        @Override
        public PositionMap getSeekPoints() {
            // Throws until setGranule has run, which readSetupHeader does on the first audio
            // packet.
            Checks.checkState(this.lastGranule != -1L);
            return new OggSeekMap(this.setup, this.lastGranule);
        }

        @Override
        public void setSeekTarget(long timeUs) {
            long[] seekPoints = this.seekData.samplePositions;
            // Stores the samplePositions entry that binarySearchFloor finds for timeUs, so this
            // field holds a table value rather than the requested time.
            this.timeUs = seekPoints[ByteUtils.binarySearchFloor(seekPoints, timeUs, true, true)];
        }

        public void setGranule(long granule) {
            this.lastGranule = granule;
        }
    }
}
