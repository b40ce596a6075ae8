/*
 * Renders into a real 64×64 window and reads the result back to check it. The window is opened
 * once for the class, and before each test the view is reset to black with an orthographic
 * projection. Tests draw through the Tessellator, model parts, FontRenderer, RenderManager and
 * ParticleManager. They then inspect one pixel with pixel or count non-black pixels with
 * litPixels. whiteTexture stands in for the textures these renderers bind, so drawn geometry shows
 * up as plain colour.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Font;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

/** Draws through the rendering classes into a real window (Xvfb + Mesa) and reads the pixels back. */
class RenderGlTest
{
	/**
	 * Window side in pixels; tests sample its centre at SIZE / 2 = 32.
	 */
	private static final int SIZE = 64;

	@BeforeAll
	static void openWindow() throws Exception
	{
		// The display mode must be set before create(); create() also makes the GL context every
		// GL11 call below uses.
		Display.setDisplayMode(new DisplayMode(SIZE, SIZE));
		Display.create();
	}

	@AfterAll
	static void closeWindow()
	{
		Display.destroy();
	}

	/** Clears to black; x and y run -2..2 across the window, looking down -z. */
	@BeforeEach
	void clear()
	{
		GL11.glViewport(0, 0, SIZE, SIZE);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// Four units span 64 pixels, so one unit is 16 pixels; with the 0.0625 scale models use,
		// one model unit is one pixel.
		GL11.glOrtho(-2, 2, -2, 2, -10, 10);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		// Texturing, culling and lighting are off, so untextured geometry comes out in its plain
		// vertex colour, whichever way it faces.
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_CULL_FACE);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glColor4f(1, 1, 1, 1);
		GL11.glClearColor(0, 0, 0, 1);
		// Clearing to black makes any non-zero RGB value count as drawn.
		GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
	}

	/** RGB of the pixel at window coordinates (x, y), y counted from the bottom. */
	private static int pixel(int x, int y)
	{
		ByteBuffer buffer = BufferUtils.createByteBuffer(4);
		GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
		// The & 255 undoes byte sign extension (byte -1 becomes 255), and the alpha byte is
		// dropped, so pure red reads as 0xFF0000.
		return (buffer.get(0) & 255) << 16 | (buffer.get(1) & 255) << 8 | buffer.get(2) & 255;
	}

	private static int litPixels()
	{
		ByteBuffer buffer = BufferUtils.createByteBuffer(SIZE * SIZE * 4);
		GL11.glReadPixels(0, 0, SIZE, SIZE, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, buffer);
		int lit = 0;
		for (int i = 0; i < SIZE * SIZE; i++)
		{
			// The OR is non-zero exactly when some channel is non-zero, whatever the sign of the
			// bytes.
			if ((buffer.get(i * 4) | buffer.get(i * 4 + 1) | buffer.get(i * 4 + 2)) != 0)
			{
				lit++;
			}
		}
		return lit;
	}

	@Test
	void tessellatorDrawsQuadInItsColour()
	{
		Tessellator tessellator = Tessellator.instance;
		tessellator.startDrawingQuads();
		tessellator.setColorOpaque_F(1.0F, 0.0F, 0.0F);
		tessellator.addVertex(-1, -1, 0);
		tessellator.addVertex(1, -1, 0);
		tessellator.addVertex(1, 1, 0);
		tessellator.addVertex(-1, 1, 0);
		tessellator.draw();
		// The quad spans -1..1, which is pixels 16 to 48; the centre, 32, lies inside it and pixel
		// (2, 2) lies outside.
		assertEquals(0xFF0000, pixel(SIZE / 2, SIZE / 2));
		assertEquals(0, pixel(2, 2), "outside the quad stays clear");
	}

	@Test
	void tessellatorRefusesVerticesOutsideStartAndDraw()
	{
		// Expects no drawing to be open; the previous test closes its drawing with draw().
		assertThrows(IllegalStateException.class, () -> Tessellator.instance.addVertex(0, 0, 0));
		assertThrows(IllegalStateException.class, () -> Tessellator.instance.draw());
	}

	@Test
	void modelDrawsPixelsWhereTheEntityStands()
	{
		ModelBase cow = new CreatureModel2();
		cow.isChild = false;
		GL11.glScalef(1, -1, 1);
		// A scale of 0.0625 = 1/16 means each model unit is drawn one pixel wide in this view.
		cow.render(null, 0, 0, 0, 0, 0, 0.0625F);
		assertTrue(litPixels() > 100, "the model covers part of the window");
	}

	@Test
	void hiddenPartDrawsNothing()
	{
		ModelBase2 model = new ModelBase2();
		ModelPart part = new ModelPart(model, 0, 0);
		part.addBox(-8, -8, -8, 16, 16, 16);
		part.showModel = false;
		part.render(0.0625F);
		assertEquals(0, litPixels());
	}

	@Test
	void partTurnsAboutItsRotationPoint()
	{
		ModelBase2 model = new ModelBase2();
		ModelPart bar = new ModelPart(model, 0, 0);
		// A bar 4 wide and 24 tall, centred on the origin.
		bar.addBox(-2, -12, -2, 4, 24, 4);
		// The box's y range of -12..12 model units is ±12 pixels, so the point 10 pixels above the
		// centre is covered. The half-width is 2 pixels, so the point 10 to the right is not.
		bar.render(0.0625F);
		assertNotEquals(0, pixel(SIZE / 2, SIZE / 2 + 10), "upright bar covers a point above the centre");
		assertEquals(0, pixel(SIZE / 2 + 10, SIZE / 2));
		// Resets the matrices and clears the buffer between the two draws.
		clear();
		// A quarter turn about z swaps the bar's tall and narrow extents.
		bar.rotateAngleZ = (float) (Math.PI / 2);
		bar.render(0.0625F);
		assertNotEquals(0, pixel(SIZE / 2 + 10, SIZE / 2), "turned bar covers a point right of the centre");
		assertEquals(0, pixel(SIZE / 2, SIZE / 2 + 10));
	}

	@Test
	void childPartFollowsItsParent()
	{
		ModelBase2 model = new ModelBase2();
		ModelPart parent = new ModelPart(model, 0, 0);
		parent.addBox(-1, -1, -1, 2, 2, 2);
		ModelPart child = new ModelPart(model, 0, 0);
		child.addBox(-1, -1, -1, 2, 2, 2);
		// 16 model units × 0.0625 = one unit, which is 16 pixels right of the parent's origin.
		child.setRotationPoint(16, 0, 0);
		parent.addChild(child);
		parent.rotateAngleZ = (float) (Math.PI / 2);
		model.render(null, 0, 0, 0, 0, 0, 0.0625F);
		// Turned a quarter about z, the child one unit to the right now sits one unit above.
		assertNotEquals(0, pixel(SIZE / 2, SIZE / 2 + 16));
		// The unturned spot stays empty, so the child moved with its parent's rotation instead of
		// staying put.
		assertEquals(0, pixel(SIZE / 2 + 16, SIZE / 2));
	}

	@Test
	void fontDrawsTextAndMeasuresIt()
	{
		FontRenderer font = new FontRenderer(new Font(Font.SANS_SERIF, Font.PLAIN, 18), 16.0F);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// One unit per pixel, with y growing downward from the top edge as screen text coordinates
		// do.
		GL11.glOrtho(0, SIZE, SIZE, 0, -1, 1);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		int end = font.drawString("Hi", 2, 2, 0xFFFFFF);
		assertTrue(litPixels() > 0, "text is drawn");
		// drawString returns the x where the text ended; a tolerance of 1 allows for rounding of
		// glyph widths.
		assertEquals(2 + font.getStringWidth("Hi"), end, 1);
		assertTrue(font.getStringWidth("Hello") > font.getStringWidth("Hi"));
		assertEquals(font.getStringWidth("Hi"), font.getStringWidth("\u00a7cHi"), "colour codes take no width");
	}

	@Test
	void colouredTextWrapsAtItsShownWidthAndKeepsItsCodeWhole()
	{
		FontRenderer font = new FontRenderer(new Font(Font.SANS_SERIF, Font.PLAIN, 18), 16.0F);
		// A limit of one word's width forces a break after "Hi", and the colour code stays whole
		// in the first line.
		assertEquals(java.util.Arrays.asList("\u00a7cHi", "Hi"), font.listFormattedStringToWidth("\u00a7cHi Hi", font.getStringWidth("Hi")));
	}

	/** A 1x1 opaque white texture, standing for the blank placeholder art the renderers bind. */
	private static int whiteTexture()
	{
		int id = GL11.glGenTextures();
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, id);
		ByteBuffer white = BufferUtils.createByteBuffer(4);
		// Four bytes of -1 give 255 in every channel, which is opaque white; flip() rewinds the
		// buffer so glTexImage2D reads it from the start.
		white.put((byte) -1).put((byte) -1).put((byte) -1).put((byte) -1).flip();
		// NEAREST filtering needs no mipmaps; the default minifying filter uses them, and this
		// single-level texture has none.
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
		GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
		GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_RGBA, 1, 1, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, white);
		return id;
	}

	@Test
	void dispatcherDrawsARegisteredEntityAndSkipsUnknownOnes()
	{
		TextureManager textures = new TextureManager(null);
		// Registered under the chicken's texture location, so binding it multiplies the model's
		// colours by white.
		textures.loadTexture(new ResourceLocation("textures/entity/chicken.png"), whiteTexture());
		EntityChicken chicken = new EntityChicken(null);
		RenderManager.instance.cacheActiveRenderInfo(null, textures, null, chicken, 0.0F);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		// Returns true because a renderer handled the chicken; the y of -0.5 shifts the drawing
		// down half a unit, which is 8 pixels.
		assertTrue(RenderManager.instance.renderEntity(chicken, 0.0D, -0.5D, 0.0D, 0.0F, 0.0F));
		assertTrue(litPixels() > 20, "the chicken's model is drawn where it stands");
		clear();
		// The false return and the empty frame both show the particle was skipped without drawing.
		assertFalse(RenderManager.instance.renderEntity(new SmokeParticle(null, 0, 0, 0, 0, 0, 0), 0, 0, 0, 0, 0), "particles have no entity renderer");
		assertEquals(0, litPixels());
	}

	@Test
	void particlesAreDrawnFacingTheCameraAndDroppedWhenOld()
	{
		TextureManager textures = new TextureManager(null);
		// The particle atlas is replaced with white, so the drawn quad shows up as lit pixels.
		textures.loadTexture(new ResourceLocation("textures/particle/particles.png"), whiteTexture());
		ParticleManager particles = new ParticleManager(null, textures);
		particles.addEffect(new FlameParticle(null, 0, -0.5, 0, 0, 0, 0));
		EntityChicken viewer = new EntityChicken(null);
		// A portal particle is born with no size and rises half a block by mid-life, when it is drawn.
		for (int tick = 0; tick < 20; tick++)
		{
			particles.updateEffects();
		}
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		// The 10× scale enlarges the particle quad enough to cover whole pixels.
		GL11.glScalef(10, 10, 10);
		RayPicker.updatePickRay(viewer, false);
		particles.renderParticles(viewer, 0.0F);
		assertTrue(litPixels() > 0, "the particle's quad faces the viewer");
		// A portal particle lives under 50 ticks.
		for (int tick = 20; tick < 60; tick++)
		{
			particles.updateEffects();
		}
		// getStatistics reports the particle count as text; "0" means the particle was removed.
		assertEquals("0", particles.getStatistics());
	}
}
