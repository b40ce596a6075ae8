/*
 * Shows a scrolling changelog panel centred on the screen, with a title, a back button and a
 * vertical scroll bar. initLayout places the bar, lays the entries out as fixed-height rows and
 * gives the bar their total height. drawScreen rebuilds the same panel geometry, draws the frame
 * and renders the rows inside a scissor clip, shifted by the bar's scroll. Clicks go to the back
 * button first, then the bar, then every entry.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.List;

import org.lwjgl.opengl.GL11;

public class ChangelogScreen extends BaseScreen {

    private ResourceLocation leftIcon = new ResourceLocation("client/icons/left.png");
    private ResourceLocation rightIcon = new ResourceLocation("client/icons/right.png");
    private final TextButton backButton;
    private int scrollOffset = 0;
    private final ScrollBar scrollBar;
    /**
     * Fourteen rows: twelve passed singly plus two in the trailing array. The list is immutable,
     * so this count fixes the layout and the content height.
     */
    private final List entries = ImmutableList.of(
            new ChangelogEntry(),
            new ChangelogEntry(),
            new ChangelogEntry(),
            new ChangelogEntry(),
            new ChangelogEntry(),
            new ChangelogEntry(),
            new ChangelogEntry(),
            new ChangelogEntry(),
            new ChangelogEntry(),
            new ChangelogEntry(),
            new ChangelogEntry(),
            new ChangelogEntry(),
            new ChangelogEntry[] {new ChangelogEntry(),
                    new ChangelogEntry()});

    public ChangelogScreen() {
        backButton = new TextButton("BACK");
        scrollBar = new ScrollBar(null);
    }

    @Override
    public void initLayout() {
        super.initLayout();

        // The panel is at most 240 wide and keeps 5 clear on each side on narrow screens. For
        // example, width 300 gives a panel 240 wide from 30 to 270, with the scroll bar at x 262.
        float bannerWidth = Math.min(240, getWidth() - 10);
        float bannerLeftPos = getWidth() / 2F - bannerWidth / 2F;
        float bannerRightPos = getWidth() / 2F + bannerWidth / 2F;
        float bannerTopPos = 40;
        float bannerBottomPos = getHeight() - 40;
        scrollBar.setBounds(bannerRightPos - 8, bannerTopPos + 18, 4,
                bannerBottomPos - bannerTopPos - 28);
        int offset = 0;
        float elementHeight = 22;
        for (Object pInt : entries) {
            ChangelogEntry element = (ChangelogEntry) pInt;
            // Rows step 23 apart (22 tall plus a 1 gap), starting 20 below the panel top and inset
            // 8 on each side. The third row's top is 40+20+2*23 = 106, and the scroll bar scrolls
            // over 14*23+2 = 324.
            element.setBounds(bannerLeftPos + 8, bannerTopPos + 20 + offset * (elementHeight + 1F),
                    bannerWidth - 16, elementHeight);
            offset++;
        }
        scrollBar.setContentHeight(entries.size() * (elementHeight + 1F) + 2F);
    }

    @Override
    public void tick() {
        super.tick();
        scrollBar.update();
    }

    @Override
    public void drawScreen(float mx, float my) {
        super.drawScreen(mx, my);

        float bannerWidth = Math.min(240, getWidth() - 10);
        float bannerLeftPos = getWidth() / 2F - bannerWidth / 2F;
        float bannerRightPos = getWidth() / 2F + bannerWidth / 2F;
        float bannerTopPos = 40;
        float bannerBottomPos = getHeight() - 40;
        GuiRect.drawRect(bannerLeftPos, bannerTopPos, bannerRightPos, bannerBottomPos, 788529152);
        // The product 0.15789473F * 104.50001F is about 16.5, so this band is a thin line from 16
        // to about 16.5 below the panel top, under the title.
        GuiRect.drawRect(bannerLeftPos + 8, bannerTopPos + 16, bannerRightPos - 8,
                bannerTopPos + 0.15789473F * 104.50001F, 452984831);
        GameClient.getInstance().fontRenderer.drawString("CHANGELOG", bannerLeftPos + 8, bannerTopPos + 5, -1);
        // The button is re-placed every frame, so it follows resizes without initLayout.
        // mouseClicked's hover test uses these bounds.
        backButton.setBounds(getWidth() / 2F - 30, getHeight() - 35, 60, 12);
        backButton.render(mx, my, true);
        scrollBar.updateDrag(mx, my, true);

        // clip the entries to the area below the title
        GL11.glPushMatrix();
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        FriendsGui friendsGui = FriendsGui.getInstance();
        // The clip spans from 18 below the panel top to 8 above its bottom, so rows scrolled
        // outside it are cut off. It is scaled to screen pixels through the friends GUI's display
        // height and scale factor.
        RenderUtil.applyScaledScissor((int) bannerLeftPos, (int) bannerTopPos + 18,
                (int) bannerRightPos, (int) bannerBottomPos - 8,
                (int) (friendsGui.getDisplay().getHeight() * friendsGui.getScale()),
                (int) friendsGui.getScaleFactor());
        // updateDrag has moved the rows by the scroll; the same scroll is taken off the mouse Y, so
        // hover tests match the drawn position. Hover is suppressed while dragging.
        for (Object pObject : entries) {
            ((ChangelogEntry) pObject).render(mx, my - scrollBar.getScroll(),
                    !scrollBar.isDragging());
        }
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
        GL11.glPopMatrix();

        // Drawn after the clip is disabled, so the bar itself is never cut off.
        scrollBar.render(mx, my, true);
    }

    @Override
    public boolean mouseClicked(float mX, float mY, int mB) {
        super.mouseClicked(mX, mY, mB);
        if (backButton.isHovered(mX, mY)) {
            GameContext.getInstance().getEffectHandler()
                    .play(ParticleEffect.create(
                            new ResourceLocation("gui.button.press"), 1.0F));
            head.displayScreen(new MainMenuScreen());
        } else if (scrollBar.isHovered(mX, mY)) {
            scrollBar.mouseClicked(mX, mY, mB, true);
        } else {
            float bannerWidth = Math.min(240, getWidth() - 10);
            float bannerLeftPos = getWidth() / 2F - bannerWidth / 2F;
            float bannerRightPos = getWidth() / 2F + bannerWidth / 2F;
            float bannerTopPos = 40;
            float bannerBottomPos = getHeight() - 40;
            // Only clicks inside the panel bounds reach the rows. Each row gets the scroll-shifted
            // Y and a flag that is true only when that row is hovered and the bar is not being
            // dragged.
            if(mX > bannerLeftPos && mX < bannerRightPos && mY > bannerTopPos && mY < bannerBottomPos) {
                for (Object pObject : entries) {
                    ((ChangelogEntry) pObject).mouseClicked(mX, mY - scrollBar.getScroll(), mB,
                            ((ChangelogEntry) pObject).isHovered(mX, mY - scrollBar.getScroll())
                                    && !scrollBar.isDragging());
                }
            }
        }
        return false;
    }
}
