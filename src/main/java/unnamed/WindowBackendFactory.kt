/*
 * Chooses a window-layout listener backend from the extensions API level that ExtensionsVersion
 * reports.
 */
package unnamed

import androidx.window.core.ConsumerAdapter
import androidx.window.extensions.layout.WindowLayoutComponent

abstract class WindowBackendFactory : ListenerRegistrar {
    companion object {
        fun createBackend(
            component: WindowLayoutComponent,
            adapter: ConsumerAdapter,
        ): ListenerRegistrar {
            val windowExtensionsVersion: Int = ExtensionsVersion.apiLevel()
            // Level 2 or higher gets V2 without the adapter, exactly 1 gets V1 with the adapter,
            // and any lower level gets the fallback.
            return if (windowExtensionsVersion >= 2) {
                ExtensionWindowBackendV2(component)
            } else if (windowExtensionsVersion == 1) {
                ExtensionWindowBackendV1(component, adapter)
            } else {
                FallbackWindowBackend()
            }
        }
    }
}
