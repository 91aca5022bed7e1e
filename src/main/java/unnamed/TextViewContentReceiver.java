/*
 * Puts received clip content into a TextView's editable text. Payloads whose d() value is 2 are
 * returned untouched. Otherwise each clip item is turned into text, with or without styling
 * depending on flag bit 1. The first usable item replaces the current selection, and each later
 * item goes at the cursor after a newline. Returning null reports that nothing is left over for
 * another handler.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;

public final class TextViewContentReceiver implements lj2 {

    @Override
    public ContentInfoCompat a(View view, ContentInfoCompat payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            StringBuilder sb = new StringBuilder().append("onReceive: ").append(payload);
        }
        if (payload.d() == 2) return payload;

        ClipData clip = payload.b();
        int flags = payload.c();
        TextView target = (TextView) view;
        // The view's text must be an Editable, or this cast throws.
        Editable editable = (Editable) target.getText();
        final Context context = target.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            CharSequence text = coerceItemToText(context, clip.getItemAt(i), flags);
            // An item that turns into null text is skipped and does not count as the first item,
            // so the next usable item still replaces the selection.
            if (text == null) continue;
            if (!didFirst) {
                replaceSelection(editable, text);
                didFirst = true;
            } else {
                // Inserting at the selection end moves the cursor past the inserted text, so the
                // newline and then the item land in order. For example, a cursor at 4 after "ab\n"
                // sits at 7.
                editable.insert(Selection.getSelectionEnd(editable), "\n");
                editable.insert(Selection.getSelectionEnd(editable), text);
            }
        }
        return null;
    }

    public static CharSequence coerceItemToText(
            Context context,
            ClipData.Item item,
            int flags) {
        // Flag 1 asks for plain text without spans
        if ((flags & 1) != 0) {
            // Converting Spanned text to a String drops its spans. Non-spanned text is returned as
            // it is.
            CharSequence text = item.coerceToText(context);
            return (text instanceof Spanned) ? text.toString() : text;
        } else {
            return item.coerceToStyledText(context);
        }
    }

    public static void replaceSelection(Editable editable, CharSequence replacement) {
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // Using min and max handles a selection made backwards, such as start 5 and end 2, which
        // gives 2..5. Clamping turns a missing selection of -1 into 0, so the text goes at the
        // start.
        int start = Math.max(0, Math.min(selectionStart, selectionEnd));
        int end = Math.max(0, Math.max(selectionStart, selectionEnd));
        // The cursor is placed at the range end before the replace, so it ends up after the
        // replacement text.
        Selection.setSelection(editable, end);
        editable.replace(start, end, replacement);
    }
}
