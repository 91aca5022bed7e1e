/*
 * Holds a hint's nullable title and content text.
 */
package cn.com.obmerel.common.view.popup.bean

import androidx.annotation.Keep

@Keep
data class HintLocalData(val title:String?,val content:String?){
  /**
   * The content-only form sets title to an empty string rather than null.
   */
  constructor( content:String) : this("",content)
}
