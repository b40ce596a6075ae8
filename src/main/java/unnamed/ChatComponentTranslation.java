/*
 * Holds a translation key with its arguments and produces its text by translating the key, after
 * each argument that is a Component is replaced by its unformatted text. copy deep-copies
 * Component arguments and siblings and shallow-copies the style, while other arguments are shared
 * with the original.
 */
package unnamed;

/**
 * A piece of chat whose text is a translation key filled in with arguments; an argument that is
 * itself a chat piece is inserted as its text.
 */
public class ChatComponentTranslation extends ComponentBase {
    private final String key;
    private final Object[] args;

    public ChatComponentTranslation(String key, Object... args) {
        // The args array is stored as passed, and getFormatArgs returns that same array.
        this.key = key;
        this.args = args;
    }

    public String getKey() {
        return key;
    }

    public Object[] getFormatArgs() {
        return args;
    }

    public String getUnformattedTextForChat() {
        // A fresh array is filled so the stored args stay untouched; for example, args ("x", a
        // component reading "Diamond") become ("x", "Diamond") before translation.
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            values[i] = args[i] instanceof Component ? ((Component) args[i]).getUnformattedText() : args[i];
        }
        return Translations.translate(key, values);
    }

    public Component copy() {
        Object[] copied = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            copied[i] = args[i] instanceof Component ? ((Component) args[i]).copy() : args[i];
        }
        ChatComponentTranslation copy = new ChatComponentTranslation(key, copied);
        // Each sibling is copied too, so changing the copy's siblings leaves this component as it
        // is.
        copy.setStyle(getStyle().createShallowCopy());
        for (Object sibling : getSiblings()) {
            copy.appendSibling(((Component) sibling).copy());
        }
        return copy;
    }

    public boolean equals(Object other) {
        // The arguments are compared element by element through their own equals, and then the
        // base class compares the rest.
        return other instanceof ChatComponentTranslation && key.equals(((ChatComponentTranslation) other).key)
                && java.util.Arrays.equals(args, ((ChatComponentTranslation) other).args) && super.equals(other);
    }

    public String toString() {
        return "TranslatableComponent{key='" + key + "', args=" + java.util.Arrays.toString(args) + ", siblings=" + getSiblings() + ", style=" + getStyle() + '}';
    }
}
