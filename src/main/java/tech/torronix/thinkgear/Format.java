/*
 * Immutable pair of a raw-output flag and a format string, fixed in the constructor and read
 * through getters.
 */
package tech.torronix.thinkgear;

public class Format {
  private final boolean enableRawOutput;
  private final String format;

  public Format(boolean enableRawOutput, String format) {
    this.enableRawOutput = enableRawOutput;
    this.format = format;
  }

  public boolean isRawOutput() {
    return enableRawOutput;
  }

  public String getFormat() {
    return format;
  }
}
