package unnamed;

import java.util.Collection;

/**
 * Widens the host's visible item range by span items on each side, clamps it to the bounds of the
 * list, and also exposes the total item count and a way to clear a pending task.
 */
public final class PrefetchWindow implements PrefetchWindowApi {
   public final PrefetchHost host;
   public final int span;

   public PrefetchWindow(PrefetchHost host, int span) {
      this.host = host;
      this.span = span;
   }

   @Override
   public void clearPending() {
      PendingTask pending = this.host.getPendingTask();
      if (pending != null) {
         pending.clear();
      }
   }

   @Override
   public boolean hasItems() {
      return !((Collection) this.host.getLayoutInfo().getVisibleItems()).isEmpty();
   }

   /**
    * For example, a first visible index of 3 with a span of 5 gives max(0, -2), which is 0.
    */
   @Override
   public int getFirstVisible() {
      return Math.max(0, this.host.getFirstVisibleIndex() - this.span);
   }

   @Override
   public int getLastVisible() {
      // Uses the index of the last visible item, so the visible list must be non-empty, which
      // hasItems reports. With last index 40, span 5 and 42 items, min(41, 45) gives 41.
      return Math.min(this.getItemCount() - 1, ((VisibleItem) ListUtils.last(this.host.getLayoutInfo().getVisibleItems())).getIndex() + this.span);
   }

   @Override
   public int getItemCount() {
      return this.host.getLayoutInfo().getTotalCount();
   }
}
