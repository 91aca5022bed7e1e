/*
 * Holds one avl value per entry; setting avl also sets isComputed, and reset calls the base reset
 * and returns the value to zero.
 */
package com.github.zaldavex.kchartlib.helper.bean

import androidx.annotation.Keep

@Keep
class AvlIndexEntity : BaseIndexEntity() {
    private var avlValue = 0f
    var avl: Float
        get() = avlValue
        set(value) {
            avlValue = value
            isComputed = true
        }

    override fun reset() {
        super.reset()
        avlValue = 0f
    }

    override fun toString(): String {
        return "AVLIndexEntity{avl=${avl}}"
    }
}
