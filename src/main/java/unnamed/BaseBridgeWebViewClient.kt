package unnamed

import android.webkit.WebViewClient
import cn.com.torrovo.widget.jsbridge.BridgeWebView

/**
 * The client of a page that talks to the app through [webView]'s bridge. The bridge web view keeps
 * its handlers working under whatever client is set, so this base only loads pages in place.
 */
open class BaseBridgeWebViewClient(protected val webView: BridgeWebView) : WebViewClient()
