/*
 * Injects JavaScript into a WebView after each page load, when the collector settings ask for it.
 * Three evaluations are chained through their ValueCallbacks, so each starts only after the page
 * reports on the previous one: a decoded prefix script, a parameter script built from the
 * settings' field identifier attribute and its normal and masked field lists, and then the
 * collector script. Static int fields in the class and in each callback are counters that
 * conditional checks rewrite; none of them feeds the text of any script.
 */
package com.landalio.android;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.landalio.CollectorSettings;
import com.landalio.StringDecoder;
import com.landalio.XorSeedAlpha;
import com.landalio.XorSeedBeta;
import com.landalio.XorSeedDelta;
import com.landalio.XorSeedGamma;

import org.json.JSONArray;

public class BehavioWebViewClient extends WebViewClient {
    /**
     * After class load this holds 29, not 64, because the static block below overwrites it: first
     * with 79 in the outer catch, then with getStateSeed() in the inner one.
     */
    public static int stateValue = 64;
    public static int offsetBase = 1;
    public static int modulusDivisor = 2;

    public static int getStateSeed() {
        return 29;
    }

    /**
     * Decoded once, at class load, from three characters formed by XOR-ing seed keys with fixed
     * constants.
     */
    private static final String scriptPrefix =
            StringDecoder.decodeWithThreeKeys("", (char) (XorSeedAlpha.key() ^ 0x69a37564), (char) (XorSeedAlpha.key() ^ 0x69a37512),
                    (char) (XorSeedBeta.key() ^ 0x5ecf2e5b));
    private static final String scriptSuffix =
            StringDecoder.decodeWithTwoKeys("", (char) (XorSeedGamma.key() ^ 0x673982a0), (char) (XorSeedDelta.key() ^ 0x7426d027));
    /**
     * A blank final must be assigned exactly once on every path through the static block, which is
     * why its assignment comes after the try/catch.
     */
    private static final String simpleClassName;
    static {
        // The loop always throws; the catch blocks only update the state counter.
        try {
            while (true) {
                int[] tempArray = new int[-((40 - 24) % 30)];
            }
        } catch(Exception stateException) {
            stateValue = 79;
            try {
                throw new Exception();
            } catch (Exception outerStateException) {
                stateValue = getStateSeed();
            }
        }

        simpleClassName = BehavioWebViewClient.class.getSimpleName();
    }

    /**
     * Nests three evaluateJavascript calls, so the caller's script runs only after the prefix and
     * parameter scripts have both reported back. The view parameter is final because both
     * anonymous callbacks capture it.
     */
    public void injectJavaScriptCollector(final WebView view, final String script) {
        // These three keys are used only to decode the prefix script below.
        char firstKey = (char) (XorSeedAlpha.key() ^ 0x69a37543);
        char secondKey = (char) (XorSeedBeta.key() ^ 0x5ecf2e52);
        int thirdSeed = XorSeedGamma.key();
        int currentState = stateValue;
        // With stateValue at 29 and offsetBase at 1, this gives 29 * 30 = 870 and 870 % 2 = 0, so
        // the branch is skipped.
        if (currentState * (offsetBase + currentState) % modulusDivisor != 0) {
            stateValue = 74;
            offsetBase = 10;
        }
        String prefix = StringDecoder.decodeWithThreeKeys("", firstKey, secondKey,
                (char) (thirdSeed ^ 0x673982d4));
        // The prefix's result string is ignored. The callback only moves on to building the
        // parameter script.
        view.evaluateJavascript(prefix, new ValueCallback<String>() {

            public static int unitTwo = 1;
            public static int stateCounterOne = 14;
            public static int pendingStateTwo = 0;
            public static int modulusOne = 2;

            public static int resolveState() {
                return 83;
            }

            @Override
            public void onReceiveValue(String s) {
                // Settings are read when the prefix callback fires, not when injection starts, so
                // they reflect any change made in between.
                CollectorSettings settings = LandaLioClient.getSettings();

                String webFieldIdentifier = settings.getWebFieldIdentifierAttribute();
                // JSONArray turns each field list into JSON array text, such as ["a","b"], ready
                // to be spliced into the format string.
                String normalFieldsArray = new JSONArray(settings.getNormalFields()).toString();
                String maskedFieldsArray = new JSONArray(settings.getMaskedFields()).toString();

                // String.format fills the specifiers in this decoded string in order: identifier,
                // normal-field JSON, masked-field JSON. A fourth specifier would throw
                // MissingFormatArgumentException.
                String formatString = StringDecoder.decodeWithThreeKeys("", (char) (XorSeedDelta.key() ^ 0x7426d08c), (char) (XorSeedGamma.key() ^ 0x673982d2),
                        (char) (XorSeedDelta.key() ^ 0x7426d024));
                int stateChecker = stateCounterOne;
                // Starting values give (1 + 14) * 14 = 210, and 210 % 2 = 0, which equals
                // pendingStateTwo, so the branch is skipped.
                if ((unitTwo + stateChecker) * stateChecker % modulusOne != pendingStateTwo) {
                    stateCounterOne = resolveState();
                    pendingStateTwo = resolveState();
                }
                String params = String.format(formatString, webFieldIdentifier, normalFieldsArray, maskedFieldsArray);

                // This is a raw ValueCallback, so WebView reaches it through
                // onReceiveValue(Object). That overload casts to String and passes control to the
                // String overload.
                view.evaluateJavascript(params, new ValueCallback() {
                    public static int pendingStateOne = 0;
                    public static int modulusTwo = 2;
                    public static int stateCounterTwo = 52;
                    public static int unitOne = 1;

                    public static int resolveCallbackState() {
                        return 93;
                    }

                    @Override
                    public void onReceiveValue(Object s) {
                        int checkState = stateCounterTwo;
                        if ((unitOne + checkState) * checkState % modulusTwo != pendingStateOne) {
                            stateCounterTwo = 91;
                            pendingStateOne = resolveCallbackState();
                        }
                        // evaluateJavascript delivers its result as a String (possibly null), so
                        // this cast does not fail.
                        onReceiveValue((String) s);
                    }

                    public void onReceiveValue(String t1) {
                        int checkState = stateCounterTwo;
                        if ((unitOne + checkState) * checkState % modulusTwo != pendingStateOne) {
                            stateCounterTwo = resolveCallbackState();
                            pendingStateOne = 88;
                        }
                        // This is the last step. The collector script runs with a null callback,
                        // so its result is discarded.
                        view.evaluateJavascript(script, null);
                    }
                });
            }
        });
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // onPageFinished fires for every finished load, so the collector is injected again after
        // each navigation or reload while the setting is on.
        boolean toInject = LandaLioClient.getSettings().injectJavascriptCollector();

        if (toInject) {
            String jsCode = InjectJS.ESCAPED_JS_CONTENT;
            injectJavaScriptCollector(view, jsCode);
            try {
                while (true) {
                    int[] tempArray = new int[-((32 - 24) % 29)];
                }
            } catch(Exception stateException) {
            }
        }

        // The superclass handler runs after the injection chain has been started, not after it
        // completes.
        super.onPageFinished(view, url);
    }
}
