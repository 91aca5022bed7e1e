/*
 * Calls getMargin with current inputVolume and inputPrice, then getFees, then initTpSlRange.
 */
package cn.com.torrovo.trade.viewmodel

suspend fun OrderViewModel.initialRefresh() {
    this.getMargin(this.inputVolume, this.inputPrice)
    this.getFees()
    this.initTpSlRange()
}
