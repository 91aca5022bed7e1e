/*
 * Wraps a nullable MoreAboutYouObj in obj, which has no default and must be passed to the
 * constructor.
 */
package cn.com.obmerel.data.account

import androidx.annotation.Keep

@Keep
class MoreAboutYouData(var obj: MoreAboutYouObj?)
