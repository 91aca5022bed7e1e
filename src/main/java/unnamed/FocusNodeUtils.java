/*
 * Static helpers that reach a focus node's focus owner, either by a null-tolerant walk or through
 * NodeOwners.requireOwner.
 */
package unnamed;

import androidx.compose.ui.focus.FocusTargetNode;

public abstract class FocusNodeUtils {
   public static final FocusState getFocusState(FocusTargetNode node) {
      return findFocusState(node);
   }

   /**
    * Walks node, coordinator, layout node, owner, then focus owner; any null link yields null
    * instead of an exception.
    */
   public static final FocusState findFocusState(FocusTargetNode node) {
      Coordinator coordinator = node.Y().y1();
      if (coordinator != null) {
         LayoutNode layoutNode = coordinator.getLayoutNode();
         if (layoutNode != null) {
            Owner owner = layoutNode.getOwner();
            if (owner != null) {
               FocusOwner focusOwner = owner.getFocusOwner();
               if (focusOwner != null) {
                  return focusOwner.getFocusState();
               }
            }
         }
      }

      return null;
   }

   public static final void clearFocus(FocusTargetNode node) {
      NodeOwners.requireOwner(node).getFocusOwner().clearFocus(node);
   }

   /**
    * Unlike findFocusState, this relies on requireOwner and takes no null path of its own.
    */
   public static final FocusState requireFocusState(FocusTargetNode node) {
      return NodeOwners.requireOwner(node).getFocusOwner().getFocusState();
   }
}
