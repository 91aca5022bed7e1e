/*
 * Drives a willingness-verification flow as a set of inner state classes that react to
 * WillingVerificatiionMessage values. sendMessage records the message and an optional exception,
 * then hands it to the current state. It does this directly when already on the private handler
 * thread, or otherwise by posting it there under the machine's monitor. Each state either moves on
 * through updateState, which notifies registered callbacks and records the change, or falls back
 * to its parent class, ending in the base State that switches to ErrorState. getState can wait
 * briefly for queued messages, and reset and release put the machine back in IdleState.
 */
package com.alipay.zoloz.videoverify.statemachine;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Nullable;

import com.alipay.mobile.security.bio.service.BioServiceManager;
import com.alipay.mobile.security.bio.utils.BioLog;
import com.alipay.zoloz.videoverify.WillingVerificationController;
import com.alipay.zoloz.zface.services.ZFaceRecordService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public class WillingVerificationStateMachine {
    private static final String TAG = "StateMachine";
    private Handler handler;
    /**
     * Starts idle; only MESSAGE_INIT leaves IdleState, and any other message drives it to
     * ErrorState.
     */
    private State state = new IdleState();
    /**
     * Kept from the constructor; record() declares its own local of the same name rather than
     * reading this field.
     */
    WillingVerificationController recorder;
    /**
     * Exception from the most recent sendMessage call, read only when a message reaches the base
     * State and becomes ErrorState. A later sendMessage overwrites it before an earlier posted
     * message runs, so the error attached is the latest one.
     */
    @Nullable
    private Exception e = null;
    /**
     * Guarded by its own monitor; updateState and ErrorState iterate it while holding that lock,
     * so add and clear from other threads wait for a notification pass to finish.
     */
    private List<IWillingVerificationStateCallback> callbacks = new ArrayList<>();
    /**
     * Used only as a plain monitor through synchronized, wait and notifyAll, never through lock();
     * getState waits on it, while the handler thread, reset and release wake it.
     */
    private ReentrantLock stateLock = new ReentrantLock();
    /**
     * Single thread that processes posted messages in order; started in the constructor and quit
     * in release.
     */
    private HandlerThread handlerThread = new HandlerThread("statemachine");

    /**
     * Starts the handler thread before building the Handler, because getLooper needs a started
     * thread to return its looper.
     */
    public WillingVerificationStateMachine(WillingVerificationController recorder) {
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        this.recorder = recorder;
    }

    /**
     * Moves to the given state unless it has the same class as the current one, in which case
     * nothing is notified or recorded. For example, a second ErrorState while already in
     * ErrorState is dropped and the first one's exception is kept. Callbacks receive the new state
     * before the field is assigned, so a callback reading getState(false) still sees the previous
     * state.
     */
    private void updateState(State state) {
        if (this.state.getClass() == state.getClass()) {
            return;
        }
        synchronized (callbacks) {
            for (IWillingVerificationStateCallback callback : callbacks) {
                callback.onStateUpdate(state);
            }
        }
        this.state = state;
        BioLog.d(TAG, "updateState: " + state.getClass().getSimpleName());
        // Each real transition is logged and written to the record service under
        // willingVerification with the new state's simple class name.
        Map<String, String> params = new HashMap<>();
        params.put("updateState", state.getClass().getSimpleName());
        record("willingVerification", params);
    }

    /**
     * Callbacks are notified in the order they were added; a callback added twice is notified
     * twice.
     */
    public void addCallback(IWillingVerificationStateCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    /**
     * Removes one registration, so a callback added twice stays registered once.
     */
    public void clearCallback(IWillingVerificationStateCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
    }

    /**
     * Bound to the machine's thread, so work posted here shares the queue with posted messages.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * With sync true and a caller off the handler thread, it posts a marker runnable behind any
     * queued messages and waits up to 800 ms on stateLock for it to notify, so earlier messages
     * have normally been handled. It also returns early if reset or release notify, and on
     * interrupt it logs and returns whatever state is current. On the handler thread, or with sync
     * false, it returns the field at once.
     */
    public State getState(boolean sync) {
        if (sync) {
            long threadId = Thread.currentThread().getId();
            long handlerThreadId = handlerThread.getId();
            if (threadId != handlerThreadId) {
                // wait until the handler thread has processed pending messages (or timeout)
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (stateLock) {
                            stateLock.notifyAll();
                        }
                    }
                });
                try {
                    synchronized (stateLock) {
                        stateLock.wait(800);
                    }
                } catch (InterruptedException e) {
                    BioLog.e(TAG, e);
                }
            }
        }
        return state;
    }

    /**
     * Writes an event through the current ZFaceRecordService and does nothing when no service
     * manager or record service is available; a null params map writes the name alone.
     */
    public void record(String name, Map<String, String> params) {
        BioServiceManager manager = BioServiceManager.getCurrentInstance();
        if (manager == null) {
            return;
        }
        ZFaceRecordService recorder = manager.getBioService(ZFaceRecordService.class);
        if (recorder == null) {
            return;
        }
        if (params == null) {
            recorder.write(name);
        } else {
            recorder.write(name, params);
        }
    }

    /**
     * Wakes any getState waiter before quitting the looper. Queued messages are discarded, and the
     * machine is left idle, so a later sendMessage finds a state.
     */
    public void release() {
        synchronized (stateLock) {
            stateLock.notifyAll();
        }
        // Passing null removes every pending runnable, including posted messages and ErrorState
        // notifications not yet run.
        handler.removeCallbacksAndMessages(null);
        // After the looper quits, later posts are not run, so messages sent from other threads
        // after release are dropped.
        handlerThread.quitSafely();
        // Assigned directly, so callbacks get no onStateUpdate for this change.
        this.state = new IdleState();
    }

    /**
     * Synchronized on the machine, so it cannot run in the middle of a posted message's handling.
     * It sets IdleState without callbacks or a record entry, drops queued messages and wakes any
     * getState waiter. The thread keeps running, so the flow can start again from MESSAGE_INIT.
     */
    public synchronized void reset() {
        this.state = new IdleState();
        handler.removeCallbacksAndMessages(null);
        synchronized (stateLock) {
            stateLock.notifyAll();
        }
    }

    /**
     * Passing no exception also clears one stored by an earlier call.
     */
    public synchronized void sendMessage(final WillingVerificatiionMessage message) {
        sendMessage(message, null);
    }

    /**
     * The posted runnable takes the machine's monitor, so its state change cannot interleave with
     * reset or an inline send. The state that handles a posted message is the one current when the
     * runnable runs, not when the message was sent.
     */
    public synchronized void sendMessage(final WillingVerificatiionMessage message, Exception e) {
        BioLog.d(TAG, "sendMessage: " + message + ", curState:" + state.getClass().getSimpleName() + ", e=" + e);
        this.e = e;
        Map<String, String> params = new HashMap<>();
        params.put("sendMessage", message.name());
        if (e != null) {
            // getMessage may return null; HashMap accepts a null value.
            params.put("error", e.getMessage());
        }
        record("willingVerification", params);
        long threadId = Thread.currentThread().getId();
        long handlerThreadId = handlerThread.getId();
        // Already on the handler thread, for example inside onStateError, the message is handled
        // before sendMessage returns rather than queued.
        if (threadId == handlerThreadId) {
            state.handleMessage(message);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (WillingVerificationStateMachine.this) {
                        state.handleMessage(message);
                    }
                }
            });
        }
    }

    /**
     * state machine begin
     */

    public abstract class State {
        /**
         * Fallback for every message a subclass does not handle: moves to ErrorState with the
         * exception stored by the latest sendMessage, which may be null.
         */
        public void handleMessage(WillingVerificatiionMessage message) {
            updateState(new ErrorState(e));
        }
    }

    /**
     * MESSAGE_CHECKING_FACE_PASS moves on to asking the question, lost-face and question-timeout
     * messages are dropped, MESSAGE_STOP stops through RunningState, and anything else becomes an
     * error.
     */
    public class CheckingFaceState extends RunningState {
        @Override
        public void handleMessage(WillingVerificatiionMessage message) {
            if (message == WillingVerificatiionMessage.MESSAGE_CHECKING_FACE_PASS) {
                updateState(new AskingQuestionState());
            } else if (message == WillingVerificatiionMessage.MESSAGE_LOST_FACE) {
                // ignored while checking face
            } else if (message == WillingVerificatiionMessage.MESSAGE_QUESTION_TIMEOUT) {
                // ignored while checking face
            } else {
                super.handleMessage(message);
            }
        }
    }

    /**
     * Only MESSAGE_STOP is accepted, through RunningState; every other message, including another
     * pass, leads to ErrorState.
     */
    public class SuccessState extends RunningState {

    }

    /**
     * Accepts only MESSAGE_STOP, like SuccessState.
     */
    public class FailedState extends RunningState {

    }

    /**
     * A question pass, fail or timeout here is an error, since only WaitingForAgreementState
     * handles those.
     */
    public class AskingQuestionState extends RunningState {
        @Override
        public void handleMessage(WillingVerificatiionMessage message) {
            if (message == WillingVerificatiionMessage.MESSAGE_LOST_FACE) {
                updateState(new CheckingFaceState());
            } else if (message == WillingVerificatiionMessage.MESSAGE_WAITING_FOR_AGREEMENT) {
                updateState(new WaitingForAgreementState());
            } else {
                super.handleMessage(message);
            }
        }
    }

    /**
     * Pass goes to SuccessState, timeout to NoVoiceState, fail to VoiceNotMatchState, and lost
     * face back to CheckingFaceState.
     */
    public class WaitingForAgreementState extends RunningState {
        @Override
        public void handleMessage(WillingVerificatiionMessage message) {
            if (message == WillingVerificatiionMessage.MESSAGE_LOST_FACE) {
                updateState(new CheckingFaceState());
            } else if (message == WillingVerificatiionMessage.MESSAGE_QUESTION_PASS) {
                updateState(new SuccessState());
            } else if (message == WillingVerificatiionMessage.MESSAGE_QUESTION_TIMEOUT) {
                updateState(new NoVoiceState());
            } else if (message == WillingVerificatiionMessage.MESSAGE_QUESTION_FAIL) {
                updateState(new VoiceNotMatchState());
            } else {
                super.handleMessage(message);
            }
        }
    }

    /**
     * A new MESSAGE_WAITING_FOR_AGREEMENT re-enters waiting, and lost face restarts the face
     * check.
     */
    public class NoVoiceState extends RunningState {
        @Override
        public void handleMessage(WillingVerificatiionMessage message) {
            if (message == WillingVerificatiionMessage.MESSAGE_LOST_FACE) {
                updateState(new CheckingFaceState());
            } else if (message == WillingVerificatiionMessage.MESSAGE_WAITING_FOR_AGREEMENT) {
                updateState(new WaitingForAgreementState());
            } else {
                super.handleMessage(message);
            }
        }
    }

    /**
     * Handles the same two messages as NoVoiceState, so a failed answer is retried the same way.
     */
    public class VoiceNotMatchState extends RunningState {
        @Override
        public void handleMessage(WillingVerificatiionMessage message) {
            if (message == WillingVerificatiionMessage.MESSAGE_LOST_FACE) {
                updateState(new CheckingFaceState());
            } else if (message == WillingVerificatiionMessage.MESSAGE_WAITING_FOR_AGREEMENT) {
                updateState(new WaitingForAgreementState());
            } else {
                super.handleMessage(message);
            }
        }
    }

    /**
     * Extends State directly, so only the three messages below are acted on and any other message
     * is ignored rather than raising an error; MESSAGE_START resumes at the face check.
     */
    public class StopState extends State {
        @Override
        public void handleMessage(WillingVerificatiionMessage message) {
            if (message == WillingVerificatiionMessage.MESSAGE_FINALIZE) {
                updateState(new FinalizedState());
            } else if (message == WillingVerificatiionMessage.MESSAGE_START) {
                updateState(new CheckingFaceState());
            } else if (message == WillingVerificatiionMessage.MESSAGE_ERROR) {
                super.handleMessage(message);
            }
        }
    }

    /**
     * Only MESSAGE_ERROR reaches the base handler and all other messages are ignored, so the
     * machine stays here until reset or release.
     */
    public class ErrorState extends State {
        public Exception e;

        /**
         * Posting onStateError from the constructor means it fires whenever an ErrorState is
         * built, even if updateState then discards it. For example, MESSAGE_ERROR while in
         * ErrorState builds a second instance and notifies callbacks again, but the first state
         * and its exception are kept. Being posted, it runs after updateState has stored the
         * state.
         */
        public ErrorState(Exception e) {
            this.e = e;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (callbacks) {
                        for (IWillingVerificationStateCallback callback : callbacks) {
                            callback.onStateError(ErrorState.this);
                        }
                    }
                }
            });
        }

        @Override
        public void handleMessage(WillingVerificatiionMessage message) {
            if (message == WillingVerificatiionMessage.MESSAGE_ERROR) {
                super.handleMessage(message);
            }
        }
    }

    /**
     * Terminal like ErrorState: only MESSAGE_ERROR is acted on, moving to ErrorState.
     */
    public class FinalizedState extends State {
        @Override
        public void handleMessage(WillingVerificatiionMessage message) {
            if (message == WillingVerificatiionMessage.MESSAGE_ERROR) {
                super.handleMessage(message);
            }
        }
    }

    /**
     * Shared parent of the in-flow states: MESSAGE_STOP from any of them goes to StopState, and
     * anything else unhandled becomes an error.
     */
    public class RunningState extends State {
        @Override
        public void handleMessage(WillingVerificatiionMessage message) {
            if (message == WillingVerificatiionMessage.MESSAGE_STOP) {
                updateState(new StopState());
            } else {
                super.handleMessage(message);
            }
        }
    }

    /**
     * MESSAGE_START begins at the face check, and MESSAGE_FINALIZE ends without running.
     */
    public class InitializedState extends State {
        @Override
        public void handleMessage(WillingVerificatiionMessage message) {
            if (message == WillingVerificatiionMessage.MESSAGE_START) {
                updateState(new CheckingFaceState());
            } else if (message == WillingVerificatiionMessage.MESSAGE_FINALIZE) {
                updateState(new FinalizedState());
            } else {
                super.handleMessage(message);
            }
        }
    }

    /**
     * Sending MESSAGE_START before MESSAGE_INIT lands here and goes to ErrorState.
     */
    public class IdleState extends State {
        @Override
        public void handleMessage(WillingVerificatiionMessage message) {
            if (message == WillingVerificatiionMessage.MESSAGE_INIT) {
                updateState(new InitializedState());
            } else {
                super.handleMessage(message);
            }
        }
    }

    /**
     * state machine end
     */

    public enum WillingVerificatiionMessage {
        MESSAGE_INIT,
        MESSAGE_START,
        MESSAGE_CHECKING_FACE_PASS,
        MESSAGE_LOST_FACE,
        MESSAGE_WAITING_FOR_AGREEMENT,
        MESSAGE_QUESTION_PASS,
        MESSAGE_QUESTION_TIMEOUT,
        MESSAGE_QUESTION_FAIL,
        MESSAGE_STOP,
        MESSAGE_FINALIZE,
        /**
         * Leads to ErrorState from every state; in ErrorState itself it only repeats the
         * onStateError notification.
         */
        MESSAGE_ERROR
    }

    /**
     * Both methods run on the handler thread: onStateUpdate synchronously while the callback list
     * and the machine's monitor are held, and onStateError later as a posted runnable.
     */
    public interface IWillingVerificationStateCallback {
        void onStateUpdate(State newState);

        void onStateError(ErrorState errorState);
    }
}
