package app.core.base.util.task;

import app.util.timer.CodeCountdown;

/**
 * Stops a code countdown: its pending ticks are dropped and its start task is cancelled.
 */
public class CancelCountdownTask implements Runnable {
    public final CodeCountdown countdown;

    public CancelCountdownTask(CodeCountdown countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        countdown.timer.removeCallbacksAndMessages(null);
        if (countdown.countdownFuture != null) {
            countdown.countdownFuture.cancel(true);
        }
    }
}
