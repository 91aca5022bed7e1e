/*
 * Callback that gets ProgressEvents. Implementers must write onEvent, while onTick does nothing
 * unless overridden.
 */
package unnamed;

public interface ProgressCallback extends Callback {

  public void onEvent(ProgressEvent event);

  public default void onTick(long millis) {}
}
