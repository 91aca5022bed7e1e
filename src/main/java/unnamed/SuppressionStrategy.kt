/*
 * Adds a suppressed throwable with the built-in call when the SDK level is 19 or higher, and
 * otherwise uses the superclass. The level is read once by reflection.
 */
package unnamed

open class SuppressionStrategy : SuppressionBase() {
    open override fun addSuppressed(throwable: Throwable, suppressed: Throwable) {
        if (isSdkAtLeast(19)) {
            throwable.addSuppressed(suppressed)
        } else {
            super.addSuppressed(throwable, suppressed)
        }
    }

    private fun isSdkAtLeast(sdk: Int): Boolean {
        val ver = AndroidVersion.SDK_INT
        // An unknown level (null) counts as new enough, so the built-in call is used.
        return ver == null || ver >= sdk
    }

    object AndroidVersion {
        val SDK_INT: Int? = run {
            val version = try {
                val versionClass = Class.forName("android.os.Build\$VERSION")
                val sdkIntField = versionClass.getField("SDK_INT")
                sdkIntField[null] as? Int
            } catch (ignored: Throwable) {
                // Any exception thrown, including StackOverflowError, NullPointerException, etc.
                null
            }
            // A reading of zero or less is treated as unknown.
            if (version != null && version > 0) version else null
        }
    }
}
