/*
 * Answers the Flutter method call "getWalletEarnConfig" with the wallet's stored crypto currency,
 * fiat currency and balance-visibility settings, packed into a JSON string. The channel is opened
 * on the engine's Dart executor under "app_common_method". Both canHandle and onMethodCall
 * recognise only that one method name.
 */
package unnamed

import cn.com.torrovo.common.storage.SpManager

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import org.json.JSONObject

class AppCommonMethodHandler(private val engine: FlutterEngine) : ChannelHandler() {

    companion object {
    }

    override fun createChannel(): MethodChannel = MethodChannel(engine.dartExecutor, channelName)

    override val channelName: String = "app_common_method"

    override fun onMethodCall(
        call: MethodCall,
        fallbackData: Map<String, Any?>,
        result: MethodChannel.Result
    ) {
        // Any other method name matches no branch, so result is never called and the Dart side
        // gets no reply. Keep this list in step with canHandle.
        when (call.method) {
            "getWalletEarnConfig" -> getWalletEarnConfig(call, fallbackData, result)
        }
    }

    override fun canHandle(method: String): Boolean {
        return method == "getWalletEarnConfig"
    }

    //获取(钱包、赚钱 module 的)配置信息
    private fun getWalletEarnConfig(call: MethodCall, fallbackData: Map<String, Any?>, result: MethodChannel.Result) {
        // The call and fallbackData arguments are not read here. Every value comes from SpManager.
        val spManager = SpManager

        // 从 SpManager 获取当前币种设置
        val cryptoCurrency = spManager.getWalletCurrentCryptoCurrencySetting("BTC")
        val fiatCurrency = spManager.getWalletCurrentFiatCurrencySetting("USD")
        val showCurrency = spManager.isWalletCurrentBalanceVisible(true)

        // 构建返回的 JSON 数据
        val resultData = HashMap<String, Any>()
        // The map becomes one JSON string, so Dart receives text it must decode, not a map; for
        // example {"cryptoCurrency":"BTC","fiatCurrency":"USD","showCurrency":true}.
        resultData["cryptoCurrency"] = cryptoCurrency
        resultData["fiatCurrency"] = fiatCurrency
        resultData["showCurrency"] = showCurrency

        // 使用 JSONObject 构建 JSON 字符串
        val jsonResult = JSONObject(resultData)

        // 调用成功回调，返回 JSON 字符串
        result.success(jsonResult.toString())
    }
}
