package unnamed;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.decoder.DecoderInputBuffer;

import java.util.ArrayDeque;

/**
 * Decodes on one background thread using fixed pools of input and output buffers. All shared state
 * is read and written under lock. The pools are stacks, with availableInputCount and
 * availableOutputCount as their top indexes.
 */
public abstract class SimpleDecoder implements FrameDecoder {
    public final DecoderInputBuffer[] availableInputBuffers;
    public final DecodedBuffer[] availableOutputBuffers;
    public final Thread decoderThread;
    public DecodingException decoderException;
    public boolean flushed;
    public DecoderInputBuffer inputBuffer;
    public boolean released;
    public int skippedCount;

    public final Object lock = new Object();
    public final ArrayDeque<DecoderInputBuffer> inputQueue = new ArrayDeque<>();
    public final ArrayDeque<DecodedBuffer> outputQueue = new ArrayDeque<>();
    public int availableInputCount;
    public int availableOutputCount;

    public SimpleDecoder(DecoderInputBuffer[] inputBuffers, DecodedBuffer[] outputBuffers) {
        this.availableInputBuffers = inputBuffers;
        availableInputCount = inputBuffers.length;

        // The passed arrays are filled in place, so whatever the caller put in them is replaced.
        // Their lengths fix the pool sizes for good.
        for(int i=0;i<availableInputCount;i++){
            availableInputBuffers[i] = createInputBuffer();
        }

        this.availableOutputBuffers = outputBuffers;
        availableOutputCount = outputBuffers.length;

        for(int i=0;i<availableOutputCount;i++){
            availableOutputBuffers[i] = createOutputBuffer();
        }

        decoderThread = new Thread("ExoPlayer:SimpleDecoder"){
            public void run(){
                decodeLoop();
            }
        };
        // The thread runs decodeLoop until release or until a decode error.
        decoderThread.start();

    }

    public abstract DecoderInputBuffer createInputBuffer();

    public abstract DecodedBuffer createOutputBuffer();


    public abstract DecodingException decode(
            DecoderInputBuffer inputBuffer, DecodedBuffer outputBuffer, boolean reset);

    public abstract DecodingException createDecodeException(Throwable error);

    @Override
    public final DecoderInputBuffer dequeueInputBuffer() {
        synchronized (lock) {
            maybeThrowException();
            // Only one input buffer may be out at a time. A second dequeue without queueing the
            // first fails this check.
            StateChecks.checkState(inputBuffer == null);
            // Returns null when every input buffer is queued or still being decoded.
            inputBuffer =
                    availableInputCount == 0 ? null : availableInputBuffers[--availableInputCount];
            return inputBuffer;
        }
    }

    @Override
    public void queueInputBuffer(Object inputBuffer) {
        queueInputBuffer((DecoderInputBuffer) inputBuffer);
    }

    public final void queueInputBuffer(DecoderInputBuffer inputBuffer) {
        synchronized (lock) {
            maybeThrowException();
            // The buffer queued must be the one last returned by dequeueInputBuffer.
            StateChecks.checkArgument(inputBuffer == this.inputBuffer);
            inputQueue.addLast(inputBuffer);
            maybeNotifyDecodeLoop();
            // Cleared so the next dequeueInputBuffer passes its state check.
            this.inputBuffer = null;
        }
    }

    @Override
    public final DecodedBuffer dequeueOutputBuffer() {
        synchronized (lock) {
            maybeThrowException();
            if (outputQueue.isEmpty()) {
                return null;
            }
            // Output buffers are handed out in the order their inputs were queued.
            return outputQueue.removeFirst();
        }
    }


    /**
     * Flushes the decoder. Ownership of dequeued input buffers are returned to the decoder.
     */
    @Override
    public final void flush() {
        synchronized (lock) {
            // Tells the decode thread to pass reset on its next decode. It also makes the thread
            // drop any output it is decoding right now.
            flushed = true;
            skippedCount = 0;
            if (inputBuffer != null) {
                // Return the dequeued input buffer that was never queued.
                releaseInputBuffer(inputBuffer);
                inputBuffer = null;
            }
            // Drain the input queue.
            while (!inputQueue.isEmpty()) {
                releaseInputBuffer(inputQueue.removeFirst());
            }
            // Drain the output queue.
            while (!outputQueue.isEmpty()) {
                outputQueue.removeFirst().release();
            }
        }
    }

    /**
     * Releases a dequeued output buffer back to the decoder.
     *
     * @param outputBuffer The buffer to release.
     */
    public void releaseOutputBuffer(DecodedBuffer outputBuffer) {
        synchronized (lock) {
            recycleOutputBuffer(outputBuffer);
            maybeNotifyDecodeLoop();
        }
    }

    /**
     * Releases the decoder.
     */
    @Override
    public void release() {
        synchronized (lock) {
            released = true;
            // Wakes the decode thread if it is waiting, so it sees released and exits.
            lock.notify();
        }
        try {
            decoderThread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which the catch has cleared, so the caller can still
            // see it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns whether there is a frame decode operation that can be performed.
     *
     * @return Whether there is a frame that can be decoded.
     */
    public final boolean canDecodeBuffer() {
        // Callers must hold lock.
        return !inputQueue.isEmpty() && availableOutputCount > 0;
    }

    /**
     * Notifies the decoder thread when a frame decode operation may be possible.
     */
    public final void maybeNotifyDecodeLoop() {
        if (canDecodeBuffer()) {
            lock.notify();
        }
    }

    /**
     * Runs the main frame decode loop. Does not return until the decoder is released or a decode
     * error occurs.
     */
    public final void decodeLoop() {
        try {
            while (decodeBuffer()) {
                // Do nothing.
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Performs one iteration of the frame decode loop. If there is nothing for the decoder to do, the
     * calling thread will block until a new input buffer is ready.
     *
     * @return True if this method should be called again immediately, false otherwise.
     * @throws InterruptedException        If the thread is interrupted whilst blocked waiting for a new
     *                                     frame buffer.
     */
    public final boolean decodeBuffer() throws InterruptedException {
        DecoderInputBuffer inputBuffer;
        DecodedBuffer outputBuffer;
        boolean resetDecoder;
        synchronized (lock) {
            // Rechecked in a loop, because wait can return without a notify.
            while (!released && !canDecodeBuffer()) {
                lock.wait();
            }
            if (released) {
                return false;
            }
            inputBuffer = inputQueue.removeFirst();
            outputBuffer = availableOutputBuffers[--availableOutputCount];
            // The flush flag is read and cleared under lock. A flush during the decode below then
            // shows up again at the later check.
            resetDecoder = flushed;
            flushed = false;
        }

        // End-of-stream input is never passed to decode. Only the flag is carried over to the
        // output.
        if (inputBuffer.isEndOfStream()) {
            outputBuffer.addFlag(C.BUFFER_FLAG_END_OF_STREAM);
        } else {
            if (inputBuffer.isDecodeOnly()) {
                outputBuffer.addFlag(C.BUFFER_FLAG_DECODE_ONLY);
            }
            DecodingException decoderException;
            try {
                decoderException = decode(inputBuffer, outputBuffer, resetDecoder);
            } catch (RuntimeException e) {
                // Runtime errors and out-of-memory become decoding exceptions. Callers then get
                // them from their next dequeue or queue call.
                decoderException = createDecodeException(e);
            } catch (OutOfMemoryError e) {
                decoderException = createDecodeException(e);
            }
            if (decoderException != null) {
                synchronized (lock) {
                    this.decoderException = decoderException;
                }
                // Returning false ends decodeLoop, and the thread exits.
                return false;
            }
        }

        synchronized (lock) {
            // A flush happened while decoding, so the result is dropped.
            if (flushed) {
                outputBuffer.release();
            } else if (outputBuffer.isDecodeOnly()) {
                // Decode-only outputs are counted, not queued. After two decode-only frames, the
                // next queued output carries skippedCount 2.
                skippedCount++;
                outputBuffer.release();
            } else {
                outputBuffer.skippedCount = skippedCount;
                skippedCount = 0;
                outputQueue.addLast(outputBuffer);
            }
            releaseInputBuffer(inputBuffer);
        }
        return true;
    }


    /**
     * Releases an input buffer back to the available input buffers.
     */
    public final void releaseInputBuffer(DecoderInputBuffer inputBuffer) {
        // Callers must hold lock. Returning more buffers than the pool holds runs past the array
        // end.
        inputBuffer.clear();
        availableInputBuffers[availableInputCount++] = inputBuffer;
    }

    /**
     * Releases an output buffer back to the available output buffers.
     */
    public final void recycleOutputBuffer(DecodedBuffer outputBuffer) {
        outputBuffer.clear();
        availableOutputBuffers[availableOutputCount++] = outputBuffer;
    }

    /**
     * Throws an exception if there is one.
     *
     */
    public final void maybeThrowException() {
        // Read once, so the null check and the throw see the same value.
        DecodingException exception = this.decoderException;
        if (exception != null) {
            throw SimpleDecoder.<RuntimeException>throwUnchecked(exception);
        }
    }

    // Rethrows the given throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked, so a checked exception passes through without being
        // declared.
        throw (T) thrown;
    }

    /**
     * Sets the initial size of each available input buffer.
     *
     */
    public final void setInitialInputBufferSize(int size) {
        // Valid only while every input buffer is back in the pool.
        StateChecks.checkState(availableInputCount == availableInputBuffers.length);
        for (DecoderInputBuffer inputBuffer : availableInputBuffers) {
            inputBuffer.ensureSpaceForWrite(size);
        }
    }

}
