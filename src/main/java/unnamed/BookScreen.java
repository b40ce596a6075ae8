/*
 * Copies the book's pages into a working list, then lets buttons and keys move the current page
 * index and edit that page's text, and writes the list back into the book only when Done is
 * pressed. initGui has to run before actionPerformed or updateButtons, since both use the arrow
 * button fields it creates. After any change to currentPage or the page count, updateButtons is
 * called so the arrows' enabled flags match the new state, and actionPerformed checks that flag
 * again before acting.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.lwjgl.input.Keyboard;
import org.lwjgl.opengl.GL11;

/**
 * Reads a book, a page at a time: a written (signed) book only shows its pages, title and author;
 * a book and quill can also be written in (typed keys go to the current page, turning past the
 * last page adds one, up to 50). Done keeps the pages in the book's tag.
 */
public class BookScreen extends Screen {
    private static final ResourceLocation texture = new ResourceLocation("textures/gui/book.png");
    private static final int bookWidth = 192;
    private static final int bookHeight = 192;
    private final PlayerMP player;
    private final ItemStack2 book;
    private final boolean signed;
    private final List<String> pages = new ArrayList<String>();
    private int currentPage;
    private boolean modified;
    private Button3 nextButton;
    private Button3 previousButton;

    public BookScreen(PlayerMP player, ItemStack2 book, boolean signed) {
        this.player = player;
        this.book = book;
        this.signed = signed;
        NBTTagCompound tag = book.getTagCompound();
        if (tag != null) {
            NbtList list = tag.getTagList("pages", 8);
            // Only the first 50 entries of the tag list are loaded; a later save replaces the
            // whole list with these.
            for (int i = 0; i < list.tagCount() && i < 50; ++i) {
                this.pages.add(list.getString(i));
            }
        }
        // A blank book and quill gets one empty page so keyTyped always has a page to edit; a
        // signed book with no pages stays empty.
        if (this.pages.isEmpty() && !signed) {
            this.pages.add("");
        }
    }

    @Override
    public void initGui() {
        Keyboard.enableRepeatEvents(true);
        this.buttonList.clear();
        // Centres the book horizontally, e.g. a screen width of 400 gives (400 - 192) / 2 = 104.
        int left = (this.width - bookWidth) / 2;
        this.buttonList.add(new Button3(0, this.width / 2 - 100, 4 + bookHeight, 200, 20, Translations.translate("gui.done")));
        this.nextButton = new Button3(1, left + 120, 156, 23, 20, ">");
        this.previousButton = new Button3(2, left + 38, 156, 23, 20, "<");
        this.buttonList.add(this.nextButton);
        this.buttonList.add(this.previousButton);
        this.updateButtons();
    }

    @Override
    public void onGuiClosed() {
        Keyboard.enableRepeatEvents(false);
    }

    private void updateButtons() {
        this.previousButton.enabled = this.currentPage > 0;
        // Next stays usable on the last page of a book and quill with fewer than 50 pages, because
        // pressing it there adds a page; with 50 pages on the last one it is disabled.
        this.nextButton.enabled = this.currentPage < this.pages.size() - 1 || !this.signed && this.pages.size() < 50;
    }

    @Override
    protected void actionPerformed(Button3 button) {
        if (!button.enabled) {
            return;
        }
        if (button.id == 0) {
            this.savePages();
            this.mc.displayGuiScreen((Screen) null);
        } else if (button.id == 1) {
            if (this.currentPage < this.pages.size() - 1) {
                ++this.currentPage;
            } else if (!this.signed && this.pages.size() < 50) {
                // The new page counts as a change even if it is left blank, so Done will save it.
                this.pages.add("");
                ++this.currentPage;
                this.modified = true;
            }
        } else if (button.id == 2 && this.currentPage > 0) {
            --this.currentPage;
        }
        this.updateButtons();
    }

    /** Writes the pages back into the book's tag when they were changed. */
    private void savePages() {
        // Signed books and unchanged books leave the tag untouched.
        if (this.signed || !this.modified) {
            return;
        }
        NBTTagCompound tag = this.book.getTagCompound();
        if (tag == null) {
            tag = new NBTTagCompound();
            this.book.setTagCompound(tag);
        }
        // A fresh list of every page replaces the old "pages" entry as a whole.
        NbtList list = new NbtList();
        for (String page : this.pages) {
            list.appendTag(new StringTag(page));
        }
        tag.setTag("pages", list);
    }

    /** In a book and quill, typed characters and backspace edit the current page (256 characters at most). */
    @Override
    protected void keyTyped(char typedChar, int keyCode) {
        super.keyTyped(typedChar, keyCode);
        // The list is empty only for a signed book, so this check also keeps get(currentPage) in
        // range.
        if (this.signed || this.pages.isEmpty()) {
            return;
        }
        String page = this.pages.get(this.currentPage);
        if (keyCode == Keyboard.KEY_BACK) {
            if (page.length() > 0) {
                page = page.substring(0, page.length() - 1);
            }
        } else if (keyCode == Keyboard.KEY_RETURN || keyCode == Keyboard.KEY_NUMPADENTER) {
            page = page + "\n";
        } else if (typedChar >= ' ' && typedChar != 127 && typedChar != '\u00a7') {
            page = page + typedChar;
        } else {
            return;
        }
        // An edit that would pass 256 characters is dropped, e.g. typing on a page of 256
        // characters; backspace only shortens, so it is always kept.
        if (page.length() <= 256) {
            this.pages.set(this.currentPage, page);
            this.modified = true;
        }
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        this.mc.getTextureManager().bindTexture(texture);
        int left = (this.width - bookWidth) / 2;
        this.drawTexturedModalRect(left, 2, 0, 0, bookWidth, bookHeight);
        // Page numbers shown are 1-based, and Math.max keeps the total at 1 for a signed book with
        // no pages.
        String pageLabel = Translations.translate("book.pageIndicator", this.currentPage + 1, Math.max(1, this.pages.size()));
        // The label's right end sits at left + 148, 44 pixels inside the book's right edge.
        this.fontRenderer.drawString(pageLabel, left - this.fontRenderer.getStringWidth(pageLabel) + bookWidth - 44, 18, 0);
        String text = this.pages.isEmpty() ? "" : this.pages.get(this.currentPage);
        int y = 34;
        // The page is wrapped to 116 pixels and each line is drawn one font height below the last,
        // starting at y 34.
        for (String line : this.fontRenderer.listFormattedStringToWidth(text, 116)) {
            this.fontRenderer.drawString(line, left + 36, y, 0);
            y += this.fontRenderer.fontHeight;
        }
        super.drawScreen(mouseX, mouseY, partialTicks);
    }
}
