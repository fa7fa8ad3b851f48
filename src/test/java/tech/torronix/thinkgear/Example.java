/*
 * Connects to a ThinkGear server on localhost port 13854 and registers a listener that prints each
 * eSense reading, with its band powers as JSON, and each blink strength.
 */
package tech.torronix.thinkgear;

import com.google.gson.Gson;

import tech.torronix.thinkgear.events.BlinkEvent;
import tech.torronix.thinkgear.events.ESenseEvent;
import tech.torronix.thinkgear.models.ESense;

public class Example {
  public static void main(String[] args) throws Exception {
    ThinkGearConnection connection = new ThinkGearConnection("127.0.0.1", 13854);
    connection.addListener(new ThinkGearConnection.Listener() {
      @Override
      public void onReceived(ESenseEvent eSenseEvent) {
        ESense e = eSenseEvent.geteSense();
        System.out.println("attention " + e.getAttention() + ", meditation " + e.getMeditation()
            + ", eegPower " + new Gson().toJson(e.getEegPower()));
      }

      @Override
      public void onReceived(BlinkEvent blinkEvent) {
        System.out.println("blink " + blinkEvent.getBlinkStrength());
      }
    });
    // The format request goes out before run so the server sends JSON lines without raw output;
    // run then blocks while readings are dispatched.
    connection.send(new Format(false, "Json"));
    connection.run();
  }
}
