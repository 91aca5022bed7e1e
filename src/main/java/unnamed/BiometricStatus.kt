package unnamed

/** What the device offers for biometric sign-in: an enrolled fingerprint, none enrolled, or no hardware. */
enum class BiometricStatus {
    HAS_FINGER,
    NONE_FINGER,
    NO_FINGER_HARDWARE
}
