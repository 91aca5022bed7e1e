/*
 * Interface for a text editing target that reports its range and its editable and active state,
 * applies styles, clears, lays out, selects a range and sets text.
 */
package unnamed;

public interface TextEditorDelegate {
   AbstractVisitable getRange();

   boolean isEditable();

   boolean isActive();

   void applyStyle(TextStyle style);

   void clear();

   TextLayoutResult2 layout(TextLayoutRequest request);

   boolean selectRange(AbstractVisitable range);

   void setText(CharSequence text);
}
