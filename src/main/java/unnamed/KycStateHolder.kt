package unnamed

/** Where the screens that run identity verification find the app's one Sumsub SDK manager. */
object KycStateHolder {
    val sdkManager: SumSubSdkManager = object : SumSubSdkManager() {}
}
