/*
 * Holds one segment of an animated value: its two end values, its frame span and the interpolators
 * that shape it. Frames are converted lazily into 0..1 progress relative to the composition and
 * cached in fields, and containsProgress compares against those cached bounds; unboxed int and
 * float copies of the values are cached the same way on first request.
 */
package unnamed;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

/**
 * An animated value: start and end values with the frames between which it changes.
 */
public class Keyframe<T> {
	/**
	 * Null for keyframes built from values only; the progress getters then return 0 and 1 without
	 * touching it.
	 */
	public final Composition composition;
	public final T startValue;
	public T endValue;
	public final float startFrame;
	public Float endFrame;

	public final @Nullable Interpolator interpolator;
	public final @Nullable Interpolator xInterpolator;
	public final @Nullable Interpolator yInterpolator;

	public @Nullable PointF pathCp1 = null;
	public @Nullable PointF pathCp2 = null;

	/**
	 * Caches for the progress getters; a field still equal to Float.MIN_VALUE is computed on the
	 * next call.
	 */
	private float startProgress = Float.MIN_VALUE;
	private float endProgress = Float.MIN_VALUE;

	/**
	 * Caches for the unboxed getters; while a field still holds its initial number, the getter
	 * unboxes the value again and stores it.
	 */
	private int startValueInt = 784923401;
	private int endValueInt = 784923401;
	private float startValueFloat = -3987645.8f;
	private float endValueFloat = -3987645.8f;

	/**
	 * Single-interpolator form; x and y interpolators stay null.
	 */
	public Keyframe(
			Composition composition, @Nullable T startValue, @Nullable T endValue,
			@Nullable Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
		this.composition = composition;
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = interpolator;
		this.xInterpolator = null;
		this.yInterpolator = null;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}

	/**
	 * Separate x and y interpolators; the single interpolator stays null.
	 */
	public Keyframe(
			Composition composition, T startValue, T endValue,
			@Nullable Interpolator xInterpolator,
			@Nullable Interpolator yInterpolator,
			float startFrame, @Nullable Float endFrame) {
		this.composition = composition;
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = null;
		this.xInterpolator = xInterpolator;
		this.yInterpolator = yInterpolator;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}

	public Keyframe(
			Composition composition, @Nullable T startValue, @Nullable T endValue,
			@Nullable Interpolator interpolator, @Nullable Interpolator xInterpolator,
			@Nullable Interpolator yInterpolator, float startFrame, @Nullable Float endFrame) {

		this.composition = composition;
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = interpolator;
		this.xInterpolator = xInterpolator;
		this.yInterpolator = yInterpolator;
		this.startFrame = startFrame;
		this.endFrame = endFrame;
	}

	/**
	 * A static keyframe whose start and end value are the same.
	 */
	public Keyframe(T value) {
		this.composition = null;
		this.startValue = value;
		this.endValue = value;
		this.interpolator = null;
		this.xInterpolator = null;
		this.yInterpolator = null;
		// With composition null these frames never reach the progress math, which returns 0 and 1
		// directly.
		this.startFrame = Float.MIN_VALUE;
		this.endFrame = Float.MAX_VALUE;
	}

	/**
	 * Ignores this instance's state and returns a new keyframe built from the given values only,
	 * so it has no composition or interpolators.
	 */
	public Keyframe<T> create(@Nullable T startValue, @Nullable T endValue) {
		return new Keyframe<>(startValue, endValue);
	}

	public Keyframe(T startValue, T endValue) {
		this.composition = null;
		this.startValue = startValue;
		this.endValue = endValue;
		this.interpolator = null;
		this.xInterpolator = null;
		this.yInterpolator = null;
		this.startFrame = Float.MIN_VALUE;
		this.endFrame = Float.MAX_VALUE;
	}

	/**
	 * Whether this keyframe is a static value.
	 */
	public boolean isStatic() {
		// Keyframes from the value-only constructors are always static, as are ones from the first
		// constructor when given a null interpolator.
		return interpolator == null && xInterpolator == null && yInterpolator == null;
	}

	/**
	 * Maps startFrame onto the composition's frame range: with a composition starting at frame 0
	 * and lasting 100 frames, startFrame 25 gives 0.25.
	 */
	public float getStartProgress() {
		if (composition == null) {
			return 0f;
		}
		if (startProgress == Float.MIN_VALUE) {
			startProgress =
					(startFrame - composition.getStartFrame())
					/ composition.getDurationFrames();
		}

		return startProgress;
	}

	public float getEndProgress() {
		if (composition == null) {
			return 1f;
		}
		if (endProgress == Float.MIN_VALUE) {
			// A null endFrame makes the keyframe run to the end of the composition.
			if (endFrame == null) {
				endProgress = 1f;
			} else {
				float startProgress = getStartProgress();
				// Adds the span's share of the duration to the start progress: continuing the
				// example, endFrame 75 gives 0.25 + 50/100 = 0.75.
				float endValueProgress = (endFrame - startFrame) / composition.getDurationFrames();
				endProgress = startProgress + endValueProgress;
			}
		}

		return endProgress;
	}

	public int getStartValueInt() {
		if (startValueInt == 784923401) {
			// Throws ClassCastException if T is not Integer, and NullPointerException if
			// startValue is null.
			startValueInt = (Integer) startValue;
		}

		return startValueInt;
	}

	public int getEndValueInt() {
		if (endValueInt == 784923401) {
			endValueInt = (Integer) endValue;
		}

		return endValueInt;
	}

	public float getStartValueFloat() {
		if (startValueFloat == -3987645.8f) {
			startValueFloat = (Float) startValue;
		}

		return startValueFloat;
	}

	public float getEndValueFloat() {
		if (endValueFloat == -3987645.8f) {
			// Throws ClassCastException if T is not Float, and NullPointerException if endValue is
			// null.
			endValueFloat = (Float) endValue;
		}

		return endValueFloat;
	}

	public boolean containsProgress(float progress) {
		// Half-open range: with bounds 0.25 and 0.75, 0.25 is inside and 0.75 belongs to the next
		// keyframe.
		return progress >= getStartProgress() && progress < getEndProgress();
	}

	@Override
	public String toString() {
		return "Keyframe{" +
				"startValue=" + startValue +
				", endValue=" + endValue +
				", startFrame=" + startFrame +
				", endFrame=" + endFrame +
				", interpolator=" + interpolator +
				'}';
	}
}
