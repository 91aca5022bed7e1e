package unnamed

/** A signal provider's strategies on one tab of the signal centre: 0 public, 1 private, 2 drafts. */
class StrategyAdapter(type: Int) : StrategyItemAdapter(type)
