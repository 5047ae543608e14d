/*
 * Immutable pair of an int and a long, compared and hashed by both values. Instances can therefore
 * serve as map keys by content.
 */
package app.core.net.model.util;

public final class IntLongPair {
  public final int first;

  public final long second;

  public IntLongPair(int first, long second) {
    this.first = first;
    this.second = second;
  }

  public final int getFirst() { return this.first; }

  public final long getSecond() { return this.second; }

  @Override
  public boolean equals(Object o) {
    if(this == o)
      return true;
    if (!(o instanceof IntLongPair))
      return false;

    IntLongPair other = (IntLongPair)o;
    if (this.first != other.first)
      return false;

    if (this.second == other.second)
      return true;
    else
      return false;
  }

  @Override
  public int hashCode() { return this.first * 31 + Long.hashCode(this.second); }

  @Override
  public String toString() {
    return app.core.net.strings.StringTable.resolve("") + this.first + app.core.net.strings.StringTable.resolve("") + this.second + ")";
  }
}
