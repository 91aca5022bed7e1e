/*
 * Runtime exception whose toString gives the bare message, or an empty string when there is none.
 * Only the single-message constructor, which the format constructor also reaches, can upload the
 * message. It does so only when the message is non-null, ErrorReportSwitch is enabled, a random
 * draw passes and FeatureGate answers true.
 */
package unnamed

import java.util.Random

class ErrorReportException : RuntimeException {

    constructor() : super()

    override fun toString(): String {
        val message = message
        return if (message == null) "" else message
    }

    constructor(message: String?) : super(message) {

        val random = Random()
        if (message != null && ErrorReportSwitch.isEnabled()) {
            // nextInt(100) yields 0..99, so only 51..99 pass, which is 49 draws in 100.
            if(random.nextInt(100) > 50){
                FeatureGate.check(FeatureGate.Feature.ErrorReport){ result ->
                    if (result) {
                        try {
                            ErrorLogUploader.upload(message)
                        } catch (ignore: Exception) {

                        }
                    }
                }

            }
        }
    }

    constructor(format: String?, vararg args: Any?) : this(format?.let { java.lang.String.format(it, *args) })

    constructor(message: String?, cause: Throwable?) : super(message, cause)

    constructor(cause: Throwable?) : super(cause)

    companion object {

        const val serialVersionUID: Long = 1L
    }
}
