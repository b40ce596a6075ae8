/*
 * Shows the end-game credits as a scrolling screen and then requests a respawn. initGui loads
 * end.txt and credits.txt once into word-wrapped rows and derives their total height. Each tick,
 * updateScreen advances the shared ticks counter. drawScreen turns that counter plus the partial
 * tick into the scroll offset, the background fade and the on-screen rows. Once ticks passes the
 * scroll length, or key code 1 arrives, exitCredits sends the respawn request and closes the
 * screen.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.commons.io.Charsets;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.lwjgl.opengl.GL11;

public class CreditsScreen extends Screen
{
    private static final Logger logger = LogManager.getLogger();
    private static final ResourceLocation minecraftLogo = new ResourceLocation("textures/gui/title/minecraft.png");
    private int ticks;
    private List creditLines;
    private int totalCreditHeight;
    private static final ResourceLocation vignette = new ResourceLocation("textures/misc/vignette.png");
    /**
     * Scroll rate in screen units per tick; updateScreen, drawBackground and drawScreen all divide
     * or multiply by it, so they stay in step.
     */
    private float scrollSpeed = 0.22023809F * 2.2702703F;

    @Override
    public void updateScreen()
    {
        ++this.ticks;
        // Must match f5 in drawBackground. Example: 100 lines (1200) with this.height 240 gives
        // (1200 + 480 + 24) / 0.5 = 3408 ticks.
        float f = (float)(this.totalCreditHeight + this.height + this.height + 24) / this.scrollSpeed;

        // Timing out and a key press both end through exitCredits, so either way the same respawn
        // request is sent.
        if ((float)this.ticks > f)
        {
            this.exitCredits();
        }
    }

    /**
     * Fired when a key is typed. This is the equivalent of KeyListener.keyTyped(KeyEvent e).
     */
    @Override
    protected void keyTyped(char par1, int par2)
    {
        if (par2 == 1)
        {
            this.exitCredits();
        }
    }

    private void exitCredits()
    {
        // The respawn request is sent before the screen is cleared; a null screen returns the
        // client to the game view.
        this.head.getNetHandler().sendPacket(new ClientStatusPacket(ClientStatusState.PERFORM_RESPAWN));
        this.head.displayGuiScreen((Screen)null);
    }

    /**
     * Returns true if this GUI should pause the game when it is displayed in single-player
     */
    @Override
    public boolean doesGuiPauseGame()
    {
        return true;
    }

    /**
     * Loads the contents of end.txt and credits.txt into this.creditLines and their total height into
     * totalCreditHeight
     */
    @Override
    public void initGui()
    {
        // Loading is guarded by the null check, so a repeated initGui call keeps the already built
        // list instead of appending the texts again.
        if (this.creditLines == null)
        {
            this.creditLines = new ArrayList();

            try
            {
                String s = "";
                String s1 = "" + UuidHelper.WHITE + UuidHelper.OBFUSCATED + UuidHelper.GREEN + UuidHelper.AQUA;
                // Wrap width for every row; drawScreen uses the same 274 as its column width.
                short short1 = 274;
                BufferedReader bufferedreader = new BufferedReader(new InputStreamReader(this.head.getResourceManager().getResource(new ResourceLocation("texts/end.txt")).getInputStream(), Charsets.UTF_8));
                // A fixed seed gives the same X-run lengths on every load.
                Random random = new Random(8124371L);
                String s2;

                while ((s2 = bufferedreader.readLine()) != null)
                {
                    s2 = s2.replaceAll("PLAYERNAME", this.head.getSession().getUsername());
                    int i;

                    while ((i = s2.indexOf(s1)) != -1)
                    {
                        String s3 = s2.substring(0, i);
                        String s4 = s2.substring(i + s1.length());
                        s2 = s3 + UuidHelper.WHITE + UuidHelper.OBFUSCATED + "XXXXXXXX".substring(0, random.nextInt(4) + 3) + s4;
                    }

                    // One source line may wrap into several rows, and a blank row follows each
                    // source line.
                    this.creditLines.addAll(this.head.fontRenderer.listFormattedStringToWidth(s2, short1));
                    this.creditLines.add("");
                }

                // Eight blank rows separate the end text from the credits.
                for (int i = 0; i < 8; ++i)
                {
                    this.creditLines.add("");
                }

                bufferedreader = new BufferedReader(new InputStreamReader(this.head.getResourceManager().getResource(new ResourceLocation("texts/credits.txt")).getInputStream(), Charsets.UTF_8));

                while ((s2 = bufferedreader.readLine()) != null)
                {
                    s2 = s2.replaceAll("PLAYERNAME", this.head.getSession().getUsername());
                    s2 = s2.replaceAll("\t", "    ");
                    this.creditLines.addAll(this.head.fontRenderer.listFormattedStringToWidth(s2, short1));
                    this.creditLines.add("");
                }

                // Each row is 12 units tall, matching the step in drawScreen; for example, 300
                // rows give 3600.
                this.totalCreditHeight = this.creditLines.size() * 12;
            }
            catch (Exception exception)
            {
                // On failure, totalCreditHeight keeps its prior value, 0 on first load, so the
                // timeout shrinks to about twice the screen height plus 24, divided by
                // scrollSpeed.
                logger.error("Couldn\'t load credits", exception);
            }
        }
    }

    /**
     * Draws the tiled options background across the full screen, dimmed by a fade-in and fade-out
     * factor.
     */
    private void drawBackground(int par1, int par2, float par3)
    {
        Tessellator tessellator = Tessellator.instance;
        this.head.getTextureManager().bindTexture(GuiRect.optionsBackground);
        tessellator.startDrawingQuads();
        tessellator.setColorRGBA_F(1.0F, 1.0F, 1.0F, 1.0F);
        int k = this.width;
        // f1 and f2 are the texture V offsets for the bottom and top edges; they fall at different
        // rates as ticks plus the partial tick grows.
        float f1 = 0.0F - ((float)this.ticks + par3) * (0.21794872F * 2.2941177F) * this.scrollSpeed;
        float f2 = (float)this.height - ((float)this.ticks + par3) * (0.36153847F * 1.3829787F) * this.scrollSpeed;
        // Converts screen units into texture coordinates for U and V.
        float f3 = 3.0F * 0.0052083335F;
        // Fade-in brightness, growing linearly from 0 with elapsed ticks.
        float f4 = ((float)this.ticks + par3 - 0.0F) * (0.012F * 1.6666666F);
        float f5 = (float)(this.totalCreditHeight + this.height + this.height + 24) / this.scrollSpeed;
        // Fade-out factor, reaching 0 twenty ticks before the f5 timeout; the smaller of the two
        // factors wins.
        float f6 = (f5 - 20.0F - ((float)this.ticks + par3)) * (2.5789473F * 0.0019387755F);

        if (f6 < f4)
        {
            f4 = f6;
        }

        if (f4 > 1.0F)
        {
            f4 = 1.0F;
        }

        // Squaring and scaling caps brightness at 96/255; for example, 0.5 becomes 0.25 and then
        // about 0.094.
        f4 *= f4;
        f4 = f4 * 96.0F / 255.0F;
        tessellator.setColorOpaque_F(f4, f4, f4);
        tessellator.addVertexWithUV(0.0D, (double)this.height, (double)this.saddleBag, 0.0D, (double)(f1 * f3));
        tessellator.addVertexWithUV((double)k, (double)this.height, (double)this.saddleBag, (double)((float)k * f3), (double)(f1 * f3));
        tessellator.addVertexWithUV((double)k, 0.0D, (double)this.saddleBag, (double)((float)k * f3), (double)(f2 * f3));
        tessellator.addVertexWithUV(0.0D, 0.0D, (double)this.saddleBag, 0.0D, (double)(f2 * f3));
        tessellator.draw();
    }

    /**
     * Draws the screen and all the components in it.
     */
    @Override
    public void drawScreen(int par1, int par2, float par3)
    {
        this.drawBackground(par1, par2, par3);
        Tessellator tessellator = Tessellator.instance;
        short short1 = 274;
        // Left edge of the 274-wide column, centred on the screen.
        int k = this.width / 2 - short1 / 2;
        // The logo starts 50 units below the bottom edge and scrolls up into view.
        int l = this.height + 50;
        float f1 = -((float)this.ticks + par3) * this.scrollSpeed;
        GL11.glPushMatrix();
        GL11.glTranslatef(0.0F, f1, 0.0F);
        this.head.getTextureManager().bindTexture(minecraftLogo);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        // The logo is drawn as two 155 by 44 halves placed side by side, taken from texture rows 0
        // and 45.
        this.drawTexturedModalRect(k, l, 0, 0, 155, 44);
        this.drawTexturedModalRect(k + 155, l, 0, 45, 155, 44);
        tessellator.setColorOpaqueInt(16777215);
        // Text rows begin 200 units below the logo's top.
        int i1 = l + 200;

        for (int j1 = 0; j1 < this.creditLines.size(); ++j1)
        {
            if (j1 == this.creditLines.size() - 1)
            {
                // Once the last line would rise above this.height / 2 - 6, the view is shifted back
                // so that line stays put.
                float f2 = (float)i1 + f1 - (float)(this.height / 2 - 6);

                if (f2 < 0.0F)
                {
                    GL11.glTranslatef(0.0F, -f2, 0.0F);
                }
            }

            // Only rows overlapping 0 to this.height are drawn, with 8 extra above the 12-unit row.
            if ((float)i1 + f1 + 12.0F + 8.0F > 0.0F && (float)i1 + f1 < (float)this.height)
            {
                String s = (String)this.creditLines.get(j1);

                // A row with the [C] prefix is centred in the column without the prefix; for
                // example, a 74-wide string is drawn at k + 100.
                if (s.startsWith("[C]"))
                {
                    this.fontRenderer.drawString(s.substring(3), (float)(k + (short1 - this.fontRenderer.getStringWidth(s.substring(3))) / 2), (float)i1, 16777215);
                }
                else
                {
                    // The font renderer's random source is reseeded per row, and the seed changes
                    // only every 4 ticks through integer division, so the row's randomised glyphs
                    // shift at that pace.
                    this.fontRenderer.random.setSeed((long)j1 * 4238972211L + this.ticks / 4);
                    this.fontRenderer.drawString(s, (float)k, (float)i1, 16777215);
                }
            }

            i1 += 12;
        }

        // Popping the matrix removes the scroll, so the vignette is drawn fixed over the whole
        // screen.
        GL11.glPopMatrix();
        this.head.getTextureManager().bindTexture(vignette);
        GL11.glEnable(GL11.GL_BLEND);
        // With these blend factors, the destination is multiplied by one minus the texture colour,
        // so bright parts of the vignette darken the frame.
        GL11.glBlendFunc(GL11.GL_ZERO, GL11.GL_ONE_MINUS_SRC_COLOR);
        tessellator.startDrawingQuads();
        tessellator.setColorRGBA_F(1.0F, 1.0F, 1.0F, 1.0F);
        int k1 = this.width;
        int l1 = this.height;
        tessellator.addVertexWithUV(0.0D, (double)l1, (double)this.saddleBag, 0.0D, 1.0D);
        tessellator.addVertexWithUV((double)k1, (double)l1, (double)this.saddleBag, 1.0D, 1.0D);
        tessellator.addVertexWithUV((double)k1, 0.0D, (double)this.saddleBag, 1.0D, 0.0D);
        tessellator.addVertexWithUV(0.0D, 0.0D, (double)this.saddleBag, 0.0D, 0.0D);
        tessellator.draw();
        GL11.glDisable(GL11.GL_BLEND);
        super.drawScreen(par1, par2, par3);
    }
}
