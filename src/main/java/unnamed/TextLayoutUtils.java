/*
 * Text measurement helpers. maxLineWidth finds the widest segment between line-break
 * opportunities, and needsCustomLayout decides from letter-spacing settings whether a custom
 * layout is needed.
 */
package unnamed;

import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;

import java.text.BreakIterator;
import java.util.PriorityQueue;

import kotlin.Pair;

public abstract class TextLayoutUtils {
    public static final boolean shouldUseCustomLayout(float letterSpacing, CharSequence text, TextPaint paint) {
        return needsCustomLayout(letterSpacing, text, paint);
    }

    public static final float maxLineWidth(final CharSequence sequence, TextPaint paint) {
        BreakIterator lineInstance = BreakIterator.getLineInstance(paint.getTextLocale());
        int i = 0;
        // Segments run between consecutive line-break opportunities for the paint's locale. Empty
        // text yields no segment, so the result is 0.
        lineInstance.setText(new CharSequenceIterator(sequence, 0, sequence.length()));
        // Keeps the ten longest line segments, shortest at the head
        PriorityQueue<Pair<Integer, Integer>> priorityQueue = new PriorityQueue<>(10, (pair1, pair2) -> compareLineLength(pair1, pair2));
        int next = lineInstance.next();
        while (true) {
            int start = i;
            i = next;
            if (i == -1) {
                break;
            }
            // Once ten segments are kept, a new one replaces the shortest only when it is strictly
            // longer by character count, so on a tie the earlier segment stays.
            if (priorityQueue.size() < 10) {
                priorityQueue.add(new Pair<>(start, i));
            } else {
                Pair<Integer, Integer> pair = priorityQueue.peek();
                if (pair != null && pair.getSecond() - pair.getFirst() < i - start) {
                    priorityQueue.poll();
                    priorityQueue.add(new Pair<>(start, i));
                }
            }
            next = lineInstance.next();
        }
        float maxWidth = 0.0f;
        // Only the kept segments are measured with getDesiredWidth; the choice of which to keep
        // went by character count, not by width.
        for (Pair<Integer, Integer> pair2 : priorityQueue) {
            maxWidth = Math.max(maxWidth, Layout.getDesiredWidth(sequence, pair2.component1(), pair2.component2(), paint));
        }
        return maxWidth;
    }

    public static final int compareLineLength(Pair<Integer, Integer> pair, Pair<Integer, Integer> pair2) {
        // The result is negative when the first segment is shorter, so the queue's head is always
        // the shortest kept.
        return pair.getSecond() - pair.getFirst() - (pair2.getSecond() - pair2.getFirst());
    }

    public static final boolean needsCustomLayout(float letterSpacing, CharSequence text, TextPaint paint) {
        // Returns true only when the given spacing is non-zero and either the text carries a
        // PixelLetterSpacingSpan or LetterSpacingSpan, or the paint's own letter spacing is
        // non-zero. Zero spacing gives false regardless of spans.
        if (letterSpacing != 0.0f) {
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                if (SpanUtils.hasSpan(spanned, PixelLetterSpacingSpan.class) || SpanUtils.hasSpan(spanned, LetterSpacingSpan.class)) {
                    return true;
                }
            }
            return paint.getLetterSpacing() != 0.0f;
        }
        return false;
    }
}
