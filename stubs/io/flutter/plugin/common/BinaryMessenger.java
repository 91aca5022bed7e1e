// Stand-in for Flutter's binary messenger: where method channels register their handlers by channel name.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMethodCallHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call the app makes to the Dart side on [channel]. */
    void send(String channel, MethodCall call);
}
