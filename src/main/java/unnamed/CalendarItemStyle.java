/*
 * Holds the look of one calendar item (fill, text and stroke colours, stroke width, shape and
 * insets) and paints it onto a TextView. create reads these values from a style resource's
 * MaterialCalendarItem attributes, and the constructor rejects any negative inset. applyStyle
 * builds a shape drawable with the fill and stroke and a mask with the same shape. It wraps them
 * in a RippleDrawable tinted from the text colour and sets the result, inset by the stored
 * margins, as the view's background, along with the text colour. Callers may pass override fill
 * and text colours; applyTo passes none, so the stored ones are used.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.view.ViewCompat;

import com.google.android.material.R;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class CalendarItemStyle {

  public final ShapeAppearanceModel shapeModel;
  public final ColorStateList strokeColor;
  public final int strokeWidth;
  public final ColorStateList textColor;
  public final ColorStateList fillColor;
  public final Rect insets;

  public CalendarItemStyle(
      ColorStateList fillColor,
      ColorStateList textColor,
      ColorStateList strokeColor,
      int strokeWidth,
      ShapeAppearanceModel shapeModel,
      Rect insets) {
    // Each inset side must be zero or more, and a null insets Rect fails on this first read before
    // any field is set.
    ArgumentChecks.checkNonNegative(insets.left);
    ArgumentChecks.checkNonNegative(insets.top);
    ArgumentChecks.checkNonNegative(insets.right);
    ArgumentChecks.checkNonNegative(insets.bottom);
    this.insets = insets;
    this.textColor = textColor;
    this.fillColor = fillColor;
    this.strokeColor = strokeColor;
    this.strokeWidth = strokeWidth;
    this.shapeModel = shapeModel;
  }

  /**
   * Creates a CalendarItemStyle object from a non-zero style resource.
   *
   * @param context Context to get attributes from.
   * @param itemStyle style resource to create CalendarItemStyle from.
   */
  @NonNull
  public static CalendarItemStyle create(Context context, @StyleRes int itemStyle) {
    ArgumentChecks.checkArgument(
        itemStyle != 0, "Cannot create a CalendarItemStyle with a styleResId of 0");

    // Every attribute is read before a.recycle() below, because a recycled TypedArray must not be
    // read again.
    TypedArray a =
        context.obtainStyledAttributes(itemStyle, R.styleable.MaterialCalendarItem);
    // An inset attribute the style leaves out defaults to 0, which passes the constructor's
    // non-negative check.
    int insetLeft = a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetLeft, 0);
    int insetTop = a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetTop, 0);
    int insetRight = a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetRight, 0);
    int insetBottom = a.getDimensionPixelOffset(R.styleable.MaterialCalendarItem_android_insetBottom, 0);
    Rect insets = new Rect(insetLeft, insetTop, insetRight, insetBottom);
    ColorStateList fillColor =
        StyledColors.getColorStateList(
            context, a, R.styleable.MaterialCalendarItem_itemFillColor);
    ColorStateList textColor =
        StyledColors.getColorStateList(
            context, a, R.styleable.MaterialCalendarItem_itemTextColor);
    ColorStateList strokeColor =
        StyledColors.getColorStateList(
            context, a, R.styleable.MaterialCalendarItem_itemStrokeColor);
    // Insets use getDimensionPixelOffset, which truncates, while the stroke width uses
    // getDimensionPixelSize, which rounds and turns any non-zero size into at least one pixel.
    int strokeWidth = a.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0);
    int shapeAppearanceResId =
        a.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearance, 0);
    int shapeAppearanceOverlayResId =
        a.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0);

    ShapeAppearanceModel shapeModel =
        ShapeAppearanceModel.builder(
                context, shapeAppearanceResId, shapeAppearanceOverlayResId)
            .build();

    a.recycle();
    return new CalendarItemStyle(
        fillColor, textColor, strokeColor, strokeWidth, shapeModel, insets);
  }

  /** Returns the bottom inset of this calendar item. */
  public int getInsetBottom() {
    return insets.bottom;
  }

  /** Returns the top inset of this calendar item. */
  public int getInsetTop() {
    return insets.top;
  }

  /** Styles the textView with the styling in this model. */
  public void applyTo(TextView textView) {
    applyStyle(textView, null, null);
  }

  /**
   * Styles the textView with the styling in this model, using the given fill and text colors
   * instead of the model's when they are not null.
   */
  public void applyStyle(
      @NonNull TextView textView,
      @Nullable ColorStateList stateListAnimatorFillColor,
      @Nullable ColorStateList stateListAnimatorTextColor) {
    MaterialShapeDrawable shapeDrawable = new MaterialShapeDrawable();
    // The mask gets the same shape model as the visible drawable so the ripple is clipped to the
    // item's shape.
    MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable();
    shapeDrawable.setShapeAppearanceModel(shapeModel);
    maskDrawable.setShapeAppearanceModel(shapeModel);
    // A non-null override fill wins; with null the stored fillColor is passed.
    shapeDrawable.d0(
        stateListAnimatorFillColor == null ? fillColor : stateListAnimatorFillColor);
    shapeDrawable.setStroke(strokeWidth, strokeColor);
    textView.setTextColor(
        stateListAnimatorTextColor == null ? textColor : stateListAnimatorTextColor);

    // The ripple always takes the stored textColor at alpha 30 of 255, even when an override text
    // colour was given, so a null stored textColor would throw here.
    RippleDrawable rippleDrawable =
        new RippleDrawable(
            textColor.withAlpha(30), shapeDrawable, maskDrawable);

    // The InsetDrawable pulls the whole background in from the view's edges by the stored left,
    // top, right and bottom margins.
    ViewCompat.setBackground(
        textView,
        new InsetDrawable(rippleDrawable, insets.left, insets.top, insets.right, insets.bottom));
  }
}
