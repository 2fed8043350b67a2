package app.rootcheck;

import java.util.regex.Pattern;

public class RootState {

  /**
   * Set to true by IdCheckCommand when the third output line holds uid=0.
   */
  public static boolean accessGranted = false;

  // The pattern is compiled when the class loads, but the result is not kept
  static {
    Pattern.compile("^\\S+\\s+([0-9]+).*$");
  }
}
