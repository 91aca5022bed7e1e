/*
 * Accepts event objects from callers and queues them for a background LogWorker thread. Flush and
 * upload jobs run on a shared executor. The constructor sets up an app-info helper, a 256-slot
 * queue, one StorageHandler keyed by its name and a "behavior" EventPayloadBuilder. It also picks
 * an UploaderFactory, either the class named in manifest meta-data or the default one, and then
 * schedules a first flush. log starts or restarts the worker on demand before queuing, while
 * upload creates the uploader lazily on the executor thread before sending a file.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.alipay.mobile.security.bio.utils.BioLog;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;

public class LogManager implements Listener {

    public ExecutorService executor;
    public ArrayBlockingQueue queue;
    public Map handlers = new HashMap();
    public Map providers = new HashMap();
    public Context context;
    public AppInfo2 appInfo;
    public Uploader uploader;
    public LogWorker worker;
    public UploaderFactory uploaderFactory;

    public LogManager(Context context) {
        super();
        uploader = null;
        this.context = context;
        appInfo = new AppInfo2(context);
        // Fixed capacity of 256; once it is full, log rejects further events instead of blocking
        // the caller.
        queue = new ArrayBlockingQueue(256);
        // The uploader factory class may be named in the manifest meta-data.
        String creatorClass = readMetaData(context, "ZLOG_CREATER");
        if(TextUtils.isEmpty(creatorClass)) {
            uploaderFactory = new DefaultUploaderFactory();
        }
        else {
            try {
                // Any failure to load, instantiate or cast the named class falls back to the
                // default factory, so a bad meta-data value does not stop construction.
                uploaderFactory = (UploaderFactory)Class.forName(creatorClass).newInstance();
            }
            catch(Exception e) {
                uploaderFactory = new DefaultUploaderFactory();
            }
        }

        LogHandler handler = new StorageHandler(this.context, appInfo, null);
        handlers.put(handler.getName(), handler);
        DeviceInfo2 deviceInfo = new DeviceInfo2(context);
        providers.put("behavior", new EventPayloadBuilder(deviceInfo));
        // The executor must exist before the flush on the next line, since flush submits straight
        // to it.
        executor = ExecutorProvider.newExecutor();
        flush();
    }

    /**
     * Static accessor used by the anonymous Runnable in upload to reach the uploader field.
     */
    public static Uploader uploaderOf(LogManager manager) {
        return manager.uploader;
    }

    public static Map handlersOf(LogManager manager) {
        return manager.handlers;
    }

    @Override
    public synchronized void log(EventSource src) {
        // A worker reported as stopped is replaced by a new thread over the same queue, as a Java
        // thread cannot be started twice; as a daemon it does not keep the process alive.
        if(worker == null || worker.isStopped()) {
            worker = null;
            worker = new LogWorker(this, queue);
            worker.setDaemon(true);
            worker.setName("MonitorLogAppendWorker");
            worker.start();
        }

        try {
            // ArrayBlockingQueue.add throws IllegalStateException when all 256 slots are taken, so
            // a full queue lands in the catch below. The event is dropped and the error is
            // reported instead of reaching the caller.
            if(!queue.add(src)) {
                throw new RuntimeException(new StringBuilder("add log event to queue fail, current size: ").append(queue.size()).toString());
            }
        }
        catch(Throwable e) {
            ErrorReporter3.report(e);
        }
    }

    @Override
    public String getAppVersion() {
        return appInfo.getVersionName();
    }

    @Override
    public synchronized void flush() {
        // Every handler's flush runs on the executor thread, so this method returns without
        // waiting; the string is only the value the returned Future yields.
        if(handlers != null) {
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    Iterator iterator = LogManager.handlersOf(LogManager.this).values().iterator();
                    while(iterator.hasNext()) {
                        Object handler = iterator.next();
                        ((LogHandler)handler).flush();
                    }
                }
            }, "behavior-flush");
        }
    }

    // Lazily creates the uploader through the configured factory.
    public void ensureUploader() {
        if(uploader == null) {
            UploaderFactory factory = uploaderFactory;
            // The second null check under the factory's lock stops a thread that waited for the
            // lock from replacing an uploader another thread has just created.
            synchronized(factory) {
                if(uploader == null) {
                    uploader = uploaderFactory.createUploader(context, null);
                }
            }
        }
    }

    public Map getHandlers() {
        return handlers;
    }

    public Context getContext() {
        return context;
    }

    public AppInfo2 getStorage() {
        return appInfo;
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }

    public Map getProviders() {
        return providers;
    }

    public final String readMetaData(Context context, String key) {
        try {
            // Lookup throws if the package is not found, and metaData is null when the manifest
            // declares none. Each failure is logged and becomes null, which the constructor
            // handles like an empty value.
            return this.context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);

        } catch(Throwable e) {
            BioLog.e(e);
        }
        return null;
    }

    public void upload(final File file) {
        // Uploader creation and the upload both run on the executor thread, so the caller never
        // blocks on them.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                LogManager.this.ensureUploader();
                LogManager.uploaderOf(LogManager.this).upload(file);
            }
        }, "behavior-upload");
    }
}
