/*
 * Mutable holder for an upload's paths, Uri, type and name, all optional; isFront starts true and
 * isTakeForOpenDate starts false.
 */
package cn.com.torrovo.data.kyc

import android.net.Uri
import androidx.annotation.Keep

@Keep
data class KycUploadBean (
    var originPath : String? = null,
    var path : String? = null,
    var uri: Uri? = null,
    var isTakeForOpenDate : Boolean = false,
    var type : String? = null,
    var name : String? = null,
    var isFront : Boolean = true,
    )
