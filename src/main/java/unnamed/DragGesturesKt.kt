/*
 * Runs two pointer handlers at once on the same input and reports both to a PlaybackControl. One
 * sees every press and release, including already-consumed ones, and calls seekTo on touch-down
 * and pause when that finger lifts. The other uses Compose's drag detector and maps start, drag,
 * end and cancel to setDelay, setPosition, onStop and start. Offsets are passed as their packed
 * Long values.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

suspend fun PointerInputScope.detectDownAndDragGesturesWithObserver(
    observer: PlaybackControl
) {
    coroutineScope {
        // UNDISPATCHED makes each child run until its first suspension right away, so both
        // handlers are waiting before the first event arrives.
        launch(start = CoroutineStart.UNDISPATCHED) {
            observeDragEvents(observer)
        }
        launch(start = CoroutineStart.UNDISPATCHED) {
            detectDragCallbacks(observer)
        }
    }
}

private suspend fun PointerInputScope.detectDragCallbacks(observer: PlaybackControl) {
    detectDragGestures(
        onDrag = { _, deltaOffset ->
            observer.setPosition(deltaOffset.packedValue)
        },
        onDragEnd = { observer.onStop() },
        onDragCancel = { observer.start() },
        onDragStart = { startOffset ->
            observer.setDelay(startOffset.packedValue)
        }
    )
}

private suspend fun PointerInputScope.observeDragEvents(observer: PlaybackControl) {
    awaitEachGesture {
        // `requireUnconsumed = false` lets this handler see the down even if the drag detector has
        // already consumed it.
        val firstDown = awaitFirstDown(requireUnconsumed = false)
        observer.seekTo(firstDown.position.packedValue)

        // Keep reading events until the first pointer is no longer pressed
        var hasContact = true
        while (hasContact) {
            val event = awaitPointerEvent()
            // Only the first pointer counts. A second finger still pressed does not keep the loop
            // going once the first one lifts or its change disappears.
            hasContact = event.changes.any { pointerInputChange ->
                pointerInputChange.id == firstDown.id && pointerInputChange.pressed
            }
        }
        // Called once per gesture, after the first pointer is released, whether or not a drag
        // happened.
        observer.pause()
    }
}
