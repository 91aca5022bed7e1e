/*
 * Boost fragment whose system UI overlay update does nothing, leaving the bars unchanged.
 */
package cn.com.torrovo.flutter

import com.idlefish.flutterboost.containers.FlutterBoostFragment

class VauFlutterFragment: FlutterBoostFragment() {

    override fun onUpdateSystemUiOverlays()= Unit

    companion object {

    }
}
