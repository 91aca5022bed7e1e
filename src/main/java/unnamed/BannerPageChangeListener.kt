package unnamed

/** The banner page listener under the name the analyses page extends it by. */
typealias BannerPageChangeListener = SimplePageChangeListener
