package android.util;

/** Stand-in for the framework's Log under a plain JVM, where its native half is missing. */
public final class Log {
  /**
   * Discards the message and returns 0, so callers run on a plain JVM.
   */
  public static int i(String tag, String msg) {
    return 0;
  }
}
