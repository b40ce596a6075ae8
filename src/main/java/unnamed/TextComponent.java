/*
 * A chat component that holds a literal string and returns it as its unformatted text. Copies are
 * deep: the style is copied, and each sibling is copied through its own copy method. Two
 * components are equal when their text matches and the superclass comparison also holds.
 */
package unnamed;

import java.util.List;

public class TextComponent extends ComponentBase {
    private final String text;

    public TextComponent(String text) {
        this.text = text;
    }

    public String getText() {
        return this.text;
    }

    @Override
    public String getUnformattedTextForChat() {
        return this.text;
    }

    public TextComponent createCopy() {
        TextComponent root = new TextComponent(this.text);
        root.setStyle(this.getStyle().copy());

        // Siblings are appended in their original order, so the copy keeps the same structure.
        for (Component child : (List<Component>) this.getSiblings()) {
            root.appendSibling(child.copy());
        }

        return root;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (!(object instanceof TextComponent)) {
            return false;
        } else {
            TextComponent textComponent = (TextComponent) object;
            // The text is checked first, and the superclass then compares the remaining component
            // state.
            return this.text.equals(textComponent.getText()) && super.equals(object);
        }
    }

    @Override
    public String toString() {
        return "TextComponent{text=\'" + this.text + '\'' + ", siblings=" + this.siblings + ", style=" + this.getStyle() + '}';
    }

    @Override
    public Component copy() {
        // Returns the TextComponent copy through the general Component type.
        return this.createCopy();
    }
}
