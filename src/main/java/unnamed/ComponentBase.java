package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The common part of chat components: the style (unset values come from the parent component's
 * style) and the sibling components that follow this one.
 */
public abstract class ComponentBase implements Component {
    protected List siblings = new ArrayList();
    private Style style;

    @Override
    public Component appendSibling(Component component) {
        component.getChatStyle().withParent(this.getChatStyle());
        this.siblings.add(component);
        return this;
    }

    @Override
    public List getSiblings() {
        return this.siblings;
    }

    @Override
    public Component appendText(String text) {
        return this.appendSibling(new TextComponent(text));
    }

    @Override
    public Component setStyle(Style style) {
        this.style = style;
        for (Object sibling : this.siblings) {
            ((Component) sibling).getChatStyle().withParent(this.getChatStyle());
        }
        return this;
    }

    @Override
    public Style getChatStyle() {
        if (this.style == null) {
            this.style = new Style();
            for (Object sibling : this.siblings) {
                ((Component) sibling).getChatStyle().withParent(this.style);
            }
        }
        return this.style;
    }

    @Override
    public Style getStyle() {
        return this.getChatStyle();
    }

    /** This component's own text, without siblings. */
    @Override
    public String getUnformattedTextForChat() {
        return "";
    }

    /** This component followed by its siblings (and theirs), depth first. */
    @Override
    public Iterator iterator() {
        List parts = new ArrayList();
        parts.add(this);
        for (Object sibling : this.siblings) {
            for (Object part : (Component) sibling) {
                parts.add(part);
            }
        }
        return parts.iterator();
    }

    /** The text of this component and all its siblings, without formatting. */
    @Override
    public String getUnformattedText() {
        StringBuilder text = new StringBuilder();
        for (Object part : this) {
            text.append(((Component) part).getUnformattedTextForChat());
        }
        return text.toString();
    }

    /** The text with each part's formatting codes in front of it and a reset after it. */
    @Override
    public String getFormattedText() {
        StringBuilder text = new StringBuilder();
        for (Object o : this) {
            Component part = (Component) o;
            text.append(part.getChatStyle().getFormattingCode());
            text.append(part.getUnformattedTextForChat());
            text.append(UuidHelper.RESET);
        }
        return text.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ComponentBase)) {
            return false;
        }
        ComponentBase other = (ComponentBase) o;
        return this.siblings.equals(other.siblings) && this.getChatStyle().equals(other.getChatStyle());
    }

    @Override
    public int hashCode() {
        return 31 * this.getChatStyle().hashCode() + this.siblings.hashCode();
    }
}
