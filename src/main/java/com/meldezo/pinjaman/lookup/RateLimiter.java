package com.meldezo.pinjaman.lookup;

/**
 * Runs an action only when submissions come quickly one after another. Each call to submit()
 * records the current time; when the configured number of submissions falls within the interval,
 * the timestamps are reset and execute is called. Otherwise onRateLimited is called instead.
 **/
public abstract class RateLimiter<T> {
  private final long[] timestamps;
  private final long intervalMillis;

  /**
   * @param allowedAmountInInterval The number of submissions that must fall within the interval below.
   * @param interval The number of milliseconds within which those submissions must occur.
   */
  public RateLimiter(final int allowedAmountInInterval, final long interval) {
    // A size of 1 makes every submit execute when the interval is positive; a size of 0 makes
    // submit throw.
    timestamps = new long[allowedAmountInInterval];
    this.intervalMillis = interval;
  }

  // Two submissions within 300 milliseconds
  public RateLimiter() {
    timestamps = new long[2];
    intervalMillis = 300;
  }

  /**
   * Called when the submissions are spread over more than the interval. By default will run
   * nothing. Can be optionally implemented by clients.
   **/
  public void onRateLimited() { }

  /**
   * @param actionToRun The arguments passed to execute.
   */
  @SuppressWarnings("unchecked")
  public final void submit(T... actionToRun) {
    // Keeps a sliding window of the last N submit times, with the oldest at index 0.
    int length = timestamps.length;
    System.arraycopy(timestamps, 1, timestamps, 0, length - 1);
    timestamps[length - 1] = System.currentTimeMillis();
    // With the defaults, submits at 1000 and 1200 ms differ by 200, which is under 300, so execute
    // runs.
    if ((timestamps[length - 1] - timestamps[0]) < intervalMillis) {
      // Clearing the window means the next submit compares against 0, so a full new run of N
      // submits is needed.
      for (int i = 0; i < timestamps.length; i++)
        timestamps[i] = 0;
      execute(actionToRun);
    } else {
      onRateLimited();
    }
  }

  /**
   * Implement here the action that you would like to execute.
   */
  protected abstract void execute(T... actionToRun);
}
