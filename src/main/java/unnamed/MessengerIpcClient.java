/*
 * Process-wide client that queues IPC requests: each send assigns a fresh message ID, wraps the
 * data as a two-way or one-way request, and hands it to the current RequestQueue, returning the
 * request's Task. The singleton owns a one-thread scheduled executor, and the static accessors
 * expose its context and executor.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.cloudmessaging.zze;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient {
   public final ScheduledExecutorService executor;
   public final Context context;
   public RequestQueue requestQueue = new RequestQueue(this, null);
   public int messageCounter = 1;
   public static MessengerIpcClient instance;

   public MessengerIpcClient(Context context, ScheduledExecutorService executor) {
      this.executor = executor;
      // Keeping the application context means the singleton does not hold on to the caller's
      // activity or service.
      this.context = context.getApplicationContext();
   }

   public static synchronized MessengerIpcClient getInstance(Context context) {
      if(instance == null) {
         zze.zza();
         // The pool has one thread, so work scheduled on it runs one task at a time; the
         // unconfigurable wrapper stops callers from changing it.
         instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, (new NamedThreadFactory("MessengerIpcClient"))
                 )));
      }

      return instance;
   }

   public final synchronized int nextMessageId() {
      // IDs start at 1 and rise by one per request under the instance lock; past Integer.MAX_VALUE
      // they wrap to negative values.
      int id = this.messageCounter;
      this.messageCounter = id + 1;
      return id;
   }

   public final Task sendRequest(int what, Bundle obj) {
      return this.enqueue(new IpcRequestMessage(this.nextMessageId(), what, obj));
   }

   public final Task sendOneWay(int what, Bundle obj) {
      return this.enqueue(new IpcOneWayMessage(this.nextMessageId(), what, obj));
   }

   public final synchronized Task enqueue(IpcRequest request) {
      if(Log.isLoggable("MessengerIpcClient", 3)) {
         String description = request.toString();
         StringBuilder message = new StringBuilder();
         message.append("Queueing ");
         message.append(description);
      }

      // A queue that refuses the request is replaced by a new one, which then takes the request;
      // the old queue is no longer referenced by this client.
      if(!this.requestQueue.add(request)) {
         this.requestQueue = new RequestQueue(this, null);
         this.requestQueue.add(request);
      }

      return request.completionSource.getTask();
   }

   public static Context getContext(MessengerIpcClient client) {
      return client.context;
   }

   public static ScheduledExecutorService getExecutor(MessengerIpcClient client) {
      return client.executor;
   }
}
