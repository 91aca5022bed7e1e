/*
 * Moves a value step by step toward a target, choosing each step from the on-screen distance in
 * the main chart and from the scroll speed. animateTo advances position once per call, never
 * passes the target and notifies the listener. getStepDiff maps both values through chartHelper to
 * main chart y, picks a step for that distance and maps the step back through getMainDiffPrice.
 * The caller must keep calling animateTo until position equals target.
 */
package com.github.zaldavex.kchartlib.chart;

import unnamed.ChartConfig;
import unnamed.ChartHost;

/**
 * 实现一个梯度增长的平滑滚动
 */
public class SmoothScroller {
    /**
     * 记录当前的位置
     */
    public float position = 0f;
    /**
     * Receives each new position together with the target it is moving toward.
     */
    public final ValueListener listener;
    public final ChartHost chartHelper;

    public SmoothScroller(ChartHost chartHelper, ValueListener listener) {
        this.listener = listener;
        this.chartHelper = chartHelper;
    }

    /**
     * 差值算法,实现价格平滑过度
     * 思路：
     * 当前值--目标值 得出需要的滑动间隔对应的实际Y坐标间隔，从y值出发，去得到真实的价格，间隔，再加到当前值上
     */
    public void animateTo(float target, float scrollPrice) {
        // When position already equals the target, nothing changes and no notification is sent.
        if (position != target) {
            if (position < target) {
                position += getStepDiff(position, target, scrollPrice);
                // Stops overshoot; e.g. position 10, target 10.4 and a step of 1 end at exactly
                // 10.4.
                if (position > target) {
                    position = target;
                }
                listener.onChanged(position, target);
            } else {
                position -= getStepDiff(position, target, scrollPrice);
                if (position < target) {
                    position = target;
                }
                listener.onChanged(position, target);
            }
        }
    }

    /**
     * 按距离分段返回每次移动的步长
     */
    public final float getAnimStep(float distance) {
        // Short distances get fixed steps, with 2 for the shortest; long ones move a fraction per
        // call, e.g. distance / 4 covers a quarter each time.
        if (distance < ChartConfig.minDistance()) {
            return 2f;
        }
        if (distance < ChartConfig.smallDistance()) {
            return ChartConfig.tinyDistance();
        }
        if (distance < ChartConfig.mediumDistance()) {
            return ChartConfig.shortDistance();
        }
        if (distance < ChartConfig.largeDistance()) {
            return ChartConfig.moderateDistance();
        }
        if (distance < ChartConfig.largerDistance()) {
            return ChartConfig.smallDistance();
        }
        if (distance < ChartConfig.hugeDistance()) {
            return ChartConfig.wideDistance();
        }

        if (distance < ChartConfig.farDistance()) {
            return distance / 8;
        }

        if (distance < ChartConfig.farthestDistance()) {
            return distance / 6;
        } else {
            return distance / 4;
        }
    }

    /**
     * 速率较大时使用的分段步长
     */
    public final float getSmallStep(float distance) {
        // Follows the same pattern with its own thresholds; proportional steps take over from
        // hugeDistance onward.
        if (distance < ChartConfig.smallDistance()) {
            return ChartConfig.moderateDistance();
        }
        if (distance < ChartConfig.slowMediumDistance()) {
            return ChartConfig.wideDistance();
        }
        if (distance < ChartConfig.slowLargeDistance()) {
            return ChartConfig.slowStepDistance();
        }
        if (distance < ChartConfig.hugeDistance()) {
            return distance / 8;
        }

        if (distance < ChartConfig.farDistance()) {
            return distance / 6;
        } else {
            return distance / 4;
        }
    }

    public final float getStepDiff(float startPosition, float endPosition, float scrollPrice) {
        // Both values are mapped to main chart y so the step is chosen from screen distance, not
        // from the value gap.
        float start = chartHelper.getMainY(startPosition);
        float end = chartHelper.getMainY(endPosition);
        float step = getStepForVelocity(Math.abs(start - end), scrollPrice);

        return chartHelper.getMainDiffPrice(step);
    }

    /**
     * 根据速率选择步长：速率较小时用原始梯度，较大时用较小的梯度，过大时直接移动全部距离
     */
    public final float getStepForVelocity(float distance, float scrollPrice) {
        // Example: scrollPrice -7000 has magnitude 7000, so getSmallStep is used; 9000 or more
        // returns the whole distance, reaching the target in one call.
        if (Math.abs(scrollPrice) < 6500f) {
            return getAnimStep(distance);
        }
        if (Math.abs(scrollPrice) < 9000f) {
            return getSmallStep(distance);
        }
        return distance;
    }

    /**
     * 设置当前值
     */
    public void setPosition(float y) {
        // Jumps directly without notifying the listener.
        position = y;
    }

    public interface ValueListener {
        void onChanged(float value, float target);
    }
}
