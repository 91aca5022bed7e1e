/*
 * Holds one field's title, response text and text colour; defaults are empty strings and 0.
 */
package unnamed

data class FieldResponseState(
    val title: String = "",
    val response: String = "",
    val textColor: Int = 0
)
