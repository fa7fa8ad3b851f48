/*
 * Tests ThinkGearConnection against a loopback ServerSocket that stands in for the device. Before
 * each test, connect hands a fresh connection and its accepted peer socket, connector, to the
 * test. serve writes carriage-return-terminated JSON lines to the connection, and Recorder stores
 * every event it gets as Gson JSON in received, which the assertions compare in order.
 */
package tech.torronix.thinkgear;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import tech.torronix.thinkgear.events.BlinkEvent;
import tech.torronix.thinkgear.events.ESenseEvent;

public class ThinkGearConnectionTest {
  /**
   * Single-quoted so it can be embedded in other literals; json turns the quotes into double
   * quotes before use.
   */
  private static final String POWERS = "{'delta':1,'theta':2,'lowAlpha':3,'highAlpha':4,'lowBeta':5,"
      + "'highBeta':6,'lowGamma':7,'highGamma':8}";
  private final List<String> received = new ArrayList<>();
  private Socket connector;
  private ThinkGearConnection connection;

  private class Recorder implements ThinkGearConnection.Listener {
    @Override
    public void onReceived(ESenseEvent eSenseEvent) {
      received.add(new Gson().toJson(eSenseEvent));
    }

    @Override
    public void onReceived(BlinkEvent blinkEvent) {
      received.add(new Gson().toJson(blinkEvent));
    }
  }

  private static String json(String singleQuoted) {
    return singleQuoted.replace('\'', '"');
  }

  @Before
  public void connect() throws Exception {
    // Port 0 picks a free port. The listening socket closes after the one accept, but the accepted
    // connector stays open.
    try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
      connection = new ThinkGearConnection("127.0.0.1", server.getLocalPort());
      // accept returns only once the constructor above has connected, so construction must open
      // the socket.
      connector = server.accept();
    }
  }

  @After
  public void close() throws Exception {
    connector.close();
  }

  private void serve(String... lines) throws Exception {
    for (String line : lines) {
      // Lines end with "\r" alone, so the connection must split input on carriage returns.
      connector.getOutputStream().write((json(line) + "\r").getBytes());
    }
  }

  @Test(timeout = 10000)
  public void sendsFormatAndHandsReadingsOnUntilTheConnectorCloses() throws Exception {
    // If removeListener failed, every event would be recorded twice.
    Recorder removed = new Recorder();
    connection.addListener(new Recorder());
    connection.addListener(removed);
    connection.removeListener(removed);
    connection.send(new Format(false, "Json"));
    assertEquals(json("{'enableRawOutput':false,'format':'Json'}"),
        new BufferedReader(new InputStreamReader(connector.getInputStream())).readLine());

    // The status line with poorSignalLevel 200 is expected to produce no event. In the eSense
    // line, eegPower ends up inside eSense and poorSignalLevel is dropped.
    serve("{'poorSignalLevel':200,'status':'scanning'}", "{'blinkStrength':55}",
        "{'eSense':{'attention':53,'meditation':47},'eegPower':" + POWERS + ",'poorSignalLevel':0}");
    // Closing first still lets run read the buffered lines, and end-of-stream makes run return.
    connector.close();
    connection.run();
    assertEquals(Arrays.asList(json("{'blinkStrength':55}"),
        json("{'eSense':{'attention':53,'meditation':47,'eegPower':" + POWERS + "}}")), received);
  }

  @Test(timeout = 10000)
  public void stopFromAListenerEndsRunBeforeTheNextLine() throws Exception {
    connection.addListener(new Recorder() {
      @Override
      public void onReceived(BlinkEvent blinkEvent) {
        super.onReceived(blinkEvent);
        connection.stop();
      }
    });
    serve("{'blinkStrength':1}", "{'blinkStrength':2}");
    connection.run();
    assertEquals(Arrays.asList(json("{'blinkStrength':1}")), received);
    // A read of -1 shows the connection closed its socket once stop ended run.
    assertEquals(-1, connector.getInputStream().read());
  }
}
