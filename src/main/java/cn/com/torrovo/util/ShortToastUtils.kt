package cn.com.torrovo.util

/** The toast helper as the coupon screens import it (see [unnamed.ToastUtils]). */
typealias ShortToastUtils = unnamed.ToastUtils
