package cn.lp.input_library;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A digit box for part of a card number or a password: each change goes to
 * {@link InputOverListener#onInputChange}, and once the text is as long as the view's maxLength,
 * the whole text goes to {@link InputOverListener#onInputOver}.
 */
public class BorderPWEditText extends AppCompatEditText {

    /** What the owner of the box hears: each change and the full input. */
    public interface InputOverListener {
        void onInputOver(String string);

        void onInputChange(String string);
    }

    /** A listener type that the box's input filters take. */
    public interface Callback {
    }

    private InputOverListener mInputOverListener;

    public BorderPWEditText(Context context) {
        this(context, null);
    }

    public BorderPWEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public BorderPWEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mInputOverListener == null) {
                    return;
                }
                String text = s.toString();
                mInputOverListener.onInputChange(text);
                if (text.length() == getMaxLength()) {
                    mInputOverListener.onInputOver(text);
                }
            }
        });
    }

    public void setmInputOverListener(InputOverListener listener) {
        mInputOverListener = listener;
    }

    /** The maxLength set on the view, or -1 when there is none. */
    private int getMaxLength() {
        for (InputFilter filter : getFilters()) {
            if (filter instanceof InputFilter.LengthFilter) {
                return ((InputFilter.LengthFilter) filter).getMax();
            }
        }
        return -1;
    }
}
