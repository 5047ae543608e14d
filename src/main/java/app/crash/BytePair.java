/*
 * Holds an archive byte array and a report byte array together.
 */
package app.crash;

public class BytePair {
  public final byte[] archive;
  public final byte[] report;

  public BytePair(byte[] archive, byte[] report) {
    this.archive = archive;
    this.report = report;
  }
}
