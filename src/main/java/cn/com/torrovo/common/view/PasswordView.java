package cn.com.torrovo.common.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import cn.com.torrovo.R;
import unnamed.ContextColorUtils;

/**
 * A row of boxes (or underlines) for a numeric code such as an SMS or e-mail code. It takes digits
 * from the soft keyboard or the clipboard, shows each in its box (or a dot when cipherEnable is
 * set), blinks a cursor in the next box and tells its listener on each change and once the code
 * is complete.
 */
public class PasswordView extends View {

    public enum Mode { UNDERLINE, RECT }

    public interface PasswordListener {
        /** The code after a digit was typed, deleted or pasted. */
        void passwordChange(String changeText);

        /** All boxes are filled. */
        void passwordComplete();

        /** The keyboard's enter key: the code so far and whether it is complete. */
        void keyEnterPress(String password, boolean isComplete);
    }

    private static final long CURSOR_BLINK_MS = 500;

    private final StringBuilder input = new StringBuilder();
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final int borderColor;
    private final int focusColor;
    private final int errorColor;
    private final float rectRound;
    private int passwordLength;
    private int passwordPadding;
    private boolean cipherEnable;
    private Mode mode;
    private boolean errorState;
    private boolean cursorOn = true;
    private PasswordListener passwordListener;

    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            cursorOn = !cursorOn;
            invalidate();
            postDelayed(this, CURSOR_BLINK_MS);
        }
    };

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordView);
        passwordLength = a.getInt(R.styleable.PasswordView_passwordLength, 6);
        passwordPadding = a.getDimensionPixelSize(R.styleable.PasswordView_passwordPadding, (int) (8 * density));
        cipherEnable = a.getBoolean(R.styleable.PasswordView_cipherEnable, false);
        mode = a.getInt(R.styleable.PasswordView_mode, 1) == 0 ? Mode.UNDERLINE : Mode.RECT;
        borderColor = a.getColor(R.styleable.PasswordView_borderColor,
                ContextColorUtils.getAttrColor(context, R.attr.color_c1f1e1e1e_c1fffffff));
        focusColor = a.getColor(R.styleable.PasswordView_cursorColor,
                ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff));
        int passwordColor = a.getColor(R.styleable.PasswordView_passwordColor,
                ContextColorUtils.getAttrColor(context, R.attr.color_c1e1e1e_cebffffff));
        boxPaint.setStrokeWidth(a.getDimension(R.styleable.PasswordView_borderWidth, density));
        rectRound = a.getDimension(R.styleable.PasswordView_rectRound, 8 * density);
        a.recycle();
        errorColor = ContextCompat.getColor(context, R.color.cf44040);
        boxPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(passwordColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * getResources().getDisplayMetrics().scaledDensity);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public String getPassword() {
        return input.toString();
    }

    public PasswordListener getPasswordListener() {
        return passwordListener;
    }

    public void setPasswordListener(PasswordListener passwordListener) {
        this.passwordListener = passwordListener;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        invalidate();
    }

    /** Empties the boxes without telling the listener. */
    public void clearInput() {
        input.setLength(0);
        invalidate();
    }

    /** Marks every box as wrong (or back to normal). */
    public void setErrorState(boolean error) {
        errorState = error;
        invalidate();
    }

    /**
     * Fills the boxes with the digits of the clipboard's text (as many as fit). False when the
     * clipboard holds no digit; the boxes then stay as they are.
     */
    public boolean copyFromClip() {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) return false;
        CharSequence text = clip.getItemAt(0).coerceToText(getContext());
        StringBuilder digits = new StringBuilder();
        for (int i = 0; i < text.length() && digits.length() < passwordLength; i++) {
            if (Character.isDigit(text.charAt(i))) digits.append(text.charAt(i));
        }
        if (digits.length() == 0) return false;
        input.setLength(0);
        input.append(digits);
        changed();
        return true;
    }

    public void showSoftInput() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hiddenSoftInputFromWindow() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    private void add(char digit) {
        if (input.length() >= passwordLength) return;
        input.append(digit);
        changed();
    }

    private void deleteLast() {
        if (input.length() == 0) return;
        input.deleteCharAt(input.length() - 1);
        changed();
    }

    private void changed() {
        invalidate();
        if (passwordListener == null) return;
        passwordListener.passwordChange(getPassword());
        if (input.length() == passwordLength) passwordListener.passwordComplete();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showSoftInput();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            add((char) ('0' + keyCode - KeyEvent.KEYCODE_0));
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteLast();
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (passwordListener != null) {
                passwordListener.keyEnterPress(getPassword(), input.length() == passwordLength);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                for (int i = 0; i < text.length(); i++) {
                    if (Character.isDigit(text.charAt(i))) add(text.charAt(i));
                }
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                for (int i = 0; i < beforeLength; i++) deleteLast();
                return true;
            }
        };
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        removeCallbacks(blink);
        cursorOn = true;
        if (gainFocus) postDelayed(blink, CURSOR_BLINK_MS);
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(blink);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int boxWidth = (width - getPaddingLeft() - getPaddingRight() - passwordPadding * (passwordLength - 1)) / passwordLength;
        int height = resolveSize(Math.max(boxWidth, 0) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float boxWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - passwordPadding * (passwordLength - 1f)) / passwordLength;
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float half = boxPaint.getStrokeWidth() / 2;
        for (int i = 0; i < passwordLength; i++) {
            float left = getPaddingLeft() + i * (boxWidth + passwordPadding);
            boolean next = i == input.length() && isFocused();
            boxPaint.setColor(errorState ? errorColor : next ? focusColor : borderColor);
            if (mode == Mode.RECT) {
                box.set(left + half, top + half, left + boxWidth - half, bottom - half);
                canvas.drawRoundRect(box, rectRound, rectRound, boxPaint);
            } else {
                canvas.drawLine(left, bottom - half, left + boxWidth, bottom - half, boxPaint);
            }
            float centerX = left + boxWidth / 2;
            float centerY = (top + bottom) / 2;
            if (i < input.length()) {
                if (cipherEnable) {
                    canvas.drawCircle(centerX, centerY, boxWidth / 8, textPaint);
                } else {
                    float baseline = centerY - (textPaint.ascent() + textPaint.descent()) / 2;
                    canvas.drawText(input.substring(i, i + 1), centerX, baseline, textPaint);
                }
            } else if (next && cursorOn) {
                float cursorHalf = (bottom - top) / 4;
                canvas.drawLine(centerX, centerY - cursorHalf, centerX, centerY + cursorHalf, boxPaint);
            }
        }
    }
}
