/*
 * Models form fields as a sealed, serializable class hierarchy in which each subclass fixes its
 * FieldType in the base constructor and is told apart in serialized data by its own serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The sealed base lets kotlinx.serialization dispatch polymorphically over the nested subclasses,
 * so new field kinds must be nested and annotated the same way.
 */
@Serializable
@SerialName("zendesk.conversationkit.android.model.Field")
sealed class Field(val fieldType: FieldType) {

    abstract val id: String
    abstract val name: String
    abstract val label: String
    abstract val placeholder: String

    /**
     * The code does not check how options, select and selectSize relate.
     */
    @Serializable
    @SerialName("select")
    data class Select(
        override val id: String,
        override val name: String,
        override val label: String,
        override val placeholder: String,
        val options: List<SelectOption>,
        val selectSize: Int,
        val select: List<SelectOption>,
    ) : Field(fieldType = FieldType.SELECT)

    /**
     * The code does not check text against minSize or maxSize.
     */
    @Serializable
    @SerialName("text")
    data class Text(
        override val id: String,
        override val name: String,
        override val label: String,
        override val placeholder: String,
        val minSize: Int,
        val maxSize: Int,
        val text: String,
    ) : Field(fieldType = FieldType.TEXT)

    /**
     * The code does not validate the email string.
     */
    @Serializable
    @SerialName("email")
    data class Email(
        override val id: String,
        override val name: String,
        override val label: String,
        override val placeholder: String,
        val email: String,
    ) : Field(fieldType = FieldType.EMAIL)
}
