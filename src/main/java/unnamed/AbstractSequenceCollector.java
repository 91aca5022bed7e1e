package unnamed;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.sequences.Sequence;

public abstract class AbstractSequenceCollector {
  public abstract Object emit(Object value, Continuation2 continuation);

  // Passes on the suspension marker if collecting suspended, otherwise completes with Unit
  public final Object collect(Sequence sequence, Continuation2 continuation) {
    Object result = this.collectFrom(sequence.iterator(), continuation);
    return result == CoroutineIntrinsics.getCoroutineSuspended() ? result : Unit.INSTANCE;
  }

  /**
   * May return the suspended marker; collect discards any other result.
   */
  public abstract Object collectFrom(Iterator iterator, Continuation2 continuation);
}
