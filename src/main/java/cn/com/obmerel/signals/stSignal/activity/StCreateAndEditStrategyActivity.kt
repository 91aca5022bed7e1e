package cn.com.obmerel.signals.stSignal.activity

/**
 * Internal, so this class is visible only inside its own module.
 */
internal class StCreateAndEditStrategyActivity
