/*
 * Runs EmojiCompat over an EditText's text as it changes. onTextChanged processes just the
 * inserted range once EmojiCompat has loaded, and otherwise registers a reused init callback that
 * later processes the whole editable. setEnabled unregisters that callback and may reprocess the
 * text when switched back on.
 */
package unnamed;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class EmojiEditTextWatcher implements TextWatcher {
    public final EditText editText;
    public EmojiCompat.InitCallback initCallback;
    public final boolean processWhenUnsupported;
    public boolean enabled = true;
    public int maxEmojiCount = Integer.MAX_VALUE;
    public int replaceStrategy = 0;

    public EmojiEditTextWatcher(EditText editText, boolean processWhenUnsupported) {
        this.editText = editText;
        this.processWhenUnsupported = processWhenUnsupported;
    }

    /**
     * Acts only for strategy 1 and an attached, non-null EditText. The selection is read first and
     * restored after processing, so the cursor survives the pass.
     */
    public static void processEditable(EditText editText, int emojiReplaceStrategy) {
        if (emojiReplaceStrategy == 1 && editText != null && editText.isAttachedToWindow()) {
            Editable editableText = editText.getEditableText();
            int selectionStart = Selection.getSelectionStart(editableText);
            int selectionEnd = Selection.getSelectionEnd(editableText);
            EmojiCompat.get().process(editableText);
            EmojiFilterUtils.updateSelection(editableText, selectionStart, selectionEnd);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public final EmojiCompat.InitCallback getInitCallback() {
        if (this.initCallback == null) {
            // Created once and reused, so setEnabled can unregister the same instance that
            // onTextChanged registered.
            this.initCallback = new EditTextInitCallback(this.editText);
        }
        return this.initCallback;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Skips deletions, where the i2 replaced characters exceed the i3 new ones, and skips text
        // that is not Spannable.
        if (this.editText.isInEditMode() || shouldSkipProcessing() || i2 > i3 || !(charSequence instanceof Spannable)) {
            return;
        }
        // EmojiCompat load states: 1 (succeeded) processes now, 0 (loading) and 3 (default) fall
        // through to register the callback, and 2 (failed) does nothing.
        int loadState = EmojiCompat.get().getLoadState();
        if (loadState != 0) {
            if (loadState == 1) {
                // Only the inserted range [i, i + i3) is processed; typing two characters at
                // offset 5 processes offsets 5 to 7.
                EmojiCompat.get().process((Spannable) charSequence, i, i + i3, this.maxEmojiCount, this.replaceStrategy);
                return;
            } else if (loadState != 3) {
                return;
            }
        }
        EmojiCompat.get().registerInitCallback(getInitCallback());
    }

    public void setEnabled(boolean z) {
        if (this.enabled != z) {
            if (this.initCallback != null) {
                EmojiCompat.get().unregisterInitCallback(this.initCallback);
            }
            this.enabled = z;
            if (z) {
                // The current load state is handed to processEditable, which acts only when that
                // value is 1.
                processEditable(this.editText, EmojiCompat.get().getLoadState());
            }
        }
    }

    public final boolean shouldSkipProcessing() {
        return (this.enabled && (this.processWhenUnsupported || EmojiCompat.isConfigured())) ? false : true;
    }

    public static class EditTextInitCallback extends EmojiCompat.InitCallback {
        public final Reference<EditText> editTextRef;

        public EditTextInitCallback(EditText editText) {
            // The weak reference stops the callback held by EmojiCompat from keeping the EditText
            // reachable. Once the reference is cleared, get returns null and processEditable does
            // nothing.
            this.editTextRef = new WeakReference(editText);
        }

        @Override
        public void onInitialized() {
            super.onInitialized();
            EmojiEditTextWatcher.processEditable(this.editTextRef.get(), 1);
        }
    }
}
