/*
 * Watchdog meant to run after a delay. If the watched future has not finished, it cancels the
 * future with interruption, logs a warning, and then runs the optional follow-up task.
 */
package app.billing2;

import java.util.concurrent.Future;

import b.c.a.a.a.a.a;

public final class TimeoutRunnable implements Runnable {
  public final Future future;

  public final Runnable timeoutTask;

  public TimeoutRunnable(Future paramFuture, Runnable paramRunnable) {
    this.future = paramFuture;
    this.timeoutTask = paramRunnable;
  }

  @Override
  public final void run() {
    Future future = this.future;
    Runnable task = this.timeoutTask;
    // A future that is already done or cancelled is left alone, and the follow-up task is then
    // skipped.
    if (!future.isDone() && !future.isCancelled()) {
      future.cancel(true);
      a.g("BillingClient", "Async task is taking too long, cancel it!");
      if (task != null)
        task.run(); 
    } 
  }
}
