/*
 * Holds chat formatting in nullable fields, where null means "not set here" and the getter then
 * asks the parent, or ROOT when no parent is set, so the nearest style in the chain that sets a
 * value wins. The with-methods change this object in place and return it for chaining, so a style
 * shared by several components changes for all of them. getFormattingCode turns the resolved
 * values into formatting codes, and the two copy methods either keep the parent chain or flatten
 * it.
 */
package unnamed;

/**
 * The look of a piece of chat: colour, bold, italic, underlined, strikethrough, obfuscated, and
 * click and hover actions. Anything unset is taken from the parent style, up to the root style.
 */
public class Style {
    /**
     * Ends every lookup chain: a style with no parent resolves its unset values here.
     */
    private static final Style ROOT = new RootStyle();
    /**
     * Null means no parent of its own; getParent then falls back to ROOT.
     */
    private Style parent;
    private UuidHelper color;
    private Boolean bold;
    private Boolean italic;
    private Boolean underlined;
    private Boolean strikethrough;
    private Boolean obfuscated;
    private ClickEvent clickEvent;
    private HoverEvent hoverEvent;

    /**
     * Lets every getter delegate upward without a null check on parent.
     */
    private Style getParent() {
        return parent == null ? ROOT : parent;
    }

    public UuidHelper getColor() {
        return color == null ? getParent().getColor() : color;
    }

    public boolean isBold() {
        // The Boolean is unboxed only when set; null defers to the parent, so a child holding
        // FALSE switches off a flag its parent turns on.
        return bold == null ? getParent().isBold() : bold.booleanValue();
    }

    public boolean isItalic() {
        return italic == null ? getParent().isItalic() : italic.booleanValue();
    }

    public boolean isStrikethrough() {
        return strikethrough == null ? getParent().isStrikethrough() : strikethrough.booleanValue();
    }

    public boolean isUnderlined() {
        return underlined == null ? getParent().isUnderlined() : underlined.booleanValue();
    }

    public boolean isObfuscated() {
        return obfuscated == null ? getParent().isObfuscated() : obfuscated.booleanValue();
    }

    public ClickEvent getClickEvent() {
        return clickEvent == null ? getParent().getClickEvent() : clickEvent;
    }

    public HoverEvent getHoverEvent() {
        return hoverEvent == null ? getParent().getHoverEvent() : hoverEvent;
    }

    /**
     * Looks only at this style's own fields, so a style that inherits everything but sets nothing
     * counts as empty.
     */
    public boolean isEmpty() {
        return bold == null && italic == null && strikethrough == null && underlined == null && obfuscated == null && color == null && clickEvent == null && hoverEvent == null;
    }

    public Style withColor(UuidHelper color) {
        this.color = color;
        return this;
    }

    /**
     * Delegates to withColor, so both names behave identically.
     */
    public Style setColor(UuidHelper color) {
        return withColor(color);
    }

    public Style withBold(Boolean value) {
        bold = value;
        return this;
    }

    public Style withItalic(Boolean value) {
        italic = value;
        return this;
    }

    public Style withStrikethrough(Boolean value) {
        strikethrough = value;
        return this;
    }

    public Style withUnderlined(Boolean value) {
        underlined = value;
        return this;
    }

    public Style withObfuscated(Boolean value) {
        obfuscated = value;
        return this;
    }

    public Style withClickEvent(ClickEvent event) {
        clickEvent = event;
        return this;
    }

    public Style setChatClickEvent(ClickEvent event) {
        return withClickEvent(event);
    }

    public Style withHoverEvent(HoverEvent event) {
        hoverEvent = event;
        return this;
    }

    /**
     * Passing null detaches the style, after which unset values come from ROOT.
     */
    public Style withParent(Style parent) {
        this.parent = parent;
        return this;
    }

    /** The formatting codes that give this style's colour and flags, or "" when empty. */
    public String getFormattingCode() {
        if (isEmpty()) {
            // An empty style contributes nothing itself, so the codes come wholly from the parent;
            // with no parent the result is "".
            return parent != null ? parent.getFormattingCode() : "";
        }
        StringBuilder builder = new StringBuilder();
        if (getColor() != null) {
            builder.append(getColor());
        }
        if (isBold()) {
            builder.append(UuidHelper.BOLD);
        }
        if (isItalic()) {
            builder.append(UuidHelper.ITALIC);
        }
        if (isUnderlined()) {
            builder.append(UuidHelper.UNDERLINE);
        }
        if (isObfuscated()) {
            builder.append(UuidHelper.OBFUSCATED);
        }
        if (isStrikethrough()) {
            builder.append(UuidHelper.STRIKETHROUGH);
        }
        return builder.toString();
    }

    /** A copy sharing this style's parent. */
    public Style createShallowCopy() {
        // Field-by-field copy; the click and hover event objects and the parent are shared, not
        // duplicated.
        Style style = new Style();
        style.color = color;
        style.bold = bold;
        style.italic = italic;
        style.underlined = underlined;
        style.strikethrough = strikethrough;
        style.obfuscated = obfuscated;
        style.clickEvent = clickEvent;
        style.hoverEvent = hoverEvent;
        style.parent = parent;
        return style;
    }

    /** A copy with every inherited value resolved, detached from the parent. */
    public Style createDeepCopy() {
        Style style = new Style();
        // Each flag is stored as a non-null Boolean, so the copy never consults a parent for
        // flags; only a colour or event that resolved to null is looked up again, in ROOT.
        style.withBold(isBold()).withItalic(isItalic()).withStrikethrough(isStrikethrough()).withUnderlined(isUnderlined()).withObfuscated(isObfuscated());
        style.withColor(getColor()).withClickEvent(getClickEvent()).withHoverEvent(getHoverEvent());
        return style;
    }

    public Style copy() {
        return createShallowCopy();
    }

    /**
     * Compares resolved values, so two styles with different parents but the same effective look
     * are equal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Style)) {
            return false;
        }
        Style style = (Style) other;
        // The colour is compared with ==, by identity, while the events use equals with a null
        // check.
        return isBold() == style.isBold() && getColor() == style.getColor() && isItalic() == style.isItalic() && isObfuscated() == style.isObfuscated()
                && isStrikethrough() == style.isStrikethrough() && isUnderlined() == style.isUnderlined()
                && (getClickEvent() == null ? style.getClickEvent() == null : getClickEvent().equals(style.getClickEvent()))
                && (getHoverEvent() == null ? style.getHoverEvent() == null : getHoverEvent().equals(style.getHoverEvent()));
    }

    public int hashCode() {
        int hash = color != null ? color.hashCode() : 0;
        hash = 31 * hash + (bold != null ? bold.hashCode() : 0);
        hash = 31 * hash + (italic != null ? italic.hashCode() : 0);
        hash = 31 * hash + (underlined != null ? underlined.hashCode() : 0);
        hash = 31 * hash + (clickEvent != null ? clickEvent.hashCode() : 0);
        return 31 * hash + (hoverEvent != null ? hoverEvent.hashCode() : 0);
    }

    public String toString() {
        // Prints this style's own colour and flags but the resolved click and hover events.
        return "Style{hasParent=" + (parent != null) + ", color=" + color + ", bold=" + bold + ", italic=" + italic + ", underlined=" + underlined
                + ", obfuscated=" + obfuscated + ", clickEvent=" + getClickEvent() + ", hoverEvent=" + getHoverEvent() + '}';
    }
}
