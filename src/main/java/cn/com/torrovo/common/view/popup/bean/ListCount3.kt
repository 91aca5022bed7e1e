/*
 * Groups up to three optional ListItem children; any child not set stays null.
 */
package cn.com.torrovo.common.view.popup.bean

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ListCount3(
    var child1: ListItem? = null,
    var child2: ListItem? = null,
    var child3: ListItem? = null
) : Serializable
