/*
 * Declares a setting that resolves to a value and can take named validators. create builds a
 * PreferencesSettingImpl, using SerializerArgDefaults.defaultArg() and DefaultMigrationsArg when
 * the serializer and migrations are omitted.
 */
package unnamed

/**
 * Represents a setting.
 */
public abstract class Setting {
    public companion object {
        /**
         * Creates a setting.
         */
        public fun create(
            default: Any?,
            name: String,
            serializer: PreferencesSerializerArg = SerializerArgDefaults.defaultArg(),
            migrations: PreferencesMigrationsArg = DefaultMigrationsArg
        ): Setting = PreferencesSettingImpl<Any?>(default, name, serializer, migrations)
    }

    /**
     * Builds the name, " value: " and the value's string form, so a null value prints as null.
     */
    fun describeValue(value: Any?, name: String): String {
        return "$name value: $value"
    }

    abstract fun resolve(): Any?
    abstract fun withValidator(name: String, validator: (Any?) -> Unit): Setting
}
