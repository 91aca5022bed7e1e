/*
 * Static helpers that create fixed-size FloatVector instances from one to four floats and copy
 * values between vectors; copyOf asks the source for an empty vector of its own kind through
 * newVector and fills it element by element.
 */
package unnamed;

public abstract class VectorKt {
    // 创建一维浮点向量
    public static final FloatVector1 createVector1(float v1) {
        return new FloatVector1(v1);
    }

    // 创建二维浮点向量
    public static final FloatVector2 createVector2(float v1, float v2) {
        return new FloatVector2(v1, v2);
    }

    // 创建三维浮点向量
    public static final FloatVector3 createVector3(float v1, float v2, float v3) {
        return new FloatVector3(v1, v2, v3);
    }

    // 创建四维浮点向量
    public static final FloatVector4 createVector4(float v1, float v2, float v3, float v4) {
        return new FloatVector4(v1, v2, v3, v4);
    }

    public static final FloatVector copyOf(FloatVector source) {
        // 创建新的空向量副本
        FloatVector newEmptyCopy = newEmptyCopy(source);
        // The copy's size bounds the loop, so the source must have at least that many elements.
        int cSize = newEmptyCopy.getSize();
        // 从原始向量复制值到新向量
        for (int i = 0; i < cSize; i++) {
            newEmptyCopy.set(i, source.get(i));
        }
        return newEmptyCopy;
    }

    // 将 source 的值复制到 target 中
    public static final void copyInto(FloatVector target, FloatVector source) {
        // Only the target's size is used: extra source elements are ignored, and the source must
        // have at least as many as the target.
        int cSize = target.getSize();
        for (int i = 0; i < cSize; i++) {
            target.set(i, source.get(i));
        }
    }

    public static final FloatVector newEmptyCopy(FloatVector vector) {
        // 返回同类型的新向量
        return vector.newVector();
    }


}
