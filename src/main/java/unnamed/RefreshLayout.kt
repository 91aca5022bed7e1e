package unnamed

/** SmartRefreshLayout's refresh layout interface, under the name the discover pages import. */
typealias RefreshLayout = com.scwang.smart.refresh.layout.api.RefreshLayout
typealias RefreshContainer = com.scwang.smart.refresh.layout.api.RefreshLayout
