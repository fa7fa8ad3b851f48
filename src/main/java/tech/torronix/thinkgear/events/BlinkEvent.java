/*
 * Holds the blink strength value Gson fills from a line's blinkStrength field.
 */
package tech.torronix.thinkgear.events;

public class BlinkEvent {
  private int blinkStrength;

  public int getBlinkStrength() {
    return blinkStrength;
  }

  public void setBlinkStrength(int blinkStrength) {
    this.blinkStrength = blinkStrength;
  }
}
