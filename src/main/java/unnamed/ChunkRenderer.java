/*
 * Compiles a 16-block cube of the world into OpenGL display lists, one per render pass, and swaps
 * them with a spare set. rebuildWithContext scans blocks through a padded light cache, opens a
 * pass's list at its first non-air block, renders that pass's blocks and closes the list. It also
 * syncs globalTileEntities with the tile entities found. swapDisplayLists must follow each rebuild
 * to publish the new lists.
 */
package unnamed;

import java.util.HashSet;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class ChunkRenderer extends ParticleHandle {

	/** Base display list id; one list per render pass (baseList + pass). **/
	private int baseList;
	/** Display list id for the chunk's bounding box. **/
	private int fullList;
	/** Per render pass (0 and 1), whether the pass stayed empty during the last rebuild. **/
	public boolean[] layerUsed = new boolean[2];
	/** Buffer captured for the second render pass, if any. **/
	public RenderBuffer renderBuffer;
	private CoordMask pendingPass = null;

	public ChunkRenderer(World world, List tileEntities, int posX, int posY, int posZ, int size) {
		super(world, tileEntities, posX, posY, posZ, size);
		// Two consecutive ids, one per pass; the bounding box list sits just past the two spare
		// lists.
		baseList = GameContext.getInstance().pathContext.cache.acquire(2);
		fullList = spareList + 2;
	}

	@Override
	public void rebuildChunk(int posX, int posY, int posZ) {
		if(queued)
			ChunkUpdates.onPositionChange();
		super.rebuildChunk(posX, posY, posZ);
	}

	/** Rebuilds the chunk right away and swaps in the new display lists. **/
	public void scheduleRebuild() {
		if(world != null) {
			rebuildWithContext(null);
			swapDisplayLists();
		}
	}
	
	/** Rebuilds both render passes. The optional context is handed the
	 *  pass's LightBuilder while the pass is being filled and once it is done. **/
	public void rebuildWithContext(RebuildContext context) {
		if(world == null) return;
		dirty = false;
		final int minX = xTile, minY = yTile, minZ = zTile;
		final int maxX = xTile+16, maxY = yTile+16, maxZ = zTile+16;
		// Every pass starts marked empty and is marked used only when a block render reports
		// output.
		for(int i = 0; i < layerUsed.length; ++i)
			layerUsed[i] = true;

		Chunk.updating = false;
		// Keeps the previous tile entity set so the differences can be applied after the scan.
		HashSet oldSet = new HashSet();
		oldSet.addAll(changedTileEntities);
		changedTileEntities.clear();
		EntityLivingBase entity = GameContext.getInstance().renderViewEntity;
		// The viewer's block cell, e.g. posX 12.7 gives 12; a plain block there is drawn twice.
		int startX = MathHelper.floor(entity.posX);
		int startY = MathHelper.floor(entity.posY);
		int startZ = MathHelper.floor(entity.posZ);

		// The cache reaches one block past the chunk on each side, e.g. xTile 32 gives bounds 31
		// and 49.
		final int lightOffset = 1;
		CachedLightView cache = new CachedLightView(world, minX-lightOffset, minY-lightOffset, minZ-lightOffset, 
				maxX+lightOffset, maxY+lightOffset, maxZ+lightOffset, lightOffset);

		if(!cache.isEmpty()) {
			++renderCount;
			cache.resetCache();
			BlockRenderPass pass = new BlockRenderPass(cache);
			{
				dirtyCount = 0;
				renderBuffer = null;
				renderState = CoordMask.DEFAULT;
			}


			LightBuilder builder = new LightBuilder();
			for(int layer = 0; layer < 2; ++layer) {
				builder.setLayer(layer);
				boolean hasNextLayer = false;
				boolean changed = false;
				boolean hasBlocks = false;
				for(int posY = minY; posY < maxY; ++posY) {
					// With a context, the builder is handed over at the start of each y slice
					// after the first output.
					if(changed && context != null) {
						context.compile(builder);
						renderState = CoordMask.DEFAULT;
					}

					for(int posZ = minZ; posZ < maxZ; ++posZ) {
						for(int posX = minX; posX < maxX; ++posX) {
							Block block = cache.getBlockAt(posX, posY, posZ);
							if(block.getMaterial() != Material.AIR) {
								// The list is opened lazily, so a pass with no solid blocks never
								// opens or closes one.
								if(!hasBlocks) {
									hasBlocks = true;
									compileLayer(layer);
								}

								int hasEntity = 0;
								final boolean opaque = block.hasTileEntity();
								if(layer == 0 && opaque) {
									TileEntity entity2 = cache.getTileEntity(posX, posY, posZ);
									if(entity2 != null && RenderSystem.state.getRenderer(entity2) != null) {
										changedTileEntities.add(entity2);
									}
								}
								int blockLayer = block.getRenderLayer();
								if(blockLayer > layer) {
									hasNextLayer = true;
								}
								if(blockLayer == layer) {
									changed |= pass.renderBlock(block, posX, posY, posZ);

									if(block.getRenderType() == 0 && posX == startX && posY == startY && posZ == startZ) {
										pass.setFlag(true);
										pass.setFlagB(true);
										pass.renderBlock(block, posX, posY, posZ);
										pass.setFlag(false);
										pass.setFlagB(false);
									}
								}
							}
						}
					}
				}
				if(changed) {
					layerUsed[layer] = false;
				}
				if(hasBlocks) {
					if(context != null) {
						context.compile(builder);
					}
					renderState = CoordMask.DEFAULT;
					renderLayer(layer, GameContext.getInstance().renderViewEntity);
				}
				else {
					int skipped = 0;
				}

				// Pass 1 is skipped when no block belongs to a higher layer, leaving its flag
				// marked empty.
				if(!hasNextLayer) {
					break;
				}
			}

			cache.release();
		}
		// With old {A, B} and new {B, C}, C is added to globalTileEntities and A removed.
		HashSet added = new HashSet();
		added.addAll(changedTileEntities);
		added.removeAll(oldSet);
		globalTileEntities.addAll(added);
		oldSet.removeAll(changedTileEntities);
		globalTileEntities.removeAll(oldSet);
		lastSnapshot = Chunk.updating;
		initialized = true;
	}

	protected void compileLayer(int layer) {
		// 4864 is GL_COMPILE, so commands are recorded, not drawn; renderLayer must close this
		// list for the same pass.
		GL11.glNewList(baseList+layer, 4864);
		renderState.setActive(true);
		if(Config.isVboEnabled()) {
			renderState.begin();
			renderState.translate(-renderOffsetX, 0.0D, -renderOffsetZ);
		}
		else {
			GL11.glPushMatrix();
			pickup();
			// 26 × 0.038461573 is just under 1.0, so the geometry is scaled very slightly about a
			// fixed point.
			float scale = 26f*0.038461573f;
			GL11.glTranslatef(-8, -8, -8);
			GL11.glScalef(scale, scale, scale);
			GL11.glTranslatef(8, 8, 8);
			renderState.begin();
			renderState.translate(-xTile, -yTile, -zTile);
		}
	}

	protected void renderLayer(int layer, EntityLivingBase type) {
		// A buffer is captured only for pass 1, when it produced output and NV fog distance is
		// available.
		if(Config.hasNvFogDistance() && layer == 1 && !layerUsed[layer]) {
			renderBuffer = renderState.createBuffer((float)type.posX, (float)type.posY, (float)type.posZ);
		}
		dirtyCount += renderState.getCount();
		renderState.setActive(false);
		if(!Config.isVboEnabled())
			GL11.glPopMatrix();
		GL11.glEndList();

		renderState.translate(0, 0, 0);
	}

	public void swapDisplayLists() {
		// Swap the current and spare display lists; passes left empty get an empty list.
		int spare = spareList;
		spareList = baseList;
		baseList = spare;
		for(int i = 0; i < 2; ++i) {
			// After the swap, baseList names the lists from the previous rebuild; those that held
			// output, by the not-yet-updated flags, are emptied.
			if(!prevLayerUsed[i]) {
				GL11.glNewList(baseList+i, 4864);
				GL11.glEndList();
			}
		}
		for(int i = 0; i < 2; ++i)
			prevLayerUsed[i] = layerUsed[i];
		needsCompile = (prevLayerUsed[0] && prevLayerUsed[1]);
		// When prevRotationPitch is set and the chunk has content, the box outline is recompiled
		// into fullList, which drawList calls.
		if(prevRotationPitch && !isEmpty()) {
			GL11.glNewList(fullList, 4864);
			boxRenderer.drawOutline(AxisAlignedBB.newBox(xPosition, yPosition, zPosition,
							xPosition+16, yPosition+16, zPosition+16));
			GL11.glEndList();
			prevRotationPitch = false;
		}
		{
			currentBuffer = renderBuffer;
			interpolating = true;
			hindKneeRight = false;
			refreshAll();
		}
	}

	@Override
	public void drawList() {
		GL11.glCallList(fullList);
	}
}
