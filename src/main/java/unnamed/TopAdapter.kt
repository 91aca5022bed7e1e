package unnamed

/** The copy-trading search's top strategies (strategy mode) or top signal providers, a falling return in the copier colour. */
class TopAdapter(isStrategyMode: Boolean) : SignalTopAdapter(isStrategyMode) {

    override fun getLabelColor(): Int = copierColorLazy.value
}
