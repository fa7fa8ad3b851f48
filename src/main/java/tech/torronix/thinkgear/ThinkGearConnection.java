/*
 * Opens a TCP socket to a ThinkGear server when constructed, then reads newline-delimited JSON on
 * whichever thread calls run. Lines containing blinkStrength become BlinkEvents, lines containing
 * eSense become ESenseEvents, and each is passed to every registered Listener. send writes any
 * object as one JSON line on the same socket. stop only clears the running flag, which the loop
 * checks after each line, so a read already waiting continues until the next line or end of
 * stream.
 */
package tech.torronix.thinkgear;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import tech.torronix.thinkgear.events.BlinkEvent;
import tech.torronix.thinkgear.events.ESenseEvent;
import tech.torronix.thinkgear.models.ESense;

public class ThinkGearConnection implements Runnable {

  private final Socket conn;
  /**
   * Vector's methods are synchronized, so listeners can be added or removed from another thread
   * while run is notifying them.
   */
  private final List<Listener> listeners;
  private final AtomicBoolean running;

  public ThinkGearConnection(String host, int port) throws IOException {
    this.conn = new Socket(InetAddress.getByName(host), port);
    this.listeners = new Vector<>();
    this.running = new AtomicBoolean(false);
    System.out.println("Connected to ThinkGear");
  }

  public void addListener(Listener listener) {
    this.listeners.add(listener);
  }

  public void removeListener(Listener listener) {
    this.listeners.remove(listener);
  }

  public <T> void send(T data) throws IOException {
    Gson gson = new GsonBuilder().create();
    String json = gson.toJson(data);
    // A new auto-flushing writer is made on each call, so println pushes the JSON line out at
    // once.
    PrintWriter w = new PrintWriter(new OutputStreamWriter(this.conn.getOutputStream()), true);
    w.println(json);
  }

  @Override
  public void run() {
    this.running.set(true);
    // Try-with-resources closes the socket when the loop ends or an IOException escapes.
    try (Socket socket = this.conn) {
      Gson gson = new GsonBuilder().create();
      BufferedReader r = new BufferedReader(new InputStreamReader(this.conn.getInputStream()));
      while (running.get()) {
        String line = r.readLine();
        // End of stream: the connection was closed by the other side
        if (line == null) {
          break;
        }
        // blinkStrength is tested first, so a line containing both keys becomes a BlinkEvent; a
        // line containing neither is skipped.
        if (line.contains("blinkStrength")) {
          BlinkEvent event = gson.fromJson(line, BlinkEvent.class);
          this.notifyListeners(event);
        } else if (line.contains("eSense")) {
          JsonObject obj = gson.fromJson(line, JsonObject.class);
          ESenseEvent event = gson.fromJson(obj.toString(), ESenseEvent.class);
          // eegPower is parsed separately and set on the event's eSense before listeners see the
          // event.
          ESense.EegPower eeg = gson.fromJson(obj.get("eegPower").toString(), ESense.EegPower.class);
          event.geteSense().setEegPower(eeg);
          this.notifyListeners(event);
        }
      }

    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void stop() {
    this.running.set(false);
  }

  private void notifyListeners(BlinkEvent blinkEvent) {
    this.listeners.forEach(l -> l.onReceived(blinkEvent));
  }

  private void notifyListeners(ESenseEvent eSenseEvent) {
    this.listeners.forEach(l -> l.onReceived(eSenseEvent));
  }

  public interface Listener {
    void onReceived(ESenseEvent eSenseEvent);
    void onReceived(BlinkEvent blinkEvent);
  }

}
