/*
 * Abstract base for named objects that compares by identity and leaves names, translation and
 * validity to subclasses.
 */
package unnamed;

public abstract class NamedObject {
   public boolean isSameAs(NamedObject other) {
      return other == null ? false : this == other;
   }

   public abstract String getName();

   public abstract String translate(String text);

   public abstract boolean isValid();

   public abstract boolean isEmpty();
}
