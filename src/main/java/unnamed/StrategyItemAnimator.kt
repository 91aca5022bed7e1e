package unnamed

import androidx.recyclerview.widget.DefaultItemAnimator

/** The strategy lists' animator: a row rebound in place (a switch, a picked value) changes without a cross-fade. */
class StrategyItemAnimator : DefaultItemAnimator() {
    init {
        supportsChangeAnimations = false
    }
}
