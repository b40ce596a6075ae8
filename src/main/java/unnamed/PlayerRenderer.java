/*
 * Renders a player entity through the living-entity renderer. Each base-class hook is overridden
 * by a thin cast to PlayerMP that forwards to a typed method in this class. renderModel sets pose
 * flags on three biped models kept as fields, lowers a sneaking body and calls the parent
 * doRender. It then clears those flags so they do not carry into the next call. Through the hooks,
 * shouldRenderPass picks and textures an armor model per pass, and renderSpecials draws the
 * helmet-slot block or skull, the cape and the held item. renderPlayerLabel stacks a scoreboard
 * line under the label, and typed methods that need parent behavior call super explicitly, because
 * the unqualified hook would loop back into this class.
 */
package unnamed;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import org.lwjgl.opengl.GL11;

/**
 * Every hook override at the bottom casts its entity to PlayerMP, so any other entity type
 * reaching them throws ClassCastException.
 */
public class PlayerRenderer extends RendererLivingEntity
{
    private static final ResourceLocation steveTexture = new ResourceLocation("textures/entity/steve.png");

    /**
     * Aliases the main model, drawn at scale 0. The helmet-slot item, held item, cape and
     * first-person arm are all anchored to or drawn from it.
     */
    private ModelWingedBiped armorModelInner;
    /**
     * Built at scale 1.0 and used for the helmet, chestplate and boots passes.
     */
    private ModelWingedBiped armorModelOuter;
    /**
     * Built at 8.1 × 0.061728396, about 0.5, and used only on the leggings pass (pass 2).
     */
    private ModelWingedBiped armorModelLegs;
    
    public PlayerRenderer()
    {
        // The second argument works out to 0.5. The model passed here becomes mainModel, which the
        // next line aliases.
        super(new ModelWingedBiped(0.0F), 0.35714287F * 1.4F);
        armorModelInner = (ModelWingedBiped)mainModel;
        armorModelOuter = new ModelWingedBiped(1.0F);
        armorModelLegs = new ModelWingedBiped(8.1F * 0.061728396F);
    }

    protected int shouldRenderPass(PlayerMP entityliving, int i, float f)
    {
        // Pass i reads slot 3 - i, so pass 0 reads slot 3, pass 1 slot 2, pass 2 slot 1 and pass 3
        // slot 0. An empty slot returns -1, as does a stack that is not armor.
        ItemStack2 armorStack = entityliving.equipment.getStackInSlot(3 - i);
        if(armorStack == null)
        {
            return -1;
        }
        
        Item item = armorStack.getItem();
        if (item instanceof ItemArmor)
        {
            ItemArmor armor = (ItemArmor)item;
            bindTexture(ArmorModelHelper.getArmorTexture(armor, i));
            // Each pass shows only its parts: pass 0 shows head and hat, and pass 1 shows body and
            // both arms. Pass 2 shows body and legs on the thinner leggings model, and pass 3
            // shows legs only on the outer model.
            ModelWingedBiped model = i == 2 ? armorModelLegs : armorModelOuter;
            model.head.showModel = i == 0;
            model.hat.showModel = i == 0;
            model.body.showModel = i == 1 || i == 2;
            model.rightArm.showModel = i == 1;
            model.leftArm.showModel = i == 1;
            model.rightLeg.showModel = i == 2 || i == 3;
            model.leftLeg.showModel = i == 2 || i == 3;
            setRenderPassModel(model);
            // Copies swing, riding and child state from the main model so the armor poses with the
            // body.
            model.swingProgress = mainModel.swingProgress;
            model.isRiding = mainModel.isRiding;
            model.isChild = mainModel.isChild;
            // Cloth returns 16, or 31 when the stack has an effect. Other materials return 1, or
            // 15 with an effect.
            if(armor.getArmorMaterial() == ArmorMaterial.CLOTH)
            {
                // The dye color is packed as 0xRRGGBB; for example, 0xFF8000 gives 1.0, about
                // 0.502 and 0.0.
                int color = armor.getColor(armorStack);
                GL11.glColor3f((float)(color >> 16 & 0xff) / 255F, (float)(color >> 8 & 0xff)/255F, (float)(color & 0xff)/255F);   
                
                if(armorStack.hasEffect())
                {
                    return 31;
                }
                
                return 16;
                
            } else
            {
                // Non-cloth armor is drawn white, so no dye tint left from an earlier cloth pass
                // applies.
                GL11.glColor3f(1.0F, 1.0F, 1.0F);
                
                if(armorStack.hasEffect())
                {
                    return 15;
                }
                
                return 1;
            }
        }
        
        return -1;
    }

    protected void bindArmorOverlay(PlayerMP entity, int armorSlot, float f1)
    {
        // Uses the same 3 - slot mapping as shouldRenderPass to bind the overlay texture for the
        // same piece, drawn in white.
        ItemStack2 armorStack = entity.equipment.getStackInSlot(3 - armorSlot);
        if(armorStack == null)
        {
            return;
        }
        
        Item item = armorStack.getItem();
        if (item instanceof ItemArmor)
        {
            ItemArmor armor = (ItemArmor)item;
            bindTexture(ArmorModelHelper.getArmorOverlayTexture(armor, armorSlot));
            GL11.glColor3f(1.0F, 1.0F, 1.0F);
        }
    }

    protected ResourceLocation getPlayerTexture(PlayerMP entity)
    {
        return entity.getLocationSkin();
    }
    
    public void renderModel(PlayerMP entity, double x, double y, double z, float f, float f1)
    {
        GL11.glColor3f(1.0F, 1.0F, 1.0F);
        // Holding any item sets sneakAmount to 1 on all three models. While the item is in use, a
        // block action raises it to 3 and a bow action sets isFlying instead.
        ItemStack2 heldItem = entity.equipment.getCurrentItem();
        armorModelInner.sneakAmount = armorModelLegs.sneakAmount = armorModelOuter.sneakAmount = heldItem != null ? 1 : 0;
        if(heldItem != null)
        {
            if(entity.getItemInUseCount() > 0)
            {
                UseAction enumaction = heldItem.getItemUseAction();
                if(enumaction == UseAction.block)
                {
                    armorModelInner.sneakAmount = armorModelLegs.sneakAmount = armorModelOuter.sneakAmount = 3;
                } else
                if(enumaction == UseAction.bow)
                {
                    armorModelInner.isFlying = armorModelLegs.isFlying = armorModelOuter.isFlying = true;
                }
            }
        }
        boolean sneaking = entity.isSneaking();
        ModelWingedBiped amodelbiped[] = {
            armorModelOuter, armorModelLegs, armorModelInner
        };
        ModelWingedBiped amodelbiped1[] = amodelbiped;
        int i = amodelbiped1.length;
        for(int j = 0; j < i; j++)
        {
            ModelWingedBiped modelbiped = amodelbiped1[j];
            modelbiped.isSneaking = sneaking;
        }

        // Example: sneaking lowers y by 0.75 × 1/6 = 0.125. PortalPlayerEntity instances are never
        // lowered.
        double d = y - entity.yOffset;
        // Lower the model while sneaking
        if(entity.isSneaking() && !(entity instanceof PortalPlayerEntity))
        {
            d -= 0.75 * 0.16666666666666666;
        }

        // Calls the parent doRender directly, because this class overrides doRender to call
        // renderModel and an unqualified call would recurse.
        super.doRender(entity, x, d, z, f, f1);
        // The three models are fields that persist between calls, so isFlying, isSneaking,
        // sneakAmount and isRiding are cleared on each after drawing. Otherwise one entity's pose
        // would carry into the next render.
        ModelWingedBiped amodelbiped2[] = {
            armorModelOuter, armorModelLegs, armorModelInner
        };
        ModelWingedBiped amodelbiped3[] = amodelbiped2;
        int k = amodelbiped3.length;
        for(int l = 0; l < k; l++)
        {
            ModelWingedBiped modelbiped1 = amodelbiped3[l];
            modelbiped1.isFlying = false;
        }

        ModelWingedBiped amodelbiped4[] = {
            armorModelOuter, armorModelLegs, armorModelInner
        };
        ModelWingedBiped amodelbiped5[] = amodelbiped4;
        int i1 = amodelbiped5.length;
        for(int j1 = 0; j1 < i1; j1++)
        {
            ModelWingedBiped modelbiped2 = amodelbiped5[j1];
            modelbiped2.isSneaking = false;
        }

        ModelWingedBiped amodelbiped6[] = {
            armorModelOuter, armorModelLegs, armorModelInner
        };
        ModelWingedBiped amodelbiped7[] = amodelbiped6;
        int k1 = amodelbiped7.length;
        for(int l1 = 0; l1 < k1; l1++)
        {
            ModelWingedBiped modelbiped3 = amodelbiped7[l1];
            modelbiped3.sneakAmount = 0;
        }

        ModelWingedBiped amodelbiped8[] = {
            armorModelOuter, armorModelLegs, armorModelInner
        };
        ModelWingedBiped amodelbiped9[] = amodelbiped8;
        int i2 = amodelbiped9.length;
        for(int j2 = 0; j2 < i2; j2++)
        {
            ModelWingedBiped modelbiped4 = amodelbiped9[j2];
            modelbiped4.isRiding = false;
        }
    }

    protected void renderSpecials(PlayerMP entity, float f)
    {
        GL11.glColor3f(1.0F, 1.0F, 1.0F);
        // Calls the parent versions, because renderEquippedItems is overridden here to call this
        // method and an unqualified call would recurse.
        super.renderEquippedItems(entity, f);
        super.renderArrows(entity, f);
        // Slot 3 is the slot read on pass 0, the head pass. Its item is anchored to the head with
        // scale 0.703125 × 0.08888889 = 0.0625.
        ItemStack2 heldItem = entity.equipment.getStackInSlot(3);
        if(heldItem != null)
        {
            GL11.glPushMatrix();
            armorModelInner.head.postRender(0.703125F * 0.08888889F);
            if(heldItem.getItem() instanceof InteractableBlock)
            {
                // A block with a renderable type is shifted 0.25 down, turned 90 degrees about Y
                // and scaled by 0.625 with Y and Z mirrored. Other blocks draw with no extra
                // transform.
                if(MinecartBlockRenderer.isRenderable(Block.getBlockFromItem(heldItem.getItem()).getRenderType()))
                {
                    float f1 = 0.85784316F * 0.7285714F;
                    GL11.glTranslatef(0.0F, 0.7297297F * -0.3425926F, 0.0F);
                    GL11.glRotatef(90, 0.0F, 1.0F, 0.0F);
                    GL11.glScalef(f1, -f1, -f1);
                }
                renderManager.itemRenderer.renderItem(entity, heldItem, 0);
            } else
            if(heldItem.getItem() == Items.skull)
            {
                // Skulls scale by about 1.0625, mirrored in Y and Z.
                float f2 = 0.6984127F * 1.5213068F;
                GL11.glScalef(f2, -f2, -f2);
                GameProfile gameprofile = null;
				// A compound SkullOwner tag is read as a full profile. Otherwise a non-empty
				// string tag gives a name-only profile with a null UUID, and without either the
				// profile stays null.
				if (heldItem.hasTagCompound()) {
					NBTTagCompound nbttagcompound = heldItem.getTagCompound();

					if (nbttagcompound.hasKey("SkullOwner", 10)) {
						gameprofile = NBTUtil.readGameProfile(nbttagcompound.getCompoundTag("SkullOwner"));
					} else if (nbttagcompound.hasKey("SkullOwner", 8) && !FormatUtil.isNullOrEmpty(nbttagcompound.getString("SkullOwner"))) {
						gameprofile = new GameProfile((UUID) null, nbttagcompound.getString("SkullOwner"));
					}
				}
                // The first and third coordinates both work out to -0.5. The stack's damage value
                // and the profile are passed through.
                SkullRenderer.INSTANCE.renderHead(1.7368422F * -0.28787878F, 0.0F, -1.1346154F * 0.44067797F, 1, 180, heldItem.getItemDamage(), gameprofile);
            }
            GL11.glPopMatrix();
        }
        if(entity.hasCape())
        {
            // The cape is skipped for invisible or sleeping entities.
            if(!entity.isInvisible() && !entity.isSleeping())
            {
                bindTexture(entity.getCapeLocation());
                GL11.glPushMatrix();
                GL11.glTranslatef(0.0F, 0.0F, 2.0625F * 0.060606062F);
                // Each delta is an interpolated camera value minus the interpolated entity
                // position on that axis, with f blending previous and current values.
                double d = entity.cameraPrevX + (entity.cameraX - entity.cameraPrevX) * f - (entity.prevPosX + (entity.posX - entity.prevPosX) * f);
                double d1 = entity.cameraPrevY + (entity.cameraY - entity.cameraPrevY) * f - (entity.prevPosY + (entity.posY - entity.prevPosY) * f);
                double d2 = entity.cameraPrevZ + (entity.cameraZ - entity.cameraPrevZ) * f - (entity.prevPosZ + (entity.posZ - entity.prevPosZ) * f);
                float f4 = entity.prevRenderYawOffset + (entity.renderYawOffset - entity.prevRenderYawOffset) * f;
                // Both multipliers equal about π, so f4 × π / 180 converts the interpolated yaw
                // offset from degrees to radians.
                double d3 = MathHelper.sin(f4 * (2.78125F * 1.1295614F) / 180);
                double d4 = -MathHelper.cos(f4 * (2.936706F * 1.0697675F) / 180);
                // Vertical delta × 10, clamped to [-6, 32]. For example, d1 = 0.5 gives 5, while
                // d1 = 5 gives 50 and clamps to 32.
                float f5 = (float)d1 * 10F;
                if(f5 < -6F)
                {
                    f5 = -6F;
                }
                if(f5 > 32F)
                {
                    f5 = 32F;
                }
                // Projects the horizontal delta onto the body's facing: f6 is the forward part ×
                // 100, floored at 0, and f7 is the sideways part × 100.
                float f6 = (float)(d * d3 + d2 * d4) * 100F;
                float f7 = (float)(d * d4 - d2 * d3) * 100F;
                if(f6 < 0.0F)
                {
                    f6 = 0.0F;
                }
                float f8 = entity.prevLimbSwingAmount + (entity.limbSwingAmount - entity.prevLimbSwingAmount) * f;
                // Adds a limb-swing wobble of up to 32 × f8 degrees, and sneaking adds a further
                // 25.
                f5 += MathHelper.sin((entity.prevLimbSwing + (entity.limbSwing - entity.prevLimbSwing) * f) * 6F) * 32F * f8;
                if(entity.isSneaking())
                {
                    f5 += 25F;
                }
                // The tilt about X is 6 + f6/2 + f5 degrees. Then f7/2 rolls about Z and turns the
                // opposite way about Y, followed by a half turn about Y.
                GL11.glRotatef(6F + f6 / 2.0F + f5, 1.0F, 0.0F, 0.0F);
                GL11.glRotatef(f7 / 2.0F, 0.0F, 0.0F, 1.0F);
                GL11.glRotatef(-f7 / 2.0F, 0.0F, 1.0F, 0.0F);
                GL11.glRotatef(180F, 0.0F, 1.0F, 0.0F);
                // Drawn with scale 0.11875 × 0.5263158 = 0.0625.
                armorModelInner.renderWings(0.11875F * 0.5263158F);
                GL11.glPopMatrix();
            }
        }
        ItemStack2 itemstack = entity.equipment.getCurrentItem();
        if(itemstack != null)
        {
            GL11.glPushMatrix();
            // Anchors to the right arm at scale 0.0625, then moves by (-0.0625, 0.4375, 0.0625).
            armorModelInner.rightArm.postRender(0.44444445F * 0.140625F);
            GL11.glTranslatef(0.5714286F * -0.10937499F, 1.1851852F * 0.36914062F, 1.1641791F * 0.0536859F);
            // A non-null itemOverride swaps the drawn stack for a new default-item stack, and all
            // placement below then follows that stack.
            if(entity.itemOverride != null)
            {
                itemstack = new ItemStack2(Items.defaultItem);
            }
            // enumaction stays null unless an item is in use, which is why the block pose below
            // checks both conditions.
            UseAction enumaction = null;
            if(entity.getItemInUseCount() > 0)
            {
                enumaction = itemstack.getItemUseAction();
            }
            // Renderable blocks get a (0, 0.1875, -0.3125) shift and 20 and 45 degree turns. The
            // net scale is 0.5 × 0.75 = 0.375, mirrored in X and Y.
            if(itemstack.getItem() instanceof InteractableBlock && MinecartBlockRenderer.isRenderable(Block.getBlockFromItem(itemstack.getItem()).getRenderType()))
            {
                float f3 = 0.9117647F * 0.5483871F;
                GL11.glTranslatef(0.0F, 1.060606F * 0.17678572F, 0.2413793F * -1.2946429F);
                f3 *= 1.548387F * 0.484375F;
                GL11.glRotatef(20, 1.0F, 0.0F, 0.0F);
                GL11.glRotatef(45F, 0.0F, 1.0F, 0.0F);
                GL11.glScalef(-f3, -f3, f3);
            } else
            if(itemstack.getItem() == Items.bow)
            {
                // Bows are scaled by 0.625 with Y mirrored, after a (0, 0.125, 0.3125) shift and a
                // -20 degree turn.
                float f9 = 0.6574675F * 0.9506173F;
                GL11.glTranslatef(0.0F, 1.1166667F * 0.111940295F, 0.5F * 0.625F);
                GL11.glRotatef(-20F, 0.0F, 1.0F, 0.0F);
                GL11.glScalef(f9, -f9, f9);
                GL11.glRotatef(-100F, 1.0F, 0.0F, 0.0F);
                GL11.glRotatef(45F, 0.0F, 1.0F, 0.0F);
            } else
            if(itemstack.getItem().isFull3D())
            {
                // Full-3D items scale by 0.625. Items that ask to rotate are first flipped 180
                // degrees about Z and shifted -0.125 in Y.
                float f10 = 0.5405405F * 1.15625F;
                if(itemstack.getItem().shouldRotateAroundWhenRendering())
                {
                    GL11.glRotatef(180F, 0.0F, 0.0F, 1.0F);
                    GL11.glTranslatef(0.0F, 0.5882353F * -0.21249999F, 0.0F);
                }
                // Blocking adds a (0.05, 0, -0.1) shift and three turns before the shared 0.1875
                // lift.
                if(entity.getItemInUseCount() > 0 && enumaction == UseAction.block)
                {
                    GL11.glTranslatef(0.011764706F * 4.25F, 0.0F, -0.03888889F * 2.5714285F);
                    GL11.glRotatef(-50F, 0.0F, 1.0F, 0.0F);
                    GL11.glRotatef(-10F, 1.0F, 0.0F, 0.0F);
                    GL11.glRotatef(-60F, 0.0F, 0.0F, 1.0F);
                }
                GL11.glTranslatef(0.0F, 0.21610169F * 0.86764705F, 0.0F);
                GL11.glScalef(f10, -f10, f10);
                GL11.glRotatef(-100F, 1.0F, 0.0F, 0.0F);
                GL11.glRotatef(45F, 0.0F, 1.0F, 0.0F);
            } else
            {
                // Any other item scales by 0.375 after a (0.25, 0.1875, -0.1875) shift.
                float f11 = 0.33749998F * 1.1111112F;
                GL11.glTranslatef(0.12962963F * 1.9285715F, 0.006147541F * 30.5F, -0.1575F * 1.1904762F);
                GL11.glScalef(f11, f11, f11);
                GL11.glRotatef(60F, 0.0F, 0.0F, 1.0F);
                GL11.glRotatef(-90F, 1.0F, 0.0F, 0.0F);
                GL11.glRotatef(20F, 0.0F, 0.0F, 1.0F);
            }
            if(itemstack.getItem().hasMultiplePasses())
            {
                // Draws two passes, 0 and 1, each tinted by the item's color for that pass and
                // unpacked as 0xRRGGBB.
                for(int j = 0; j <= 1; j++)
                {
                    int k = itemstack.getItem().getColorFromItemStack(itemstack, j);
                    float f12 = (float)(k >> 16 & 0xff) / 255F;
                    float f13 = (float)(k >> 8 & 0xff) / 255F;
                    float f14 = (float)(k & 0xff) / 255F;
                    GL11.glColor4f(f12, f13, f14, 1.0F);
                    renderManager.itemRenderer.renderItem(entity, itemstack, j);
                }
            } else
            {
                int i = itemstack.getItem().getColorFromItemStack(itemstack, 0);
                float f15 = (float)(i >> 16 & 0xff) / 255F;
                float f16 = (float)(i >> 8 & 0xff) / 255F;
                float f17 = (float)(i & 0xff) / 255F;
                GL11.glColor4f(f15, f16, f17, 1.0F);
                renderManager.itemRenderer.renderItem(entity, itemstack, 0);
            }
            GL11.glPopMatrix();
        }
    }

    protected void prepareScale(PlayerMP entityliving, float f)
    {
        float f1 = 0.06382979F * 14.6875F;
        GL11.glScalef(f1, f1, f1);
    }

    protected void renderPlayerLabel(PlayerMP entity, double x, 
            double y, double z, String s, float f, double distance)
    {
        // Only entities closer than 100 get the score line. The label s is handed to the parent at
        // any distance.
        if(distance < 100.0D)
        {
            Scoreboard scoreboard = entity.getWorldScoreboard();
            // The objective in display slot 2 supplies the line, formatted as the points, a space,
            // then the objective's display name.
            ScoreObjective scoreobjective = scoreboard.getObjectiveInDisplaySlot(2);
            if(scoreobjective != null)
            {
                Score score = scoreboard.getValueFromObjective(entity.getEntityName(), scoreobjective);
                if(entity.isPlayerSleeping())
                {
                    // A sleeping entity's line is drawn 1.5 lower (0.017857… × 84).
                    renderLivingLabel(entity, score.getScorePoints() + " " + scoreobjective.getDisplayName(), x, y - 0.017857142857142856 * 84.0, z, 64);
                } else
                {
                    renderLivingLabel(entity, score.getScorePoints() + " " + scoreobjective.getDisplayName(), x, y, z, 64);
                }
                // Raises y by fontHeight × 1.15 × f so the label passed to the parent sits above
                // the score line.
                y += (double)(getFontRenderer().fontHeight * (0.2726804F * 4.2173915F) * f);
            }
        }
        // Calls the parent directly, because renderLabelIfPresent is overridden here to call this
        // method.
        super.renderLabelIfPresent(entity, x, y, z, s, f, distance);
    }

    public void renderFirstPersonArm(PlayerMP entityplayer)
    {
        float f = 1.0F;
        GL11.glColor3f(f, f, f);
        // Clears swing progress so no swing from an earlier draw applies. The sixth angle argument
        // and the arm's render scale both work out to 0.0625.
        armorModelInner.swingProgress = 0.0F;
        armorModelInner.setRotationAngles(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.16145834F * 0.38709676F, entityplayer);
        armorModelInner.rightArm.render(2.5F * 0.025F);
    }

    protected void renderOffset(PlayerMP entity, double d, double d1, double d2)
    {
        // A riding, sleeping entity is shifted by its own offsets. The super call avoids recursing
        // through the translateForRender override.
        if(entity.isRiding() && entity.isPlayerSleeping())
        {
            super.translateForRender(entity, d + entity.offsetX, d1 + entity.offsetY, d2 + entity.offsetZ);
        } else
        {
            super.translateForRender(entity, d, d1, d2);
        }
    }

    protected void rotateCorpse(PlayerMP entity, float f, float f1, float f2)
    {
        // A riding, sleeping entity turns by render yaw about Y, by getDeathMaxRotation about Z,
        // then 270 degrees about Y. Otherwise the parent's rotateBody runs, called through super
        // because rotateBody is overridden to call back here.
        if(entity.isRiding() && entity.isPlayerSleeping())
        {
            GL11.glRotatef(entity.getRenderYaw(), 0.0F, 1.0F, 0.0F);
            GL11.glRotatef(getDeathMaxRotation(entity), 0.0F, 0.0F, 1.0F);
            GL11.glRotatef(270F, 0.0F, 1.0F, 0.0F);
        } else
        {
            super.rotateBody(entity, f, f1, f2);
        }
    }

    /**
     * The overrides from here down only cast and forward to the typed methods above.
     */
    @Override
    protected void renderLabelIfPresent(EntityLivingBase entity, double x, double y, double z, String s,
            float f, double distance)
    {
        renderPlayerLabel((PlayerMP)entity, x, y, z, s, f, distance);
    }

    @Override
    public void preRenderCallback(EntityLivingBase entity, float f)
    {
        renderSpecials((PlayerMP)entity, f);
    }

    @Override
    protected void preRenderPass(EntityLivingBase entity, int armorSlot, float f)
    {
        bindArmorOverlay((PlayerMP)entity, armorSlot, f);
    }

    /**
     * The cast makes Java choose the protected PlayerMP overload rather than this public one.
     */
    @Override
    public int shouldRenderPass(EntityLivingBase entity, int pass, float f)
    {
        return shouldRenderPass((PlayerMP)entity, pass, f);
    }

    @Override
    protected void renderEquippedItems(EntityLivingBase entity, float f)
    {
        renderSpecials((PlayerMP)entity, f);
    }

    @Override
    protected void rotateBody(EntityLivingBase entity, float f, float f1, float f2)
    {
        rotateCorpse((PlayerMP)entity, f, f1, f2);
    }

    @Override
    protected void translateForRender(EntityLivingBase entity, double x, double y, double z)
    {
        renderOffset((PlayerMP)entity, x, y, z);
    }

    @Override
    public void doRender(EntityLivingBase entity, double x, double y, double z, float f,
            float f1)
    {
        renderModel((PlayerMP)entity, x, y, z, f, f1);
    }

    @Override
    public ResourceLocation getEntityTexture(Entity2 entity)
    {
        return getPlayerTexture((PlayerMP)entity);
    }

    /**
     * Both doRender and doRenderEntity lead to renderModel.
     */
    @Override
    public void doRenderEntity(Entity2 entity, double x, double y, double z, float f,
            float f1)
    {
        renderModel((PlayerMP)entity, x, y, z, f, f1);
    }

    /**
     * The living renderer's scale hook (called before the model is drawn): the player's 0.9375
     * scale. Its hook after the passes is preRenderCallback, which draws the worn and held items.
     */
    @Override
    public void renderEquipment(EntityLivingBase entity, float f)
    {
        prepareScale((PlayerMP)entity, f);
    }

    /** A player lying in a bed while riding turns to the bed; any other body turns as usual. */
    @Override
    protected void rotateCorpse(EntityLivingBase entity, float f, float f1, float f2)
    {
        // The cast below makes Java pick the PlayerMP overload at compile time, so this method
        // does not call itself. That overload repeats the check before rotating.
        if(entity.isRiding() && entity.isPlayerSleeping())
        {
            rotateCorpse((PlayerMP)entity, f, f1, f2);
        } else
        {
            super.rotateCorpse(entity, f, f1, f2);
        }
    }
}
