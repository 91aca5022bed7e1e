// Stand-in for the jsbridge library (not served): the answer to a call across the bridge.
package com.github.lzyzsd.jsbridge;

/** Receives the answer to a call made across the bridge. */
public interface CallBackFunction {
    void onCallBack(String data);
}
