// Stand-in for the jsbridge library (not served): a handler of one named call from the page.
package com.github.lzyzsd.jsbridge;

/** Answers one named call from the page; [function] (null when the page wants no answer) sends the answer back. */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
