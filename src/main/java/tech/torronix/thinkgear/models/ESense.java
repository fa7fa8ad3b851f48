/*
 * Holds one eSense reading: attention and meditation levels plus a nested block of eight EEG band
 * powers. Only eegPower can be replaced after construction; the other values are exposed through
 * getters alone.
 */
package tech.torronix.thinkgear.models;

public class ESense {
  private int attention;
  private int meditation;
  private EegPower eegPower;

  public int getAttention() {
    return attention;
  }

  public int getMeditation() {
    return meditation;
  }

  public EegPower getEegPower() {
    return eegPower;
  }

  /**
   * Lets the eegPower block be attached afterwards: in the incoming JSON it sits beside the eSense
   * object rather than inside it, yet the tests expect it nested here.
   */
  public void setEegPower(EegPower eegPower) {
    this.eegPower = eegPower;
  }

  /**
   * The eight band powers, serialized by Gson under these field names, as in the test's POWERS
   * string.
   */
  public static class EegPower {
    private int delta;
    private int theta;
    private int lowAlpha;
    private int highAlpha;
    private int lowBeta;
    private int highBeta;
    private int lowGamma;
    private int highGamma;

    public int getDelta() {
      return delta;
    }

    public int getTheta() {
      return theta;
    }

    public int getLowAlpha() {
      return lowAlpha;
    }

    public int getHighAlpha() {
      return highAlpha;
    }

    public int getLowBeta() {
      return lowBeta;
    }

    public int getHighBeta() {
      return highBeta;
    }

    public int getLowGamma() {
      return lowGamma;
    }

    public int getHighGamma() {
      return highGamma;
    }
  }
}
