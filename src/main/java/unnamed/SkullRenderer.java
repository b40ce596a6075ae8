/*
 * Draws skull block heads. renderEntityHead reads the facing, rotation, type and profile from a
 * skull tile entity. renderHead picks a texture and model for the type, moves and turns the head
 * for its facing, then draws it mirrored and scaled inside its own GL matrix. setDispatcher also
 * stores this renderer in the static INSTANCE, so whichever one was set last is the one reached
 * there.
 */
package unnamed;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftProfileTexture;

import java.util.Map;

import org.lwjgl.opengl.GL11;

public class SkullRenderer extends TileEntityRenderer {
   private static final ResourceLocation SKELETON_TEXTURE = new ResourceLocation("textures/entity/skeleton/skeleton.png");
   private static final ResourceLocation WITHER_SKELETON_TEXTURE = new ResourceLocation("textures/entity/skeleton/wither_skeleton.png");
   private static final ResourceLocation ZOMBIE_TEXTURE = new ResourceLocation("textures/entity/zombie/zombie.png");
   private static final ResourceLocation CREEPER_TEXTURE = new ResourceLocation("textures/entity/creeper/creeper.png");
   public static SkullRenderer INSTANCE;
   private HeadModel skullModel = new HeadModel(0, 0, 64, 32);
   private HeadModel wideModel = new HeadModel(0, 0, 64, 64);

   public void renderEntityHead(SkullTileEntity skull, double x, double y, double z, float partialTicks) {
      // The low three bits of the metadata give the facing. Rotation steps of sixteen per turn
      // become degrees, so step 4 gives 90.
      this.renderHead((float)x, (float)y, (float)z, skull.getMetadata() & 7, (float)(skull.getSkullRotation() * 360) / 16.0F, skull.getSkullType(), skull.getPlayerProfile());
   }

   @Override
   public void setDispatcher(RenderSystem dispatcher) {
      super.setDispatcher(dispatcher);
      INSTANCE = this;
   }

   public void renderHead(float x, float y, float z, int facing, float rotation, int skullType, GameProfile profile) {
      // Only zombie heads use the 64x64 model; every other type keeps the 64x32 one.
      HeadModel model = this.skullModel;
      switch(skullType) {
      case 0:
      // Type 0 and any unknown type fall back to the skeleton texture.
      default:
         this.bindTexture(SKELETON_TEXTURE);
         break;
      case 1:
         this.bindTexture(WITHER_SKELETON_TEXTURE);
         break;
      case 2:
         this.bindTexture(ZOMBIE_TEXTURE);
         model = this.wideModel;
         break;
      case 3:
         // A player head uses the profile's skin when a SKIN texture is present. With no profile,
         // or no skin entry, it uses the default skin.
         ResourceLocation skin = PlayerMP.DEFAULT_SKIN;
         if (profile != null) {
            GameContext context = GameContext.getInstance();
            Map textures = context.getSkinManager().getProfileTextures(profile);
            if (textures.containsKey(MinecraftProfileTexture.Type.SKIN)) {
               skin = context.getSkinManager().loadSkin((MinecraftProfileTexture)textures.get(MinecraftProfileTexture.Type.SKIN), MinecraftProfileTexture.Type.SKIN);
            }
         }

         this.bindTexture(skin);
         break;
      case 4:
         this.bindTexture(CREEPER_TEXTURE);
      }

      GL11.glPushMatrix();
      GL11.glDisable(2884);
      // Facings 1 and 2 keep the caller's rotation. 3, 4 and 5 fix it at 180, 270 and 90, and any
      // other value is treated like 5.
      switch(facing) {
      case 1:
         GL11.glTranslatef(x + 0.6363636F * 0.7857143F, y, z + 0.77586204F * 0.64444447F);
         break;
      case 2:
         GL11.glTranslatef(x + 0.6627907F * 0.75438595F, y + 0.11578947F * 2.159091F, z + 0.3505263F * 2.1111112F);
         break;
      case 3:
         GL11.glTranslatef(x + 1.323077F * 0.37790698F, y + 0.0051020407F * 49.0F, z + 1.3934426F * 0.18658823F);
         rotation = 180.0F;
         break;
      case 4:
         GL11.glTranslatef(x + 0.04404762F * 16.8F, y + 0.5511364F * 0.45360824F, z + 0.53571427F * 0.93333334F);
         rotation = 270.0F;
         break;
      case 5:
      default:
         GL11.glTranslatef(x + 0.13F * 2.0F, y + 2.6176472F * 0.09550562F, z + 22.666666F * 0.022058824F);
         rotation = 90.0F;
      }

      float modelScale = 0.06605114F * 0.94623655F;
      GL11.glEnable(32826);
      // The negative scale flips the X and Y axes before drawing, so the model is drawn mirrored
      // on those axes.
      GL11.glScalef(-1.0F, -1.0F, 1.0F);
      GL11.glEnable(3008);
      model.render((Entity2)null, 0.0F, 0.0F, 0.0F, rotation, 0.0F, modelScale);
      GL11.glPopMatrix();
   }

   @Override
   public void render(TileEntity tileEntity, double x, double y, double z, float partialTicks) {
      // The cast throws ClassCastException for any tile entity that is not a SkullTileEntity.
      this.renderEntityHead((SkullTileEntity)tileEntity, x, y, z, partialTicks);
   }
}
