/*
 * Reads a text appearance style into fields once, then applies them to a TextPaint. The typeface
 * is resolved lazily: a font resource is loaded synchronously when it is already available;
 * otherwise a fallback built from the family name or the typeface attribute is applied at once,
 * the real font is requested in the background, and the paint is updated again when it arrives.
 * fontLoaded and typeface are shared across these paths, so once any load attempt ends, in success
 * or failure, later calls reuse the cached typeface instead of loading again.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;

public class TextAppearance {

    public final boolean allCaps;

    @NonNull
    public final ColorStateList shadowColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;

    /**
     * Left mutable, unlike most fields, and set through setTextColor; updateDrawState draws black
     * when it is null.
     */
    @Nullable
    public ColorStateList textColor;

    @NonNull
    public final ColorStateList textColorHint;

    @NonNull
    public final ColorStateList textColorLink;
    public float textSize;
    public final int textStyle;
    public final int typefaceStyleId;

    @Nullable
    public Typeface typeface;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;
    public final int fontId;
    public final String fontFamily;
    /**
     * Becomes true after any finished load attempt, including failures, and makes loadFont return
     * the cached typeface at once.
     */
    public boolean fontLoaded = false;

    public TextAppearance(@NonNull Context context, int id) {
        TypedArray textAppearance = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        setTextSize(textAppearance.getDimension(R.styleable.TextAppearance_android_textSize, 0));
        setTextColor(MaterialResources.getColorStateList(context, textAppearance, R.styleable.TextAppearance_android_textColor));
        textColorHint = MaterialResources.getColorStateList(context, textAppearance, R.styleable.TextAppearance_android_textColorHint);
        textColorLink = MaterialResources.getColorStateList(context, textAppearance, R.styleable.TextAppearance_android_textColorLink);
        // Style bits as in Typeface: 0 normal, 1 bold, 2 italic, 3 both; these drive the fake bold
        // and skew in applyTypeface.
        textStyle = textAppearance.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
        // 1 selects the sans-serif family in ensureTypeface()
        typefaceStyleId = textAppearance.getInt(R.styleable.TextAppearance_android_typeface, 1);
        // One index is chosen from the app and platform fontFamily attributes, and both the font
        // resource id and the family string are read from it.
        int fontFamilyId = MaterialResources.getIndexWithValue(textAppearance,
                R.styleable.TextAppearance_fontFamily, R.styleable.TextAppearance_android_fontFamily);
        // 0 when the attribute is absent or is not a resource reference; loadFontAsync treats 0 as
        // nothing to fetch.
        fontId = textAppearance.getResourceId(fontFamilyId, 0);
        fontFamily = textAppearance.getString(fontFamilyId);
        allCaps = textAppearance.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        shadowColor = MaterialResources.getColorStateList(context, textAppearance, R.styleable.TextAppearance_android_shadowColor);
        shadowDx = textAppearance.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        shadowDy = textAppearance.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        shadowRadius = textAppearance.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
        textAppearance.recycle();
        TypedArray materialTextAppearance = context.obtainStyledAttributes(id, R.styleable.MaterialTextAppearance);
        // hasValue lets an unset spacing be told apart from an explicit 0, since applyTypeface
        // only sets spacing when it was given.
        hasLetterSpacing = materialTextAppearance.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
        letterSpacing = materialTextAppearance.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0);
        materialTextAppearance.recycle();
    }

    /**
     * Fills typeface only when it is empty: first from the family name with textStyle, then, if
     * still null, from typefaceStyleId (2 serif, 3 monospace, anything other than 1 to 3 default)
     * restyled with textStyle. For example typefaceStyleId 2 with textStyle 1 gives
     * Typeface.create(SERIF, 1), a bold serif.
     */
    public final void ensureTypeface() {
        if (typeface == null && fontFamily != null) {
            typeface = Typeface.create(fontFamily, textStyle);
        }
        if (typeface == null) {
            switch (typefaceStyleId) {
                case 1:
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2:
                    typeface = Typeface.SERIF;
                    break;
                case 3:
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
            }
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    @NonNull
    public Typeface resolveTypeface() {
        ensureTypeface();
        return typeface;
    }

    @Nullable
    public Typeface loadFont(@NonNull Context context) {
        // After the first attempt the cached result is returned, even if that attempt fell back.
        if (fontLoaded) {
            return typeface;
        }
        if (!context.isRestricted()) {
            try {
                typeface = ResourcesCompat.getFont(context, fontId);
                if (typeface != null) {
                    // The loaded font is restyled with textStyle; a null result leaves typeface
                    // null for the fallback below.
                    typeface = Typeface.create(typeface, textStyle);
                }
            } catch (Resources.NotFoundException | UnsupportedOperationException e) {
            } catch (Exception e) {
                new StringBuilder().append("Error loading font ").append(fontFamily);
            }
        }
        ensureTypeface();
        // Marked as loaded even on failure, so the resource is not tried again.
        fontLoaded = true;
        return typeface;
    }

    public void loadFontAsync(@NonNull Context context,
                              @NonNull final FontResultCallback callback) {
        // When the font can be had synchronously it is loaded now, which also sets fontLoaded;
        // otherwise a fallback typeface is put in place for use in the meantime.
        if (isFontResourceAvailable(context)) {
            loadFont(context);
        } else {
            ensureTypeface();
        }
        // With no font resource there is nothing to fetch, so the fallback is final.
        if (fontId == 0) {
            fontLoaded = true;
        }
        if (fontLoaded) {
            callback.onFontLoaded(typeface, true);
            return;
        }
        try {
            ResourcesCompat.requestFont(
                    context,
                    fontId,
                    new ResourcesCompat.FontCallback() {

                        @Override
                        public void onFontRetrieved(@NonNull Typeface typeface) {
                            // The fetched font is restyled with textStyle before it is cached,
                            // then passed on with false to mark an asynchronous result.
                            TextAppearance.this.typeface = Typeface.create(typeface, textStyle);
                            fontLoaded = true;
                            callback.onFontLoaded(TextAppearance.this.typeface, false);
                        }

                        @Override
                        public void onFontRetrievalFailed(int i) {
                            // Failure also sets fontLoaded, so later calls keep the fallback
                            // instead of requesting again.
                            fontLoaded = true;
                            callback.onFailed(i);
                        }
                    },
                    null);
        } catch (Resources.NotFoundException e) {
            fontLoaded = true;
            // A missing resource reports reason 1, and any other exception below reports -3.
            callback.onFailed(1);
        } catch (Exception e) {
            new StringBuilder().append("Error loading font ").append(fontFamily);
            fontLoaded = true;
            callback.onFailed(-3);
        }
    }

    public void updateDrawStateAsync(@NonNull final Context context,
                                     @NonNull final TextPaint textPaint,
                                     @NonNull final FontResultCallback callback) {
        // The current typeface is applied before the request so the paint is usable until the real
        // font arrives; a synchronous result is then applied again through the wrapper callback.
        applyTypeface(context, textPaint, resolveTypeface());
        loadFontAsync(
                context,
                new FontResultCallback() {

                    @Override
                    public void onFontLoaded(@NonNull Typeface typeface, boolean fontLoadedSync) {
                        applyTypeface(context, textPaint, typeface);
                        callback.onFontLoaded(typeface, fontLoadedSync);
                    }

                    @Override
                    public void onFailed(int reason) {
                        callback.onFailed(reason);
                    }
                });
    }

    public ColorStateList getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public final boolean isFontResourceAvailable(@NonNull Context context) {
        if (FontCompatChecker.isAvailable()) return true;
        // When the checker does not pass, only a font already in the ResourcesCompat cache counts,
        // and fontId 0 never does.
        return (fontId != 0 ? ResourcesCompat.getCachedFont(context, fontId) : null) != null;
    }

    public void updateDrawState(
            @NonNull Context context,
            @NonNull TextPaint textPaint,
            @NonNull FontResultCallback fontResultCallback) {
        updateMeasureState(context, textPaint, fontResultCallback);
        // The color is chosen for the paint's drawableState, falling back to the list's default
        // color, or black when there is no list.
        textPaint.setColor(
                textColor != null
                        ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor())
                        : Color.BLACK);
        textPaint.setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor != null
                        ? shadowColor.getColorForState(textPaint.drawableState, shadowColor.getDefaultColor())
                        : 0);
    }

    public void updateMeasureState(
            @NonNull Context context,
            @NonNull TextPaint textPaint,
            @NonNull FontResultCallback callback) {
        // An available font is applied synchronously; otherwise the async path applies the
        // fallback first and the font later.
        if (isFontResourceAvailable(context)) {
            applyTypeface(context, textPaint, loadFont(context));
        } else {
            updateDrawStateAsync(context, textPaint, callback);
        }
    }

    public void applyTypeface(Context context, @NonNull TextPaint textPaint,
                              @NonNull Typeface tf) {
        Typeface originalTypeface = tf;
        @Nullable Typeface typefaceOverride = TypefaceOverrides.resolve(context, originalTypeface);
        tf = typefaceOverride != null ? typefaceOverride : originalTypeface;
        textPaint.setTypeface(tf);
        // Style bits asked for but absent from the typeface are faked: textStyle 3 on a bold
        // typeface leaves 2, so the text is skewed by -0.25 but not fake-bolded.
        int fakeStyle = textStyle & ~tf.getStyle();
        textPaint.setFakeBoldText((fakeStyle & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((fakeStyle & Typeface.ITALIC) != 0 ? -0.25f : 0);
        textPaint.setTextSize(textSize);
        // The paint's spacing is left untouched when the style did not set it.
        if (hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }
}
