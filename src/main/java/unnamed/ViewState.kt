/*
 * Screen state: either nothing to show, or content carrying a payload.
 */
package unnamed

sealed class ViewState {
    object Empty: ViewState()
    class Content2(val payload: ContentData): ViewState()
}
