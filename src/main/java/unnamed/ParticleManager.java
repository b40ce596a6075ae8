package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;

/**
 * Draws a world frame from the viewer's eyes: the blocks around the viewer (16-block cubic
 * sections compiled into display lists, rebuilt when the world reports a change), the entities
 * through the render dispatcher and the particles. Particles live in three layers by texture
 * (particle sheet, block atlas, item atlas); they are ticked, dropped when dead and drawn facing
 * the camera.
 */
public class ParticleManager implements WorldEventListener
{
	/** Sections drawn around the viewer, in each horizontal direction. */
	private static final int RENDER_RADIUS = 4;
	/**
	 * The chunk sections (made by the chunk updater), keyed by their slot in a grid of
	 * 2 * RENDER_RADIUS + 1 sections across: a slot's section moves along as the viewer walks.
	 */
	private final Map<Long, ParticleHandle> sections = new HashMap<Long, ParticleHandle>();
	/** Tile entities with a renderer of their own in the built sections (the sections keep it). */
	private final List tileEntities = new ArrayList();
	private static final ResourceLocation PARTICLE_TEXTURES = new ResourceLocation("textures/particle/particles.png");
	/** More particles than this per layer push out the oldest. */
	private static final int LAYER_LIMIT = 4000;

	/**
	 * Indexed by Particle.getRenderLayer, so only 0 to 3 are valid. Layers 0 to 2 are drawn in one
	 * batch each, layer 3 one by one.
	 */
	private final List<Particle>[] layers = newLayers();
	private final TextureManager textureManager;
	protected World world;

	public ParticleManager(World world, TextureManager textureManager)
	{
		this.textureManager = textureManager;
		// The updater is static and shared, so only the first manager creates and starts it.
		if (ChunkUpdates.updater == null)
		{
			// Sections are rebuilt on a background thread when a shared GL context (pbuffer) can be had, else within a frame budget.
			ChunkUpdates.updater = new ParticleScheduler();
			try
			{
				ThreadedUpdateController threaded = new ThreadedUpdateController();
				// If the threaded updater cannot start, the ParticleScheduler set above stays in
				// use.
				threaded.startThread(org.lwjgl.opengl.Display.getDrawable());
				ChunkUpdates.updater = threaded;
			}
			catch (RuntimeException e)
			{
				Config.logInfo("Chunk sections are rebuilt on the render thread: " + e.getMessage());
			}
			ChunkUpdates.updater.onStart();
		}
		setWorld(world);
	}

	/** Starts drawing another world (or none): its sections are built afresh and its particles dropped. */
	public void setWorld(World world)
	{
		if (ChunkUpdates.updater != null)
		{
			ChunkUpdates.updater.clearAllUpdates();
		}
		// Slots are keyed by position in the grid, not by world, so sections of the old world must
		// not be reused.
		sections.clear();
		tileEntities.clear();
		updateQueue.clear();
		// This also sets this.world, which the section code reads.
		clearEffects(world);
		if (world != null)
		{
			world.addWorldAccess(this);
		}
	}

	/**
	 * Chunk sections (ParticleHandle) waiting for a ChunkUpdater to rebuild them; the updaters null
	 * out the entries they take and compact the list now and then.
	 */
	public final List updateQueue = new ArrayList();
	private double lastViewerX;
	private double lastViewerY;
	private double lastViewerZ;
	private float lastViewerYaw;
	private float lastViewerPitch;
	private long lastMovedTime;

	/** Whether the viewer moved or turned during the last second (then fewer sections are rebuilt per frame). */
	public boolean isViewerMoving(EntityLivingBase viewer)
	{
		long now = System.currentTimeMillis();
		// Movement beyond 0.001 blocks or 0.1 degrees counts; anything less is treated as standing
		// still.
		if (Math.abs(viewer.posX - this.lastViewerX) > 0.001D || Math.abs(viewer.posY - this.lastViewerY) > 0.001D
			|| Math.abs(viewer.posZ - this.lastViewerZ) > 0.001D || Math.abs(viewer.rotationYaw - this.lastViewerYaw) > 0.1F
			|| Math.abs(viewer.rotationPitch - this.lastViewerPitch) > 0.1F)
		{
			this.lastViewerX = viewer.posX;
			this.lastViewerY = viewer.posY;
			this.lastViewerZ = viewer.posZ;
			this.lastViewerYaw = viewer.rotationYaw;
			this.lastViewerPitch = viewer.rotationPitch;
			this.lastMovedTime = now;
		}
		// lastMovedTime starts at 0, so a viewer who has never moved counts as still.
		return now - this.lastMovedTime < 1000L;
	}

	/**
	 * Whether the player is acting on the world right now (a mouse button held: digging or placing),
	 * so sections close by are rebuilt at once for the change to show without delay.
	 */
	public boolean canUpdateImmediately()
	{
		return org.lwjgl.input.Mouse.isCreated() && (org.lwjgl.input.Mouse.isButtonDown(0) || org.lwjgl.input.Mouse.isButtonDown(1));
	}

	/** The same list as updateQueue (ThreadedUpdateController's name for it). */
	public final List particles = updateQueue;
	/** Display lists for the chunk sections (ParticleHandle). */
	public final DisplayListCache cache = new DisplayListCache();

	/** The same as canUpdateImmediately. */
	public boolean isPriorityAllowed()
	{
		return canUpdateImmediately();
	}

	/** The same as isViewerMoving. */
	public boolean isVisibleTo(EntityLivingBase viewer)
	{
		return isViewerMoving(viewer);
	}

	/** Builds every section again (a setting that changes how blocks look was changed). */
	public void refresh()
	{
		for (ParticleHandle section : sections.values())
		{
			queueRebuild(section);
		}
	}

	private static long sectionKey(int sx, int sy, int sz)
	{
		// 22 bits for x, 20 for y and 22 for z. The masks keep a negative value from spilling into
		// the neighbouring field.
		return ((long) sx & 0x3FFFFFL) << 42 | ((long) sy & 0xFFFFFL) << 22 | (long) sz & 0x3FFFFFL;
	}

	/**
	 * Draws the frame as seen from the viewer's eyes into a viewport of the given size: blocks,
	 * then entities (the viewer itself left out), then particles.
	 */
	public void renderWorld(EntityLivingBase viewer, float partialTicks, int width, int height)
	{
		double eyeX = viewer.lastTickPosX + (viewer.posX - viewer.lastTickPosX) * partialTicks;
		double eyeY = viewer.lastTickPosY + (viewer.posY - viewer.lastTickPosY) * partialTicks + viewer.getEyeHeight();
		double eyeZ = viewer.lastTickPosZ + (viewer.posZ - viewer.lastTickPosZ) * partialTicks;
		float yaw = viewer.prevRotationYaw + (viewer.rotationYaw - viewer.prevRotationYaw) * partialTicks;
		float pitch = viewer.prevRotationPitch + (viewer.rotationPitch - viewer.prevRotationPitch) * partialTicks;
		GL11.glViewport(0, 0, width, height);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		// The far plane sits at RENDER_RADIUS * 16 * 2 = 128 blocks.
		GLU.gluPerspective(70.0F, (float) width / (float) height, 0.05F, RENDER_RADIUS * 16 * 2.0F);
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		GL11.glRotatef(pitch, 1.0F, 0.0F, 0.0F);
		// Turned 180 degrees so that yaw 0 looks along the direction the world uses as forward.
		GL11.glRotatef(yaw + 180.0F, 0.0F, 1.0F, 0.0F);
		// Done after the rotation and before the translate; renderParticles faces its quads by the
		// terms set here.
		RayPicker.updatePickRay(viewer, false);
		GL11.glEnable(GL11.GL_DEPTH_TEST);
		GL11.glDepthFunc(GL11.GL_LEQUAL);
		GL11.glEnable(GL11.GL_CULL_FACE);
		GL11.glEnable(GL11.GL_ALPHA_TEST);
		GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
		GL11.glPushMatrix();
		GL11.glTranslated(-eyeX, -eyeY, -eyeZ);
		// floor first, then shift: eyeX -0.5 floors to -1 and shifts to section -1 (blocks -16 to
		// -1).
		renderSections(viewer, MathHelper.floor(eyeX) >> 4, MathHelper.floor(eyeZ) >> 4);
		GL11.glPopMatrix();
		// Entities and particles are drawn relative to the eyes, so move to the viewer's feet.
		GL11.glPushMatrix();
		// Entities and particles are placed relative to the viewer's position, not the eyes.
		GL11.glTranslated(0.0D, -viewer.getEyeHeight(), 0.0D);
		RenderManager.instance.cacheActiveRenderInfo(world, textureManager, GameContext.getInstance().fontRenderer, viewer, partialTicks);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
		for (Object tileEntity : tileEntities)
		{
			TileEntity te = (TileEntity) tileEntity;
			int light = world.getLightBrightnessForSkyBlocks(te.posX, te.posY, te.posZ, 0);
			// The packed light holds block light in the low 16 bits and sky light in the high 16
			// bits.
			OpenGlHelper.setLightmapTextureCoords(OpenGlHelper.lightmapTexUnit, light % 65536, light / 65536);
			RenderSystem.tileEntityRenderer.renderTileEntityAt(te, te.posX - RenderManager.renderPosX, te.posY - RenderManager.renderPosY, te.posZ - RenderManager.renderPosZ, partialTicks);
		}
		// A copy, so entities added or removed while drawing do not break the loop.
		for (Object entity : new ArrayList<Object>(world.loadedEntityList))
		{
			if (entity != viewer)
			{
				RenderManager.instance.renderEntitySimple((Entity2) entity, partialTicks);
			}
		}
		renderParticles(viewer, partialTicks);
		// The add-on's holograms draw in this view; its 2D name tags project through it (feet-relative, as they compute).
		HologramTag.renderAll();
		// Without a game client the matrices are not captured.
		if (GameClient.getInstance() != null) {
			GL11.glGetFloat(GL11.GL_MODELVIEW_MATRIX, GameClient.getInstance().getModuleManager().nameTags.modelviewBuffer);
			GL11.glGetFloat(GL11.GL_PROJECTION_MATRIX, GameClient.getInstance().getModuleManager().nameTags.projMatrix);
		}
		GL11.glPopMatrix();
		GL11.glDisable(GL11.GL_CULL_FACE);
	}

	/**
	 * Moves the sections of the grid around the viewer, lets the chunk updater rebuild the dirty
	 * ones (nearest first) and draws the opaque pass of every section, then the translucent one.
	 */
	private void renderSections(EntityLivingBase viewer, int centerX, int centerZ)
	{
		List<ParticleHandle> shown = new ArrayList<ParticleHandle>();
		for (int sx = centerX - RENDER_RADIUS; sx <= centerX + RENDER_RADIUS; sx++)
		{
			for (int sz = centerZ - RENDER_RADIUS; sz <= centerZ + RENDER_RADIUS; sz++)
			{
				// sy is not wrapped, so a slot's y never changes and only x and z are checked
				// below.
				for (int sy = 0; sy < world.getActualHeight() >> 4; sy++)
				{
					// floorMod keeps slots at 0 to 8 for negative sections too: sx -1 goes to slot
					// 8. Sections 9 apart share a slot, and the 9-wide window never holds two of
					// them at once.
					long slot = sectionKey(Math.floorMod(sx, RENDER_RADIUS * 2 + 1), sy, Math.floorMod(sz, RENDER_RADIUS * 2 + 1));
					ParticleHandle section = sections.get(slot);
					if (section == null)
					{
						// Three lists per section: pass 0, pass 1 and the box outline.
						section = ChunkUpdates.updater.createChunk(world, tileEntities, sx << 4, sy << 4, sz << 4, cache.acquire(3));
						sections.put(slot, section);
						queueRebuild(section);
					}
					else if (section.xTile != sx << 4 || section.zTile != sz << 4)
					{
						section.rebuildChunk(sx << 4, sy << 4, sz << 4);
						// rebuildChunk has already set dirty, so queueRebuild would skip the
						// section; it is added here directly.
						updateQueue.add(section);
					}
					shown.add(section);
				}
			}
		}
		// Run before drawing, so rebuilds finished this frame show at once.
		ChunkUpdates.updater.processQueue(this, viewer, false);
		textureManager.bindTexture(TextureManager.locationBlocksTexture);
		for (int pass = 0; pass < 2; pass++)
		{
			if (pass == 1)
			{
				GL11.glEnable(GL11.GL_BLEND);
				GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			}
			for (ParticleHandle section : shown)
			{
				int list = section.getGLCallListForPass(pass);
				if (list >= 0)
				{
					GL11.glPushMatrix();
					// Lists are compiled inside the 1024-block window, and this translate puts
					// them back at their real place.
					GL11.glTranslatef(section.renderOffsetX, section.renderOffsetY, section.renderOffsetZ);
					GL11.glCallList(list);
					GL11.glPopMatrix();
				}
			}
		}
		GL11.glDisable(GL11.GL_BLEND);
		// The drawing is done: a background updater may now use the tessellator until postRender stops it.
		ChunkUpdates.updater.preRender(this, viewer);
		ChunkUpdates.updater.postRender();
	}

	/** Marks the section for a rebuild and queues it for the chunk updater, unless it waits already. */
	private void queueRebuild(ParticleHandle section)
	{
		// The dirty flag keeps a section from entering the queue twice.
		if (!section.dirty)
		{
			section.markDirty();
			updateQueue.add(section);
		}
	}

	@Override
	public void markRegionDirty(int minX, int minY, int minZ, int maxX, int maxY, int maxZ)
	{
		// A block change can expose faces of the neighbouring sections too, so widen by one.
		for (int sx = (minX - 1) >> 4; sx <= (maxX + 1) >> 4; sx++)
		{
			for (int sy = (minY - 1) >> 4; sy <= (maxY + 1) >> 4; sy++)
			{
				for (int sz = (minZ - 1) >> 4; sz <= (maxZ + 1) >> 4; sz++)
				{
					ParticleHandle section = sections.get(sectionKey(Math.floorMod(sx, RENDER_RADIUS * 2 + 1), sy, Math.floorMod(sz, RENDER_RADIUS * 2 + 1)));
					// A slot may hold a section from another place; the full corner check keeps a
					// far change from rebuilding it.
					if (section != null && section.xTile == sx << 4 && section.yTile == sy << 4 && section.zTile == sz << 4)
					{
						queueRebuild(section);
					}
				}
			}
		}
	}

	@Override
	public void notifyBlockChanged(int x, int y, int z)
	{
		markRegionDirty(x, y, z, x, y, z);
	}

	@Override
	public void notifyBlockUpdated(int x, int y, int z)
	{
		markRegionDirty(x, y, z, x, y, z);
	}

	/** Creates the particle a world effect names, when this client draws that kind. */
	@Override
	public void spawnParticle(String name, double x, double y, double z, double vx, double vy, double vz)
	{
		Particle particle;
		if ("smoke".equals(name))
		{
			particle = new PortalParticle(world, x, y, z, vx, vy, vz);
		}
		else if ("largesmoke".equals(name))
		{
			particle = new PortalParticle(world, x, y, z, vx, vy, vz, 2.5F);
		}
		else if ("explode".equals(name))
		{
			particle = new SmokeParticle(world, x, y, z, vx, vy, vz);
		}
		else if ("splash".equals(name))
		{
			particle = new DiggingParticle(world, x, y, z, vx, vy, vz);
		}
		else if ("lava".equals(name))
		{
			particle = new SmokeParticle3(world, x, y, z);
		}
		else if ("fireworksSpark".equals(name))
		{
			particle = new FireParticle(world, x, y, z, vx, vy, vz, this);
		}
		else if ("portal".equals(name))
		{
			particle = new FlameParticle(world, x, y, z, vx, vy, vz);
		}
		else if ("bubble".equals(name))
		{
			particle = new EggLayingBird(world, x, y, z, vx, vy, vz);
		}
		else if ("reddust".equals(name))
		{
			particle = new SmokeParticle2(world, x, y, z, (float) vx, (float) vy, (float) vz);
		}
		else if ("heart".equals(name))
		{
			particle = new ArrowProjectile(world, x, y, z, vx, vy, vz);
		}
		else if ("suspended".equals(name))
		{
			particle = new FallingEntity(world, x, y, z, vx, vy, vz);
		}
		else if (name.startsWith("blockcrack_"))
		{
			// "blockcrack_<block id>_<metadata>": a piece of that block.
			String[] ids = name.split("_");
			// A name without both numbers, or with a non-number, throws out of this method.
			int meta = Integer.parseInt(ids[2]);
			particle = new ExplosionBase(world, x, y, z, vx, vy, vz, Block.getBlockById(Integer.parseInt(ids[1])), meta).applyLight(meta);
		}
		else
		{
			// Names this client does not draw spawn nothing.
			return;
		}
		addEffect(particle);
	}

	private static EmptyResult soundHandler()
	{
		return GameContext.getInstance() != null ? GameContext.getInstance().getSoundHandler() : null;
	}

	/** A world sound is played at its place by the game's sound handler. */
	@Override
	public void playSoundAt(String sound, double x, double y, double z, float volume, float pitch)
	{
		// With no sound handler, world sounds are dropped.
		if (soundHandler() != null)
		{
			soundHandler().playSound(new ParticleEffect(new ResourceLocation(sound), volume, pitch, (float) x, (float) y, (float) z));
		}
	}

	@Override
	public void playSoundAtPlayer(PlayerMP player, String sound, double x, double y, double z, float volume, float pitch)
	{
	}

	@Override
	public void onEntityAdded(Entity2 entity)
	{
		// A rolling minecart hums while it moves (the sound follows it until it is gone).
		if (entity instanceof AbstractMinecart && soundHandler() != null)
		{
			soundHandler().playSound(new MinecartMotionAnimation((AbstractMinecart) entity));
		}
	}

	@Override
	public void onEntityRemoved(Entity2 entity)
	{
	}

	@Override
	public void playRecord(String record, int x, int y, int z)
	{
	}

	@Override
	public void playEvent(int effectType, int x, int y, int z, int data)
	{
	}

	/** 2001, a block broken (its id, metadata above bit 12): the block's break sound at its centre. */
	@Override
	public void playAuxEvent(PlayerMP player, int effectType, int x, int y, int z, int data)
	{
		// The low 12 bits are the block id. Example: data 4097 is id 1 with metadata 1.
		Block block = Block.getBlockById(data & 4095);
		if (effectType == 2001 && block.getMaterial() != Material.air)
		{
			// Volume is averaged with 1, so 0.5 becomes 0.75. Pitch is lowered by a fifth.
			playSoundAt(block.stepSound.getBreakSound(), x + 0.5D, y + 0.5D, z + 0.5D, (block.stepSound.getVolume() + 1.0F) / 2.0F, block.stepSound.getPitch() * 0.8F);
		}
	}

	@Override
	public void sendBlockBreakProgress(int breakerId, int x, int y, int z, int progress)
	{
	}

	@Override
	public void onWorldUpdate()
	{
		updateEffects();
	}

	@SuppressWarnings("unchecked")
	private static List<Particle>[] newLayers()
	{
		return new List[] {new ArrayList<Particle>(), new ArrayList<Particle>(), new ArrayList<Particle>(), new ArrayList<Particle>()};
	}

	public void addEffect(Particle particle)
	{
		List<Particle> layer = layers[particle.getRenderLayer()];
		if (layer.size() >= LAYER_LIMIT)
		{
			// At the limit the oldest particle goes first, so the layer never holds more than
			// LAYER_LIMIT.
			layer.remove(0);
		}
		layer.add(particle);
	}

	public void updateEffects()
	{
		for (List<Particle> layer : layers)
		{
			// Ticking may add particles (sparks spawn trails), so walk by index over a growing list.
			for (int i = 0; i < layer.size(); i++)
			{
				layer.get(i).onUpdate();
			}
			// Removal waits until every particle has ticked, so particles added during the ticks
			// are also checked.
			for (Iterator<Particle> it = layer.iterator(); it.hasNext();)
			{
				if (it.next().isDead)
				{
					it.remove();
				}
			}
		}
	}

	/**
	 * Draws every layer as quads around the viewer's interpolated position, facing the camera by
	 * the view terms of the last RayPicker.updatePickRay.
	 */
	public void renderParticles(Entity2 viewer, float partialTicks)
	{
		Particle.interpPosX = viewer.lastTickPosX + (viewer.posX - viewer.lastTickPosX) * partialTicks;
		Particle.interpPosY = viewer.lastTickPosY + (viewer.posY - viewer.lastTickPosY) * partialTicks;
		Particle.interpPosZ = viewer.lastTickPosZ + (viewer.posZ - viewer.lastTickPosZ) * partialTicks;
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
		// 1/255: a pixel is kept if its alpha is above zero at all.
		GL11.glAlphaFunc(GL11.GL_GREATER, 0.003921569F);
		// Depth writes are off so that overlapping translucent quads do not cut each other out.
		GL11.glDepthMask(false);
		for (int layer = 0; layer < 3; layer++)
		{
			if (layers[layer].isEmpty())
			{
				continue;
			}
			// Layer 1 binds texture 0 (block atlas), layer 2 texture 1 (item atlas).
			textureManager.bindTexture(layer == 0 ? PARTICLE_TEXTURES : textureManager.getTexture(layer == 1 ? 0 : 1));
			Tessellator tessellator = Tessellator.instance;
			tessellator.startDrawingQuads();
			for (Particle particle : layers[layer])
			{
				tessellator.setBrightness(particle.getBrightnessForRender(partialTicks));
				particle.renderParticle(tessellator, partialTicks, RayPicker.dirX, RayPicker.dirY, RayPicker.dirZ, RayPicker.dirPitch, RayPicker.dirYaw);
			}
			tessellator.draw();
		}
		GL11.glDepthMask(true);
		GL11.glDisable(GL11.GL_BLEND);
		// Restores the 0.1 threshold that renderWorld set, before layer 3 draws on its own.
		GL11.glAlphaFunc(GL11.GL_GREATER, 0.1F);
		// Layer 3 holds particles that draw themselves (a picked-up item flying to its collector).
		for (Particle particle : layers[3])
		{
			particle.renderParticle(Tessellator.instance, partialTicks, RayPicker.dirX, RayPicker.dirY, RayPicker.dirZ, RayPicker.dirPitch, RayPicker.dirYaw);
		}
	}

	/** A new world starts with no particles. */
	public void clearEffects(World world)
	{
		this.world = world;
		for (List<Particle> layer : layers)
		{
			layer.clear();
		}
	}

	public String getStatistics()
	{
		// Counts all four layers, including the ones that draw themselves.
		return String.valueOf(layers[0].size() + layers[1].size() + layers[2].size() + layers[3].size());
	}
}
