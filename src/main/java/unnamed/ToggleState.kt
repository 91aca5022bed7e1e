/*
 * Only enabled keeps a value; target always reads as null.
 */
package unnamed

/**
 * 保存开关状态的容器，目标对象不被保存。
 */
class ToggleState(
    target: StateTarget? = null,
    enabled: Boolean = false
) {

    var target: StateTarget?
        get() = null
        set(value) {}

    var enabled: Boolean = enabled
}
