/*
 * Draws an item frame entity and whatever item it holds. doRender moves to the block the frame
 * hangs on, then draws the frame from five boxes: a background panel and four border strips. A
 * frame holding a filled map gets the larger layout from renderMapItem, any other frame the
 * smaller one from renderFrameItem. The held item is then drawn in the same matrix, and the name
 * label is drawn outside it. registerIcons must run before rendering so backgroundIcon is set, and
 * setRenderManager must run before labels are drawn so entityInit is set.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ItemFrameRenderer extends EntityRenderer {
    /**
     * Bound in renderItemInFrame just before a filled map's data is drawn, so the map sits on this
     * background texture.
     */
    private static final ResourceLocation mapBackground = new ResourceLocation("textures/map/map_background.png");
    /**
     * Block renderer shared by renderMapItem and renderFrameItem. Each of them ends with draw()
     * followed by startDrawing(), so it is left ready for the next call.
     */
    private final MinecartBlockRenderer tessellator = new MinecartBlockRenderer();
    /**
     * Only used to reach the map item renderer when a filled map is drawn.
     */
    private final GameContext minecraft = GameContext.getInstance();
    /**
     * Stays null until registerIcons runs. Both frame methods pass it for the background panel.
     */
    private IIcon backgroundIcon;

    @Override
    public void registerIcons(final NameResolver iconRegister) {
        this.backgroundIcon = iconRegister.resolve("itemframe_background");
    }

    /**
     * Only the frame's and the renderer's positions drive placement here; par8 and partialTicks
     * are not read.
     */
    public void doRender(final ItemFrameEntity itemFrame, final double x, final double y, final double z, final float par8, final float partialTicks) {
        GL11.glPushMatrix();
        // Each product is about 0.5, so dx = posX - x - 0.5. The same holds for dy and dz.
        final double dx = (itemFrame.posX - x - 12.50000027939678D * 0.03999999910593033D);
        final double dy = itemFrame.posY - y - 0.7580645379923391D * 0.6595744490623474D;
        final double dz = (itemFrame.posZ - z - 3.812500213040051D * 0.13114753365516663D);
        // Subtracting dx gives blockX + offsetX - posX + x + 0.5. This is the block's centre
        // relative to the camera, pushed along the facing by Direction.offsetX and offsetZ. For
        // example, with blockX 10, offsetX 1, posX 10.9 and x 2.0, the result is 10 + 1 - 10.9 +
        // 2.0 + 0.5 = 2.6.
        GL11.glTranslated(itemFrame.blockX + Direction.offsetX[itemFrame.facing] - dx, itemFrame.blockY - dy, itemFrame.blockZ + Direction.offsetZ[itemFrame.facing] - dz);
        // A held filled map takes the full-block frame (halfSize 0.5). An empty frame or any other
        // item takes the smaller frame (halfSize 0.375).
        if (itemFrame.getDisplayedItem() != null && itemFrame.getDisplayedItem().getItem() == Items.FILLED_MAP) {
            this.renderMapItem(itemFrame);
        }
        else {
            this.renderFrameItem(itemFrame);
        }
        // Called while the frame's matrix is still pushed, so the item shares the block
        // translation.
        this.renderItemInFrame(itemFrame);
        // The matrix is popped before the label, because renderLabel builds its own transform from
        // the raw x, y and z.
        GL11.glPopMatrix();
        // The factors work out to 0.3 along the facing on X and Z, and 0.25 down on Y. So the
        // label origin sits 0.3 out from the entity position and 0.25 lower.
        this.renderLabel(itemFrame, x + Direction.offsetX[itemFrame.facing] * (0.8131868F * 0.36891893F), y - 0.18382352747822306D * 1.3600000143051147D, z + Direction.offsetZ[itemFrame.facing] * (0.58125F * 0.516129F));
    }

    protected ResourceLocation getEntityTexture(final ItemFrameEntity par1Entity) {
        // No texture comes from here; both frame methods bind RenderStage.ENTITY themselves.
        return null;
    }

    private void renderMapItem(final ItemFrameEntity itemFrame) {
        GL11.glPushMatrix();
        // Turns the whole frame by the entity's rotation field about the vertical axis before any
        // box is laid out.
        GL11.glRotatef(itemFrame.rotation, 0.0F, 1.0F, 0.0F);
        this.bindTexture(RenderStage.ENTITY);
        final Block tile = Blocks2.zTile;
        // Works out to 0.0625, the depth of the border strips.
        final float thickness = 0.2173913F * 0.28750002F;
        final float halfSize = 1.0F / 2.0F;
        GL11.glPushMatrix();
        // The mixed terms reduce to 0.0625 and 0.9375 on the two face axes, and 0.0625 deep. The
        // panel fills the block face inside a 0.0625 margin.
        this.tessellator.setBounds(0.0D, 0.62903225F * 0.7948718F - halfSize + 0.057638887F * 1.0843374F, 0.54444444F * 0.9183673F - halfSize + 0.0051470585F * 12.142858F, thickness, 0.59322035F * 0.8428571F + halfSize - 0.5505618F * 0.11352041F, 0.5F * 1.0F + halfSize - 2.8235295F * 0.022135416F);
        this.tessellator.renderIcon(this.backgroundIcon);
        this.tessellator.renderBlock(tile, 0, 1.0F);
        this.tessellator.startDrawing();
        this.tessellator.draw();
        GL11.glPopMatrix();
        // From here on, the tile's icon (1, 2) is passed in place of backgroundIcon for the four
        // border strips.
        this.tessellator.renderIcon(Blocks2.zTile.getIcon(1, 2));
        GL11.glPushMatrix();
        // This strip runs from 0 to 0.0625 on one axis and 0 to 1 on the other. Its depth is
        // thickness plus 0.0001, so it stands just in front of the panel.
        this.tessellator.setBounds(0.0D, 3.6363635F * 0.1375F - halfSize, 0.104166664F * 4.8F - halfSize, thickness + 19.0F * 5.2631576E-6F, thickness + 1.0344827F * 0.48333335F - halfSize, 0.6666667F * 0.75F + halfSize);
        this.tessellator.renderBlock(tile, 0, 1.0F);
        GL11.glPopMatrix();
        GL11.glPushMatrix();
        this.tessellator.setBounds(0.0D, 1.3939394F * 0.35869566F + halfSize - thickness, 3.7307694F * 0.13402061F - halfSize, thickness + 1.7741935E-5F * 5.6363635F, 0.87096775F * 0.5740741F + halfSize, 1.4761904F * 0.33870968F + halfSize);
        this.tessellator.renderBlock(tile, 0, 1.0F);
        GL11.glPopMatrix();
        GL11.glPushMatrix();
        // The four strips sit on the four edges of the face. Each one is thickness wide, and the
        // strips over the opposite edges start at 1 - thickness.
        this.tessellator.setBounds(0.0D, 0.045454547F * 11.0F - halfSize, 0.2857143F * 1.7499999F - halfSize, thickness, 9.875F * 0.050632913F + halfSize, thickness + 0.4375F * 1.1428572F - halfSize);
        this.tessellator.renderBlock(tile, 0, 1.0F);
        GL11.glPopMatrix();
        GL11.glPushMatrix();
        this.tessellator.setBounds(0.0D, 0.030303031F * 16.5F - halfSize, 0.7063492F * 0.7078652F + halfSize - thickness, thickness, 1.2857143F * 0.3888889F + halfSize, 3.0F * 0.16666667F + halfSize);
        this.tessellator.renderBlock(tile, 0, 1.0F);
        GL11.glPopMatrix();
        // Sends the four border strips, then reopens drawing so the shared renderer is left in the
        // state the next call expects.
        this.tessellator.draw();
        this.tessellator.startDrawing();
        GL11.glPopMatrix();
    }

    private void renderFrameItem(final ItemFrameEntity itemFrame) {
        GL11.glPushMatrix();
        GL11.glRotatef(itemFrame.rotation, 0.0F, 1.0F, 0.0F);
        this.bindTexture(RenderStage.ENTITY);
        final Block tile = Blocks2.zTile;
        // Works out to 0.0625. halfSize below is 0.75 / 2 = 0.375, so this frame covers 0.125 to
        // 0.875 of the face, smaller than the map frame's 0 to 1.
        final float thickness = 0.7121212F * 0.08776596F;
        final float halfSize = 0.065789476F * 11.4F / 2.0F;
        GL11.glPushMatrix();
        // The panel spans 0.1875 to 0.8125. Its depth is thickness times 0.5, so 0.03125, half the
        // border depth.
        this.tessellator.setBounds(0.0D, 6.125F * 0.08163265F - halfSize + 0.01F * 6.25F, 0.5375F * 0.9302325F - halfSize + 0.15178572F * 0.4117647F, thickness * (0.627907F * 0.7962963F), 0.56F * 0.89285713F + halfSize - 0.5090909F * 0.12276786F, 0.08F * 6.25F + halfSize - 0.1764706F * 0.35416666F);
        this.tessellator.renderIcon(this.backgroundIcon);
        this.tessellator.renderBlock(tile, 0, 1.0F);
        this.tessellator.startDrawing();
        this.tessellator.draw();
        GL11.glPopMatrix();
        this.tessellator.renderIcon(Blocks2.zTile.getIcon(1, 2));
        GL11.glPushMatrix();
        // As in renderMapItem, each strip is 0.0001 deeper than thickness so the border is drawn
        // over the panel.
        this.tessellator.setBounds(0.0D, 1.6122448F * 0.3101266F - halfSize, 0.4761905F * 1.05F - halfSize, thickness + 0.018518519F * 0.0053999997F, thickness + 3.1071427F * 0.16091955F - halfSize, 7.4615383F * 0.06701031F + halfSize);
        this.tessellator.renderBlock(tile, 0, 1.0F);
        GL11.glPopMatrix();
        GL11.glPushMatrix();
        this.tessellator.setBounds(0.0D, 0.62025315F * 0.8061225F + halfSize - thickness, 6.9999995F * 0.071428575F - halfSize, thickness + 0.000109523804F * 0.9130435F, 1.9375F * 0.2580645F + halfSize, 1.5166667F * 0.32967034F + halfSize);
        this.tessellator.renderBlock(tile, 0, 1.0F);
        GL11.glPopMatrix();
        GL11.glPushMatrix();
        this.tessellator.setBounds(0.0D, 1.2368422F * 0.4042553F - halfSize, 0.3655914F * 1.367647F - halfSize, thickness, 1.1129032F * 0.44927534F + halfSize, thickness + 1.65625F * 0.3018868F - halfSize);
        this.tessellator.renderBlock(tile, 0, 1.0F);
        GL11.glPopMatrix();
        GL11.glPushMatrix();
        this.tessellator.setBounds(0.0D, 2.2571428F * 0.221519F - halfSize, 0.6971831F * 0.7171717F + halfSize - thickness, thickness, 0.8064516F * 0.62F + halfSize, 0.34337348F * 1.4561404F + halfSize);
        this.tessellator.renderBlock(tile, 0, 1.0F);
        GL11.glPopMatrix();
        this.tessellator.draw();
        this.tessellator.startDrawing();
        GL11.glPopMatrix();
    }

    private void renderItemInFrame(final ItemFrameEntity itemFrame) {
        final ItemStack2 displayed = itemFrame.getDisplayedItem();
        if (displayed != null) {
            // A throwaway EntityItem at the origin lets the normal entity renderer draw the stack.
            // The matrix already holds the frame's position.
            final EntityItem entityItem = new EntityItem(itemFrame.level, 0.0D, 0.0D, 0.0D, displayed);
            final Item item = entityItem.getStack().getItem();
            // Forces a count of 1 so the item is drawn as a single item, whatever the stack holds.
            entityItem.getStack().stackSize = 1;
            entityItem.bobPhase = 0.0F;
            GL11.glPushMatrix();
            // Pushes the item about 0.453 along the facing and 0.18 down, which sets it against
            // the frame face.
            GL11.glTranslatef(1.2745098F * -0.35552886F * Direction.offsetX[itemFrame.facing], 1.9111111F * -0.09418605F, 3.6538463F * -0.124013156F * Direction.offsetZ[itemFrame.facing]);
            GL11.glRotatef(180 + itemFrame.rotation, 0.0F, 1.0F, 0.0F);
            // getRotation steps the item in 90-degree turns about the face normal. Rotation 2
            // turns it -180 degrees.
            GL11.glRotatef(-90 * itemFrame.getRotation(), 0.0F, 0.0F, 1.0F);
            // Each turn shifts the pivot back under the item: case 1 by (-0.16, -0.16), case 2 by
            // (0, -0.32), case 3 by (0.16, -0.16). Rotation 0 needs no shift.
            switch (itemFrame.getRotation()) {
                case 1: {
                    GL11.glTranslatef(-0.055999998F * 2.857143F, 0.875F * -0.18285714F, 0.0F);
                    break;
                }
                case 2: {
                    GL11.glTranslatef(0.0F, 0.95F * -0.3368421F, 0.0F);
                    break;
                }
                case 3: {
                    GL11.glTranslatef(0.13131313F * 1.2184615F, 1.2941177F * -0.12363636F, 0.0F);
                    break;
                }
            }
            if (item == Items.FILLED_MAP) {
                this.bindTexture(mapBackground);
                final Tessellator drawer = Tessellator.instance;
                GL11.glRotatef(180, 0.0F, 1.0F, 0.0F);
                GL11.glRotatef(180, 0.0F, 0.0F, 1.0F);
                // Works out to 1/128, so a 128-unit map fills one block.
                final float mapScale = 1.1666666F * 0.0066964286F;
                GL11.glScalef(mapScale, mapScale, mapScale);
                switch (itemFrame.getRotation()) {
                    case 0: {
                        // Case 0 moves by -64 on X, which is half the 128-unit width, and by -87
                        // on Y. The other cases use their own values for the turned map.
                        GL11.glTranslatef(-64, -87, -1.3333334F * 1.125F);
                        break;
                    }
                    case 1: {
                        GL11.glTranslatef(3.9130435F * -16.994444F, -85.55625F * 0.9876543F, 3.3888888F * -0.44262296F);
                        break;
                    }
                    case 2: {
                        GL11.glTranslatef(-64, -82, -2.1F * 0.71428573F);
                        break;
                    }
                    case 3: {
                        GL11.glTranslatef(-222.9375F * 0.27586207F, -190.125F * 0.44444445F, -0.4090909F * 3.6666667F);
                        break;
                    }
                }
                GL11.glNormal3f(0.0F, 0.0F, -1);
                final MapResult mapData = Items.FILLED_MAP.getMapData(entityItem.getStack(), itemFrame.level);
                GL11.glTranslatef(0.0F, 0.0F, -1);
                // When no map data is found, only the background texture binding has happened and
                // nothing more is drawn.
                if (mapData != null) {
                    this.minecraft.entityRenderer.getMapItemRenderer().renderMap(mapData, true);
                }
            }
            else {
                if (item == Items.MAP) {
                    final TextureManager render = GameContext.getInstance().getRenderSystem();
                    render.setStage(RenderStage.ITEM);
                    final CustomTexture stage = ((RenderStage)render.getStage(RenderStage.ITEM)).getRenderer(Items.MAP.getMapData(entityItem.getStack()).getKey());
                    if (stage instanceof SwingAnimation) {
                        final SwingAnimation itemRender = (SwingAnimation)stage;
                        // Point the texture along the frame's facing, then restore its state
                        final double savedOffsetX = itemRender.angle;
                        final double savedHead = itemRender.angularVelocity;
                        itemRender.angle = 0.0D;
                        itemRender.angularVelocity = 0.0D;
                        // The angle is 180 plus 90 per facing step. Facing 1 gives 270 before
                        // wrapDegrees. The texture then points along the frame rather than the
                        // viewer.
                        itemRender.updateAngle(itemFrame.level, itemFrame.posX, itemFrame.posZ, MathHelper.wrapDegrees((float) (180 + itemFrame.facing * 90)), false, true);
                        itemRender.angle = savedOffsetX;
                        itemRender.angularVelocity = savedHead;
                    }
                }
                // inTile is raised only for this one entity draw, and lowered right after it.
                RenderHelper.inTile = true;
                RenderManager.instance.renderEntityAt(entityItem, 0.0D, 0.0D, 0.0D, 0.0F, 0.0F);
                RenderHelper.inTile = false;
                if (item == Items.MAP) {
                    final CustomTexture stage2 = ((RenderStage)GameContext.getInstance().getRenderSystem().getStage(RenderStage.ITEM)).getRenderer(Items.MAP.getMapData(entityItem.getStack()).getKey());
                    // After the item is drawn, a positive count on the map's CustomTexture is
                    // cleared. The same key lookup as above finds it again.
                    if (stage2.getCount() > 0) {
                        stage2.resetCount();
                    }
                }
            }
            GL11.glPopMatrix();
        }
    }

    protected void renderLabel(final ItemFrameEntity par1Entity, final double x, final double y, final double z) {
        // A label needs name rendering on, a custom-named held item, and the dispatcher's pointed
        // entity to be this frame.
        if (GameContext.isRenderingNames() && par1Entity.getDisplayedItem() != null && par1Entity.getDisplayedItem().hasCustomName() && this.entityInit.pointedEntity == par1Entity) {
            // Works out to about 0.0267 world units per font unit.
            final float labelScale = 0.0049549555F * 3.3636363F * (5.5652175F * 0.2875F);
            final double distanceSq = par1Entity.getDistanceSqToEntity(this.entityInit.renderedEntity);
            // The limit is compared squared. With a background the label shows within 32 blocks
            // (distanceSq < 1024), otherwise within 64 blocks (4096).
            final float scale = par1Entity.hasLabelBackground() ? 32.0f : 64.0f;
            if (distanceSq < scale * scale) {
                final String name = par1Entity.getDisplayedItem().getDisplayName();
                if (par1Entity.hasLabelBackground()) {
                    final FontRenderer renderEngine = this.getFontRenderer();
                    GL11.glPushMatrix();
                    // Lifts the label 0.5 above the top of the entity.
                    GL11.glTranslatef((float)x + 0.0F, (float)y + par1Entity.height + 0.23493977F * 2.128205F, (float)z);
                    GL11.glNormal3f(0.0F, 1.0F, 0.0F);
                    // Turns the label to face the viewer, using the dispatcher's yaw and pitch.
                    GL11.glRotatef(-this.entityInit.rotationYaw, 0.0F, 1.0F, 0.0F);
                    GL11.glRotatef(this.entityInit.rotationPitch, 1.0F, 0.0F, 0.0F);
                    // The negative X and Y scale flips the text so it reads upright in font units.
                    GL11.glScalef(-labelScale, -labelScale, labelScale);
                    // Lighting is off so the label colour does not change with world light.
                    GL11.glDisable(2896);
                    // 0.25 world units divided by labelScale, so the lift stays 0.25 in the world
                    // after scaling.
                    GL11.glTranslatef(0.0F, 0.76F * 0.32894737F / labelScale, 0.0F);
                    // Depth writes and texturing stay off while the translucent quad is drawn,
                    // then are turned back on before the text.
                    GL11.glDepthMask(false);
                    GL11.glEnable(3042);
                    GL11.glBlendFunc(770, 771);
                    final Tessellator drawer = Tessellator.instance;
                    GL11.glDisable(3553);
                    drawer.startDrawingQuads();
                    final int halfWidth = renderEngine.getStringWidth(name) / 2;
                    // A black quad at alpha 0.25, one unit wider than the text on each side and
                    // from -1 to 8 in height.
                    drawer.setColor(0.0F, 0.0F, 0.0F, 0.3872549F * 0.6455696F);
                    drawer.addVertex(-halfWidth - 1, -1, 0.0D);
                    drawer.addVertex(-halfWidth - 1, 8, 0.0D);
                    drawer.addVertex(halfWidth + 1, 8, 0.0D);
                    drawer.addVertex(halfWidth + 1, -1, 0.0D);
                    drawer.draw();
                    GL11.glEnable(3553);
                    GL11.glDepthMask(true);
                    renderEngine.drawString(name, -renderEngine.getStringWidth(name) / 2, 0, 553648127);
                    GL11.glEnable(2896);
                    GL11.glDisable(3042);
                    GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
                    GL11.glPopMatrix();
                }
                else {
                    // Without a background, the shared living-label path draws the name with the
                    // same 64-block limit.
                    this.renderLabel(par1Entity, name, x, y, z, 64);
                }
            }
        }
    }

    @Override
    public ResourceLocation getEntityTexture(final Entity2 entity) {
        // The cast fails with ClassCastException unless the entity is an ItemFrameEntity.
        return this.getEntityTexture((ItemFrameEntity) entity);
    }

    @Override
    public void doRender(final Entity2 entity, final double x, final double y, final double z, final float par8, final float partialTicks) {
        // Passes to the typed doRender. The entity must be an ItemFrameEntity.
        this.doRender((ItemFrameEntity) entity, x, y, z, par8, partialTicks);
    }

    /** The dispatcher, under the name the label code reads it by (the same as renderManager). */
    private RenderManager entityInit;

    @Override
    public void setRenderManager(final RenderManager renderManager) {
        super.setRenderManager(renderManager);
        // Keeps the dispatcher for renderLabel, which reads pointedEntity, renderedEntity,
        // rotationYaw and rotationPitch from it. Until this runs, entityInit is null.
        this.entityInit = renderManager;
    }

    /** The same as renderLivingLabel. */
    protected void renderLabel(final Entity2 entity, final String label, final double x, final double y, final double z, final int maxDistance) {
        this.renderLivingLabel(entity, label, x, y, z, maxDistance);
    }
}
