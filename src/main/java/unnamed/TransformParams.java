package unnamed;

/**
 * 变换参数类，存储缩放、平移和旋转参数，并据此对点进行变换。
 */
public class TransformParams {
    public float scale;    //缩放
    public float scaleX;   //X轴缩放
    public float scaleY;   //Y轴缩放
    public float translateX;   //X轴平移
    public float translateY;   //Y轴平移
    public float rotation; //旋转

    /**
     * 根据变换参数对给定的点执行变换，结果写回 outputSize。
     *
     * @param screenWidth X方向的相对位置，0.5 为中心
     * @param screenHeight Y方向的相对位置，0.5 为中心
     * @param originalPoint 水平方向的尺寸
     * @param outputPoint 垂直方向的尺寸
     * @param outputSize 传入原始坐标，写回变换后的坐标
     */
    public void transformPoint(float screenWidth, float screenHeight, int originalPoint, int outputPoint, float[] outputSize) {
        // The array is read as input and overwritten as output, so it needs at least two elements.
        float centerX = outputSize[0];
        float centerY = outputSize[1];
        // 将以 0.5 为中心的相对位置映射为以 0 为中心，范围扩大一倍
        screenWidth = (screenWidth - 0.5f) * 2;
        // Worked values: 0.5 maps to 0, 0.75 to 0.5, and 0 to -1.
        screenHeight = (screenHeight - 0.5f) * 2;
        // 平移
        float cX = centerX + translateX;
        float cY = centerY + translateY;
        // 缩放
        cX = cX + scaleX * screenWidth;
        // scaleX and scaleY act as offsets proportional to the relative position; they do not
        // multiply the point.
        cY = cY + scaleY * screenHeight;
        // 旋转
        float r = (float) Math.toRadians(rotation);
        // 缩放
        float s = (float) Math.toRadians(scale);
        // 计算最终位置
        double angle = r;
        double dx = -originalPoint * screenWidth * Math.sin(angle);
        double dy = outputPoint * screenHeight;
        // Both rotation and scale go through toRadians, so scale 180 gives a factor of π. With
        // rotation 0 this reduces to x = cX - outputPoint*screenHeight*s and y = cY +
        // originalPoint*screenWidth*s.
        float x = cX + (float) (dx - Math.cos(angle) * dy) * s;
        float y = cY + s * (float) (originalPoint * screenWidth * Math.cos(angle) - dy * Math.sin(angle));
        // 写回结果
        outputSize[0] = x;
        outputSize[1] = y;

    }


    /**
     * 重置变换参数为默认值。
     *
     * 此方法将scale、translateX、translateY、scaleX、scaleY都设置为0，rotation保持不变。
     */
    public void reset() {
        // rotation keeps its value. After reset, scale is 0, so transformPoint returns the
        // translated and offset centre only.
        scaleX = scaleY = scale = translateX = translateY = 0;
    }

    /**
     * 根据给定的曲线和progress计算并设置新的缩放因子。
     *
     * @param curve 可为null，为null时不进行任何操作。
     * @param progress 表示当前进度的浮点数值。用于计算新的缩放因子。
     *
     */
    public void setScaleFrom(ProgressCurve curve, float progress) {
        // A null curve keeps the previous scale.
        if (curve != null)
            scale = curve.getValue(progress);
    }

    /**
     * 根据给定的振荡器和progress计算并设置新的缩放因子和旋转角度。
     *
     * @param oscillator 可为null，为null时不进行任何操作。
     * @param progress 表示当前进度的浮点数值。
     *
     */
    public void setRotationFrom(ProgressOscillator oscillator, float progress) {
        if (oscillator != null) {
            // Scale and rotation are both taken from the same oscillator at the same progress.
            scale = oscillator.getValue(progress);
            rotation = oscillator.getAngle(progress);
        }
    }

    /**
     * 设置X和Y轴的新缩放因子。
     *
     * @param curveX 用于X轴缩放，为null时不设置X轴缩放。
     * @param curveY 用于Y轴缩放，为null时不设置Y轴缩放。
     * @param progress 表示当前进度的浮点数值。用于计算新的缩放因子。
     *
     */
    public void setScaleXYFrom(ProgressCurve curveX, ProgressCurve curveY, float progress) {
        // Each axis is independent. A null source keeps that axis's previous value; the same holds
        // for the methods below.
        if (curveX != null)
            scaleX = curveX.getValue(progress);
        if (curveY != null)
            scaleY = curveY.getValue(progress);
    }

    /**
     * 设置X和Y轴的新缩放因子。
     *
     * @param oscillatorX 用于X轴缩放，为null时不设置X轴缩放。
     * @param oscillatorY 用于Y轴缩放，为null时不设置Y轴缩放。
     * @param progress 表示当前进度的浮点数值。用于计算新的缩放因子。
     *
     */
    public void setScaleXYTo(ProgressOscillator oscillatorX, ProgressOscillator oscillatorY, float progress) {
        if (oscillatorX != null)
            scaleX = oscillatorX.getValue(progress);
        if (oscillatorY != null)
            scaleY = oscillatorY.getValue(progress);
    }

    /**
     * 根据给定的曲线和progress计算并设置新的X和Y轴平移量。
     *
     * @param curveX 用于X轴平移，为null时不设置X轴平移。
     * @param curveY 用于Y轴平移，为null时不设置Y轴平移。
     * @param progress 表示当前进度的浮点数值。用于计算新的平移量。
     *
     */
    public void setTranslateFrom(ProgressCurve curveX, ProgressCurve curveY, float progress) {
        if (curveX != null)
            translateX = curveX.getValue(progress);
        if (curveY != null)
            translateY = curveY.getValue(progress);
    }

    /**
     * 根据给定的振荡器和progress计算并设置新的X和Y轴平移量。
     *
     * @param oscillatorX 用于X轴平移，为null时不设置X轴平移。
     * @param oscillatorY 用于Y轴平移，为null时不设置Y轴平移。
     * @param progress 表示当前进度的浮点数值。用于计算新的平移量。
     *
     */
    public void setTranslateTo(ProgressOscillator oscillatorX, ProgressOscillator oscillatorY, float progress) {
        if (oscillatorX != null)
            translateX = oscillatorX.getValue(progress);
        if (oscillatorY != null)
            translateY = oscillatorY.getValue(progress);
    }
}
