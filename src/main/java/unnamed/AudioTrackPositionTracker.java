/*
 * Tracks whether an AudioTrack's timestamps can be used, through a state machine kept in state
 * (values 0 to 4). updateAndCheckTimestamp drives it: it polls AudioTimestampPoller no more often
 * than minIntervalUs, and each result moves the state through setState, which also sets the next
 * polling gap. reset returns to state 0 and restarts the timing baseline. Without a poller (SDK
 * below 19) the tracker starts in state 3 and updateAndCheckTimestamp always returns false.
 */
package unnamed;

import android.media.AudioTimestamp;
import android.media.AudioTrack;

public final class AudioTrackPositionTracker {
    public final AudioTimestampPoller audioTimestampPoller;
    public long initialFramePosition;
    public long lastSampleTimeUs;
    public long minIntervalUs;
    public int state;
    public long startTimeUs;

    /**
     * reset does nothing without a poller, so the pre-19 branch has to call setState(3) itself.
     */
    public AudioTrackPositionTracker(AudioTrack audioTrack) {
        if (ByteUtils.SDK_INT >= 19) {
            this.audioTimestampPoller = new AudioTimestampPoller(audioTrack);
            reset();
        } else {
            this.audioTimestampPoller = null;
            setState(3);
        }
    }

    public void maybeResetOnIdle() {
        if (this.state == 4) {
            reset();
        }
    }

    public long getPlaybackHeadPosition() {
        AudioTimestampPoller audioTimestampPoller = this.audioTimestampPoller;
        if (audioTimestampPoller != null) {
            return audioTimestampPoller.getFramePosition();
        }
        return -1L;
    }

    public long getTimestampSystemTimeUs() {
        AudioTimestampPoller audioTimestampPoller = this.audioTimestampPoller;
        if (audioTimestampPoller != null) {
            return audioTimestampPoller.getNanoTime();
        }
        return -9223372036854775807L;
    }

    public boolean isPaused() {
        return this.state == 2;
    }

    /**
     * j is the current time in microseconds, on the same base as startTimeUs. A call less than
     * minIntervalUs after the last sample returns false without polling. Otherwise the result is
     * whether the poll succeeded, except for a stale timestamp in state 0.
     */
    public boolean updateAndCheckTimestamp(long j) {
        AudioTimestampPoller audioTimestampPoller = this.audioTimestampPoller;
        boolean z = false;
        if (audioTimestampPoller != null && j - this.lastSampleTimeUs >= this.minIntervalUs) {
            this.lastSampleTimeUs = j;
            boolean updateTimestamp = audioTimestampPoller.updateTimestamp();
            // State 0 waits for a first valid timestamp. State 1 moves to 2 once the frame
            // position passes initialFramePosition. State 2 falls back to 0 when a poll fails.
            // State 3 returns to 0 when a poll succeeds. State 4 only keeps polling.
            int i = this.state;
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                throw new IllegalStateException();
                            }
                        } else if (updateTimestamp) {
                            reset();
                        }
                    } else if (!updateTimestamp) {
                        reset();
                    }
                } else if (updateTimestamp) {
                    if (this.audioTimestampPoller.getFramePosition() > this.initialFramePosition) {
                        setState(2);
                    }
                } else {
                    reset();
                }
            } else if (updateTimestamp) {
                // A timestamp from before the last reset is ignored and the state stays the same.
                // lastSampleTimeUs has already advanced, so the next attempt waits a full
                // interval.
                if (this.audioTimestampPoller.getNanoTime() < this.startTimeUs) {
                    return false;
                }
                this.initialFramePosition = this.audioTimestampPoller.getFramePosition();
                setState(1);
            } else if (j - this.startTimeUs > 500000) {
                setState(3);
            }
            z = updateTimestamp;
        }
        return z;
    }

    public void handleEndOfStream() {
        setState(4);
    }

    public void reset() {
        if (this.audioTimestampPoller != null) {
            setState(0);
        }
    }

    /**
     * Reuses one AudioTimestamp for every query and remembers the last raw frame position so the
     * count can be extended past wraparound. framePositionUs holds that extended frame count.
     */
    public static final class AudioTimestampPoller {
        public long framePositionUs;
        public long lastRawFramePosition;
        public long rolloverCount;
        public final AudioTimestamp timestamp;
        public final AudioTrack track;

        public AudioTimestampPoller(AudioTrack audioTrack) {
            this.track = audioTrack;
            this.timestamp = new AudioTimestamp();
        }

        public long getFramePosition() {
            return this.framePositionUs;
        }

        public long getNanoTime() {
            return this.timestamp.nanoTime / 1000;
        }

        public boolean updateTimestamp() {
            boolean timestamp = this.track.getTimestamp(this.timestamp);
            if (timestamp) {
                long j = this.timestamp.framePosition;
                // the raw position is 32 bits wide and wraps around
                if (this.lastRawFramePosition > j) {
                    this.rolloverCount++;
                }
                this.lastRawFramePosition = j;
                this.framePositionUs = j + (this.rolloverCount << 32);
            }
            return timestamp;
        }
    }

    /**
     * The polling gap is 10,000 µs in states 0 and 1, 10,000,000 µs in states 2 and 3, and 500,000
     * µs in state 4. Only state 0 clears lastSampleTimeUs and takes a new startTimeUs.
     */
    public final void setState(int i) {
        this.state = i;
        if (i != 0) {
            if (i == 1) {
                this.minIntervalUs = 10000L;
                return;
            } else if (i == 2 || i == 3) {
                this.minIntervalUs = 10000000L;
                return;
            } else if (i == 4) {
                this.minIntervalUs = 500000L;
                return;
            } else {
                throw new IllegalStateException();
            }
        }
        this.lastSampleTimeUs = 0L;
        this.initialFramePosition = -1L;
        this.startTimeUs = System.nanoTime() / 1000;
        this.minIntervalUs = 10000L;
    }
}
