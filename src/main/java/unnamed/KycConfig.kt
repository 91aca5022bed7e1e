package unnamed

/**
 * Whether the KYC verification flow is open to the regulators that use it ("8", "14"); while it is
 * closed their accounts open through the account guides. A [FeatureSwitch], off until turned on.
 */
object KycConfig {
    @JvmStatic
    fun isKycOpen(): Boolean = FeatureSwitch.isEnabled("kyc_open")
}
