/*
 * Encodes camera preview frames and PCM audio into one video file in the app cache, using one
 * MediaCodec encoder per track and a MediaMuxer. init builds the video encoder (HEVC when the
 * device has one, else AVC), an AAC encoder and a muxer on a fresh file, and start starts both
 * codecs before raising isRecording. Camera frames are scaled and encoded on the caller's thread,
 * while merged PCM chunks are posted to the handler; both paths drain their encoder and add their
 * muxer track on the first format change. The muxer starts only after both tracks exist, and stop
 * queues end of stream, stops the codecs and closes the muxer. Shared state (isRecording, the
 * track indices, muxerStarted, the timestamp counters) links these paths, and reset tears
 * everything down and runs init again.
 */
package com.alipay.zoloz.videoverify.videobox;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.net.Uri;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.config.util.FileUtil;
import com.alipay.zoloz.video.VideoUtil;
import com.alipay.zoloz.zface.services.ZFaceRecordService;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 *  Encodes camera frames and merged audio into a video file
 */
public class VideoBox {
    private static final String TAG = "VideoBox";

    /**
     * Audio is 16-bit mono PCM at 16000 Hz, so one second is 32000 bytes; _feedMergedBuffer relies
     * on the two bytes per sample when it turns a chunk length into a duration.
     */
    public static final int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
    public static final int audioChannelConfig = AudioFormat.CHANNEL_IN_MONO;
    public static final int audioSampleRateInHz = 16000;
    public static final int audioBitRate = 16000;
    /**
     * inputBuffer puts a whole chunk into one codec input buffer, and ByteBuffer.put throws if the
     * chunk is larger than that buffer.
     */
    public static final int audioMaxInputSize = 8192;

    private MediaCodec videoCodec;
    private MediaCodec micCodec;
    private MediaMuxer muxer;

    private File outputFile;
    private Uri outputFileUri;

    private Context context;
    private Handler handler;

    /**
     * Scratch space handed to VideoUtil.scale, sized for one output frame in YUV 4:2:0: 448 * 640
     * * 3 / 2 = 430080 bytes.
     */
    private byte[] tmpData;

    /**
     * Chosen in initVideoCodec and also passed to VideoUtil.scale, so converted frames are laid
     * out the way the encoder was configured to read them.
     */
    private int videoColorFormat;
    /**
     * Set through setCameraPreviewSize and read by VideoUtil.scale for every frame, so it must
     * hold the real preview size before the first frame arrives.
     */
    private int previewWidth;
    private int previewHeight;
    private int videoRotation = 270;

    /**
     * Counts video frames queued since start and sets their timestamps; while it is 0 the audio
     * path drops its input.
     */
    private long videoFrameIndex;
    /**
     * Running audio timestamp in microseconds, advanced by the duration of each chunk that is not
     * dropped.
     */
    private long micPresTime;

    /**
     * Encoder frame size; every camera frame is rotated, cropped and scaled to this before
     * encoding.
     */
    private int videoWidth = 448, videoHeight = 640;
    private int videoFrameRate = 30;
    private int videoBitRate = 256000;
    private int videoIFrameInterval = 2;

    private boolean muxerStarted = false;
    /**
     * Both indices stay -1 until the matching encoder reports INFO_OUTPUT_FORMAT_CHANGED; -1 is
     * how the drain paths know a track still has to be added.
     */
    private int videoTrackIdx = -1;
    private int micTrackIdx = -1;

    /**
     * Read and written only inside a synchronized block on this instance, because frames, handler
     * posts and stop can run on different threads.
     */
    private boolean isRecording = false;

    private IVideoBoxCallback callback;

    /**
     * Given this instance so the merger can reach back into it.
     */
    AudioMerger audioMerger = new AudioMerger(VideoBox.this);

    /**
     * Called by outputBuffer for every dequeue result, including the negative INFO_ codes;
     * returning true ends that drain pass.
     */
    public interface IEncoderCallback {
        /**
         *
         * @param bufferInfo info of the dequeued output buffer
         * @param trackIndex index returned by dequeueOutputBuffer
         * @return true to stop draining the encoder output
         */
        boolean onHandleBuffer(MediaCodec.BufferInfo bufferInfo, int trackIndex);

    }

    /**
     * Receives failures from init, initMuxer and muxer.stop; it is called without a null check, so
     * setCallback has to run before init.
     */
    public interface IVideoBoxCallback {
        void onError(Exception e);
    }

    /**
     * Encodes one merged PCM chunk and drains the audio encoder into the muxer. Normally runs on
     * the handler thread; endOfStream calls it directly on the caller's thread. The whole method
     * runs under the lock.
     */
    private synchronized void _feedMergedBuffer(byte[] ba, boolean isEndOfStream) {
        synchronized (this) {
            if (!isRecording) {
                return;
            }
        }

        // Audio before the first camera frame is discarded, and micPresTime is not advanced for
        // it, so audio timestamps begin near the start of the video.
        if (videoFrameIndex == 0) {
            // no camera frame fed yet
            return;
        }

        // The timestamp is the end time of the chunk, since the duration is added before queuing:
        // a 4096-byte chunk is 2048 samples, adding 4096 * 1000000 / 2 / 16000 = 128000 us. An
        // end-of-stream call passes an empty array and adds nothing.
        micPresTime += ba.length * 1000000L  / 2 / audioSampleRateInHz;
        // When end of stream was queued, outputBuffer keeps polling through empty results until
        // the encoder returns the end-of-stream buffer; if no input buffer was free,
        // queueEndOfStream returns false and the drain stops at the first empty poll.
        boolean drainToEnd = isEndOfStream;
        if (isEndOfStream) {
            drainToEnd = queueEndOfStream(micCodec);
        } else {
            // The dequeue uses a zero timeout, so when no input buffer is free this chunk is
            // dropped.
            inputBuffer(micCodec, ba, micPresTime, isEndOfStream);
        }

        // Draining happens only before the audio track is added (to catch the format change) or
        // once the muxer runs; between those points encoded audio stays inside the codec until the
        // video track joins.
        if (micTrackIdx < 0 || muxerStarted) {
            outputBuffer(micCodec, drainToEnd, new IEncoderCallback() {
                @Override
                public boolean onHandleBuffer(MediaCodec.BufferInfo bufferInfo, int trackIndex) {
                    boolean finished = false;
                    switch (trackIndex) {
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            BioLog.d(TAG, "mic decoder output format changed: ");
                            // Adding the track comes first, then onAddTrack may start the muxer;
                            // the pass ends here so samples are written on a later pass, once the
                            // muxer may have started.
                            micTrackIdx = muxer.addTrack(micCodec.getOutputFormat());
                            onAddTrack();
                            finished = true;
                            break;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            break;
                        default:
                            if (trackIndex >= 0) {
                                final MediaCodec.BufferInfo info = bufferInfo;
                                // Codec config data is not written as a sample; setting size to 0
                                // skips the write but still releases the buffer below.
                                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                    BioLog.d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
                                    info.size = 0;
                                }

                                if (info.size != 0) {
                                    MediaCodec thisCodec = micCodec;
                                    MediaMuxer thisMuxer = muxer;
                                    int trackIdx = micTrackIdx;
                                    ByteBuffer encodedData = thisCodec.getOutputBuffers()[trackIndex];
                                    if (encodedData != null) {
                                        if (muxerStarted) {
                                            thisMuxer.writeSampleData(trackIdx, encodedData, info);
                                        }
                                    }
                                }
                                // Each dequeued output buffer is returned to the codec whether or
                                // not it was written, otherwise the encoder runs out of output
                                // buffers.
                                micCodec.releaseOutputBuffer(trackIndex, false);
                                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                    if (isEndOfStream) {
                                        BioLog.d(TAG, "audio buffer reach end of stream");
                                    } else {
                                        BioLog.d(TAG, "audio buffer reach end of stream unexpretly");
                                    }

                                    finished = true;
                                }
                                break;
                            }
                    }

                    return finished;
                }
            });
        }
    }

    /**
     * Inserts a row with the given name and MIME type into the external MediaStore files
     * collection and returns the new row's content URI from ContentResolver.insert.
     */
    public static Uri createFile(Context context, String dirName, String displayName,
                                 String mimeType) {
        final ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

        return context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
    }

    /**
     * Video first, then audio; each call still returns early if recording is not active, and the
     * video timestamp counter advances once more for the end-of-stream frame.
     */
    private void endOfStream() {
        feedCameraFrame(new byte[0], true);
        _feedMergedBuffer(new byte[0], true);
    }

    /**
     * Looks up the DATA column of the given content URI and returns the value in the first row,
     * closing the cursor on every path.
     */
    private String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * AAC-LC, mono, 16000 Hz at 16000 bit/s; KEY_CHANNEL_COUNT is set to 1 after the format is
     * created, replacing the value given to createAudioFormat.
     */
    private void initMicCodec() throws IOException {
        String mime;
        mime = MediaFormat.MIMETYPE_AUDIO_AAC;
        micCodec = MediaCodec.createEncoderByType(mime);
        MediaFormat fmt = MediaFormat.createAudioFormat(mime, audioSampleRateInHz, audioChannelConfig);
        fmt.setInteger(MediaFormat.KEY_BIT_RATE, audioBitRate);
        fmt.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, audioMaxInputSize);
        fmt.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        fmt.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
        micCodec.configure(fmt, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
    }

    /**
     * Deletes any earlier output file, then opens a muxer on a new file under the cache directory;
     * if the directory cannot be created, the muxer is left unset and the error goes to the
     * callback.
     */
    private void initMuxer() throws IOException {
        if (outputFile != null) {
            try {
                outputFile.delete();
            } catch (Throwable e) {
                BioLog.e(e);
            }
        }
        File saveDir = new File(context.getCacheDir(), "drabelio_video_verify");
        String path = saveDir.getAbsolutePath();
        FileUtil.mkdirs(path);
        if (saveDir.exists() && saveDir.isDirectory()) {
            final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.SIMPLIFIED_CHINESE);
            // The name has one-second resolution, so a second init within the same second reuses
            // the path of the file it just deleted.
            outputFile = new File(saveDir, "CameraX-recording-" + fmt.format(System.currentTimeMillis()));
            outputFile.deleteOnExit();
            // Output format 0 is MediaMuxer's MPEG-4 container.
            muxer = new MediaMuxer(outputFile.getAbsolutePath(), 0);
            muxerStarted = false;
        } else {
            callback.onError(new Exception("drabelio cache dir create failed"));
        }
    }

    private void initVideoCodec() throws IOException {
        String mime = "video/hevc";
        MediaCodecInfo videoCodecInfo = VideoUtil.selectCodec(mime, false);
        if (videoCodecInfo == null) {
            // There is no HEVC codec available on the device, choose AVC instead
            mime = "video/avc";
            videoCodecInfo = VideoUtil.selectCodec(mime, false);
        }

        // Semi-planar is tried before planar; the first format the codec supports wins.
        if (VideoUtil.selectColorFormat(videoCodecInfo, mime, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar)) {
            videoColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar;
        } else if (VideoUtil.selectColorFormat(videoCodecInfo, mime, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar)) {
            videoColorFormat = MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar;
        }

        MediaFormat fmt = MediaFormat.createVideoFormat(mime,
                videoWidth,
                videoHeight);
        fmt.setInteger(MediaFormat.KEY_COLOR_FORMAT, videoColorFormat);
        fmt.setInteger(MediaFormat.KEY_BIT_RATE, videoBitRate);
        fmt.setInteger(MediaFormat.KEY_FRAME_RATE, videoFrameRate);
        fmt.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, videoIFrameInterval);
        // The same format fields apply whether HEVC or AVC was picked; only the MIME type and
        // codec name differ.
        fmt.setInteger(MediaFormat.KEY_MAX_B_FRAMES, 8);

        videoCodec = MediaCodec.createByCodecName(videoCodecInfo.getName());
        VideoUtil.configCodec(videoCodec, fmt);
        tmpData = new byte[videoHeight * videoWidth * 3 / 2];
    }

    /**
     * Non-blocking: with a zero timeout, when no input buffer is free the data is silently
     * skipped.
     */
    private void inputBuffer(MediaCodec codec, byte[] ba, long presTimeStamp, boolean isEndOfStream) {
        int index = codec.dequeueInputBuffer(0);
        if (index >= 0) {
            if (!isEndOfStream) {
                ByteBuffer inputBuffer = codec.getInputBuffers()[index];
                inputBuffer.clear();
                inputBuffer.put(ba, 0, ba.length);

                codec.queueInputBuffer(index, 0, ba.length, presTimeStamp, 0);
            } else {
                // An end-of-stream marker is an empty buffer carrying only the flag; the data
                // array is not read, so null is accepted here.
                codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
            }
        }
    }

    /**
     * Returns true only if an input buffer was free and the end-of-stream flag was actually
     * queued.
     */
    private boolean queueEndOfStream(MediaCodec codec) {
        int index = codec.dequeueInputBuffer(0);
        if (index < 0) {
            return false;
        }
        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        return true;
    }

    /**
     * MediaMuxer needs all tracks added before start, so this runs after each track is added, and
     * only the second one to arrive starts the muxer.
     */
    private void onAddTrack() {
        if (videoTrackIdx >= 0 && micTrackIdx >= 0) {
            muxer.start();
            muxerStarted = true;
            BioLog.e(TAG, "muxer.start() ");
        }
    }

    /**
     * Polls with a zero timeout; without end of stream it stops at the first empty result, with
     * end of stream it spins until the callback returns true (end-of-stream flag or format
     * change).
     */
    private void outputBuffer(MediaCodec codec, boolean isEndOfStream, IEncoderCallback encoderCallback) {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        while (true) {
            int i = codec.dequeueOutputBuffer(bufferInfo, 0);
            if (i == MediaCodec.INFO_TRY_AGAIN_LATER && !isEndOfStream) {
                break;
            } else if (encoderCallback.onHandleBuffer(bufferInfo, i)) {
                break;
            }
        }
    }

    /**
     * Writes an event through the record service if the manager and service both exist, and
     * otherwise does nothing; a null map writes the operation name alone.
     */
    public static void record(String operation, Map<String, String> map) {
        BioServiceManager manager = BioServiceManager.getCurrentInstance();
        if (manager == null) {
            return;
        }
        ZFaceRecordService recordService = manager.getBioService(ZFaceRecordService.class);
        if (recordService == null) {
            return;
        }
        if (map == null) {
            recordService.write(operation);
        } else {
            recordService.write(operation, map);
        }
    }

    public void feedCameraFrame(byte[] yuvData) {
        feedCameraFrame(yuvData, false);
    }

    /**
     * Encoding runs on the handler's thread; the array is captured, not copied, so the caller must
     * not refill it before the post runs.
     */
    public void feedMergedBuffer(final byte[] ba) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                _feedMergedBuffer(ba, false);
            }
        });
    }

    public void feedMicBuffer(byte[] ba) {
        audioMerger.feedMicBuffer(ba);
    }

    public void feedPlaybackBuffer(byte[] ba) {
        audioMerger.feedPlaybackBuffer(ba);
    }

    /**
     * Reads from the file when there is one, otherwise from the URI, and logs the resulting size
     * (or null) as an event before returning.
     */
    public byte[] getOutputVideoBytes() {
        byte[] videoBytes = null;
        if (outputFile != null) {
            videoBytes = getOutputVideoBytes(outputFile);
        } else if (outputFileUri != null) {
            videoBytes = getOutputVideoBytes(outputFileUri);
        }

        Map<String, String> proterties = new HashMap<>();
        if (videoBytes != null) {
            proterties.put("VideoBytes size: ", videoBytes.length + "");
        } else {
            proterties.put("VideoBytes", "null");
        }
        VideoBox.record("willingVerification", proterties);
        return videoBytes;
    }

    /**
     * Steps run in order: video encoder, audio encoder, muxer; an exception skips the remaining
     * steps and is sent to the callback, leaving later members unset.
     */
    public void init(Context context, Handler handler) {
        BioLog.e(TAG, "init: ");
        this.context = context;
        this.handler = handler;
        try {
            initVideoCodec();
            initMicCodec();
            initMuxer();
        } catch (Exception e) {
            BioLog.e(TAG, e);
            callback.onError(e);
        }
    }

    /**
     * The output file is deleted here, so getOutputVideoBytes must run before release to get any
     * data.
     */
    public void release() {
        BioLog.e(TAG, "release: ");
        if (videoCodec != null) {
            videoCodec.release();
            videoCodec = null;
        }
        if (micCodec != null) {
            micCodec.release();
            micCodec = null;
        }
        if (muxer != null) {
            muxer.release();
            muxer = null;
        }

        FileUtil.delete(outputFile);
        tmpData = null;
    }

    /**
     * isRecording is cleared first so frames and posted audio arriving during teardown return
     * early; after init runs again, start must be called before new data is accepted.
     */
    public void reset() {
        synchronized (this) {
            isRecording = false;
        }
        FileUtil.delete(outputFile);
        outputFile = null;
        outputFileUri = null;
        if (muxer != null) {
            muxer.release();
            muxer = null;
        }
        videoFrameIndex = 0;
        micPresTime = 0;
        muxerStarted = false;
        videoTrackIdx = -1;
        micTrackIdx = -1;
        if (videoCodec != null) {
            videoCodec.release();
            videoCodec = null;
        }
        if (micCodec != null) {
            micCodec.release();
            micCodec = null;
        }
        init(context, handler);
    }

    public void setCallback(IVideoBoxCallback callback) {
        this.callback = callback;
    }

    public void setCameraPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public void setCameraRotation(int degree) {
        videoRotation = degree;
    }

    /**
     * Counters are reset and both codecs started before isRecording is raised, so no feed reaches
     * a codec that has not started.
     */
    public void start() {
        BioLog.e(TAG, "start: ");
        videoFrameIndex = 0;
        micPresTime = 0;

        videoCodec.start();
        micCodec.start();

        synchronized (this) {
            isRecording = true;
        }
    }

    /**
     * End of stream is queued before the codecs stop so pending output can be drained; the muxer
     * is stopped only if both tracks were added and it actually started.
     */
    public synchronized void stop() {
        BioLog.e(TAG, "stop: ");
        endOfStream();
        videoCodec.stop();
        micCodec.stop();

        if (muxerStarted) {
            try {
                muxer.stop();
            } catch (Exception e) {
                callback.onError(e);
            }
            muxerStarted = false;
        }
        synchronized (this) {
            isRecording = false;
        }
    }

    private void feedCameraFrame(byte[] yuvData, boolean isEndOfStream) {
        synchronized (this) {
            if (!isRecording) {
                return;
            }
        }

        // Frame n is stamped n * 1000000 / 30 + 132 us; for index 3 that is 100000 + 132 = 100132
        // us.
        long thisFrameTime = 1000000L * videoFrameIndex / videoFrameRate + 132;
        videoFrameIndex++;

        if (!isEndOfStream) {
            // rotate/crop/resize/color-format conversion to the frame from camera
            byte[] bitmap = new byte[videoHeight * videoWidth * 3 / 2];
            VideoUtil.scale(yuvData, previewWidth, previewHeight,
                    videoWidth, videoHeight,
                    videoRotation,
                    videoColorFormat,
                    tmpData, bitmap);

            inputBuffer(videoCodec, bitmap, thisFrameTime, isEndOfStream);
        } else {
            inputBuffer(videoCodec, null, thisFrameTime, isEndOfStream);
        }

        // Same gating as audio: drain to pick up the format change, or once the muxer runs; in
        // between, encoded video stays inside the codec.
        if (videoTrackIdx < 0 || muxerStarted) {
            // The end-of-stream argument is false here, so this drain takes only output that is
            // ready now and stops at the first empty poll.
            outputBuffer(videoCodec, false, new IEncoderCallback() {
                @Override
                public boolean onHandleBuffer(MediaCodec.BufferInfo bufferInfo, int trackIndex) {
                    boolean finished = false;
                    switch (trackIndex) {
                        case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                            BioLog.d(TAG, "video decoder output format changed: ");
                            // Adding the video track and then calling onAddTrack starts the muxer
                            // if audio is already present; the pass ends so samples are written
                            // later.
                            videoTrackIdx = muxer.addTrack(videoCodec.getOutputFormat());
                            onAddTrack();
                            finished = true;
                            break;
                        case MediaCodec.INFO_TRY_AGAIN_LATER:
                            break;
                        default:
                            if (trackIndex >= 0) {
                                final MediaCodec.BufferInfo info = bufferInfo;
                                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                                    BioLog.d(TAG, "ignoring BUFFER_FLAG_CODEC_CONFIG");
                                    info.size = 0;
                                }

                                if (info.size != 0) {
                                    MediaCodec thisCodec = videoCodec;
                                    MediaMuxer thisMuxer = muxer;
                                    int trackIdx = videoTrackIdx;
                                    ByteBuffer encodedData = thisCodec.getOutputBuffers()[trackIndex];
                                    if (encodedData != null) {
                                        thisMuxer.writeSampleData(trackIdx, encodedData, info);
                                    }
                                }
                                // Released whether written or not, so the encoder always gets its
                                // output buffers back.
                                videoCodec.releaseOutputBuffer(trackIndex, false);
                                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                                    if (isEndOfStream) {
                                        BioLog.d(TAG, "video buffer reach end of stream");
                                    } else {
                                        BioLog.d(TAG, "video buffer reach end of stream unexpretly");
                                    }

                                    finished = true;
                                }
                            }
                            break;
                    }

                    return finished;
                }
            });
        }
    }

    /**
     * Copies the content behind the URI into memory in 1 KB reads; any failure is logged and gives
     * null, and the finally block closes the stream and the descriptor.
     */
    public byte[] getOutputVideoBytes(Uri uri) {
        ByteArrayOutputStream o = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        FileInputStream i = null;
        try {
            parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");

            i = new FileInputStream(parcelFileDescriptor.getFileDescriptor());
            o = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            while (true) {
                int len = i.read(buf);
                if (len == -1) {
                    break;
                }
                o.write(buf, 0, len);
            }
            i.close();
            return o.toByteArray();
        } catch (Exception e) {
            BioLog.e(TAG, e);
            return null;
        } finally {
            if (i != null) {
                try {
                    i.close();
                } catch (IOException e) {
                    BioLog.e(TAG, e);
                }
            }
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException e) {
                    BioLog.e(TAG, e);
                }
            }
        }
    }

    /**
     * Pre-sizes the byte stream to the file length and copies in 1 KB reads; a missing file or any
     * read error is logged and gives null.
     */
    public byte[] getOutputVideoBytes(File file) {
        try {
            FileInputStream i = new FileInputStream(file);
            ByteArrayOutputStream o = new ByteArrayOutputStream((int) file.length());
            byte[] buf = new byte[1024];
            while (true) {
                int len = i.read(buf);
                if (len == -1) {
                    break;
                }
                o.write(buf, 0, len);
            }
            i.close();
            return o.toByteArray();
        } catch (Exception e) {
            BioLog.e(TAG, e);
            return null;
        }
    }
}
