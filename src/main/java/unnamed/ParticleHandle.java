package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * A 16 x 16 x 16 section of the world compiled into GL display lists (a world renderer's chunk
 * section): list spareList + pass holds render pass 0 (opaque) and 1 (translucent), spareList + 2
 * the outline of the section's box. The world renderer marks the section dirty when a block in it
 * changes; a chunk updater (ChunkUpdater) rebuilds it, nearest first.
 */
public class ParticleHandle
{
	/** Sections rebuilt since the start (debug screen). */
	public static int renderCount;

	public World world;
	/** First of the section's three display lists. */
	protected int spareList;
	/** Lowest corner of the section, in block coordinates. */
	public int xTile;
	public int yTile;
	public int zTile;
	/** Centre of the section, for distance sorting. */
	public int x;
	public int y;
	public int z;
	/**
	 * Lowest corner inside the 1024-block window the lists are compiled in (keeps float vertex
	 * coordinates small far from the origin); the lists are drawn translated by it.
	 */
	public int xPosition;
	public int yPosition;
	public int zPosition;
	/** What the window is offset from the origin: xTile - xPosition and so on. */
	public int renderOffsetX;
	public int renderOffsetY;
	public int renderOffsetZ;
	/** The section's box grown by 6 blocks, for the frustum test. */
	public AxisAlignedBB boundingBox;

	/** The section waits for a rebuild. */
	public boolean dirty;
	/** A chunk updater holds the section in its queue (a background rebuild may be running). */
	public boolean queued;
	/** The section is inside the view frustum; updaters rebuild such sections first. */
	public boolean urgent = true;
	/** The section is drawn (set when a rebuild finished). */
	public boolean interpolating;
	/** The section was last found visible from the camera position (occlusion check). */
	public boolean hindKneeRight;
	/** The section was built at least once. */
	public boolean initialized;
	/** Per render pass, true while the pass has nothing to draw. */
	public boolean[] prevLayerUsed = new boolean[] {true, true};
	/** Both passes are empty, so the section draws nothing. */
	public boolean needsCompile = true;
	/** The outline list must be made again (the section moved). */
	public boolean prevRotationPitch;
	/** Whether light was computed while the section was built (Chunk.updating). */
	public boolean lastSnapshot;
	/** Bytes of vertex data in the lists. */
	public int dirtyCount;
	/** Tile entities in the section that have their own renderer. */
	public List changedTileEntities = new ArrayList();
	/** The world renderer's list of all such tile entities; this section adds and removes its own. */
	protected List globalTileEntities;
	/** Translucent pass geometry kept for sorting back to front when the camera moves. */
	public RenderBuffer currentBuffer;
	/** The tessellator the section is drawn into. */
	protected Tessellator renderState = Tessellator.instance;
	protected static final Outline boxRenderer = new Outline();

	public ParticleHandle(World world, List tileEntities, int posX, int posY, int posZ, int firstList)
	{
		this.world = world;
		this.globalTileEntities = tileEntities;
		this.spareList = firstList;
		// A corner the first call cannot match, so rebuildChunk below does not take its
		// same-position early return.
		this.xTile = Integer.MIN_VALUE;
		this.rebuildChunk(posX, posY, posZ);
		// rebuildChunk marked the section dirty. The flag is cleared so the owner's queueRebuild,
		// which skips dirty sections, still adds it to the queue.
		this.dirty = false;
	}

	/** Moves the section to another corner; it must be rebuilt there. */
	public void rebuildChunk(int posX, int posY, int posZ)
	{
		// Same corner: the lists still hold this place, so nothing is dropped or rebuilt.
		if (posX == this.xTile && posY == this.yTile && posZ == this.zTile)
		{
			return;
		}
		// The lists show the old place, so drawing stops until a rebuild.
		this.setDontDraw();
		this.xTile = posX;
		this.yTile = posY;
		this.zTile = posZ;
		this.x = posX + 8;
		this.y = posY + 8;
		this.z = posZ + 8;
		// Only x and z wrap. Example: posX 2050 gives xPosition 2 and renderOffsetX 2048, and posX
		// -16 gives 1008 and -1024.
		this.xPosition = posX & 1023;
		this.yPosition = posY;
		this.zPosition = posZ & 1023;
		this.renderOffsetX = posX - this.xPosition;
		this.renderOffsetY = posY - this.yPosition;
		this.renderOffsetZ = posZ - this.zPosition;
		float grow = 6.0F;
		this.boundingBox = AxisAlignedBB.getBoundingBox(posX - grow, posY - grow, posZ - grow, posX + 16 + grow, posY + 16 + grow, posZ + 16 + grow);
		// xPosition may have changed, so the outline list must be compiled again.
		this.prevRotationPitch = true;
		this.markDirty();
	}

	/** Translates to the section's corner in the render window. */
	protected void pickup()
	{
		GL11.glTranslatef(this.xPosition, this.yPosition, this.zPosition);
	}

	/**
	 * Rebuilds both passes into the lists right away (the plain way; ChunkRenderer builds into
	 * spare lists and swaps them in).
	 */
	public void scheduleRebuild()
	{
		if (this.world == null)
		{
			return;
		}
		// Cleared before the build, so a change marked while building queues the section again.
		this.dirty = false;
		this.prevLayerUsed[0] = true;
		this.prevLayerUsed[1] = true;
		// The previous set is kept so that, after the build, only the differences go to the global
		// list.
		HashSet oldSet = new HashSet(this.changedTileEntities);
		this.changedTileEntities.clear();
		// One block of margin on each side lets blocks at the section's edge see their neighbours
		// for faces and light.
		CachedLightView cache = new CachedLightView(this.world, this.xTile - 1, this.yTile - 1, this.zTile - 1, this.xTile + 17, this.yTile + 17, this.zTile + 17, 1);
		// An empty cache builds nothing, and both passes stay marked empty.
		if (!cache.isEmpty())
		{
			++renderCount;
			cache.resetCache();
			BlockRenderPass pass = new BlockRenderPass(cache);
			this.dirtyCount = 0;
			for (int layer = 0; layer < 2; ++layer)
			{
				boolean nextLayer = false;
				boolean drawn = false;
				boolean open = false;
				for (int by = this.yTile; by < this.yTile + 16; ++by)
				{
					for (int bz = this.zTile; bz < this.zTile + 16; ++bz)
					{
						for (int bx = this.xTile; bx < this.xTile + 16; ++bx)
						{
							Block block = cache.getBlockAt(bx, by, bz);
							if (block.getMaterial() == Material.air)
							{
								continue;
							}
							// A list is opened only once a non-air block turns up. A pass of pure
							// air keeps its old list, but is marked empty and never drawn.
							if (!open)
							{
								open = true;
								GL11.glNewList(this.spareList + layer, GL11.GL_COMPILE);
								GL11.glPushMatrix();
								this.pickup();
								this.renderState.begin();
								// Vertices are made relative to the section's corner, and pickup's
								// translate places them in the render window.
								this.renderState.translate(-this.xTile, -this.yTile, -this.zTile);
							}
							// Tile entities are collected only in pass 0, so each is listed once.
							if (layer == 0 && block.hasTileEntity())
							{
								TileEntity tileEntity = cache.getTileEntity(bx, by, bz);
								if (tileEntity != null && RenderSystem.state.getRenderer(tileEntity) != null)
								{
									this.changedTileEntities.add(tileEntity);
								}
							}
							int blockLayer = block.getRenderLayer();
							// A block of a later pass asks for another pass. Without one the loop
							// stops after pass 0, and pass 1 stays marked empty.
							if (blockLayer > layer)
							{
								nextLayer = true;
							}
							else if (blockLayer == layer)
							{
								drawn |= pass.renderBlock(block, bx, by, bz);
							}
						}
					}
				}
				if (open)
				{
					this.dirtyCount += this.renderState.getCount();
					// Reset so later users of the shared tessellator do not inherit this section's
					// offset.
					this.renderState.translate(0.0D, 0.0D, 0.0D);
					GL11.glPopMatrix();
					GL11.glEndList();
				}
				else
				{
					// No list was opened, so nothing of this pass can be drawn.
					drawn = false;
				}
				this.prevLayerUsed[layer] = !drawn;
				if (!nextLayer)
				{
					break;
				}
			}
			cache.release();
		}
		// Only tile entities that are new to this section are added to the global list, and only
		// those that left it are removed, so other sections' entries stay.
		HashSet added = new HashSet(this.changedTileEntities);
		added.removeAll(oldSet);
		this.globalTileEntities.addAll(added);
		oldSet.removeAll(this.changedTileEntities);
		this.globalTileEntities.removeAll(oldSet);
		// Section counts as empty only when both passes are.
		this.needsCompile = this.prevLayerUsed[0] && this.prevLayerUsed[1];
		this.interpolating = true;
		this.initialized = true;
		this.compileOutline();
	}

	/** Rebuilds the section for a viewer (the updaters' call); see scheduleRebuild. */
	public void uploadFor(EntityLivingBase viewer)
	{
		this.scheduleRebuild();
	}

	/** Draws the outline of the section's box (for occlusion queries and the debug view). */
	public void drawList()
	{
		GL11.glCallList(this.spareList + 2);
	}

	/** Makes the outline list of the section's box, when it is due. */
	protected void compileOutline()
	{
		if (this.prevRotationPitch)
		{
			GL11.glNewList(this.spareList + 2, GL11.GL_COMPILE);
			boxRenderer.drawOutline(AxisAlignedBB.getBoundingBox(this.xPosition, this.yPosition, this.zPosition, this.xPosition + 16, this.yPosition + 16, this.zPosition + 16));
			GL11.glEndList();
			this.prevRotationPitch = false;
		}
	}

	/** Squared distance from the entity to the section's centre. */
	public float distanceTo(Entity2 entity)
	{
		// Squared, and in floats: meant for ordering, not for an exact distance.
		float dx = (float) (entity.posX - this.x);
		float dy = (float) (entity.posY - this.y);
		float dz = (float) (entity.posZ - this.z);
		return dx * dx + dy * dy + dz * dz;
	}

	/** Both passes are empty (nothing is drawn). */
	public boolean isEmpty()
	{
		// A section never built counts as empty even though its flags may say otherwise.
		return !this.initialized || this.prevLayerUsed[0] && this.prevLayerUsed[1];
	}

	/** The display list of the pass, or -1 when the pass draws nothing. */
	public int getGLCallListForPass(int pass)
	{
		// -1 until a rebuild has finished, or while the pass is empty.
		return this.interpolating && !this.prevLayerUsed[pass] ? this.spareList + pass : -1;
	}

	/** Queues the section for a rebuild. */
	public void markDirty()
	{
		this.dirty = true;
	}

	/** Stops drawing the section until it is built again. */
	public void setDontDraw()
	{
		for (int pass = 0; pass < 2; ++pass)
		{
			// dirty is left as it is; the caller decides whether to queue a rebuild.
			this.prevLayerUsed[pass] = true;
		}
		this.interpolating = false;
		this.initialized = false;
	}

	/** Hook run when a rebuild was swapped in (caches of the build may be dropped here). */
	protected void refreshAll()
	{
	}

	/** Draws a box's twelve edges as lines. */
	protected static class Outline
	{
		public void drawOutline(AxisAlignedBB box)
		{
			Tessellator t = Tessellator.instance;
			// Bottom loop, top loop, then the four vertical edges.
			t.startDrawing(GL11.GL_LINE_STRIP);
			t.addVertex(box.minX, box.minY, box.minZ);
			t.addVertex(box.maxX, box.minY, box.minZ);
			t.addVertex(box.maxX, box.minY, box.maxZ);
			t.addVertex(box.minX, box.minY, box.maxZ);
			t.addVertex(box.minX, box.minY, box.minZ);
			t.draw();
			t.startDrawing(GL11.GL_LINE_STRIP);
			t.addVertex(box.minX, box.maxY, box.minZ);
			t.addVertex(box.maxX, box.maxY, box.minZ);
			t.addVertex(box.maxX, box.maxY, box.maxZ);
			t.addVertex(box.minX, box.maxY, box.maxZ);
			t.addVertex(box.minX, box.maxY, box.minZ);
			t.draw();
			t.startDrawing(GL11.GL_LINES);
			t.addVertex(box.minX, box.minY, box.minZ);
			t.addVertex(box.minX, box.maxY, box.minZ);
			t.addVertex(box.maxX, box.minY, box.minZ);
			t.addVertex(box.maxX, box.maxY, box.minZ);
			t.addVertex(box.maxX, box.minY, box.maxZ);
			t.addVertex(box.maxX, box.maxY, box.maxZ);
			t.addVertex(box.minX, box.minY, box.maxZ);
			t.addVertex(box.minX, box.maxY, box.maxZ);
			t.draw();
		}
	}
}
