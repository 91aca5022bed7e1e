// Stand-in for FlutterBoost's delegate: the app hands it in at setup, and each Flutter route that is opened goes to it.
package com.idlefish.flutterboost;

public interface FlutterBoostDelegate {
    /** Opens the route's page in the app's own Flutter container. */
    void pushFlutterRoute(FlutterBoostRouteOptions options);
}
