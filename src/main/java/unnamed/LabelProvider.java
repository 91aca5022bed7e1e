package unnamed;

import android.content.Context;

/**
 * An item that a bottom list shows by {@link #getShowItemValue()}, with an optional tag beside it:
 * the tag's text, background and text colour. An item without a tag keeps the {@link Defaults}
 * (none). Declared in Java so Kotlin callers read the value as {@code showItemValue} too.
 */
public interface LabelProvider {

    String getShowItemValue();

    default String getLabelStr(Context context) {
        return Defaults.labelStr(this, context);
    }

    default Integer getLabelBgRes(Context context) {
        return Defaults.labelBgRes(this, context);
    }

    default Integer getLabelStrColor(Context context) {
        return Defaults.labelStrColor(this, context);
    }

    /** The tag of an item that has none of its own: no text, no background, no colour. */
    final class Defaults {
        private Defaults() {
        }

        public static String labelStr(LabelProvider item, Context context) {
            return null;
        }

        public static Integer labelBgRes(LabelProvider item, Context context) {
            return null;
        }

        public static Integer labelStrColor(LabelProvider item, Context context) {
            return null;
        }
    }
}
