/*
 * An empty type with no fields; @Keep stops code shrinking from removing it.
 */
package cn.com.torrovo.data.account

import androidx.annotation.Keep

@Keep
class VerificationResult
