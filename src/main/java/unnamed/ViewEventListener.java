/*
 * Callback contract for receiving events with a scope and for state transitions with their item
 * list.
 */
package unnamed;

import java.util.List;

public interface ViewEventListener {

    void onEvent(Object event, EventScope coroutineScope);

    void onTransition(UiState uiState, int index, List items, UiState previous);
}
