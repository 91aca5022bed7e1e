/*
 * Adds the bounds of every text line inside a visible rectangle to an input-method
 * CursorAnchorInfo builder, and returns the same builder so calls can be chained.
 */
package unnamed;

import android.view.inputmethod.CursorAnchorInfo;

import androidx.annotation.DoNotInline;

import kotlin.jvm.JvmStatic;

import org.jetbrains.annotations.NotNull;

public final class CursorAnchorHelper {
    public static final CursorAnchorHelper INSTANCE = new CursorAnchorHelper();

    @JvmStatic
    @DoNotInline
    @NotNull
    public static final CursorAnchorInfo.Builder fillVisibleLines(@NotNull CursorAnchorInfo.Builder builder, @NotNull TextLayoutResult textLayoutResult, @NotNull VisibleRect visibleRect) {
        if (!visibleRect.isEmpty()) {
            int startLine = textLayoutResult.getLineForVerticalPosition(visibleRect.getTop());
            int endLine = textLayoutResult.getLineForVerticalPosition(visibleRect.getBottom());
            if (startLine <= endLine) {
                while (true) {
                    builder.addVisibleLineBounds(textLayoutResult.getLineLeft(startLine), textLayoutResult.getLineTop(startLine), textLayoutResult.getLineRight(startLine), textLayoutResult.getLineBottom(startLine));
                    if (startLine == endLine) {
                        break;
                    }
                    startLine++;
                }
            }
        }
        return builder;
    }
}
