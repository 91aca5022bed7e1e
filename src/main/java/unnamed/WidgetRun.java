/*
 * Base for one orientation's layout run of a ConstraintWidget in a dependency-driven solver: each
 * run owns start and end ResolutionAnchors and a ResolutionDimension, and addTarget links anchors
 * to the anchors they depend on in both directions. Subclasses supply apply, applyToWidget, clear
 * and update; the shared helpers here size the dimension by runType, clamp it to the widget's min
 * and max, find the run anchor a constraint points at, and place start and end between two
 * resolved targets.
 */
package unnamed;

public abstract class WidgetRun implements Dependency {
  /**
   * Compared with MATCH_CONSTRAINT in updateRunCenter and resolveDimension to decide whether this
   * run computes its own size.
   */
  public ConstraintWidget.DimensionBehavior dimensionBehavior;
  public DimensionDependency dimensionDependency;
  public int groupIndex = 0;
  public ResolutionAnchor end;
  public boolean resolved = false;
  public ConstraintWidget widget;
  public ResolutionState resolutionState = ResolutionState.NONE;
  /**
   * Selects the sizing rule in resolveDimension: 0, 1, 2 and 3 each take their own branch, and any
   * other value leaves the dimension unresolved.
   */
  public int runType = 0;
  /**
   * The dimension and both anchors are owned by this run; end is created in the constructor, after
   * these initializers have run.
   */
  public ResolutionDimension dimension = new ResolutionDimension(this);
  public ResolutionAnchor start = new ResolutionAnchor(this);

  public WidgetRun(ConstraintWidget widget) {
    this.end = new ResolutionAnchor(this);
    this.widget = widget;
  }

  /**
   * Links in both directions: the anchor lists its target with a fixed margin, and the target
   * lists the anchor among its dependencies.
   */
  public final void addTarget(ResolutionAnchor resolutionAnchor, ResolutionAnchor resolutionAnchor2, int i) {
    resolutionAnchor.targets.add(resolutionAnchor2);
    resolutionAnchor.margin = i;
    resolutionAnchor2.dependencies.add(resolutionAnchor);
  }

  public abstract void apply();

  public abstract void applyToWidget();

  public abstract void clear();

  /**
   * Like the fixed-margin form, but the anchor also targets this run's dimension and keeps its
   * margin as a factor tied to resolutionDimension, which also records the anchor among its
   * dependencies.
   */
  public final void addTarget(ResolutionAnchor resolutionAnchor, ResolutionAnchor resolutionAnchor2, int i, ResolutionDimension resolutionDimension) {
    resolutionAnchor.targets.add(resolutionAnchor2);
    resolutionAnchor.targets.add(this.dimension);
    resolutionAnchor.marginFactor = i;
    resolutionAnchor.marginDependency = resolutionDimension;
    resolutionAnchor2.dependencies.add(resolutionAnchor);
    resolutionDimension.dependencies.add(resolutionAnchor);
  }

  /**
   * Clamps value i to the widget's match-constraint bounds, width when i2 is 0 and height
   * otherwise; a max of 0 or less means no upper bound. With min 50 and max 200, 30 becomes 50 and
   * 300 becomes 200.
   */
  public final int getLimitedDimension(int i, int i2) {
    int i3;
    if (i2 == 0) {
      ConstraintWidget widget = this.widget;
      i2 = widget.matchConstraintMaxWidth;
      i3 = Math.max(widget.matchConstraintMinWidth, i);
      if (i2 > 0) {
        i3 = Math.min(i2, i3);
      }
      if (i3 == i) {
        return i;
      }
    } else {
      ConstraintWidget widget2 = this.widget;
      i2 = widget2.matchConstraintMaxHeight;
      i3 = Math.max(widget2.matchConstraintMinHeight, i);
      if (i2 > 0) {
        i3 = Math.min(i2, i3);
      }
      if (i3 == i) {
        return i;
      }
    }
    return i3;
  }

  // i is the orientation (0 = horizontal), i2 the available distance
  public final void resolveDimension(int i, int i2) {
    // Each branch calls dimension.resolve only when it has enough information; otherwise the
    // dimension stays unresolved for a later pass.
    int type = this.runType;
    if (type != 0) {
      if (type != 1) {
        if (type != 2) {
          if (type == 3) {
            ConstraintWidget constraintWidget = this.widget;
            WidgetRun widgetRun = constraintWidget.horizontalRun;
            ConstraintWidget.DimensionBehavior dimensionBehavior = widgetRun.dimensionBehavior;
            ConstraintWidget.DimensionBehavior matchConstraint = ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT;
            // When both runs are MATCH_CONSTRAINT with runType 3, each would derive its size from
            // the other, so nothing is resolved here.
            if (dimensionBehavior == matchConstraint && widgetRun.runType == 3) {
              WidgetRun verticalRun = constraintWidget.verticalRun;
              if (verticalRun.dimensionBehavior == matchConstraint && verticalRun.runType == 3) {
                return;
              }
            }
            // Takes its size from the other orientation's run: horizontal (i 0) reads the vertical
            // run, vertical reads the horizontal one.
            if (i == 0) {
              widgetRun = constraintWidget.verticalRun;
            }
            if (widgetRun.dimension.resolved) {
              float ratio = constraintWidget.getDimensionRatio();
              // Rounds by adding 0.5 before truncating: with ratio 2, a height of 100 gives width
              // 200, and a width of 200 gives height 100.
              int value = i == 1 ? (int) (widgetRun.dimension.value / ratio + 0.5f) : (int) (ratio * widgetRun.dimension.value + 0.5f);
              this.dimension.resolve(value);
            }
          }
        } else {
          ConstraintWidget parent = this.widget.getParent();
          if (parent != null) {
            // Waits until the parent's size in this orientation is resolved; a widget with no
            // parent is never sized by this branch.
            ResolutionDimension parentDimension = (i == 0 ? parent.horizontalRun : parent.verticalRun).dimension;
            if (parentDimension.resolved) {
              float percent = i == 0 ? this.widget.matchConstraintPercentWidth : this.widget.matchConstraintPercentHeight;
              // Percent of the parent's size, rounded, then clamped: parent 400 at 0.5 gives 200
              // before the min/max limits.
              int value = (int) (parentDimension.value * percent + 0.5f);
              this.dimension.resolve(getLimitedDimension(value, i));
            }
          }
        }
      } else {
        // Clamps the wrapped content size, then caps it at the available distance: wrapped 300
        // with no max and 250 available gives 250.
        int limited = getLimitedDimension(this.dimension.wrappedValue, i);
        this.dimension.resolve(Math.min(limited, i2));
      }
    } else {
      // runType 0 takes the whole available distance, clamped to the widget's limits.
      this.dimension.resolve(getLimitedDimension(i2, i));
    }
  }

  /**
   * Does nothing by default; subclasses override this hook and updateRunEnd when they react to
   * start or end changes.
   */
  public void updateRunStart(Dependency dependency) {
  }

  public abstract boolean supportsWrapComputation();

  public void updateRunEnd(Dependency dependency) {
  }

  @Override
  public abstract void update(Dependency dependency);

  /**
   * Reports 0 until the dimension is resolved.
   */
  public long getWrapDimension() {
    ResolutionDimension resolutionDimension = this.dimension;
    if (resolutionDimension.resolved) {
      return (long) resolutionDimension.value;
    }
    return 0L;
  }

  /**
   * Maps the side the constraint points at to the matching anchor of the target widget's run; an
   * unconnected anchor or another anchor type gives null.
   */
  public final ResolutionAnchor getTarget(ConstraintAnchor constraintAnchor) {
    ResolutionAnchor resolutionAnchor = null;
    ConstraintAnchor constraintAnchor2 = constraintAnchor.target;
    if (constraintAnchor2 == null) {
      return null;
    }
    ConstraintWidget constraintWidget = constraintAnchor2.owner;
    ConstraintAnchor.Type type = constraintAnchor2.type;
    switch (type) {
      case LEFT:
        resolutionAnchor = constraintWidget.horizontalRun.start;
        break;
      case RIGHT:
        resolutionAnchor = constraintWidget.horizontalRun.end;
        break;
      case TOP:
        resolutionAnchor = constraintWidget.verticalRun.start;
        break;
      case BASELINE:
        resolutionAnchor = constraintWidget.verticalRun.baseline;
        break;
      case BOTTOM:
        resolutionAnchor = constraintWidget.verticalRun.end;
        break;
      default:
        break;
    }
    return resolutionAnchor;
  }

  /**
   * Chooses the run by orientation first, so only LEFT, TOP, RIGHT and BOTTOM map to an anchor;
   * BASELINE and other types give null.
   */
  public final ResolutionAnchor getTarget(ConstraintAnchor constraintAnchor, int i) {
    ResolutionAnchor resolutionAnchor = null;
    ConstraintAnchor constraintAnchor2 = constraintAnchor.target;
    if (constraintAnchor2 == null) {
      return null;
    }
    ConstraintWidget constraintWidget = constraintAnchor2.owner;
    WidgetRun widgetRun = constraintWidget.horizontalRun;
    if (i != 0) {
      widgetRun = constraintWidget.verticalRun;
    }
    ConstraintAnchor.Type type = constraintAnchor2.type;
    switch (type) {
      case LEFT:
      case TOP:
        resolutionAnchor = widgetRun.start;
        break;
      case RIGHT:
      case BOTTOM:
        resolutionAnchor = widgetRun.end;
        break;
      default:
        break;
    }
    return resolutionAnchor;
  }

  public boolean isResolved() {
    return this.resolved;
  }

  /**
   * Callers must pass anchors that have targets, because getTarget returns null for an unconnected
   * anchor. Nothing is resolved until both targets are resolved.
   */
  public void updateRunCenter(Dependency dependency, ConstraintAnchor constraintAnchor, ConstraintAnchor constraintAnchor2, int i) {
    ResolutionAnchor startTarget = getTarget(constraintAnchor);
    ResolutionAnchor endTarget = getTarget(constraintAnchor2);
    if (startTarget.resolved && endTarget.resolved) {
      int startPos = startTarget.value + constraintAnchor.getMargin();
      int endPos = endTarget.value - constraintAnchor2.getMargin();
      int i2 = endPos - startPos;
      // A MATCH_CONSTRAINT size is derived first from the space between the margins, so
      // positioning below can use it.
      if (!this.dimension.resolved && this.dimensionBehavior == ConstraintWidget.DimensionBehavior.MATCH_CONSTRAINT) {
        resolveDimension(i, i2);
      }
      ResolutionDimension resolutionDimension = this.dimension;
      if (resolutionDimension.resolved) {
        // A size that exactly fills the space pins start and end to the margin-adjusted target
        // positions.
        if (resolutionDimension.value == i2) {
          this.start.resolve(startPos);
          this.end.resolve(endPos);
          return;
        }
        float bias = i == 0 ? this.widget.getHorizontalBiasPercent() : this.widget.getVerticalBiasPercent();
        // Both ends on the same target drop the margins and center the run with bias 0.5.
        if (startTarget == endTarget) {
          startPos = startTarget.value;
          endPos = endTarget.value;
          bias = 0.5f;
        }
        // Leftover space is split by bias: targets at 0 and 100 with size 40 and bias 0.5 leave
        // 60, so start becomes 30 and end becomes 70.
        int i3 = endPos - startPos - this.dimension.value;
        this.start.resolve((int) (startPos + 0.5f + i3 * bias));
        this.end.resolve(this.start.value + this.dimension.value);
      }
    }
  }

  public enum ResolutionState {
    NONE,
    START,
    END,
    CENTER
  }
}
