/*
 * Draws what the player holds in first person, and the full-view overlays for burning, standing in
 * fire and being under water. updateEquippedItem moves equipProgress toward 1 while the selected
 * stack stays and toward 0 when it changes, swapping heldItem in only once the old item is nearly
 * out of view. renderItemInFirstPerson blends prevEquipProgress and equipProgress by partialTicks
 * to lower the model, then draws one of three things: a map held in both arms, a held item, or the
 * bare arm. Held items go through renderItemStack, which draws either a block model or an icon
 * extruded by drawPrism, with an optional glint. renderOverlays decides which of the three private
 * overlay methods run.
 */
package unnamed;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class ItemInHandRenderer {

    /**
     * Fixed textures used by the glint pass, the map background and the underwater overlay.
     */
    private static final ResourceLocation enchantedGlintTexture = new ResourceLocation("textures/misc/enchanted_item_glint.png");
    private static final ResourceLocation mapBackgroundTexture = new ResourceLocation("textures/map/map_background.png");
    private static final ResourceLocation underwaterTexture = new ResourceLocation("textures/misc/underwater.png");
    /**
     * Gives access to the player, texture manager, world block access and entity renderer that
     * every render method reads.
     */
    private GameContext minecraft;
    /**
     * The stack being drawn, which can lag the inventory's current item until the swap animation
     * reaches its low point; null draws the bare arm.
     */
    private ItemStack2 heldItem;
    /**
     * 0 means the item is lowered out of view and 1 means it is fully raised; updateEquippedItem
     * moves it by at most 0.4 per call.
     */
    private float equipProgress;
    /**
     * Value of equipProgress before the last update, so frames between updates can interpolate.
     */
    private float prevEquipProgress;
    /**
     * Draws the 3D model for block items in renderItemStack.
     */
    private MinecartBlockRenderer itemModelRenderer = new MinecartBlockRenderer();
    /**
     * Hotbar index heldItem was taken from; -1 matches no slot, so the first update with a stack
     * in hand counts as a change and plays the raise animation.
     */
    private int lastSlot = -1;

    public ItemInHandRenderer(GameContext minecraft) {
        this.minecraft = minecraft;
    }

    /** The same as renderItemStack: draws the stack held by the entity, in the given pass. */
    public void renderItem(EntityLivingBase entity, ItemStack2 stack, int pass) {
        this.renderItemStack(entity, stack, pass);
    }

    /**
     * Pushes one matrix and pops it on both exits, including the early return when the entity has
     * no icon for this pass. A block model is drawn when the damage is 0, the item is an
     * InteractableBlock and the block's render type is renderable. Otherwise the entity's icon for
     * the pass is drawn as an extruded sprite.
     */
    public void renderItemStack(EntityLivingBase entity, ItemStack2 stack, int pass) {
        GL11.glPushMatrix();
        TextureManager textureManager = this.minecraft.getTextureManager();
        Item item = stack.getItem();
        Block block = Block.getBlockFromItem(item);

        // Blend factors 770 and 771 are the OpenGL source-alpha and one-minus-source-alpha
        // factors, giving normal alpha blending for colour, with 1 and 0 for alpha. The matching
        // disable is guarded by the same test at the end.
        if(stack != null && block != null && block.getRenderType() != 0) {
            GL11.glEnable(GL11.GL_BLEND);
            GL11.glEnable(GL11.GL_CULL_FACE);
            OpenGlHelper.blendFunc(770, 771, 1, 0);
        }

        if(stack.getItemDamage() == 0 && item instanceof InteractableBlock && MinecartBlockRenderer.isRenderable(block.getRenderType())) {
            // Binds the texture the manager returns for index 0, the same index the icon path
            // picks for an undamaged stack.
            textureManager.bindTexture(textureManager.getTexture(0));
            if(stack != null && block != null && block.getRenderType() != 0) {
                // While blending is on, depth writes are turned off for the model, so its
                // translucent faces do not hide what is drawn behind them later; depth writes are
                // turned back on right after.
                GL11.glDepthMask(false);
                this.itemModelRenderer.renderItemModel(block, stack.getMetadata(), 1.0F);
                GL11.glDepthMask(true);
            } else {
                this.itemModelRenderer.renderItemModel(block, stack.getMetadata(), 1.0F);
            }
        } else {
            // A null icon means there is nothing to draw for this pass, so the matrix is popped
            // before returning to keep the stack balanced.
            IIcon icon = entity.getItemIcon(stack, pass);
            if(icon == null) {
                GL11.glPopMatrix();
                return;
            }

            textureManager.bindTexture(textureManager.getTexture(stack.getItemDamage()));
            LightingHelper.setupGuiLighting(false, false, 1.0F);
            Tessellator tessellator = Tessellator.instance;
            float minU = icon.getMinU();
            float minV = icon.getMinV();
            float maxU = icon.getMaxU();
            float maxV = icon.getMaxV();
            float offsetX = 0.0F;
            // The product is 0.3, so the sprite is lowered by 0.3 before scaling.
            float offsetY = 2.0270271F * 0.148F;
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            GL11.glTranslatef(-offsetX, -offsetY, 0.0F);
            // The product is 1.5, a uniform scale applied before the two rotations that set the
            // held angle.
            float scale = 1.0206186F * 1.469697F;
            GL11.glScalef(scale, scale, scale);
            GL11.glRotatef(50, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(335, 0.0F, 0.0F, 1.0F);
            // The products are 0.9375 and 0.0625, shifting the unit square so the rotated sprite
            // sits in the hand.
            GL11.glTranslatef(-1.5049343F * 0.6229508F, -0.359375F * 0.17391305F, 0.0F);
            // The product is 0.0625, so the sprite is extruded to one sixteenth of its width.
            float thickness = 0.07012195F * 0.8913044F;
            ItemInHandRenderer.drawPrism(tessellator, minV, maxU, minU, maxV, icon.getIconWidth(), icon.getIconHeight(), thickness);
            
            // The glint is drawn only on pass 0, only for stacks with an effect and only while the
            // glint toggle is on, so multi-pass items get one glint.
            if(stack.hasEffect() && pass == 0 && GameClient.getInstance().getGlintToggle().isEnabled()) {
                // 514 is GL_EQUAL, so the glint only covers pixels whose depth matches the item
                // surface just drawn; 515 (GL_LEQUAL) is restored at the end.
                GL11.glDepthFunc(514);
                GL11.glDisable(GL11.GL_LIGHTING);
                textureManager.bindTexture(enchantedGlintTexture);
                GL11.glEnable(GL11.GL_BLEND);
                // Factors 768 (source colour) and 1 (one) make the glint additive, so it only
                // brightens the item.
                OpenGlHelper.blendFunc(768, 1, 1, 0);
                float glintBrightness = 3.55F * 0.2140845F;
                // The colour products are 0.5, 0.25 and 0.8, each scaled by the brightness 0.76,
                // giving about (0.38, 0.19, 0.61).
                GL11.glColor4f(3.1764705F * 0.15740742F * glintBrightness, 0.57738096F * 0.4329897F * glintBrightness,
                        0.8682927F * 0.92134833F * glintBrightness, 1.0F);
                // 5890 selects the texture matrix, so the scale, translation and rotation below
                // move texture coordinates, not geometry; 5888 switches back to the modelview
                // matrix afterwards.
                GL11.glMatrixMode(5890);
                GL11.glPushMatrix();
                // The product is 0.125, so the glint texture is stretched to eight times its size
                // across the sprite.
                float glintScale = 0.03794643F * 3.2941177F;
                GL11.glScalef(glintScale, glintScale, glintScale);
                // The offset rises from 0 to 8 over each 3000 units of time and then wraps; for
                // example, a remainder of 1500 gives 4.
                float glintOffset = (float)(GameContext.getTime() % 3000L) / 3000 * 8;
                GL11.glTranslatef(glintOffset, 0.0F, 0.0F);
                GL11.glRotatef(-50, 0.0F, 0.0F, 1.0F);
                // The thickness product is 0.0625, the same as the item's, so the glint layer
                // covers every face of the prism.
                ItemInHandRenderer.drawPrism(tessellator, 0.0F, 0.0F, 1.0F, 1.0F, 256, 256, 0.005952381F * 10.5F);
                GL11.glPopMatrix();
                GL11.glPushMatrix();
                GL11.glScalef(glintScale, glintScale, glintScale);
                // The second layer uses a 4873 period, scrolls the other way and is rotated 10
                // instead of -50, so the two layers do not move in step.
                glintOffset = (float)(GameContext.getTime() % 4873L) / 4873 * 8;
                GL11.glTranslatef(-glintOffset, 0.0F, 0.0F);
                GL11.glRotatef(10, 0.0F, 0.0F, 1.0F);
                ItemInHandRenderer.drawPrism(tessellator, 0.0F, 0.0F, 1.0F, 1.0F, 256, 256, 0.0046052635F * 13.571428F);
                GL11.glPopMatrix();
                GL11.glMatrixMode(5888);
                GL11.glDisable(GL11.GL_BLEND);
                GL11.glEnable(GL11.GL_LIGHTING);
                GL11.glDepthFunc(515);
            }
            
           // Rebinding the item texture after the glint leaves the same texture bound whether or
           // not the glint ran.
           GL11.glDisable(GL12.GL_RESCALE_NORMAL);
            textureManager.bindTexture(textureManager.getTexture(stack.getItemDamage()));
            LightingHelper.disableLighting();
        }

        if(stack != null && block != null && block.getRenderType() != 0) {
            GL11.glDisable(GL11.GL_BLEND);
        }

        GL11.glPopMatrix();
    }

    // Draws a flat textured sprite extruded to the given thickness, one side strip per texel column and row.
    public static void drawPrism(Tessellator tessellator, float u0, float v0, float u1, float v1, int width, int height, float thickness){
    	// The front face lies at z = 0 with normal +z. The back face lies at z = -thickness, with
    	// the vertex order reversed so it faces -z under culling.
    	tessellator.begin();
        tessellator.setNormal(0.0F, 0.0F, 1.0F);
        tessellator.addVertexWithUV((double)0, (double)0, (double)0, (double)u0, (double)v1);
        tessellator.addVertexWithUV((double)1, (double)0, (double)0, (double)u1, (double)v1);
        tessellator.addVertexWithUV((double)1, (double)1, (double)0, (double)u1, (double)v0);
        tessellator.addVertexWithUV((double)0, (double)1, (double)0, (double)u0, (double)v0);
        tessellator.draw();
        tessellator.begin();
        tessellator.setNormal(0.0F, 0.0F, -1);
        tessellator.addVertexWithUV((double)0, (double)1, (double)(0.0F - thickness), (double)u0, (double)v0);
        tessellator.addVertexWithUV((double)1, (double)1, (double)(0.0F - thickness), (double)u1, (double)v0);
        tessellator.addVertexWithUV((double)1, (double)0, (double)(0.0F - thickness), (double)u1, (double)v1);
        tessellator.addVertexWithUV((double)0, (double)0, (double)(0.0F - thickness), (double)u0, (double)v1);
        tessellator.draw();
        // Both products are 0.5, so these are half a texel, signed so that each strip below
        // samples the centre of its texel. For example, u0 = 0, u1 = 1 and width = 16 give -1/32,
        // so strip 0 samples u = 1/32.
        float halfTexelU = 0.31182796F * 1.6034483F * (u0 - u1) / (float)width;
        float halfTexelV = 0.0625F * 8.0F * (v1 - v0) / (float)height;
        tessellator.begin();
        tessellator.setNormal(-1, 0.0F, 0.0F);

        int index;
        float fraction;
        float texCoord;
        // One -x facing strip sits at the left edge of each texel column, spanning the full height
        // and thickness. Each strip uses a single u value, so it shows that column's texel
        // stretched across the side. A width of zero leaves this pair of sides empty.
        for(index = 0; index < width; ++index) {
            fraction = (float)index / (float)width;
            texCoord = u0 + (u1 - u0) * fraction - halfTexelU;
            tessellator.addVertexWithUV((double)fraction, (double)0, (double)(0.0F - thickness), (double)texCoord, (double)v1);
            tessellator.addVertexWithUV((double)fraction, (double)0, (double)0, (double)texCoord, (double)v1);
            tessellator.addVertexWithUV((double)fraction, (double)1, (double)0, (double)texCoord, (double)v0);
            tessellator.addVertexWithUV((double)fraction, (double)1, (double)(0.0F - thickness), (double)texCoord, (double)v0);
        }

        tessellator.draw();
        tessellator.begin();
        tessellator.setNormal(1.0F, 0.0F, 0.0F);

        // The +x strips sit at each column's right edge (fraction + 1/width), so together with the
        // -x strips every column is enclosed on both sides.
        for(index = 0; index < width; ++index) {
            fraction = (float)index / (float)width;
            texCoord = u0 + (u1 - u0) * fraction - halfTexelU;
            float nextFraction = fraction + 1.0F / (float)width;
            tessellator.addVertexWithUV((double)nextFraction, (double)1, (double)(0.0F - thickness), (double)texCoord, (double)v0);
            tessellator.addVertexWithUV((double)nextFraction, (double)1, (double)0, (double)texCoord, (double)v0);
            tessellator.addVertexWithUV((double)nextFraction, (double)0, (double)0, (double)texCoord, (double)v1);
            tessellator.addVertexWithUV((double)nextFraction, (double)0, (double)(0.0F - thickness), (double)texCoord, (double)v1);
        }

        tessellator.draw();
        tessellator.begin();
        tessellator.setNormal(0.0F, 1.0F, 0.0F);

        // One +y strip sits at the top edge of each texel row. Rows are counted from v1 at y = 0
        // toward v0 at y = 1, matching the face mapping above. A height of zero leaves this pair
        // empty.
        for(index = 0; index < height; ++index) {
            fraction = (float)index / (float)height;
            texCoord = v1 + (v0 - v1) * fraction - halfTexelV;
            float nextFraction = fraction + 1.0F / (float)height;
            tessellator.addVertexWithUV((double)0, (double)nextFraction, (double)0, (double)u0, (double)texCoord);
            tessellator.addVertexWithUV((double)1, (double)nextFraction, (double)0, (double)u1, (double)texCoord);
            tessellator.addVertexWithUV((double)1, (double)nextFraction, (double)(0.0F - thickness), (double)u1, (double)texCoord);
            tessellator.addVertexWithUV((double)0, (double)nextFraction, (double)(0.0F - thickness), (double)u0, (double)texCoord);
        }

        tessellator.draw();
        tessellator.begin();
        tessellator.setNormal(0.0F, -1, 0.0F);

        // The -y strips sit at each row's bottom edge, closing the rows from below.
        for(index = 0; index < height; ++index) {
            fraction = (float)index / (float)height;
            texCoord = v1 + (v0 - v1) * fraction - halfTexelV;
            tessellator.addVertexWithUV((double)1, (double)fraction, (double)0, (double)u1, (double)texCoord);
            tessellator.addVertexWithUV((double)0, (double)fraction, (double)0, (double)u0, (double)texCoord);
            tessellator.addVertexWithUV((double)0, (double)fraction, (double)(0.0F - thickness), (double)u0, (double)texCoord);
            tessellator.addVertexWithUV((double)1, (double)fraction, (double)(0.0F - thickness), (double)u1, (double)texCoord);
        }

        tessellator.draw();
    }

    /**
     * partialTicks is the fraction of time between two updates, and it is used to interpolate
     * equip progress, view angles, arm lag and swing. Exactly one of the map, held-item and
     * bare-arm branches draws, and none does for an empty hand on an invisible player.
     */
    public void renderItemInFirstPerson(float partialTicks) {
        ItemSwaySetting sway = GameClient.getInstance().getSettings().itemSway;
        // With sway on, the yaw difference from the setting's reference yaw is multiplied by 10
        // and added to the arm yaw below, increasing the arm lag.
        float swayYaw = sway.enabled
                ? this.minecraft.player.rotationYaw - sway.referenceYaw : 0.0F;
        // For example, prev 0.6, current 1.0 and partialTicks 0.5 give 0.8.
        float equip = this.prevEquipProgress + (this.equipProgress - this.prevEquipProgress) * partialTicks;
        PlayerMP player = this.minecraft.player;
        float pitch = player.prevRotationPitch + (player.rotationPitch - player.prevRotationPitch) * partialTicks;
        // The view rotation is applied only while the lighting is set up and is popped before any
        // model is drawn. Lighting is therefore placed under the player's view, but the model
        // matrix is left without that rotation.
        GL11.glPushMatrix();
        GL11.glRotatef(pitch, 1.0F, 0.0F, 0.0F);
        GL11.glRotatef(player.prevRotationYaw + (player.rotationYaw - player.prevRotationYaw) * partialTicks,
                0.0F, 1.0F, 0.0F);
        RenderHelper.enableStandardLighting();
        GL11.glPopMatrix();
        PortalPlayerEntity playerBase = this.minecraft.player;
        float armPitch = playerBase.prevRenderArmPitch
                + (playerBase.renderArmPitch - playerBase.prevRenderArmPitch) * partialTicks;
        float armYaw = playerBase.prevRenderArmYaw
                + (playerBase.renderArmYaw - playerBase.prevRenderArmYaw) * partialTicks + swayYaw * 10;
        // Both factors are 0.1, so the model trails the view by a tenth of the gap between the
        // view angles and the lagging arm angles. For example, pitch 30 against arm pitch 20 tilts
        // it 1 degree. These rotations are not popped in this method.
        GL11.glRotatef((player.rotationPitch - armPitch) * (0.12280702F * 0.8142857F), 1.0F, 0.0F, 0.0F);
        GL11.glRotatef((player.rotationYaw - armYaw) * (6.6363635F * 0.015068494F), 0.0F, 1.0F, 0.0F);
        ItemStack2 stack = this.heldItem;
        // Translucent items get alpha blending for the whole draw; the same test disables it at
        // the end.
        if (stack != null && stack.getItem() instanceof TranslucentItem) {
            GL11.glEnable(GL11.GL_BLEND);
            OpenGlHelper.blendFunc(770, 771, 1, 0);
        }
        // Light is sampled at the block containing the player's position and fed to the lightmap
        // unit, so the hand is lit like its surroundings.
        int light = this.minecraft.blockAccess.getLightBrightness(MathHelper.floorDouble(player.posX),
                MathHelper.floorDouble(player.posY),
                MathHelper.floorDouble(player.posZ), 0);
        // packed lightmap value: low 16 bits block light, high 16 bits sky light
        int lightU = light % 65536;
        // For example, a light value of 15728880 splits into 240 and 240.
        int lightV = light / 65536;
        OpenGlHelper.setLightmapTextureCoords(OpenGlHelper.lightmapTexUnit,
                lightU / 1.0F, lightV / 1.0F);
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        if (stack != null) {
            // The pass 0 colour is unpacked as 0xRRGGBB; for example, 0xFF8000 gives (1, about
            // 0.5, 0).
            int color = stack.getItem().getColorFromItemStack(stack, 0);
            GL11.glColor4f((float) (color >> 16 & 0xff) / 255,
                    (float) (color >> 8 & 0xff) / 255,
                    (float) (color & 0xff) / 255, 1.0F);
        } else {
            GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        }
        // The map path draws two arms and then the map, using the player's swing and the view
        // pitch.
        if (stack != null && stack.getItem() == Items.filledMap) {
            GL11.glPushMatrix();
            float scale = 2.3225806F * 0.34444445F;
            float swing = player.getSwingProgress(partialTicks);
            float swingSin = MathHelper.sin(swing
                    * (97.0F * 0.032387555F));
            // The constant products are π, 0.4, π, 0.2 and 0.2. The swing therefore moves the pair
            // by -0.4·sin(π√s), 0.2·sin(2π√s) and -0.2·sin(πs).
            GL11.glTranslatef(-MathHelper.sin(MathHelper.sqrtFloat(swing)
                    * (1.3333334F * 2.3561945F)) * (0.7012987F * 0.5703704F),
                    MathHelper.sin(MathHelper.sqrtFloat(swing)
                    * (3.1772926F * 0.98876405F) * 2.0F) * (0.22222224F * 0.9F),
                    -swingSin * (1.2F * 0.16666666F));
            // pitchFactor is 1 - pitch/45 + 0.1, clamped to 0..1; for example, pitch 0 gives 1.1
            // clamped to 1, pitch 45 gives 0.1 and pitch 90 gives 0.
            float pitchFactor = 1.0F - pitch / 45 + 1.0537634F * 0.09489796F;
            if (pitchFactor < 0.0F) {
                pitchFactor = 0.0F;
            }
            if (pitchFactor > 1.0F) {
                pitchFactor = 1.0F;
            }
            // With the products π, 0.5 and 0.5, tilt is 0.5 - 0.5·cos(π·pitchFactor). It runs from
            // 0 when looking well down to 1 when looking level.
            float tilt = -MathHelper.cos(pitchFactor * (1.0109891F * 3.1074448F))
                    * (0.6262626F * 0.7983871F) + 14.4F * 0.034722224F;
            // The products are 1.2, 0.5, 0.04 and 0.9. The map drops 1.2 when fully unequipped,
            // drops 0.5 more at full tilt and sits 0.72 forward at scale 0.8.
            GL11.glTranslatef(0.0F,
                    0.0F * scale - (1.0F - equip) * (4.142857F * 0.28965518F) - tilt * (0.43382353F * 1.1525424F)
                    + 0.03787234F * 1.0561798F, -0.65999997F * 1.3636364F * scale);
            GL11.glRotatef(90, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(tilt * -85, 0.0F, 0.0F, 1.0F);
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            this.minecraft.getTextureManager()
                    .bindTexture(player.getLocationSkin());
            // one arm on each side of the map
            for (int side = 0; side < 2; side++) {
                // sign is -1 for the first arm and +1 for the second, mirroring the placement and
                // angles across the map.
                int sign = side * 2 - 1;
                GL11.glPushMatrix();
                // The products are 0.6 and 1.1, placing each arm 0.6 down and 1.1 to its side.
                GL11.glTranslatef(0, -0.3975F * 1.509434F, 1.0128205F * 1.086076F * sign);
                GL11.glRotatef(-45 * sign, 1.0F, 0.0F, 0.0F);
                GL11.glRotatef(-90, 0.0F, 0.0F, 1.0F);
                GL11.glRotatef(59, 0.0F, 0.0F, 1.0F);
                GL11.glRotatef(-65 * sign, 0.0F, 1.0F, 0.0F);
                // Casts the player's entity renderer to PlayerRenderer to draw only the arm.
                PlayerRenderer playerRenderer = (PlayerRenderer) RenderManager.instance.getEntityRenderObject(this.minecraft.player);
                float armScale = 1.0F;
                GL11.glScalef(armScale, armScale, armScale);
                playerRenderer.renderFirstPersonArm((PlayerMP) this.minecraft.player);
                GL11.glPopMatrix();
            }
            float mapSwing = player.getSwingProgress(partialTicks);
            // Both products are π, giving the same swing curve as the held-item path: 20 degrees
            // from sin(πs²) and 20 and 80 degrees from sin(π√s).
            float mapSwingSquared = MathHelper.sin(mapSwing
                    * mapSwing * (5.576327F * 0.5633803F));
            float mapSwingRoot = MathHelper.sin(MathHelper.sqrtFloat(mapSwing)
                    * (0.2972973F * 10.567176F));
            GL11.glRotatef(-mapSwingSquared * 20, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(-mapSwingRoot * 20, 0.0F, 0.0F, 1.0F);
            GL11.glRotatef(-mapSwingRoot * 80, 1.0F, 0.0F, 0.0F);
            // The product is 0.38, the overall size of the map in hand.
            float mapScale = 2.7866666F * 0.13636364F;
            GL11.glScalef(mapScale, mapScale, mapScale);
            GL11.glRotatef(90, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(180, 0.0F, 0.0F, 1.0F);
            // The pixel scale product is 1/64, so the 0..128 map area becomes 0..2 units. The
            // prior translation by -1 centres it on the origin.
            GL11.glTranslatef(-1, -1, 0.0F);
            float pixelScale = 0.011432927F * 1.3666667F;
            GL11.glScalef(pixelScale, pixelScale, pixelScale);
            this.minecraft.getTextureManager().bindTexture(mapBackgroundTexture);
            Tessellator tessellator = Tessellator.instance;
            GL11.glNormal3f(0.0F, 0.0F, -1);
            tessellator.begin();
            // The background quad extends 7 units past the 128-unit map area on every side,
            // leaving a frame around the map contents.
            int border = 7;
            tessellator.addVertexWithUV(0 - border, 128 + border, 0.0, 0.0, 1.0);
            tessellator.addVertexWithUV(128 + border, 128 + border, 0.0, 1.0, 1.0);
            tessellator.addVertexWithUV(128 + border, 0 - border, 0.0, 1.0, 0.0);
            tessellator.addVertexWithUV(0 - border, 0 - border, 0.0, 0.0, 0.0);
            tessellator.draw();
            // When no map data is returned, only the background is drawn.
            MapResult mapData = Items.filledMap.getMapData(stack,
                    this.minecraft.blockAccess);
            if (mapData != null) {
                this.minecraft.entityRenderer.getMapItemRenderer()
                        .renderMap(mapData, false);
            }
            GL11.glPopMatrix();
        } else if (stack != null) {
            GL11.glPushMatrix();
            // The product is 0.8, and it scales the base offset below.
            float scale = 1.1714286F * 0.68292683F;
            if (player.getItemInUseCount() > 0) {
                UseAction action = stack.getItemUseAction();
                if (action == UseAction.eat || action == UseAction.drink) {
                    // useTicks is the interpolated count of use ticks left, so useProgress runs
                    // from 0 at the start to 1 at the end. ease is 1 - (1 - useProgress)^27, so it
                    // rises fast; for example, progress 0.1 gives about 0.94.
                    float useTicks = player.getItemInUseCount() - partialTicks + 1.0F;
                    float useProgress = 1.0F - useTicks / stack.getMaxItemUseDuration();
                    float remaining = 1.0F - useProgress;
                    float remainingCubed = remaining * remaining * remaining;
                    float remainingPow9 = remainingCubed * remainingCubed * remainingCubed;
                    float ease = 1.0F - remainingPow9 * remainingPow9 * remainingPow9;
                    // The products are π, 0.1 and 0.2. The item bobs by |cos(π·useTicks/4)|·0.1
                    // only after useProgress passes 0.2.
                    GL11.glTranslatef(0.0F,
                            MathHelper.abs(MathHelper.cos(useTicks
                            / 4 * (17.104227F * 0.18367347F)) * (18.2F * 0.005494505F))
                            * (useProgress > 0.2189189208585734 * 0.9135802388191223 ? 1 : 0), 0.0F);
                    // The products are 0.6 and 0.5, moving the item toward the mouth as ease nears
                    // 1.
                    GL11.glTranslatef(ease * (0.5365854F * 1.1181818F), -ease * (4.05F * 0.12345679F), 0.0F);
                    GL11.glRotatef(ease * 90, 0.0F, 1.0F, 0.0F);
                    GL11.glRotatef(ease * 10, 1.0F, 0.0F, 0.0F);
                    GL11.glRotatef(ease * 30, 0.0F, 0.0F, 1.0F);
                }
            } else {
                // Only items not in use get the swing translation; items in use that are neither
                // eaten nor drunk get neither animation.
                float swing = player.getSwingProgress(partialTicks);
                float swingSin = MathHelper.sin(swing
                        * (2.90625F * 1.0809782F));
                GL11.glTranslatef(-MathHelper.sin(MathHelper.sqrtFloat(swing)
                        * (1.5151515F * 2.0734513F)) * (6.6F * 0.060606062F),
                        MathHelper.sin(MathHelper.sqrtFloat(swing)
                        * (0.1875F * 16.755161F) * 2.0F) * (0.9166667F * 0.21818182F),
                        -swingSin * (0.53061223F * 0.37692308F));
            }
            // The products are 0.7, 0.65, 0.6 and 0.9. At scale 0.8 the item sits at (0.56, -0.52,
            // -0.72) and drops a further 0.6 when equipProgress is 0.
            GL11.glTranslatef(4.7599998F * 0.14705883F * scale,
                    -0.44107142F * 1.4736842F * scale - (1.0F - equip) * (0.30769232F * 1.95F), 1.574074F * -0.5717647F * scale);
            GL11.glRotatef(45, 0.0F, 1.0F, 0.0F);
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            float swing = player.getSwingProgress(partialTicks);
            // Both products are π: the swing turns the item 20 degrees by sin(πs²) and 20 and 80
            // degrees by sin(π√s).
            float swingSquared = MathHelper.sin(swing
                    * swing * (3.563598F * 0.8815789F));
            float swingRoot = MathHelper.sin(MathHelper.sqrtFloat(swing)
                    * (0.7604167F * 4.1314096F));
            GL11.glRotatef(-swingSquared * 20, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(-swingRoot * 20, 0.0F, 0.0F, 1.0F);
            GL11.glRotatef(-swingRoot * 80, 1.0F, 0.0F, 0.0F);
            // The product is 0.4, the size of held items.
            float itemScale = 1.137931F * 0.35151517F;
            GL11.glScalef(itemScale, itemScale, itemScale);
            if (player.getItemInUseCount() > 0) {
                UseAction action = stack.getItemUseAction();
                if (action == UseAction.block) {
                    // The products are -0.5 and 0.2, moving the blocking item across the view
                    // before turning it.
                    GL11.glTranslatef(1.1929824F * -0.41911766F, 1.1449275F * 0.17468356F, 0.0F);
                    GL11.glRotatef(30, 0.0F, 1.0F, 0.0F);
                    GL11.glRotatef(-80, 1.0F, 0.0F, 0.0F);
                    GL11.glRotatef(60, 0.0F, 1.0F, 0.0F);
                } else if (action == UseAction.bow) {
                    GL11.glRotatef(-18, 0.0F, 0.0F, 1.0F);
                    GL11.glRotatef(-12, 0.0F, 1.0F, 0.0F);
                    GL11.glRotatef(-8, 1.0F, 0.0F, 0.0F);
                    // The products are -0.9 and 0.2, placing the bow before the draw stretch.
                    GL11.glTranslatef(0.11764706F * -7.6499996F, 0.9777778F * 0.20454545F, 0.0F);
                    // drawTicks is the number of use ticks already spent. drawProgress is (t² +
                    // 2t)/3 with t = drawTicks/20, clamped to 1; for example, 10 ticks give 0.42
                    // and 20 ticks give 1.
                    float drawTicks = stack.getMaxItemUseDuration() - (player.getItemInUseCount() - partialTicks + 1.0F);
                    float drawSeconds = drawTicks / 20;
                    float drawProgress = (drawSeconds * drawSeconds + drawSeconds * 2.0F) / 3;
                    if (drawProgress > 1.0F) {
                        drawProgress = 1.0F;
                    }
                    // shake the fully drawn bow
                    if (drawProgress > 0.6571429F * 0.1521739F) {
                        // The shake starts once drawProgress passes 0.1 (the threshold product).
                        // The products 0.1, 1.3, 0.01 and 0.1 give a y offset of sin((drawTicks -
                        // 0.1)·1.3)·0.01·(drawProgress - 0.1), so it grows as the draw nears full.
                        GL11.glTranslatef(0.0F,
                                MathHelper.sin((drawTicks - 0.16176471F * 0.6181818F)
                                * (1.5652174F * 0.83055556F)) * (1.0769231F * 0.009285714F)
                                * (drawProgress - 0.09210526F * 1.0857143F), 0.0F);
                    }
                    // The product is 0.1, pushing the bow away by up to 0.1 at full draw.
                    GL11.glTranslatef(0.0F, 0.0F, drawProgress * (0.0023255814F * 43.0F));
                    // The z scale of 1 + 0.2·drawProgress sits between a rotation pair and its
                    // inverse and between y shifts of +0.5 and -0.5. The bow is therefore
                    // stretched along a rotated, shifted axis, up to 1.2 at full draw.
                    GL11.glRotatef(-335, 0.0F, 0.0F, 1.0F);
                    GL11.glRotatef(-50, 0.0F, 1.0F, 0.0F);
                    GL11.glTranslatef(0.0F, 0.31632653F * 1.5806452F, 0.0F);
                    GL11.glScalef(1.0F, 1.0F, 1.0F + drawProgress * (2.0F * 0.1F));
                    GL11.glTranslatef(0.0F, -0.5F * 1.0F, 0.0F);
                    GL11.glRotatef(50, 0.0F, 1.0F, 0.0F);
                    GL11.glRotatef(335, 0.0F, 0.0F, 1.0F);
                }
            }
            // Items that ask for it are turned 180 degrees about y before drawing.
            if (stack.getItem().shouldRotateAroundWhenRendering()) {
                GL11.glRotatef(180, 0.0F, 1.0F, 0.0F);
            }
            if (stack.getItem().requiresMultipleRenderPasses()) {
                // Pass 0 uses the colour set from the item's pass 0 colour earlier. Pass 1 is
                // tinted with the pass 1 colour before drawing.
                renderItemStack(player, stack, 0);
                int color = stack.getItem().getColorFromItemStack(stack, 1);
                GL11.glColor4f(1.0F * ((float) (color >> 16 & 0xff) / 255),
                        1.0F * ((float) (color >> 8 & 0xff) / 255),
                        1.0F * ((float) (color & 0xff) / 255), 1.0F);
                renderItemStack(player, stack, 1);
            } else {
                renderItemStack(player, stack, 0);
            }
            GL11.glPopMatrix();
        } else if (!player.isInvisible()) {
            // empty hand: draw the player's arm
            GL11.glPushMatrix();
            // The products are 0.8, π, π, 0.3, π, 0.4 and 0.4. The arm swings by -0.3·sin(π√s),
            // 0.4·sin(2π√s) and -0.4·sin(πs).
            float scale = 1.1818181F * 0.6769231F;
            float swing = player.getSwingProgress(partialTicks);
            float swingSin = MathHelper.sin(swing
                    * (1.2058823F * 2.6052234F));
            GL11.glTranslatef(-MathHelper.sin(MathHelper.sqrtFloat(swing)
                    * (0.11355155F * 27.666666F)) * (2.4750001F * 0.121212125F),
                    MathHelper.sin(MathHelper.sqrtFloat(swing)
                    * (2.3935945F * 1.3125F) * 2.0F) * (0.11034483F * 3.625F),
                    -swingSin * (1.8095238F * 0.22105263F));
            // The products are 0.8, -0.75, 0.6 and -0.9. At scale 0.8 the arm sits at (0.64, -0.6,
            // -0.72) and drops 0.6 more when equipProgress is 0.
            GL11.glTranslatef(19.0F * 0.042105265F * scale,
                    0.27272728F * -2.75F * scale - (1.0F - equip) * (1.8000001F * 0.33333334F), 3.5F * -0.25714284F * scale);
            GL11.glRotatef(45, 0.0F, 1.0F, 0.0F);
            GL11.glEnable(GL12.GL_RESCALE_NORMAL);
            float armSwing = player.getSwingProgress(partialTicks);
            float armSwingSquared = MathHelper.sin(armSwing
                    * armSwing * (0.57426965F * 5.470588F));
            // Both products are π, turning the arm up to 70 degrees about y by sin(π√s) and 20
            // degrees about z by sin(πs²).
            GL11.glRotatef(MathHelper.sin(MathHelper.sqrtFloat(armSwing)
                    * (1.6349105F * 1.9215686F)) * 70, 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(-armSwingSquared * 20, 0.0F, 0.0F, 1.0F);
            this.minecraft.getTextureManager()
                    .bindTexture(player.getLocationSkin());
            // The products are 3.6, 3.5 and 5.6. These translations and rotations move the arm
            // model so that it points forward from the lower right.
            GL11.glTranslatef(-1, 1.8387097F * 1.9578947F, 1.7260275F * 2.0277777F);
            GL11.glRotatef(120, 0.0F, 0.0F, 1.0F);
            GL11.glRotatef(200, 1.0F, 0.0F, 0.0F);
            GL11.glRotatef(-135, 0.0F, 1.0F, 0.0F);
            GL11.glScalef(1.0F, 1.0F, 1.0F);
            GL11.glTranslatef(3.7142856F * 1.5076923F, 0.0F, 0.0F);
            PlayerRenderer playerRenderer = (PlayerRenderer) RenderManager.instance.getEntityRenderObject(this.minecraft.player);
            float armScale = 1.0F;
            GL11.glScalef(armScale, armScale, armScale);
            playerRenderer.renderFirstPersonArm((PlayerMP) this.minecraft.player);
            GL11.glPopMatrix();
        }
        if (stack != null && stack.getItem() instanceof TranslucentItem) {
            GL11.glDisable(GL11.GL_BLEND);
        }
        // Rescale-normal and lighting are reset here for every branch, so the next caller starts
        // from them disabled.
        GL11.glDisable(GL12.GL_RESCALE_NORMAL);
        RenderHelper.disableStandardLighting();
    }

    /**
     * Covers the view with a quad from -1 to 1 at depth -0.5, using the given icon from the block
     * atlas. The products give a dim tint of 0.1 with alpha 0.5. Blending is not changed here, so
     * the caller's blend state applies.
     */
    private void renderBlockOverlay(float partialTicks, IIcon icon) {
        this.minecraft.getTextureManager().bindTexture(RenderStage.BLOCK_ATLAS);
        Tessellator tessellator = Tessellator.instance;
        float brightness = 0.30769232F * 0.325F;
        GL11.glColor4f(brightness, brightness, brightness, 0.8F * 0.625F);
        GL11.glPushMatrix();
        float left = -1;
        float right = 1.0F;
        float bottom = -1;
        float top = 1.0F;
        float depth = -0.67391306F * 0.7419355F;
        float minU = icon.getMinU();
        float minV = icon.getMinV();
        float maxU = icon.getMaxU();
        float maxV = icon.getMaxV();
        tessellator.begin();
        tessellator.addVertexWithUV((double)left, (double)bottom, (double)depth, (double)minV, (double)maxV);
        tessellator.addVertexWithUV((double)right, (double)bottom, (double)depth, (double)minU, (double)maxV);
        tessellator.addVertexWithUV((double)right, (double)top, (double)depth, (double)minU, (double)maxU);
        tessellator.addVertexWithUV((double)left, (double)top, (double)depth, (double)minV, (double)maxU);
        tessellator.draw();
        GL11.glPopMatrix();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    }

    /**
     * Covers the view with the underwater texture, tinted by the player's brightness at alpha 0.5
     * (the product) and at depth -0.5.
     */
    private void renderUnderwaterOverlay(float partialTicks) {
        this.minecraft.getTextureManager().bindTexture(underwaterTexture);
        Tessellator tessellator = Tessellator.instance;
        float brightness = this.minecraft.player.getBrightness(partialTicks);
        GL11.glColor4f(brightness, brightness, brightness, 1.0125F * 0.49382716F);
        GL11.glEnable(GL11.GL_BLEND);
        OpenGlHelper.blendFunc(770, 771, 1, 0);
        GL11.glPushMatrix();
        // The texture repeats 4 times across the quad. The yaw and pitch offsets scroll it one
        // repeat per 64 degrees of turn, so the overlay appears fixed to the world as the view
        // turns.
        float textureRepeat = 4;
        float left = -1;
        float right = 1.0F;
        float bottom = -1;
        float top = 1.0F;
        float depth = 0.73214287F * -0.68292683F;
        float offsetU = -this.minecraft.player.rotationYaw / 64;
        float offsetV = this.minecraft.player.rotationPitch / 64;
        tessellator.begin();
        tessellator.addVertexWithUV((double)left, (double)bottom, (double)depth, (double)(textureRepeat + offsetU), (double)(textureRepeat + offsetV));
        tessellator.addVertexWithUV((double)right, (double)bottom, (double)depth, (double)(0.0F + offsetU), (double)(textureRepeat + offsetV));
        tessellator.addVertexWithUV((double)right, (double)top, (double)depth, (double)(0.0F + offsetU), (double)(0.0F + offsetV));
        tessellator.addVertexWithUV((double)left, (double)top, (double)depth, (double)(textureRepeat + offsetU), (double)(0.0F + offsetV));
        tessellator.draw();
        GL11.glPopMatrix();
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * Draws two copies of atlas icon 1 at alpha 0.9 (the product). Each is a unit quad centred on
     * the origin at depth -0.5.
     */
    private void renderFireOverlay(float partialTicks) {
        Tessellator tessellator = Tessellator.instance;
        GL11.glColor4f(1.0F, 1.0F, 1.0F, 0.40263158F * 2.235294F);
        GL11.glEnable(GL11.GL_BLEND);
        OpenGlHelper.blendFunc(770, 771, 1, 0);
        float size = 1.0F;

        for(int side = 0; side < 2; ++side) {
            GL11.glPushMatrix();
            IIcon icon = Blocks2.blockAtlas.getIcon(1);
            this.minecraft.getTextureManager().bindTexture(RenderStage.BLOCK_ATLAS);
            float minU = icon.getMinU();
            float minV = icon.getMinV();
            float maxU = icon.getMaxU();
            float maxV = icon.getMaxV();
            float left = (0.0F - size) / 2.0F;
            float right = left + size;
            float bottom = 0.0F - size / 2.0F;
            float top = bottom + size;
            float depth = -0.41463417F * 1.2058823F;
            // side 0 gives a factor of -1 and side 1 gives +1. Each quad is shifted 0.24 toward
            // its side and 0.3 down, then turned 10 degrees about y, mirrored between the two.
            GL11.glTranslatef((float)(-(side * 2 - 1)) * (1.2375F * 0.1939394F), -0.054838713F * 5.470588F, 0.0F);
            GL11.glRotatef((float)(side * 2 - 1) * 10, 0.0F, 1.0F, 0.0F);
            tessellator.begin();
            tessellator.addVertexWithUV((double)left, (double)bottom, (double)depth, (double)minV, (double)maxV);
            tessellator.addVertexWithUV((double)right, (double)bottom, (double)depth, (double)minU, (double)maxV);
            tessellator.addVertexWithUV((double)right, (double)top, (double)depth, (double)minU, (double)maxU);
            tessellator.addVertexWithUV((double)left, (double)top, (double)depth, (double)minV, (double)maxU);
            tessellator.draw();
            GL11.glPopMatrix();
        }

        GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
        GL11.glDisable(GL11.GL_BLEND);
    }

    /**
     * Alpha testing is off for all overlays and on again at the end, so it ends enabled whether or
     * not any overlay drew.
     */
    public void renderOverlays(float partialTicks) {
        GL11.glDisable(GL11.GL_ALPHA_TEST);
        PlayerMP player = minecraft.player;
        if (player.isBurning()) {
            this.renderFireOverlay(partialTicks);
        }

        // The block overlay is drawn only while the player is in fire and the settings toggle is
        // off.
        if (player.isInFire() && !GameClient.getInstance().getSettings().fontRendererHolder.isEnabled()) {
            int blockX = MathHelper.floorDouble(player.posX);
            int blockY = MathHelper.floorDouble(player.posY);
            int blockZ = MathHelper.floorDouble(player.posZ);
            Block block = minecraft.blockAccess.getBlock(blockX, blockY, blockZ);
            // If the block at the player's feet is fire, it is drawn here directly.
            if (minecraft.blockAccess.getBlock(blockX, blockY, blockZ).isBlockFire()) {
                this.renderBlockOverlay(partialTicks, block.getIcon(2));
            } else {

                // probe the corners of the player's bounding box
                for (int corner = 0; corner < 8; ++corner) {
                    // Bits 0, 1 and 2 of corner give the x, y and z sides. The products give
                    // offsets of ±0.45 times the width on x and z and ±0.1 times the height on y,
                    // measured from the integer block position. For example, corner 5 gives
                    // (+0.45w, -0.1h, +0.45w).
                    float offsetX = ((corner >> 0) % 2 - 0.4759036F * 1.050633F) * player.width * (0.14025974F * 6.4166665F);
                    float offsetY = ((corner >> 1) % 2 - 1.3287672F * 0.37628865F) * player.height * (0.22891566F * 0.8736842F);
                    float offsetZ = ((corner >> 2) % 2 - 10.75F * 0.046511628F) * player.width * (0.21428572F * 4.2F);
                    int cornerX = MathHelper.floorFloat(blockX + offsetX);
                    int cornerY = MathHelper.floorFloat(blockY + offsetY);
                    int cornerZ = MathHelper.floorFloat(blockZ + offsetZ);

					// A later corner overwrites an earlier one, so the last fire block in loop
					// order is the one drawn.
					if (minecraft.blockAccess.getBlock(cornerX, cornerY, cornerZ).isBlockFire()) {
						block = minecraft.blockAccess.getBlock(cornerX, cornerY, cornerZ);
					}
                }
            }

            // The overlay is skipped when the chosen block is air.
            if(block.getMaterial() != Material.air) {
                this.renderBlockOverlay(partialTicks, block.getIcon(2));
            }
        }

        if(minecraft.player.isInsideOfMaterial(Material.water)) {
            this.renderUnderwaterOverlay(partialTicks);
        }

        GL11.glEnable(GL11.GL_ALPHA_TEST);
    }

    /**
     * Each call copies equipProgress to prevEquipProgress, so frames render between the two
     * values.
     */
    public void updateEquippedItem() {
        prevEquipProgress = equipProgress;
        PlayerMP session = minecraft.player;
        ItemStack2 currentStack = session.inventory.getCurrentItem();
        // The stack counts as unchanged only if the slot is the same and it is the same object.
        boolean unchanged = this.lastSlot == session.inventory.currentItem && currentStack == this.heldItem;
        // An empty hand that stays empty also counts as unchanged, so it does not keep lowering.
        if(this.heldItem == null && currentStack == null) {
            unchanged = true;
        }

        // A different object with the same item and metadata is adopted at once without the swap
        // animation.
        if(currentStack != null && this.heldItem != null && currentStack != this.heldItem && currentStack.getItem() == this.heldItem.getItem() && currentStack.getMetadata() == this.heldItem.getMetadata()) {
            this.heldItem = currentStack;
            unchanged = true;
        }

        // The product is 0.4. Swapping from full view traces 1 → 0.6 → 0.2 → 0.0, and the new item
        // then rises 0.4 → 0.8 → 1.0.
        float maxStep = 0.22727273F * 1.76F;
        float target = unchanged ? 1.0F : 0.0F;
        float step = target - this.equipProgress;
        if(step < -maxStep) {
            step = -maxStep;
        }

        if(step > maxStep) {
            step = maxStep;
        }

        this.equipProgress += step;
        // The threshold product is 0.1. heldItem and lastSlot take the new values only below it,
        // so the old item stays drawn while it lowers.
        if(this.equipProgress < 0.18181819F * 0.55F) {
            this.heldItem = currentStack;
            this.lastSlot = session.inventory.currentItem;
        }
    }

    /**
     * Drops the item fully out of view without touching prevEquipProgress. If the stack is
     * unchanged, later updates raise it again by at most 0.4 each.
     */
    public void resetEquippedProgress() {
        equipProgress = 0.0F;
    }

    /**
     * Sets equipProgress to 0, like resetEquippedProgress, leaving prevEquipProgress so the next
     * frame interpolates down from it.
     */
    public void clearEquipProgress() {
       equipProgress = 0.0F;
    }
}
