/*
 * Computes cursor geometry and selection state for a text layout. resolveCursorRectAt picks
 * between a cursor rectangle and a character bounding box using isCursorAmbiguous. createTextState
 * builds a single-block text state with anchors at both ends of a packed selection range.
 * hasSameEmptyTexts checks a selection against the blocks of a state through AllTextsEmptyCheck.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public abstract class SelectionUtilsKt {

    public static final TextRect resolveCursorRect(TextLayoutResult $this$resolveCursorRect, int offset) {
        return resolveCursorRectAt($this$resolveCursorRect, offset);
    }

    public static final TextRect resolveCursorRectAt(TextLayoutResult $this$resolveCursorRectAt, int offset) {
        if (isCursorAmbiguous($this$resolveCursorRectAt, offset)) {
            return $this$resolveCursorRectAt.getCursorRect(offset);
        }
        return $this$resolveCursorRectAt.getBoundingBox(offset);
    }

    public static final TextState createTextState(TextLayoutResult layoutResult,
       int startOffset, int endOffset, int maxLines, long selection, boolean isEmpty, boolean handlesCrossed) {
       Selection selection1;
       if (isEmpty) {
           selection1 = null;
       } else {
           // Both anchors use selectable id 1L, matching the single TextBlock built below, and
           // take their offsets from the packed range's start and end.
           selection1 = new Selection(
               new Selection.Anchor(resolveCursorRectAt(layoutResult, TextRange.getStart(selection)),
               TextRange.getStart(selection), 1L),
               new Selection.Anchor(resolveCursorRectAt(layoutResult, TextRange.getEnd(selection)),
               TextRange.getEnd(selection), 1L),
               TextRange.getDirection(selection));
       }

       TextStateImpl state = new TextStateImpl(handlesCrossed, 1, 1, selection1,
               new TextBlock(1L, 1, startOffset, endOffset, maxLines, layoutResult));
       return state;
    }

    public static final boolean hasSameEmptyTexts(Selection $this$hasSameEmptyTexts, TextState textState) {
        if ($this$hasSameEmptyTexts == null) return true;

        if (textState == null) return true;

        // Within one selectable, the answer is whether the selection is collapsed, e.g. start and
        // end both at offset 3 gives true.
        if ($this$hasSameEmptyTexts.getStart().getSelectableId() == $this$hasSameEmptyTexts.getEnd().getSelectableId()) {
            return $this$hasSameEmptyTexts.getStart().getOffset() == $this$hasSameEmptyTexts.getEnd().getOffset();
        }

        // Across selectables, the anchor picked by direction (start when true) must sit at offset
        // 0, and the other anchor's offset must equal the current block's text length.
        if ((($this$hasSameEmptyTexts.getDirection() ? $this$hasSameEmptyTexts.getStart() : $this$hasSameEmptyTexts.getEnd()).getOffset() != 0)) return false;

        boolean firstBlockIsEmpty = $this$hasSameEmptyTexts.getDirection();

        Selection.Anchor ambiguousAnchor = firstBlockIsEmpty ? $this$hasSameEmptyTexts.getEnd() : $this$hasSameEmptyTexts.getStart();
        if (textState.getCurrentBlock().getTextLength() != ambiguousAnchor.getOffset()) {
            return false;
        }

        BooleanRef allTextsEmpty = new BooleanRef();
        allTextsEmpty.element = true;

        // The check clears the shared flag on any non-empty block, so true comes back only if all
        // blocks have empty text.
        textState.forEachBlock(new AllTextsEmptyCheck(allTextsEmpty));
        return allTextsEmpty.element;
    }

    /**
     * Returns true for empty text, or when getLineStart of offset differs from that of both
     * neighbours; e.g. if offsets 4 and 5 report the same line start, offset 5 yields false.
     */
    public static final boolean isCursorAmbiguous(TextLayoutResult textLayoutResult, int offset) {
        boolean shouldBeAccurate = true;
        if (textLayoutResult.getLayoutInput().getText().length() != 0) {
            int mostSpecificLine = textLayoutResult.getLineStart(offset);
            if ((offset != 0 && mostSpecificLine == textLayoutResult.getLineStart(offset - 1)) ||
                (offset != textLayoutResult.getLayoutInput().getText().length() &&
                 mostSpecificLine == textLayoutResult.getLineStart(offset + 1))) {

                shouldBeAccurate = false;
            }
        }
        return shouldBeAccurate;
    }

    /**
     * Function1 adapter whose Object invoke casts to TextBlock and returns Unit.
     */
    static final class AllTextsEmptyCheck extends LambdaBase implements Function1 {

        final BooleanRef allTextsEmpty;

        public AllTextsEmptyCheck(BooleanRef allTextsEmpty) {
            super(1);
            this.allTextsEmpty = allTextsEmpty;
        }

        @Override
        public Object invoke(Object obj) {
            invoke((TextBlock) obj);
            return Unit.INSTANCE;
        }

        public final void invoke(@NotNull TextBlock it) {
            if (it.getText().length() > 0) {
                allTextsEmpty.element = false;
            }
        }
    }
}
