/*
 * Holds one item update so it can run later as a Runnable. Running it calls the host in a fixed
 * order: begin the update, apply it with the stored timestamp and animation flag, then finish it
 * with the replacement item.
 */
package unnamed;

public final class DeferredUpdate implements Runnable {
   public final UpdateItem item;
   public final long timestamp;
   public final boolean animated;
   public final UpdateItem replacement;
   public final UpdateHost host;

   public DeferredUpdate(UpdateHost host, UpdateItem item, long timestamp, boolean animated, UpdateItem replacement) {
      this.item = item;
      this.timestamp = timestamp;
      this.animated = animated;
      this.replacement = replacement;
      this.host = host;
   }

   @Override
   public final void run() {
      this.host.beginUpdate(this.item);
      // The fourth argument is always false here; only the animation flag varies from one instance
      // to the next.
      UpdateHost.applyUpdate(this.host, this.item, this.timestamp, false, this.animated);
      UpdateHost.finishUpdate(this.host, this.item, this.replacement);
   }
}
