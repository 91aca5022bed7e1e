/*
 * Pairs each Android permission string the messaging screens can request with an optional
 * rationale string resource. Only the storage entry sets a rationale, so the others carry null.
 */
package zendesk.messaging.android.internal.permissions.compose

import android.Manifest
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.StringRes
import cn.com.torrovo.R

internal enum class RuntimePermission(
    internal val permission: String,
    @StringRes
    internal val rationaleResId: Int? = null,
) {

    /**
     * This permission string exists only from API 33, which the annotation marks.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    POST_NOTIFICATIONS(
        Manifest.permission.POST_NOTIFICATIONS
    ),
    CAMERA(
        Manifest.permission.CAMERA
    ) ,
    READ_EXTERNAL_STORAGE(
        permission = Manifest.permission.READ_EXTERNAL_STORAGE,
        rationaleResId = R.string.zuia_attachment_permissions_rationale
    )
}
