/*
 * Wraps another View.OnFocusChangeListener so that each focus change is logged, passed to the
 * wrapped listener, reported to FieldTracker, and recorded as an event together with the tracked
 * field name. Two maps, one per focus direction, mark views whose callback is in progress so that
 * a nested call for the same view and direction is dropped. Static integers hold a state check
 * that runs once at class load and again on each focus change.
 */
package com.landalio.android;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;

import com.landalio.EventRecorder;
import com.landalio.FieldTracker;
import com.landalio.KeySourceFour;
import com.landalio.KeySourceOne;
import com.landalio.KeySourceThree;
import com.landalio.KeySourceTwo;
import com.landalio.TextDecoder;

import java.util.WeakHashMap;

public class BehavioFocusChangeListener implements View.OnFocusChangeListener {
    private static final String logTag;
    /**
     * Holds views whose gain-focus callback is running. focusOutViews plays the same role for loss
     * of focus.
     */
    private WeakHashMap<View, View> focusInViews = new WeakHashMap<>();
    private WeakHashMap<View, View> focusOutViews = new WeakHashMap<>();
    private FieldTracker fieldTracker;
    private EventRecorder eventRecorder;
    private View.OnFocusChangeListener delegate;

    /**
     * delegate may be null. In that case logging, tracking and recording still happen.
     */
    public BehavioFocusChangeListener(@NonNull EventRecorder eventRecorder, @NonNull FieldTracker fieldTracker, View.OnFocusChangeListener delegate) {
        this.eventRecorder = eventRecorder;
        this.fieldTracker = fieldTracker;
        this.delegate = delegate;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        String tag = TextDecoder.decode("", (char) (KeySourceOne.nextKey() ^ 0x7426d01c), (char) (KeySourceFour.nextKey() ^ 0x69a375e7));
        String message = "" + TextDecoder.decodeParts("", (char) (KeySourceFour.nextKey() ^ 0x69a3756b), (char) (KeySourceFour.nextKey() ^ 0x69a37540), (char) (KeySourceThree.nextKey() ^ 0x673982d7)) + view.toString();
        char separatorKey = (char) (KeySourceOne.nextKey() ^ 0x7426d0fb);
        // With the defaults, (1 + 72) * 72 = 5256 and 5256 % 2 = 0, which equals expectedState's
        // default of 0, so the reassignment is skipped. (n + 1) * n is a product of consecutive
        // integers and is always even, so the left side is always 0.
        if ((BehavioFocusChangeListener.baseOffset + BehavioFocusChangeListener.stateCode) * BehavioFocusChangeListener.stateCode % getCheckDivisor() != BehavioFocusChangeListener.expectedState) {
            stateCode = 22;
            expectedState = 92;
        }
        LogBridge.i(tag, message + TextDecoder.decodeParts("", separatorKey, (char) (KeySourceTwo.nextKey() ^ 0x5ecf2e37), (char) (KeySourceTwo.nextKey() ^ 0x5ecf2e5e)) + hasFocus);
        // The map is chosen by direction, so a nested loss-of-focus call during a gain-of-focus
        // callback is still delivered.
        WeakHashMap<View, View> events = hasFocus ? focusInViews : focusOutViews;
        // Guard against re-entrant focus callbacks for the same view
        if (events.containsKey(view)) {
            LogBridge.w(TextDecoder.decode("", (char) (KeySourceThree.nextKey() ^ 0x673982fb), (char) (KeySourceThree.nextKey() ^ 0x673982d5)), TextDecoder.decode("", (char) (KeySourceThree.nextKey() ^ 0x67398200), (char) (KeySourceFour.nextKey() ^ 0x69a375e0)));
            return;
        }
        // The view is marked before the delegate runs and cleared after it, so a focus change for
        // the same view and direction triggered from inside the delegate hits the guard above
        // instead of recursing.
        events.put(view, view);
        if (delegate != null) {
            delegate.onFocusChange(view, hasFocus);
        }
        events.remove(view);
        // These calls run after the delegate and are skipped for dropped nested calls. The tracker
        // always gets 0 and an empty Rect here.
        fieldTracker.trackFocus(hasFocus, 0, new Rect());
        // Chooses one of two event names by hasFocus and pairs it with the tracker's current field
        // name.
        eventRecorder.addBKEvent(hasFocus ? TextDecoder.decode("", (char) (KeySourceThree.nextKey() ^ 0x67398281), (char) (KeySourceThree.nextKey() ^ 0x673982d9)) : TextDecoder.decode("", (char) (KeySourceOne.nextKey() ^ 0x7426d042), (char) (KeySourceTwo.nextKey() ^ 0x5ecf2e5c)), fieldTracker.getFieldName());
    }

    public View.OnFocusChangeListener getDelegate() {
        return delegate;
    }
    /**
     * These fields are public and mutable. A change to expectedState or stateCode elsewhere alters
     * whether the checks reassign them.
     */
    public static int stateCode = 72, checkDivisor = 2, expectedState, baseOffset = 1;
    public static int getCheckDivisor() {
        return 2;
    }
    static {
        int decodeKey = KeySourceTwo.nextKey();
        int modulusResult = (BehavioFocusChangeListener.baseOffset + BehavioFocusChangeListener.stateCode) * BehavioFocusChangeListener.stateCode % BehavioFocusChangeListener.checkDivisor;
        if (modulusResult != BehavioFocusChangeListener.expectedState) {
            stateCode = getInitialState() ;
            expectedState = 42;
        }
        logTag = TextDecoder.decode("", (char) (decodeKey ^ 0x5ecf2eec), (char) (KeySourceOne.nextKey() ^ 0x7426d025));
    }
    /**
     * Supplies the value of stateCode only when the class-load check fails.
     */
    public static int getInitialState() {
        return 39;
    }
}
