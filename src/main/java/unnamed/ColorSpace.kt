/*
 * Color model ids are plain Long values that are compared by equality. The constructor is private,
 * so only the companion members can be used. describe maps the four predefined ids back to names.
 */
package unnamed

/**
 * 预定义的颜色模型标识集合。每个值都以打包的 long 形式存储，
 * 即 `(componentCount shl 32) or (modelId and 0xffffffffL)`。
 */
abstract class ColorSpace private constructor() {

    companion object {
        private const val RgbModelId = 0L
        private const val XyzModelId = 1L
        private const val LabModelId = 2L
        private const val CmykModelId = 3L

        // 预定义的颜色模型
        val rgb: Long = packColorSpace(3L, RgbModelId)
        val xyz: Long = packColorSpace(3L, XyzModelId)
        val lab: Long = packColorSpace(3L, LabModelId)

        private val cmyk: Long = packColorSpace(4L, CmykModelId)

        /**
         * 将分量数与模型 ID 合并为一个打包的 Long，用作颜色模型标识。
         */
        private fun packColorSpace(componentCount: Long, modelId: Long): Long {
            // For example, cmyk is 4 shl 32 = 17179869184, and OR 3 gives 17179869187. The mask
            // stops a negative modelId from setting the high bits.
            return (componentCount shl 32) or (modelId and 0xffffffffL)
        }

        /** 返回 [spaceId] 中保存的分量数 */
        fun getComponentCount(spaceId: Long): Int = (spaceId shr 32).toInt()

        /** 判断 [spaceId] 是否为指定的颜色模型 */
        fun isSameSpace(spaceId: Long, otherSpaceId: Long): Boolean = spaceId == otherSpaceId

        /**
         * Long.hashCode XORs the two 32-bit halves, so rgb hashes to 3 xor 0 = 3.
         */
        fun hashValue(spaceId: Long): Int = spaceId.hashCode()

        /**
         * 返回预定义颜色模型的名称，其他值返回 "Unknown"。
         */
        fun describe(spaceId: Long): String {
            return when {
                isSameSpace(spaceId, rgb) -> "Rgb"
                isSameSpace(spaceId, xyz) -> "Xyz"
                isSameSpace(spaceId, lab) -> "Lab"
                isSameSpace(spaceId, cmyk) -> "Cmyk"
                else -> "Unknown"
            }
        }
    }
}
