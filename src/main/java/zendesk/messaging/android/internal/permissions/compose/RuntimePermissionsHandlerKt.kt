/*
 * Composable that requests all listed permissions in one system prompt and passes each
 * permission-to-granted pair back through onResult. The request runs in a LaunchedEffect keyed on
 * the list, so it fires on first composition and again only when the list changes. An empty list
 * launches nothing.
 */
package zendesk.messaging.android.internal.permissions.compose

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import kotlinx.collections.immutable.ImmutableList

@Composable
internal fun RuntimePermissionsHandler(
    permissionsList: ImmutableList<RuntimePermission>,
    onResult: (Set<Map.Entry<String, Boolean>>) -> Unit
) {

    val permissionsLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestMultiplePermissions()
    ) { listOfPermissions: Map<String, Boolean> ->

        onResult.invoke(listOfPermissions.entries)
    }

    val permissionsArray = permissionsList.map(RuntimePermission::permission).toTypedArray()
    LaunchedEffect(permissionsList) {
        if (permissionsArray.isNotEmpty()) {
            permissionsLauncher.launch(permissionsArray)
        }
    }
}
