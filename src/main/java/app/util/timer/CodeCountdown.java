package app.util.timer;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The resend countdown of a verify code. Submitting countdownTask starts it: the label counts
 * remainingSeconds down once a second on the main thread, then onCountdownFinish runs.
 */
public abstract class CodeCountdown {
    public final TextView textView;
    public final AtomicInteger remainingSeconds = new AtomicInteger(60);
    public Handler timer = new Handler(Looper.getMainLooper());
    public Future<?> countdownFuture;

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int seconds = remainingSeconds.get();
            if (seconds <= 0) {
                onCountdownFinish();
                return;
            }
            textView.setText(getCountdownText(seconds));
            remainingSeconds.decrementAndGet();
            timer.postDelayed(this, 1000);
        }
    };

    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            timer.removeCallbacks(tick);
            timer.post(new Runnable() {
                @Override
                public void run() {
                    onCountdownStart();
                    tick.run();
                }
            });
        }
    };

    public CodeCountdown(TextView textView) {
        this.textView = textView;
    }

    public abstract String getCountdownText(int seconds);

    public abstract void onCountdownFinish();

    public abstract void onCountdownStart();
}
