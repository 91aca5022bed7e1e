package unnamed

/** The toast helper under the name the wallet tabs use (see [ToastUtils]). */
typealias ToastHelper = ToastUtils
