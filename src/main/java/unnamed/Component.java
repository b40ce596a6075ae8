package unnamed;

import java.util.List;

/**
 * A piece of chat text with a style and following sibling pieces.
 */
public interface Component extends Iterable {
    Style getStyle();

    /** The same as getStyle(). */
    Style getChatStyle();

    Component setStyle(Style style);

    Component appendSibling(Component component);

    Component appendText(String text);

    List getSiblings();

    /** This piece's own text, without siblings or formatting codes. */
    String getUnformattedTextForChat();

    /** The text of this piece and all siblings, without formatting codes. */
    String getUnformattedText();

    /** The text of this piece and all siblings, each preceded by its formatting codes. */
    String getFormattedText();

    Component copy();
}
