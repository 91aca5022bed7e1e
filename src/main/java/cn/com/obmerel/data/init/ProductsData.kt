/*
 * A named ArrayList of ShareProductGroupsData that adds no members of its own.
 */
package cn.com.obmerel.data.init

import androidx.annotation.Keep

@Keep
class ProductsData : ArrayList<ShareProductGroupsData>()
