/*
 * Closed set of exactly two layout states: category and search.
 */
package unnamed

sealed class LayoutState {
    data object CategoryLayout : LayoutState()
    data object SearchLayout : LayoutState()
}
