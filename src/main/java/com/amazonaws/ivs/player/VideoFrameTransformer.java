package com.amazonaws.ivs.player;

import android.graphics.SurfaceTexture;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * VideoFrameTransformer takes video frames from a decoder through an input surface and draws them,
 * using an external texture shader, onto an output surface.
 */
final class VideoFrameTransformer implements SurfaceTexture.OnFrameAvailableListener, Releasable, Experimental {
    private final Consumer<RuntimeException> errorCallback;
    private final Consumer<Object> analyticsCallback;
    private final Performance.Monitor performanceMonitor;

    private EGLManager eglManager;
    private ExecutorService renderExecutor;
    private Handler renderHandler;
    private HardwareInfo info;

    private Surface inputSurface = null;

    private EGLManager.IVSSurface outputRenderSurface = null;
    private final Object outputSurfaceLock = new Object();
    private EGLSurface offscreenSurface = null;

    private GLManager.Texture textureExternal;
    private GLManager.Shader textureExternalShader;
    private SurfaceTexture surfaceTexture;

    private Future<DecodedImageBuffer> sampleInFlight = null;
    private final LinkedList<DecodedImageBuffer> samplesToBeRendered = new LinkedList<>();
    private long FrameIndex = 0;

    private final AtomicBoolean paused = new AtomicBoolean();
    private final AtomicBoolean wantsFrame = new AtomicBoolean();

    private long presentationTimestampPlug = -1;

    // init input surface
    private Surface createInputSurface() {
        try(Performance.Trackable t = performanceMonitor.time("createInputSurface")) {
            GLManager.Texture textureExternal = eglManager.currentCall(() -> GLManager.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES), offscreenSurface)
                .fold(
                    (e) -> {
                        errorCallback.accept(e);
                        return null;
                    },
                    (result) -> {
                        this.textureExternal = result;
                        this.surfaceTexture = new SurfaceTexture(this.textureExternal.id);
                        // Frame-available callbacks are delivered on the RenderOrchestrator
                        // handler thread.
                        this.surfaceTexture.setOnFrameAvailableListener(this, renderHandler);
                        return result;
                    }
            );
            if (textureExternal == null) return null;

            return new Surface(surfaceTexture);
        }
    }

    public VideoFrameTransformer(Consumer<RuntimeException> errorCallback, Consumer<Object> analyticsCallback) {
        this.errorCallback = errorCallback;
        this.analyticsCallback = analyticsCallback;
        this.performanceMonitor = new Performance.Monitor();

        // Starts paused with no frame wanted. Samples are released until play() is called.
        paused.set(true);
        wantsFrame.set(false);
    }

    /**
     * Calculate the duration of queued buffer in microseconds
     *
     * @return The calculated duration
     */
    public synchronized long bufferDurationUs() {
        if(samplesToBeRendered.isEmpty()) {
            return 0;
        } else {
            // Span from the oldest to the newest queued sample, e.g. 1,000,000 and 1,033,333 give
            // 33,333 µs. A single queued sample gives 0.
            long lhs = samplesToBeRendered.getLast().presentationTimeUs;
            long rhs = samplesToBeRendered.getFirst().presentationTimeUs;
            return lhs - rhs;
        }
    }

    /**
     * Manually flush video <br/>
     */
    public void flush() {
        Future<DecodedImageBuffer> inFlight;
        synchronized (this) {
            inFlight = sampleInFlight;
        }
        if (inFlight != null && !inFlight.isCancelled() && !inFlight.isDone()) {
            try {
                // Waits for the submitted render so its sample is released before the queue is
                // cleared. The wait holds no lock on this object, since tasks queued ahead of it
                // on the render thread may take that lock.
                inFlight.get();
            } catch (Exception ignore) {
                //not necessary if once complete normally,
                //so we also don't log it.
            }
        }
        synchronized (this) {
            if (sampleInFlight == inFlight) {
                sampleInFlight = null;
            }
            for (DecodedImageBuffer sample : samplesToBeRendered) {
                sample.release();
            }
            samplesToBeRendered.clear();
            // Re-armed so the first sample queued after the flush can be submitted at once.
            wantsFrame.set(true);
        }

        // fence execution to wait for the tasks already queued on the render executor
        CountDownLatch latch = new CountDownLatch(1);
        renderExecutor.submit(latch::countDown);
        try {
            // An interrupt ends the wait early.
            latch.await();
        } catch (InterruptedException ignored) {
        }
    }

    /**
     * Returns description of the Experiment
     */
    @Override
    public Experiments.Experiment getDescription() {
        return Experiments.Experiment.ANDROID_GPU;
    }


    /**
     * Getter for input surface
     *
     * @return Input surface that can be passed into decoders that require an output surface.
     */
    public Surface getInputSurface() {
        return inputSurface;
    }

    /**
     * Initialize VideoFrameTransformer with the provided EGL manager. <br/>
     *
     * @param eglManager     Shared GL context. All GL calls will execute under the given context.
     * @param info   {@link HardwareInfo} reported with the analytics events.
     * @return Returns true if initialized successfully.
     */
    public boolean init(@NonNull EGLManager eglManager, @NonNull HardwareInfo info) {
        boolean success;
        try(Performance.Trackable t = performanceMonitor.time("init")) {
            // onFrameAvailable and submitVideoSample both run on this thread, which orders queue
            // updates from those two sources.
            HandlerThread t1 = new HandlerThread("RenderOrchestrator", Process.THREAD_PRIORITY_DISPLAY);
            t1.start();
            this.renderHandler = new Handler(t1.getLooper());
            this.eglManager = eglManager;
            this.info = info;

            // A single thread serializes all GL work on the shared context.
            this.renderExecutor = Executors.newSingleThreadExecutor((runnable) -> {
                Thread thread = new Thread(runnable);
                thread.setName("RenderExecutor");
                thread.setPriority(Thread.MAX_PRIORITY);
                return thread;
            });

            success = eglManager.createEGLOffscreenSurface()
                    .fold((e) -> {
                                errorCallback.accept(e);
                                return false;
                            },
                            (surface) -> {
                                this.offscreenSurface = surface;

                                // The shader is created while the offscreen surface is current,
                                // because no output surface may exist yet.
                                return eglManager.currentCall(() -> GLManager.createShader(GLES11Ext.GL_TEXTURE_EXTERNAL_OES), this.offscreenSurface)
                                        .fold((e) -> {
                                                    errorCallback.accept(e);
                                                    return false;
                                                },
                                                (shader) -> {
                                                    this.textureExternalShader = shader;
                                                    return true;
                                                });
                            });
        }
        if (success) {
            // On texture creation failure the error callback fires and getInputSurface returns
            // null.
            this.inputSurface = createInputSurface();

            analyticsCallback.accept(GPUAnalyticsEvent.createInitEvent(info, performanceMonitor.getSnapshot("init")));
        }
        return success;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Computed on the handler thread before the capture task is queued: the frame is drawn
        // straight after capture only when nothing is queued or in flight. Otherwise the draw is
        // resubmitted so it runs after tasks already on the single render thread.
        boolean shouldRenderImmediately = samplesToBeRendered.isEmpty() && sampleInFlight==null;
        try {
            renderExecutor.submit(() -> {
                synchronized (outputSurfaceLock) {
                    eglManager.currentCall(() -> {
                        try (Performance.Trackable t = performanceMonitor.time("capture")) {
                            surfaceTexture.updateTexImage();
                            surfaceTexture.getTransformMatrix(this.textureExternal.transform);
                            this.textureExternal.setPresentationTimestamp(surfaceTexture.getTimestamp());
                        }
                    }, outputRenderSurface != null ? outputRenderSurface.eglSurface : offscreenSurface);
                }

                if(shouldRenderImmediately) {
                    onFrameRendered(textureExternal.id, textureExternal.targetType, textureExternal.presentationTimestamp);
                } else {
                    renderExecutor.submit(() -> onFrameRendered(textureExternal.id, textureExternal.targetType, textureExternal.presentationTimestamp));
                }
            });
        } catch (RejectedExecutionException ignored) {
            // the render executor has already been shut down
        }

        // Still runs after a rejected submit, so queued samples can be released or moved.
        renderNextSample(null);
    }

    /**
     * Draws the external texture onto the output surface and requests the next sample.
     * @param id texture id
     * @param target texture target type
     * @param presentationTimestamp presentation timestamp of the frame
     */
    public void onFrameRendered(final int id, final int target, long presentationTimestamp) {
        if (paused.get()) {
            return;
        }

        // Set before drawing so the renderNextSample call at the end may submit the next sample.
        wantsFrame.set(true);

        synchronized (outputSurfaceLock) {
            if (outputRenderSurface != null) {
                eglManager.currentCall(() -> {
                    try(Performance.Trackable t = performanceMonitor.time("render")) {
                        GLES20.glViewport(0, 0, outputRenderSurface.width(), outputRenderSurface.height());

                        GLException e = textureExternalShader.draw(textureExternal);
                        if (e != null) {
                            errorCallback.accept(e);
                        }
                        if (outputRenderSurface != null) {
                            // The frame timestamp is scaled by 1000 before it is set on the output
                            // surface, e.g. 33,333 becomes 33,333,000.
                            outputRenderSurface.setPresentationTimestamp(presentationTimestamp * 1000);
                            // paused may have been set since the check above, so check again before swapping
                            boolean ok = true;
                            if(!paused.get()) {
                                ok = outputRenderSurface.swapBuffers();
                            }
                            if (!ok) {
                                errorCallback.accept(new EGLException("EGLSwapBuffers fail", 0));
                            }
                        }
                    }
                }, outputRenderSurface.eglSurface);
            }
        }

        FrameIndex++;
        // Every 1800 drawn frames, about once a minute at 30 frames per second, the timers are
        // reported and restarted.
        if(FrameIndex>=1800) {
            analyticsCallback.accept(GPUAnalyticsEvent.createStatusEvent(
                    info,
                    performanceMonitor.getSnapshot("capture"),
                    performanceMonitor.getSnapshot("transform"),
                    performanceMonitor.getSnapshot("render")
                    ));

            FrameIndex = 0;
            performanceMonitor.reset("capture");
            performanceMonitor.reset("transform");
            performanceMonitor.reset("render");
        }

        renderNextSample(null);
    }

    /**
     * Pause all video rendering activity.
     *
     * @note This function provides weak guarantees. After calling pause, transformer will be in paused state. However, a frame already in processing might be still rendered on the screen.
     */
    public synchronized void pause() {
        paused.set(true);
    }


    /**
     * Resume all video rendering activity.
     *
     * @note Resume only has an effect after pause.
     */
    public synchronized void play() {
        // Only the paused-to-playing transition arms wantsFrame, so repeated play() calls do not
        // hand out extra tokens.
        if(paused.compareAndSet(true, false)) {
            wantsFrame.set(true);
        }
    }

    /**
     * Free all native resources. To bring back player to original state,
     * make sure to init() and setOutputSurface() again.
     */
    @Override
    public void release() {
        // flush releases queued samples and waits out the in-flight render. Shutting the executor
        // down before freeing the texture, shader and SurfaceTexture keeps queued GL tasks from
        // touching them. The offscreen surface is released last because it is the current surface
        // for that cleanup.
        this.flush();
        wantsFrame.set(false);

        this.renderExecutor.shutdown();
        try {
            // Waits at most 5 seconds. Teardown continues even if tasks are still running.
            renderExecutor.awaitTermination(5, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            errorCallback.accept(new RuntimeException(e.getMessage()));
        }

        eglManager.currentCall(() -> {
            samplesToBeRendered.clear();

            if (surfaceTexture != null) {
                surfaceTexture.release();
            }
            if (textureExternal != null) {
                textureExternal.release();
            }
            if (textureExternalShader != null) {
                textureExternalShader.release();
            }
        }, offscreenSurface);

        if (outputRenderSurface != null) {
            outputRenderSurface.release();
        }
        eglManager.releaseSurface(offscreenSurface);

        renderHandler.getLooper().quitSafely();
    }

    /**
     * Queues the given sample, if any, and submits the next queued sample for rendering when a frame is wanted
     * and the sample is not held back by the presentation timestamp plug.
     * <p>
     * While paused, the given sample is released instead of queued.
     */
    public synchronized void renderNextSample(@Nullable final DecodedImageBuffer nextSample) {
        if (paused.get()) {
            // Samples arriving while paused are released, not kept, so none build up.
            if (nextSample != null) {
                nextSample.release();
            }
            return;
        }

        if (nextSample != null) {
            samplesToBeRendered.add(nextSample);
        }

        if (!samplesToBeRendered.isEmpty()) {
            // Only the queue head is checked, so samples always leave in arrival order. A plug of
            // -1 disables holding back. With a plug of 5,000,000 a head at 5,000,001 µs stays
            // queued.
            if (presentationTimestampPlug < 0 || samplesToBeRendered.peek().presentationTimeUs <= presentationTimestampPlug) {
                // wantsFrame acts as a single token, so at most one sample is submitted per frame
                // request. A later sample waits until a draw, a failed render or a finished
                // in-flight task sets it again.
                if(wantsFrame.compareAndSet(true, false)) {
                    final DecodedImageBuffer sample = samplesToBeRendered.remove();

                    Callable<DecodedImageBuffer> renderTask = (() -> {
                        synchronized (outputSurfaceLock) {
                            eglManager.currentCall(() -> {
                                try {
                                    // A render that returns false or throws gives the token back, so
                                    // the next sample can be tried without waiting for a
                                    // frame-available callback.
                                    if (!sample.render()) {
                                        wantsFrame.set(true);
                                    }
                                } catch (Exception e) {
                                    wantsFrame.set(true);
                                }
                            }, outputRenderSurface != null ? outputRenderSurface.eglSurface : offscreenSurface);
                        }

                        sample.release();

                        return sample;
                    });

                    sampleInFlight = renderExecutor.submit(renderTask);
                    return;
                }
            }
        }
        // Once the submitted task has finished, clear it and arm wantsFrame again, so the next
        // call can submit the following sample.
        if(sampleInFlight != null && (sampleInFlight.isDone() || sampleInFlight.isCancelled())) {
            sampleInFlight = null;
            wantsFrame.set(true);
        }
    }

    /**
     * Set the surface the renderer outputs on
     *
     * @param outputSurface the surface the renderer should render to
     * @return true when success
     */
    public boolean setOutputSurface(Surface outputSurface) {
        synchronized (outputSurfaceLock) {
            if (outputRenderSurface != null) {
                outputRenderSurface.release();
                outputRenderSurface = null;
            }
            // A null surface only detaches output. The previous surface is always released first.
            if (outputSurface == null) {
                return true;
            }
            return eglManager.createIVSSurface(outputSurface).fold(
                    (e) -> {
                        errorCallback.accept(e);
                        return false;
                    },
                    (surface) -> {
                        outputRenderSurface = surface;
                        return true;
                    }
            );
        }
    }

    /**
     * Set a presentation timestamp plug for the transformer.
     *
     * Queued samples with a presentation timestamp greater than the plug are held back
     *   until the plug is moved.
     *
     * @param presentationTimestampPlug The plug only limits when it is not negative.
     */
    public synchronized void setPresentationTimestampPlug(long presentationTimestampPlug) {
        this.presentationTimestampPlug = presentationTimestampPlug;
    }

    /**
     * Get decoded video buffer and enqueue it to the transformer, it will be released when render complete.<br/>
     *
     * @param sample    Video sample to be processed
     */
    public void submitVideoSample(DecodedImageBuffer sample) {
        // Posted so queuing happens on the same thread as the frame-available callback.
        renderHandler.post(() -> renderNextSample(sample));
    }
}
