/*
 * Immutable pair of two strings, a key and a value, fixed at construction.
 */
package unnamed;

public class KeyValuePair {
  private final String key;
  private final String value;

  public KeyValuePair(String key, String value) {
    this.key = key;
    this.value = value;
  }

  public String getKey() {
    return this.key;
  }

  public String getValue() {
    return this.value;
  }
}
