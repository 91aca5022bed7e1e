/*
 * Pairs an integer option id with its title for a contextual menu.
 */
package unnamed

internal data class ContextualMenuOption(
    val optionId: Int,
    val optionTitle: String
)
