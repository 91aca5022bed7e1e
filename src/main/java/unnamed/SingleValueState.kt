package unnamed

/**
 * 单一value的State数据类。
 *
 * @param T 值的类型。
 * @param value 要包装的值。
 */
data class SingleValueState<T>(val value: T) {
    /**
     * The label is "State1(a=…)", not the class name.
     */
    override fun toString(): String = "State1(a=$value)"
}
