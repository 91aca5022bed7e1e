/*
 * Counts down a configurable number of seconds on the main thread with CountDownTimer, reporting
 * each remaining second and the finish to a listener. configure should come before start, since
 * start reads the stored duration and listener. Calling start again cancels and replaces any
 * running countdown. stop cancels the countdown and clears the running flag.
 */
package unnamed

import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper

class TimeoutCounter {
    private var sendCodeListener: SendCodeListener? = null

    private var durationSeconds = 60

    private var countDownTimer: CountDownTimer? = null

    private var isRunning: Boolean = false

    fun configure(newDurationSeconds: Int = 60, listener: SendCodeListener?) {
        durationSeconds = newDurationSeconds
        sendCodeListener = listener
    }

    fun start() {
        // The timer is always created on the main looper, so calls from other threads are posted
        // there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            startCountdownTimer()
        } else {
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                startCountdownTimer()
            }
        }
    }

    fun stop() {
        countDownTimer?.cancel()
        isRunning = false
    }

    fun isStopped(): Boolean {
        return !isRunning
    }

    private fun startCountdownTimer() {
        countDownTimer?.cancel()
        isRunning = true
        // Negative durations are clamped to zero, and 60 seconds becomes 60000 ms.
        val timerDuration = (if (durationSeconds < 0) 0 else durationSeconds).toLong() * 1000
        val countDownInterval: Long = 1000

        countDownTimer = object : CountDownTimer(timerDuration, countDownInterval) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 59001 ms left reports 60, and 58000 reports 58.
                val secondsLeft = ((millisUntilFinished + 999) / 1000).toInt()
                notifyTick(secondsLeft)
            }

            override fun onFinish() {
                isRunning = false
                notifyFinished()
            }
        }.start()
    }

    private fun notifyTick(totalRemainingSeconds: Int) {
        sendCodeListener?.onTick(totalRemainingSeconds)
    }

    private fun notifyFinished() {
        sendCodeListener?.onFinished()
    }

    interface SendCodeListener {
        fun onFinished()
        fun onTick(secondsLeft: Int)
    }
}
