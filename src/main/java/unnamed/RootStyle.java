/*
 * Acts as the root style, a fixed instance whose values never change. Every getter reports an
 * unset default of null or false, and every with-method throws UnsupportedOperationException. Both
 * copy methods return this same instance. A caller that wants a modified style has to start from
 * some other Style, because none can be derived from this one through its with-methods.
 */
package unnamed;

final class RootStyle extends Style
{
    @Override
    public ClickEvent getClickEvent()
    {
        return null;
    }

    @Override
    public boolean isBold()
    {
        return false;
    }

    @Override
    public boolean isItalic()
    {
        return false;
    }

    @Override
    public boolean isUnderlined()
    {
        return false;
    }

    @Override
    public boolean isStrikethrough()
    {
        return false;
    }

    @Override
    public boolean isObfuscated()
    {
        return false;
    }

    @Override
    public UuidHelper getColor()
    {
        return null;
    }

    @Override
    public HoverEvent getHoverEvent()
    {
        return null;
    }

    /**
     * Throws instead of building a modified style, and each with-method below does the same.
     */
    @Override
    public Style withClickEvent(ClickEvent clickEvent)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Style withBold(Boolean value)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Style withItalic(Boolean value)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Style withUnderlined(Boolean value)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Style withStrikethrough(Boolean value)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Style withObfuscated(Boolean value)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Style withColor(UuidHelper color)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public Style withHoverEvent(HoverEvent hoverEvent)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Attaching a parent is refused as well, so the root never takes values from another style.
     */
    @Override
    public Style withParent(Style parent)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public String toString()
    {
        return "Style.ROOT";
    }

    /**
     * Returning this works because every accessor here returns a constant, so a copy could never
     * differ.
     */
    @Override
    public Style createShallowCopy()
    {
        return this;
    }

    @Override
    public Style createDeepCopy()
    {
        return this;
    }

    @Override
    public String getFormattingCode()
    {
        return "";
    }
}
