package unnamed

/** The app and device facts under the name the setting screens import from here. */
typealias DeviceInfo = AppInfo
