package loading.dialog;

import android.os.CountDownTimer;

import app.dispatch.TaskRunnable;

/**
 * Ticks every 1050 ms. Each tick lowers remaining[0] by one and posts a task to the dialog's
 * main-thread handler.
 */
public final class DismissCountDownTimer extends CountDownTimer {
    public final LoadingDialog dialog;
    public final long[] remaining;

    public DismissCountDownTimer(LoadingDialog dialog, long totalTimeInMillis, long[] remaining) {
        super(totalTimeInMillis, 1050); // Khoảng thời gian cố định là 1.05 giây
        this.dialog = dialog;
        this.remaining = remaining;
    }

    public void onTick(long millisUntilFinished) {
        remaining[0] = remaining[0] - 1;
        // Posting through dialog.handler lets dismissDialog and createDialog, which also cancel
        // this timer, remove tasks that have not run yet.
        dialog.handler.post(new TaskRunnable(22, this, remaining));
    }

    public void onFinish() {
        dialog.countDownTimer.cancel();
    }
}
