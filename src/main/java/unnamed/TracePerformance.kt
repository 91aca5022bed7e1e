package unnamed

import org.json.JSONObject

/**
 * The take-profit/stop-loss dialog's analytics part: each submit is tracked with the order and
 * which of the two items were ticked.
 */
class TracePerformance(private val binding: DialogTakeProfitStopLossBinding) : BaseFragment2 {

    fun submitTrace() {
        SensorsTracker.track("TPSL_ConfirmClick", JSONObject().apply {
            put("symbol", binding.tvSymbol.text.toString())
            put("take_profit", binding.viewTakeProfit.isSelectedItem())
            put("stop_loss", binding.viewStopLoss.isSelectedItem())
        })
    }
}
