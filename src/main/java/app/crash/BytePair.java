package app.crash;

public class BytePair {
  public final byte[] logs;
  public final byte[] report;

  public BytePair(byte[] logs, byte[] report) {
    this.logs = logs;
    this.report = report;
  }
}
