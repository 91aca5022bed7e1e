/*
 * Spans form a tree in which each span reports name, depth, attributes, start, closed and sampled
 * state. Parent spans also list their child spans and expose a grandparent.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface TraceSpan {
   Map getAttributes();

   int getDepth();

   boolean isClosed();

   int start();

   String name();

   ParentSpan getParentSpan();

   boolean isSampled();

   public interface LeafSpan extends TraceSpan {
   }

   public interface ParentSpan extends TraceSpan {
      ParentSpan getGrandparentSpan();

      List getChildSpans();
   }
}
