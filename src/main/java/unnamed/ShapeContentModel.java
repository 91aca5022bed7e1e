/*
 * Immutable holder for a named shape's start, end, reversed and hidden settings; createContent
 * passes this model, with the drawable and layer, to a new CA0.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public class ShapeContentModel implements W70 {
  public final String name;
  public final AnimatableFloat start;
  public final je end;
  public final boolean reversed;
  public final boolean hidden;

  /**
   * Stores the references as given; no argument is checked for null.
   */
  public ShapeContentModel(String name, AnimatableFloat start, je end, boolean reversed,
      boolean hidden) {
    this.name = name;
    this.start = start;
    this.end = end;
    this.reversed = reversed;
    this.hidden = hidden;
  }

  @Override
  public Content2 createContent(
      LottieDrawable drawable, Composition composition, LayerModel layer) {
    return new CA0(drawable, layer, this);
  }

  public String getName() {
    return name;
  }

  public AnimatableFloat getStart() {
    return start;
  }

  public je getEnd() {
    return end;
  }

  public boolean isReversed() {
    return reversed;
  }

  public boolean isHidden() {
    return hidden;
  }
}
