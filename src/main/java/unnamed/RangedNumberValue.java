package unnamed;

/**
 * A numeric setting that only takes values within its minimum and maximum, both ends included.
 * Text input is parsed into the same boxed type as the minimum before the range check. Values
 * outside the range are dropped without notice, and the old value stays.
 */
public class RangedNumberValue extends SettingValue {
   private Number minValue;
   private Number maxValue;

   public RangedNumberValue(String name, String description, Number defaultValue, Number minValue, Number maxValue) {
      // The stored name gets an "nr_" prefix, so a name of "speed" is kept as "nr_speed".
      super("nr_" + name, description, defaultValue);
      this.minValue = minValue;
      this.maxValue = maxValue;
   }

   @Override
   public void setValue(String text) {
      this.setValue(this.parseNumber(text));
   }

   public void setValue(Number value) {
      // Boxed numbers compare only with their own class, so the value must have the same type as
      // the bounds. An Integer against Integer bounds works; an Integer against Double bounds
      // throws ClassCastException.
      int minComparison = ((Comparable)value).compareTo(this.minValue);
      int maxComparison = ((Comparable)value).compareTo(this.maxValue);
      if (minComparison >= 0 && maxComparison <= 0) {
         super.setValue((Object)value);
      }

   }

   /**
    * Parses as double and then narrows to the minimum's type, which truncates. With Integer
    * bounds, "3.7" becomes 3. Types not listed here, such as Byte, stay as Double.
    */
   private Number parseNumber(String text) {
      Double parsed = Double.parseDouble(text);
      Object result = parsed;
      Class type = this.minValue.getClass();
      if (type == Integer.class) {
         result = parsed.intValue();
      } else if (type == Float.class) {
         result = parsed.floatValue();
      } else if (type == Long.class) {
         result = parsed.longValue();
      } else if (type == Short.class) {
         result = parsed.shortValue();
      } else {
         result = parsed.doubleValue();
      }

      return (Number)result;
   }

   @Override
   public void setValue(Object value) {
      this.setValue((Number)value);
   }
}
