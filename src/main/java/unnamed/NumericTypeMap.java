/*
 * Maps each NumericType ordinal to a switch case number, INT 1, FLOAT 2 and DOUBLE 3, for switches
 * over that enum.
 */
package unnamed;

class NumericTypeMap {
    static final int[] $SwitchMap$unnamed$NumericType = new int[NumericType.values().length];

    static {
        try {
            // Each missing constant is caught, leaving its slot 0 while the others still fill.
            $SwitchMap$unnamed$NumericType[NumericType.INT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NumericType[NumericType.FLOAT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$NumericType[NumericType.DOUBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
