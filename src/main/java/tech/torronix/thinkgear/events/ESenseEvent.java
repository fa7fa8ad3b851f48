/*
 * Wraps the ESense model Gson fills from a line's eSense field.
 */
package tech.torronix.thinkgear.events;

import tech.torronix.thinkgear.models.ESense;

public class ESenseEvent {
  private ESense eSense;

  public ESense geteSense() {
    return eSense;
  }

  public void seteSense(ESense eSense) {
    this.eSense = eSense;
  }
}
