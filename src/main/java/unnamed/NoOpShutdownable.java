/*
 * Shutdownable whose shutdown does nothing and which always reports itself available.
 */
package unnamed;

public final class NoOpShutdownable implements Shutdownable {
   @Override
   public final void shutdown() {
   }

   @Override
   public final boolean isAvailable() {
      return true;
   }
}
