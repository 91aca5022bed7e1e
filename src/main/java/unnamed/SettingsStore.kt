/*
 * Keeps two observable states behind SettingsAccess: an enabled flag for each instance, and a
 * boxed FlagSet value shared by every instance.
 */
package unnamed

class SettingsStore : SettingsAccess {
    private val enabledState = createState(false)

    override fun setValue(value: Int) {
        valueState.value = FlagSet.box(value)
    }

    override fun setEnabled(value: Boolean) {
        enabledState.value = value
    }

    companion object {
        // 所有实例共享同一个状态
        private val valueState = createState(FlagSet.box(FlagDefaults.empty()))
    }
}
