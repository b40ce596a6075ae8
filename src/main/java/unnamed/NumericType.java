/*
 * Enumerates six value kinds: string, mode, boolean and three numeric types.
 */
package unnamed;

public enum NumericType {
    STRING,
    MODE,
    FLOAT,
    INT,
    DOUBLE,
    BOOLEAN
}
