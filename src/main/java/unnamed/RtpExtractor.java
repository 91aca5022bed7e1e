/*
 * Turns RTP packets read from an ExtractorInput into samples, passing them through a jitter buffer
 * and then a depacketizer. Each read call reads up to 65507 bytes into packetBuffer, parses a
 * packet, and pushes it into the jitter buffer with the current elapsedRealtime. It then pops
 * every packet that is due by a deadline 30 before that time. The first ready packet fixes the
 * base timestamp and sequence number unless the setters already set them. Seek requests are
 * written under lock by requestSeek and seek and applied inside read. init must run before read.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.exoplayer2.extractor.Extractor;

import java.io.IOException;

/**
 * RTP 拆包 + 抖动缓冲的 {@link Extractor}。
 */
public final class RtpExtractor implements Extractor {
    /**
     * Passed to the depacketizer in init to identify the output track.
     */
    public final int trackId;
    public final RtpDepacketizer depacketizer;
    /**
     * Its capacity matches the 65507 bytes requested per read, so one read always fits and the
     * buffer is reused for every call.
     */
    public final ByteSource packetBuffer;
    /**
     * Collects payloads across packets so the depacketizer can assemble samples that span several
     * packets.
     */
    public final ByteSource sampleBuffer;
    public ExtractorOutput trackOutput;
    /**
     * Volatile so values written through the setters are visible to the thread calling read; the
     * unset value is -9223372036854775807L.
     */
    public volatile long baseTimestamp;
    /**
     * -1 means unset; read then takes the sequence number of the first ready packet.
     */
    public volatile int baseSequenceNumber;
    /**
     * Set once in read, after the bases are handed to the depacketizer; it is never cleared.
     */
    public boolean outputStarted;
    /**
     * Guards seekPending, seekTimeUs and seekPosition, which are written by requestSeek and seek
     * and consumed in read.
     */
    public final Object lock;
    public boolean seekPending;
    public long seekTimeUs;
    public long seekPosition;
    public final RtpJitterBuffer jitterBuffer;

    public RtpExtractor(final com.google.android.exoplayer2.source.rtsp.c track, final int trackId) {
        super();
        this.trackId = trackId;
        final DepacketizerFactory factory = new DepacketizerFactory();
        // Construction fails if the factory returns null for the given track.
        this.depacketizer = (RtpDepacketizer) Assertions.checkNotNull(factory.create(track));
        this.packetBuffer = new ByteSource(65507);
        this.sampleBuffer = new ByteSource();
        this.lock = new Object();
        this.jitterBuffer = new RtpJitterBuffer();
        // -9223372036854775807L is the unset marker that read compares against before adopting a
        // packet's timestamp.
        this.baseTimestamp = -9223372036854775807L;
        this.baseSequenceNumber = -1;
        this.seekTimeUs = -9223372036854775807L;
        this.seekPosition = -9223372036854775807L;
    }

    // 出队截止时间：当前时间前 30 毫秒
    public static long applyPreroll(final long nowUs) {
        // For example, an elapsedRealtime reading of 10000 gives a deadline of 9970.
        return nowUs - (long) 30;
    }

    public boolean isOutputStarted() {
        return this.outputStarted;
    }

    /**
     * Only marks the seek; it takes effect in read once seek has supplied both a time and a
     * position.
     */
    public void requestSeek() {
        synchronized (this.lock) {
            this.seekPending = true;
        }
    }

    public void setBaseSequenceNumber(final int base) {
        this.baseSequenceNumber = base;
    }

    public void setBaseTimestamp(final long base) {
        this.baseTimestamp = base;
    }

    @Override
    public void seek(final long timeUs, final long position) {
        synchronized (this.lock) {
            this.seekTimeUs = timeUs;
            this.seekPosition = position;
        }
    }

    @Override
    public void init(final ExtractorOutput output) {
        this.depacketizer.init(output, this.trackId);
        output.endTracks();
        // A constant seek map whose duration is the unset value, so the stream is presented as
        // unseekable through the map.
        output.seekMap(new SeekMap.ConstantSeekMap(-9223372036854775807L));
        this.trackOutput = output;
    }

    @Override
    public int read(final ExtractorInput input, final PositionHolder seekPosition) throws IOException {
        Assertions.checkNotNull(this.trackOutput);
        // An end-of-input result is passed straight back; zero bytes read returns 0 without
        // touching the jitter buffer.
        final int n = input.read(this.packetBuffer.getData(), 0, 65507);
        if (n == -1) {
            return -1;
        } else if (n == 0) {
            return 0;
        } else {
            // Position and limit bound the parse to the n bytes just read, ignoring leftovers from
            // earlier, larger packets.
            this.packetBuffer.setPosition(0);
            this.packetBuffer.setLimit(n);
                final RtpPacket packet = RtpPacket.parse(this.packetBuffer);
            // A packet that fails to parse is dropped, and read returns 0 so the caller keeps
            // reading.
            if (packet == null) {
                return 0;
            } else {
                final long nowUs = SystemClock.elapsedRealtime();
                final long deadline = RtpExtractor.applyPreroll(nowUs);
                this.jitterBuffer.push(packet, nowUs);
                // Pops only packets due by the deadline; if none is due yet, the new packet stays
                // buffered and read returns 0.
                RtpPacket ready = this.jitterBuffer.pop(deadline);
                if (ready == null) {
                    return 0;
                } else {
                    // Runs once: explicitly set bases win, otherwise the first ready packet
                    // supplies them, and the depacketizer gets them before any payload.
                    if (!this.outputStarted) {
                        if (this.baseTimestamp == -9223372036854775807L) {
                            this.baseTimestamp = ready.timestamp;
                        }
                        if (this.baseSequenceNumber == -1) {
                            this.baseSequenceNumber = ready.sequenceNumber;
                        }
                        this.depacketizer.setBase(this.baseTimestamp, this.baseSequenceNumber);
                        this.outputStarted = true;
                    }
                    synchronized (this.lock) {
                        if (this.seekPending) {
                            // Both values must be set. Until seek has provided them, the pending
                            // flag stays and popped packets are not consumed.
                            if (this.seekTimeUs != -9223372036854775807L && this.seekPosition != -9223372036854775807L) {
                                // Buffered packets are discarded on seek so that data from before
                                // the seek is not delivered after it.
                                this.jitterBuffer.reset();
                                this.depacketizer.seek(this.seekTimeUs, this.seekPosition);
                                this.seekPending = false;
                                this.seekTimeUs = -9223372036854775807L;
                                this.seekPosition = -9223372036854775807L;
                            }
                        } else {
                            // Drains every packet due by the same deadline in one call, feeding
                            // each payload into sampleBuffer before the depacketizer consumes it.
                            do {
                                this.sampleBuffer.append(ready.payload);
                                this.depacketizer.consume(this.sampleBuffer, ready.timestamp, ready.sequenceNumber, ready.flags);
                                ready = this.jitterBuffer.pop(deadline);
                            } while (ready != null);
                        }
                    }
                    return 0;
                }
            }
        }
    }

    @Override
    public boolean sniff(final ExtractorInput input) {
        // Never claims an input, so this extractor is only used when selected directly.
        return false;
    }

    /**
     * Holds no resources that need releasing.
     */
    @Override
    public void release() {
    }

}
