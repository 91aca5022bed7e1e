package unnamed;

import android.view.View;
import android.widget.EditText;

public abstract class InputViewHolder {
    public final View view;
    public String text;
    public int maxLength;

    public InputViewHolder(View view) {
        this.view = view;
        this.text = "";
        // Text starts as empty, not null, and maxLength stays -1 until setMaxLength is called.
        this.maxLength = -1;
    }

    /**
     * The base class has no EditText, so callers must handle null unless a subclass overrides
     * this.
     */
    public EditText getEditText() {
        return null;
    }

    public final String getText() {
        return this.text;
    }

    public final View getView() {
        return this.view;
    }

    public final void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public final void setText(String text) {
        this.text = text;
    }

    /** The item's position in its ListContainer, set when the container builds the holder. */
    private int position;
    /** The string form of the adapter's item id, by which ListContainer finds the holder. */
    private String id;

    public final int getPosition() {
        return this.position;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

}
