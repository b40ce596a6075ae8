/*
 * Describes a horse entity's model as box parts, poses them from the horse's state, and draws them
 * with legacy OpenGL matrix calls. The constructor builds every part once with its box, pivot and
 * resting angles, and attaches EntityAITasks and inGround to inTile as children.
 * setLivingAnimations resets a few pivots, blends a resting, an eating and a rearing pose, copies
 * inTile's pose onto the parts built around the same pivot, and chains knee and lower leg pivots
 * off the upper legs. render only draws what those shared ModelPart fields hold, so the pose step
 * must run first for a frame to be current. When the horse is not free to move, render shrinks
 * three groups of parts by daylight-based factors inside matched push and pop pairs.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

public class ModelAnimal extends ModelBase2
{
   /**
    * Each part is created once in the constructor and then reposed in place by
    * setLivingAnimations; render never changes a pose, it only chooses which parts to draw.
    */
   private ModelPart inTile;
   private ModelPart EntityAITasks;
   private ModelPart inGround;
   private ModelPart frontLegLeft;
   private ModelPart frontLegRight;
   private ModelPart damage;
   private ModelPart hindLegRight;
   private ModelPart udder;
   private ModelPart saddleBag;
   private ModelPart OptionEntry;
   private ModelPart head;
   private ModelPart muzzle;
   private ModelPart nose;
   private ModelPart jaw;
   private ModelPart upperLegLeft;
   private ModelPart kneeLeft;
   private ModelPart lowerLegLeft;
   private ModelPart upperLegRight;
   private ModelPart kneeRight;
   private ModelPart lowerLegRight;
   private ModelPart hindUpperLeft;
   private ModelPart hindKneeLeft;
   private ModelPart hindLowerLeft;
   private ModelPart hindUpperRight;
   private ModelPart hindKneeRight;
   private ModelPart hindLowerRight;
   private ModelPart earLeft;
   private ModelPart earRight;
   private ModelPart prevRotationYaw;
   private ModelPart prevRotationPitch;
   private ModelPart saddleRight;
   private ModelPart bridleRight;
   private ModelPart bridleLeft;
   private ModelPart hoofFrontRight;
   private ModelPart hoofFrontLeft;
   private ModelPart hoofBackLeft;
   private ModelPart hoofBackRight;
   private ModelPart wingLeft;
   private ModelPart wingRight;

   /**
    * Builds every part with a texture offset, a box, a pivot and, for some, a resting rotation;
    * the pivots set here are the same values setLivingAnimations resets or blends back to.
    */
   public ModelAnimal() {
      // Both are assigned first, before any ModelPart is built from this model.
      this.yTile = 128;
      this.zTile = 128;
      // The largest box, 10 by 10 by 24, hangs around pivot (0, 11, 9); setLivingAnimations only
      // changes its X angle.
      this.head = new ModelPart(this, 0, 34);
      this.head.addBox(-5, -8, -19, 10, 10, 24);
      this.head.setRotationPoint(0.0F, 11, 9);
      // muzzle, nose and jaw share pivot (0, 3, 14); setLivingAnimations later copies the muzzle's
      // pivot and yaw onto the other two so the three move as one group.
      this.muzzle = new ModelPart(this, 44, 0);
      this.muzzle.addBox(-1, -1, 0.0F, 2, 2, 3);
      this.muzzle.setRotationPoint(0.0F, 3, 14);
      this.setRotation(this.muzzle, 1.7068965F * -0.6646355F, 0.0F, 0.0F);
      this.nose = new ModelPart(this, 38, 7);
      this.nose.addBox(-4.3636365F * 0.34375F, -2, 3, 3, 4, 7);
      this.nose.setRotationPoint(0.0F, 3, 14);
      this.setRotation(this.nose, 1.0F * -1.134464F, 0.0F, 0.0F);
      this.jaw = new ModelPart(this, 24, 3);
      this.jaw.addBox(1.2702702F * -1.1808511F, 0.42696628F * -10.539474F, 9, 3, 4, 7);
      this.jaw.setRotationPoint(0.0F, 3, 14);
      this.setRotation(this.jaw, -2.1366096F * 0.65625F, 0.0F, 0.0F);
      // Each front leg is an upper, a knee and a lower part. The knee and lower share pivot (4,
      // 16, 11), which is 7 below the upper pivot (4, 9, 11); that gap matches the factor 7 used
      // to place the knees in setLivingAnimations.
      this.upperLegLeft = new ModelPart(this, 78, 29);
      this.upperLegLeft.addBox(0.8030303F * -3.1132076F, -2, -1.3602941F * 1.8378378F, 4, 9, 5);
      this.upperLegLeft.setRotationPoint(4, 9, 11);
      this.kneeLeft = new ModelPart(this, 78, 43);
      this.kneeLeft.addBox(-2, 0.0F, 1.6530613F * -0.9074074F, 3, 5, 3);
      this.kneeLeft.setRotationPoint(4, 16, 11);
      this.lowerLegLeft = new ModelPart(this, 78, 51);
      this.lowerLegLeft.addBox(-1.6052631F * 1.5573771F, 0.42028984F * 12.134482F, -2, 4, 3, 4);
      this.lowerLegLeft.setRotationPoint(4, 16, 11);
      this.upperLegRight = new ModelPart(this, 96, 29);
      this.upperLegRight.addBox(2.3714285F * -0.63253015F, -2, -1.1458333F * 2.1818182F, 4, 9, 5);
      this.upperLegRight.setRotationPoint(-4, 9, 11);
      this.kneeRight = new ModelPart(this, 96, 43);
      this.kneeRight.addBox(-1, 0.0F, 0.3382353F * -4.4347825F, 3, 5, 3);
      this.kneeRight.setRotationPoint(-4, 16, 11);
      this.lowerLegRight = new ModelPart(this, 96, 51);
      this.lowerLegRight.addBox(-1.0736842F * 1.3970588F, 13.599999F * 0.375F, -2, 4, 3, 4);
      this.lowerLegRight.setRotationPoint(-4, 16, 11);
      // The hind legs repeat the three-part layout at Z -8, with the same 7-unit gap from Y 9 to Y
      // 16.
      this.hindUpperLeft = new ModelPart(this, 44, 29);
      this.hindUpperLeft.addBox(0.48979592F * -3.8791666F, -1, -3.7961538F * 0.5531915F, 3, 8, 4);
      this.hindUpperLeft.setRotationPoint(4, 9, -8);
      this.hindKneeLeft = new ModelPart(this, 44, 41);
      this.hindKneeLeft.addBox(-6.6499996F * 0.2857143F, 0.0F, 1.0379747F * -1.5414634F, 3, 5, 3);
      this.hindKneeLeft.setRotationPoint(4, 16, -8);
      this.hindLowerLeft = new ModelPart(this, 44, 51);
      this.hindLowerLeft.addBox(0.61728394F * -3.8880002F, 0.93877554F * 5.4326086F, 1.3666667F * -1.5365853F, 4, 3, 4);
      this.hindLowerLeft.setRotationPoint(4, 16, -8);
      this.hindUpperRight = new ModelPart(this, 60, 29);
      this.hindUpperRight.addBox(-1.5F * 0.73333335F, -1, -3.4999998F * 0.6F, 3, 8, 4);
      this.hindUpperRight.setRotationPoint(-4, 9, -8);
      this.hindKneeRight = new ModelPart(this, 60, 41);
      this.hindKneeRight.addBox(2.7894738F * -0.39433962F, 0.0F, -0.04897959F * 32.666668F, 3, 5, 3);
      this.hindKneeRight.setRotationPoint(-4, 16, -8);
      this.hindLowerRight = new ModelPart(this, 60, 51);
      this.hindLowerRight.addBox(2.8275862F * -0.56585366F, 1.5985074F * 3.1904762F, -4.62F * 0.45454547F, 4, 3, 4);
      this.hindLowerRight.setRotationPoint(-4, 16, -8);
      // inTile sits at pivot (0, 4, -10), the pivot shared by most of the parts below;
      // setLivingAnimations moves inTile and then copies its pivot and angles onto those parts.
      this.inTile = new ModelPart(this, 0, 0);
      this.inTile.addBox(-0.29761907F * 8.4F, -10, 0.12195122F * -12.299999F, 5, 5, 7);
      this.inTile.setRotationPoint(0.0F, 4, -10);
      this.setRotation(this.inTile, 18.333334F * 0.028559932F, 0.0F, 0.0F);
      this.EntityAITasks = new ModelPart(this, 24, 18);
      this.EntityAITasks.addBox(-2, -10, -7, 4, 3, 6);
      this.EntityAITasks.setRotationPoint(0.0F, 3.717647F * 1.0625F, -10);
      this.setRotation(this.EntityAITasks, 6.125F * 0.08548552F, 0.0F, 0.0F);
      this.inGround = new ModelPart(this, 24, 27);
      this.inGround.addBox(-2, -7, 0.3125F * -20.8F, 4, 2, 5);
      this.inGround.setRotationPoint(0.0F, 4, -10);
      this.setRotation(this.inGround, 1.3089969F * 0.4F, 0.0F, 0.0F);
      // Attached here, these two are never drawn by render directly, so they appear only through
      // inTile, and their pivots in setLivingAnimations are small offsets rather than copies of
      // inTile's.
      this.inTile.addChild(this.EntityAITasks);
      this.inTile.addChild(this.inGround);
      // frontLegLeft and frontLegRight form one pair and damage and hindLegRight another; render
      // draws exactly one pair, depending on the horse type.
      this.frontLegLeft = new ModelPart(this, 0, 0);
      this.frontLegLeft.addBox(0.7755319F * 0.5802469F, -12, 4, 2, 3, 1);
      this.frontLegLeft.setRotationPoint(0.0F, 4, -10);
      this.setRotation(this.frontLegLeft, 0.4199699F * 1.2467532F, 0.0F, 0.0F);
      this.frontLegRight = new ModelPart(this, 0, 0);
      this.frontLegRight.addBox(1.0985916F * -2.2301283F, -12, 4, 2, 3, 1);
      this.frontLegRight.setRotationPoint(0.0F, 4, -10);
      this.setRotation(this.frontLegRight, 0.09397927F * 5.571429F, 0.0F, 0.0F);
      this.damage = new ModelPart(this, 0, 12);
      this.damage.addBox(-2, -16, 4, 2, 7, 1);
      this.damage.setRotationPoint(0.0F, 4, -10);
      this.setRotation(this.damage, 0.49450994F * 1.0588236F, 0.0F, 0.44594595F * 0.5870653F);
      this.hindLegRight = new ModelPart(this, 0, 12);
      this.hindLegRight.addBox(0.0F, -16, 4, 2, 7, 1);
      this.hindLegRight.setRotationPoint(0.0F, 4, -10);
      this.setRotation(this.hindLegRight, 0.3829305F * 1.3673469F, 0.0F, -4.6251225F * 0.056603774F);
      this.udder = new ModelPart(this, 0, 12);
      this.udder.addBox(-1.7289157F * 1.1857142F, -17.966667F * 0.54545456F, -2, 4, 14, 8);
      this.udder.setRotationPoint(0.0F, 4, -10);
      this.setRotation(this.udder, 0.68292683F * 0.76669824F, 0.0F, 0.0F);
      // earLeft and earRight mirror each other on X and are turned only about Y; render draws them
      // only when the horse can carry chests.
      this.earLeft = new ModelPart(this, 0, 34);
      this.earLeft.addBox(-3, 0.0F, 0.0F, 8, 8, 3);
      this.earLeft.setRotationPoint(-1.2313433F * 6.090909F, 3, 10);
      this.setRotation(this.earLeft, 0.0F, 0.55850536F * 2.8125F, 0.0F);
      this.earRight = new ModelPart(this, 0, 47);
      this.earRight.addBox(-3, 0.0F, 0.0F, 8, 8, 3);
      this.earRight.setRotationPoint(20.76923F * 0.21666667F, 3, 10);
      this.setRotation(this.earRight, 0.0F, 0.7910448F * 1.9857237F, 0.0F);
      // prevRotationYaw, prevRotationPitch and saddleRight share pivot (0, 2, 2), the bridle pair
      // sits at X 5 and the hoofFront pair at X -5; setLivingAnimations moves all of them together
      // when the horse is chested.
      this.prevRotationYaw = new ModelPart(this, 80, 0);
      this.prevRotationYaw.addBox(-5, 0.0F, -3, 10, 1, 8);
      this.prevRotationYaw.setRotationPoint(0.0F, 2.0F, 2.0F);
      this.prevRotationPitch = new ModelPart(this, 106, 9);
      this.prevRotationPitch.addBox(1.9047619F * -0.7875F, -1, -3, 3, 1, 2);
      this.prevRotationPitch.setRotationPoint(0.0F, 2.0F, 2.0F);
      this.saddleRight = new ModelPart(this, 80, 9);
      this.saddleRight.addBox(-4, -1, 3, 8, 1, 2);
      this.saddleRight.setRotationPoint(0.0F, 2.0F, 2.0F);
      this.bridleLeft = new ModelPart(this, 74, 0);
      this.bridleLeft.addBox(-1.0535715F * 0.47457626F, 6, -1, 1, 2, 2);
      this.bridleLeft.setRotationPoint(5, 3, 2.0F);
      this.bridleRight = new ModelPart(this, 70, 0);
      this.bridleRight.addBox(0.4878049F * -1.025F, 0.0F, 1.9354838F * -0.25833336F, 1, 6, 1);
      this.bridleRight.setRotationPoint(5, 3, 2.0F);
      this.hoofFrontLeft = new ModelPart(this, 74, 4);
      this.hoofFrontLeft.addBox(-0.78749996F * 0.63492066F, 6, -1, 1, 2, 2);
      this.hoofFrontLeft.setRotationPoint(-5, 3, 2.0F);
      this.hoofFrontRight = new ModelPart(this, 80, 0);
      this.hoofFrontRight.addBox(-3.3636363F * 0.14864865F, 0.0F, -0.2027027F * 2.4666667F, 1, 6, 1);
      this.hoofFrontRight.setRotationPoint(-5, 3, 2.0F);
      // The hoofBack pair, the wings, OptionEntry and saddleBag are built on inTile's pivot so
      // that copying inTile's pose keeps them aligned with it.
      this.hoofBackLeft = new ModelPart(this, 74, 13);
      this.hoofBackLeft.addBox(2.5135133F * 0.5967742F, -8, -4, 1, 2, 2);
      this.hoofBackLeft.setRotationPoint(0.0F, 4, -10);
      this.setRotation(this.hoofBackLeft, 0.8117647F * 0.645013F, 0.0F, 0.0F);
      this.hoofBackRight = new ModelPart(this, 74, 13);
      this.hoofBackRight.addBox(0.4915254F * -5.086207F, -8, -4, 1, 2, 2);
      this.hoofBackRight.setRotationPoint(0.0F, 4, -10);
      this.setRotation(this.hoofBackRight, 1.4F * 0.37399915F, 0.0F, 0.0F);
      // Both wings are boxes of zero width, so each draws as a flat sheet 3 high and 16 long.
      this.wingLeft = new ModelPart(this, 44, 10);
      this.wingLeft.addBox(0.16304348F * 15.946666F, -6, -6, 0, 3, 16);
      this.wingLeft.setRotationPoint(0.0F, 4, -10);
      this.wingRight = new ModelPart(this, 44, 5);
      this.wingRight.addBox(-1.9499999F * 1.3333334F, -6, -6, 0, 3, 16);
      this.wingRight.setRotationPoint(0.0F, 4, -10);
      this.OptionEntry = new ModelPart(this, 58, 0);
      this.OptionEntry.addBox(-1, 0.8494624F * -13.537974F, 5, 2, 16, 4);
      this.OptionEntry.setRotationPoint(0.0F, 4, -10);
      this.setRotation(this.OptionEntry, 0.90697676F * 0.5773012F, 0.0F, 0.0F);
      this.saddleBag = new ModelPart(this, 80, 12);
      this.saddleBag.addBox(-1.891892F * 1.3214285F, -22.036364F * 0.45833334F, -7, 5, 5, 12, 0.36190477F * 0.55263156F);
      this.saddleBag.setRotationPoint(0.0F, 4, -10);
      this.setRotation(this.saddleBag, 0.425424F * 1.2307693F, 0.0F, 0.0F);
   }

   /**
    * Reads all flags from the horse once, then draws in a fixed order: the chest group, the legs,
    * the body group, the head group, and last the ears.
    */
   @Override
   public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale) {
      // Throws ClassCastException for any entity that is not a HorseEntity.
      HorseEntity horse = (HorseEntity)entity;
      int horseType = horse.getHorseType();
      float rearing = horse.getRearingAmount(0.0F);
      boolean freeToMove = horse.isFreeToMove();
      // Both flags require freeToMove, so the parts they gate are drawn only on the path where
      // none of the scaling below is applied.
      boolean chested = freeToMove && horse.isChested();
      boolean carriesChests = freeToMove && horse.canCarryChests();
      // Types 1 and 2 swap frontLegLeft and frontLegRight for damage and hindLegRight.
      boolean specialType = horseType == 1 || horseType == 2;
      // Serves as the scale factor for the not-free-to-move path; at 1 every translation below
      // becomes 0.
      float daylight = horse.getDaylightFactor();
      boolean hasOwner = horse.riddenByEntity != null;
      // Drawn before any matrix is pushed, so this group always keeps its plain size.
      if(chested) {
         this.saddleBag.render(scale);
         this.prevRotationYaw.render(scale);
         this.prevRotationPitch.render(scale);
         this.saddleRight.render(scale);
         this.bridleRight.render(scale);
         this.bridleLeft.render(scale);
         this.hoofFrontRight.render(scale);
         this.hoofFrontLeft.render(scale);
         this.hoofBackLeft.render(scale);
         this.hoofBackRight.render(scale);
         // The wings need both a chest and a rider.
         if(hasOwner) {
            this.wingLeft.render(scale);
            this.wingRight.render(scale);
         }
      }

      // parts are scaled by the size factor unless free to move
      if(!freeToMove) {
         // Only Y gets the extra constant, so the legs stay taller than the rest: at daylight 1
         // the Y scale is the constant plus 0.5, and the lift is 0 because it is multiplied by 1
         // minus daylight.
         GL11.glPushMatrix();
         GL11.glScalef(daylight, 2.5945945F * 0.19270834F + daylight * (0.0625F * 8.0F), daylight);
         GL11.glTranslatef(0.0F, 0.33850574F * 2.8064516F * (1.0F - daylight), 0.0F);
      }

      this.upperLegLeft.render(scale);
      this.kneeLeft.render(scale);
      this.lowerLegLeft.render(scale);
      this.upperLegRight.render(scale);
      this.kneeRight.render(scale);
      this.lowerLegRight.render(scale);
      this.hindUpperLeft.render(scale);
      this.hindKneeLeft.render(scale);
      this.hindLowerLeft.render(scale);
      this.hindUpperRight.render(scale);
      this.hindKneeRight.render(scale);
      this.hindLowerRight.render(scale);
      // Popping before pushing again restores the outer matrix, so the leg scale never compounds
      // with the body scale.
      if(!freeToMove) {
         GL11.glPopMatrix();
         GL11.glPushMatrix();
         GL11.glScalef(daylight, daylight, daylight);
         // The lift grows as daylight falls: at daylight 0.5 it is half the constant product, at
         // daylight 1 it is zero.
         GL11.glTranslatef(0.0F, 1.6200001F * 0.8333333F * (1.0F - daylight), 0.0F);
      }

      this.head.render(scale);
      this.muzzle.render(scale);
      this.nose.render(scale);
      this.jaw.render(scale);
      this.udder.render(scale);
      this.OptionEntry.render(scale);
      // The head group gets its own scale, which depends on daylight squared, so it shrinks more
      // slowly than the body near daylight 1.
      if(!freeToMove) {
         GL11.glPopMatrix();
         GL11.glPushMatrix();
         float headScale = 1.0416666F * 0.48000002F + daylight * daylight * (1.0F * 0.5F);
         GL11.glScalef(headScale, headScale, headScale);
         // A horse that is not rearing gets a plain upward shift.
         if(rearing <= 0.0F) {
            GL11.glTranslatef(0.0F, 1.1866666F * 1.1376405F * (1.0F - daylight), 0.0F);
         } else {
            // Blends two Y offsets by rearing and adds a Z shift in proportion to rearing: at
            // rearing 1 only the first Y term and the full Z term remain; as rearing nears 0 the
            // result nears the second Y term with no Z shift.
            GL11.glTranslatef(0.0F, 3.137931F * 0.28681317F * (1.0F - daylight) * rearing + 0.37968752F * 3.5555556F * (1.0F - daylight) * (1.0F - rearing), 0.028571429F * 5.25F * (1.0F - daylight) * rearing);
         }
      }

      // Exactly one of the two pairs is drawn on each call.
      if(specialType) {
         this.damage.render(scale);
         this.hindLegRight.render(scale);
      } else {
         this.frontLegLeft.render(scale);
         this.frontLegRight.render(scale);
      }

      // inTile is drawn last in the scaled head group, and its children EntityAITasks and inGround
      // are drawn with it.
      this.inTile.render(scale);
      // Closes the third push, so every push in this method is matched by one pop.
      if(!freeToMove) {
         GL11.glPopMatrix();
      }

      // The ears are drawn after the last pop, so like the chest group they never receive the
      // daylight scale.
      if(carriesChests) {
         this.earLeft.render(scale);
         this.earRight.render(scale);
      }

   }

   /**
    * Overwrites all three angles, so a resting rotation on any axis is lost unless it is passed
    * again.
    */
   private void setRotation(ModelPart ModelRenderer, float x, float y, float z) {
      ModelRenderer.rotateAngleX = x;
      ModelRenderer.rotateAngleY = y;
      ModelRenderer.rotateAngleZ = z;
   }

   // wraps the difference into [-180, 180) before interpolating
   private float interpolateRotation(float prevYawOffset, float yawOffset, float partialTicks) {
      float delta;
      // Adds 360 until the step is at least -180; for example, prev 170 and new -170 give -340,
      // which becomes 20.
      for(delta = yawOffset - prevYawOffset; delta < -180; delta += 360.0F) {
         ;
      }

      // Subtracts 360 until the step is below 180, so the head always turns the short way.
      while(delta >= 180) {
         delta -= 360.0F;
      }

      // Continuing the example, partialTicks 0.5 gives 170 + 10 = 180; the result itself is not
      // wrapped, only the step is.
      return prevYawOffset + partialTicks * delta;
   }

   /**
    * Computes yaw, pitch, walk phase, eating, rearing and mouth values for this partial tick and
    * writes them into the parts' pivots and angles, which render draws next.
    */
   @Override
   public void setLivingAnimations(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks) {
      // The base class handles its own state first; everything below overwrites only this model's
      // parts.
      super.setLivingAnimations(entity, limbSwing, limbSwingAmount, partialTicks);
      // These two hold the body yaw and the head yaw in that order, so yawDiff below is the head's
      // turn from the body.
      float headYaw = this.interpolateRotation(entity.prevRenderYawOffset, entity.renderYawOffset, partialTicks);
      float bodyYaw = this.interpolateRotation(entity.prevRotationYawHead, entity.rotationYawHead, partialTicks);
      // Pitch is interpolated linearly with no wrapping, unlike the two yaws.
      float pitch = entity.prevRotationPitch + (entity.rotationPitch - entity.prevRotationPitch) * partialTicks;
      float yawDiff = bodyYaw - headYaw;
      float pitchAngle = pitch / (3.2740443F * 17.5F);
      // Clamps the head's turn to plus or minus 20 degrees, so 35 becomes 20 and -50 becomes -20
      // before it is scaled into an angle.
      if(yawDiff > 20) {
         yawDiff = 20;
      }

      if(yawDiff < -20) {
         yawDiff = -20;
      }

      // Only a fast enough walk adds the cosine bob to pitchAngle; below the threshold the angle
      // is pitch alone.
      if(limbSwingAmount > 0.45333335F * 0.44117647F) {
         pitchAngle += MathHelper.cos(limbSwing * (1.7567568F * 0.2276923F)) * (0.19615385F * 0.7647059F) * limbSwingAmount;
      }

      // The same cast as in render; a non-horse entity throws here.
      HorseEntity horse = (HorseEntity)entity;
      float rearing = horse.getRearingAmount(partialTicks);
      float eating = horse.getEatingProgress(partialTicks);
      float notEating = 1.0F - eating;
      float mouthOpen = horse.getMouthOpen(partialTicks);
      // Any nonzero counter turns on the wag branch near the end of this method.
      boolean tailWag = horse.tailWagCounter != 0;
      boolean chested = horse.isChested();
      boolean hasOwner = horse.riddenByEntity != null;
      // Adding partialTicks makes ticks smooth between whole ticks, so the ageCos and wag motions
      // move every frame.
      float ticks = entity.ticksExisted + partialTicks;
      // Adding pi flips the cosine's sign, so limbCos runs opposite to a plain cosine of the same
      // walk phase.
      float limbCos = MathHelper.cos(limbSwing * (0.679524F * 0.98039216F) + 3.1415927F * 1.0F);
      float swing = limbCos * (1.1172414F * 0.7160494F) * limbSwingAmount;
      // These pivots and the head angle are reset to their constructor values first because the
      // blends below mix in each field's current value; without the reset, each frame would build
      // on the last one's result.
      this.inTile.rotationPointY = 4;
      this.inTile.rotationPointZ = -10;
      this.muzzle.rotationPointY = 3;
      this.nose.rotationPointZ = 14;
      this.earRight.rotationPointY = 3;
      this.earRight.rotationPointZ = 10;
      this.head.rotateAngleX = 0.0F;
      // This is the resting X angle that the blend on the next lines reads back as the normal
      // pose.
      this.inTile.rotateAngleX = 0.81732494F * 0.640625F + pitchAngle;
      this.inTile.rotateAngleY = yawDiff / (8.185111F * 7.0F);
      // Weights are eating, rearing, and 1 minus the larger of the two for the resting pose; with
      // eating 0.5 and rearing 0, half of the eating angle is added to half of the resting angle.
      this.inTile.rotateAngleX = eating * (0.24508879F * 1.0681819F + pitchAngle) + rearing * (0.625F * 3.490656F) + (1.0F - Math.max(eating, rearing)) * this.inTile.rotateAngleX;
      this.inTile.rotateAngleY = eating * (yawDiff / (2.3333333F * 24.555334F)) + (1.0F - Math.max(eating, rearing)) * this.inTile.rotateAngleY;
      // With eating 0 and rearing 0 the pivot stays at 4; eating 1 gives -6, rearing 1 gives 11,
      // and eating 0.5 gives -3 + 2 = -1.
      this.inTile.rotationPointY = eating * -6 + rearing * 11 + (1.0F - Math.max(eating, rearing)) * this.inTile.rotationPointY;
      this.inTile.rotationPointZ = eating * -1 + rearing * -10 + (1.0F - Math.max(eating, rearing)) * this.inTile.rotationPointZ;
      // These blends use eating alone; at eating 1 the muzzle pivot Y moves from 3 to 9 and the
      // nose pivot Z from 14 to 18.
      this.muzzle.rotationPointY = eating * 9 + notEating * this.muzzle.rotationPointY;
      this.nose.rotationPointZ = eating * 18 + notEating * this.nose.rotationPointZ;
      this.earRight.rotationPointY = eating * (0.90163934F * 6.1F) + notEating * this.earRight.rotationPointY;
      this.earRight.rotationPointZ = eating * 15 + notEating * this.earRight.rotationPointZ;
      // Only while eating does the head tilt; at eating 0 it keeps the 0 set by the reset above.
      this.head.rotateAngleX = eating * (-1.8325957F * 0.42857143F) + notEating * this.head.rotateAngleX;
      // Copies inTile's pivot and angles onto every part built on the same pivot, so they turn and
      // move as one with it.
      this.frontLegLeft.rotationPointY = this.inTile.rotationPointY;
      this.frontLegRight.rotationPointY = this.inTile.rotationPointY;
      this.damage.rotationPointY = this.inTile.rotationPointY;
      this.hindLegRight.rotationPointY = this.inTile.rotationPointY;
      this.udder.rotationPointY = this.inTile.rotationPointY;
      // The two children of inTile get small offsets instead of copies.
      this.EntityAITasks.rotationPointY = 1.7058823F * 0.011724138F;
      this.inGround.rotationPointY = 0.0F;
      this.OptionEntry.rotationPointY = this.inTile.rotationPointY;
      this.frontLegLeft.rotationPointZ = this.inTile.rotationPointZ;
      this.frontLegRight.rotationPointZ = this.inTile.rotationPointZ;
      this.damage.rotationPointZ = this.inTile.rotationPointZ;
      this.hindLegRight.rotationPointZ = this.inTile.rotationPointZ;
      this.udder.rotationPointZ = this.inTile.rotationPointZ;
      // The mouthOpen offsets move the two children apart: at mouthOpen 0 inGround sits at Z 0
      // with no turn, at mouthOpen 1 it moves to Z 1 and its angle grows while EntityAITasks turns
      // the other way.
      this.EntityAITasks.rotationPointZ = 0.0022222223F * 9.0F - mouthOpen * 1.0F;
      this.inGround.rotationPointZ = 0.0F + mouthOpen * 1.0F;
      this.OptionEntry.rotationPointZ = this.inTile.rotationPointZ;
      this.frontLegLeft.rotateAngleX = this.inTile.rotateAngleX;
      this.frontLegRight.rotateAngleX = this.inTile.rotateAngleX;
      this.damage.rotateAngleX = this.inTile.rotateAngleX;
      this.hindLegRight.rotateAngleX = this.inTile.rotateAngleX;
      this.udder.rotateAngleX = this.inTile.rotateAngleX;
      this.EntityAITasks.rotateAngleX = 0.0F - 0.2144137F * 0.43956044F * mouthOpen;
      this.inGround.rotateAngleX = 0.0F + 0.16268963F * 0.9655172F * mouthOpen;
      this.OptionEntry.rotateAngleX = this.inTile.rotateAngleX;
      this.frontLegLeft.rotateAngleY = this.inTile.rotateAngleY;
      this.frontLegRight.rotateAngleY = this.inTile.rotateAngleY;
      this.damage.rotateAngleY = this.inTile.rotateAngleY;
      this.hindLegRight.rotateAngleY = this.inTile.rotateAngleY;
      this.udder.rotateAngleY = this.inTile.rotateAngleY;
      this.EntityAITasks.rotateAngleY = 0.0F;
      this.inGround.rotateAngleY = 0.0F;
      this.OptionEntry.rotateAngleY = this.inTile.rotateAngleY;
      // The ears take a fifth of the walk swing in opposite directions.
      this.earLeft.rotateAngleX = swing / 5;
      this.earRight.rotateAngleX = -swing / 5;
      float unusedAngleX = 0.874648F * 1.7959183F;
      float unusedAngleY = 0.7096774F * 6.640185F;
      float unusedAngleZ = -0.47181427F * 2.2195122F;
      // It is zero unless eating, so it only tilts the front legs while eating.
      float eatingLegAngle = 0.16916268F * 1.5476191F * eating;
      // ageCos follows time alone, so the hind legs keep moving while eating even when
      // limbSwingAmount is 0.
      float ageCos = MathHelper.cos(ticks * (0.78260875F * 0.76666665F) + 1.7951958F * 1.75F);
      // At eating 0 the hind upper pivot is (9, -8), the constructor value; at eating 1 it moves
      // to (-2, -2).
      this.hindUpperLeft.rotationPointY = -2 * eating + 9 * notEating;
      this.hindUpperLeft.rotationPointZ = -2 * eating + -8 * notEating;
      this.hindUpperRight.rotationPointY = this.hindUpperLeft.rotationPointY;
      this.hindUpperRight.rotationPointZ = this.hindUpperLeft.rotationPointZ;
      // Places each knee 7 units from its upper leg pivot along an angle, matching the gap built
      // into the constructor; the left and right angles use limbCos with opposite signs so the
      // legs step out of phase.
      this.kneeLeft.rotationPointY = this.upperLegLeft.rotationPointY + MathHelper.sin(15.511614F * 0.101265825F + eatingLegAngle + notEating * -limbCos * (0.1919192F * 2.6052632F) * limbSwingAmount) * 7;
      this.kneeLeft.rotationPointZ = this.upperLegLeft.rotationPointZ + MathHelper.cos(3.8949337F * 1.2098765F + eatingLegAngle + notEating * -limbCos * (0.5857143F * 0.85365856F) * limbSwingAmount) * 7;
      this.kneeRight.rotationPointY = this.upperLegRight.rotationPointY + MathHelper.sin(0.7586207F * 2.0705953F + eatingLegAngle + notEating * limbCos * (1.3333334F * 0.375F) * limbSwingAmount) * 7;
      this.kneeRight.rotationPointZ = this.upperLegRight.rotationPointZ + MathHelper.cos(10.733775F * 0.4390244F + eatingLegAngle + notEating * limbCos * (0.7209302F * 0.6935484F) * limbSwingAmount) * 7;
      // At eating 1 each hind angle is a constant plus or minus ageCos; at eating 0 it is plus or
      // minus swing, so left and right always move opposite.
      float hindLeftAngle = (0.64102566F * -1.6336281F + ageCos) * eating + swing * notEating;
      float hindRightAngle = (8.454545F * -0.12386209F + -ageCos) * eating + -swing * notEating;
      this.hindKneeLeft.rotationPointY = this.hindUpperLeft.rotationPointY + MathHelper.sin(1.155869F * 1.3589743F + hindLeftAngle) * 7;
      this.hindKneeLeft.rotationPointZ = this.hindUpperLeft.rotationPointZ + MathHelper.cos(2.561081F * 1.84F + hindLeftAngle) * 7;
      this.hindKneeRight.rotationPointY = this.hindUpperRight.rotationPointY + MathHelper.sin(1.65F * 0.9519978F + hindRightAngle) * 7;
      this.hindKneeRight.rotationPointZ = this.hindUpperRight.rotationPointZ + MathHelper.cos(3.5342917F * 1.3333334F + hindRightAngle) * 7;
      // The walking term is multiplied by notEating, so the front legs stop swinging while fully
      // eating.
      this.upperLegLeft.rotateAngleX = eatingLegAngle + -limbCos * (0.32323232F * 1.546875F) * limbSwingAmount * notEating;
      // Math.max clips the second term at zero so the knee bends only one way; the lower leg then
      // copies the knee's angle.
      this.kneeLeft.rotateAngleX = 2.9047618F * -0.030042553F * eating + (-limbCos * (0.22413793F * 2.2307692F) * limbSwingAmount - Math.max(0.0F, limbCos * (0.33333334F * 1.5F) * limbSwingAmount)) * notEating;
      this.lowerLegLeft.rotateAngleX = this.kneeLeft.rotateAngleX;
      this.upperLegRight.rotateAngleX = eatingLegAngle + limbCos * (0.14754099F * 3.3888888F) * limbSwingAmount * notEating;
      this.kneeRight.rotateAngleX = 0.73333335F * -0.11899971F * eating + (limbCos * (0.98717946F * 0.5064935F) * limbSwingAmount - Math.max(0.0F, -limbCos * (3.347826F * 0.14935066F) * limbSwingAmount)) * notEating;
      this.lowerLegRight.rotateAngleX = this.kneeRight.rotateAngleX;
      this.hindUpperLeft.rotateAngleX = hindLeftAngle;
      // While eating, the knee adds a clipped ageCos bend to the upper angle; while walking, it
      // adds a clipped limbCos bend to swing.
      this.hindKneeLeft.rotateAngleX = (this.hindUpperLeft.rotateAngleX + 1.0634921F * 2.954035F * Math.max(0.0F, 0.26545456F * 0.75342464F + ageCos * (0.23636363F * 0.84615386F))) * eating + (swing + Math.max(0.0F, limbCos * (1.5769231F * 0.31707317F) * limbSwingAmount)) * notEating;
      this.hindLowerLeft.rotateAngleX = this.hindKneeLeft.rotateAngleX;
      this.hindUpperRight.rotateAngleX = hindRightAngle;
      this.hindKneeRight.rotateAngleX = (this.hindUpperRight.rotateAngleX + 2.1317952F * 1.4736842F * Math.max(0.0F, 0.023255814F * 8.6F - ageCos * (1.2727273F * 0.15714286F))) * eating + (-swing + Math.max(0.0F, -limbCos * (0.5810811F * 0.8604651F) * limbSwingAmount)) * notEating;
      this.hindLowerRight.rotateAngleX = this.hindKneeRight.rotateAngleX;
      // Lower legs take their knee's pivot so each knee and lower pair acts as one rigid segment.
      this.lowerLegLeft.rotationPointY = this.kneeLeft.rotationPointY;
      this.lowerLegLeft.rotationPointZ = this.kneeLeft.rotationPointZ;
      this.lowerLegRight.rotationPointY = this.kneeRight.rotationPointY;
      this.lowerLegRight.rotationPointZ = this.kneeRight.rotationPointZ;
      this.hindLowerLeft.rotationPointY = this.hindKneeLeft.rotationPointY;
      this.hindLowerLeft.rotationPointZ = this.hindKneeLeft.rotationPointZ;
      this.hindLowerRight.rotationPointY = this.hindKneeRight.rotationPointY;
      this.hindLowerRight.rotationPointZ = this.hindKneeRight.rotationPointZ;
      // This uses isChested alone, without the freeToMove check render applies.
      if(chested) {
         // At eating 0 the group pivot is (2, 2), the constructor value; at eating 1 its Z moves
         // to 11.
         this.prevRotationYaw.rotationPointY = eating * (3.8181818F * 0.13095239F) + notEating * 2.0F;
         this.prevRotationYaw.rotationPointZ = eating * 11 + notEating * 2.0F;
         this.prevRotationPitch.rotationPointY = this.prevRotationYaw.rotationPointY;
         this.saddleRight.rotationPointY = this.prevRotationYaw.rotationPointY;
         this.bridleRight.rotationPointY = this.prevRotationYaw.rotationPointY;
         this.hoofFrontRight.rotationPointY = this.prevRotationYaw.rotationPointY;
         this.bridleLeft.rotationPointY = this.prevRotationYaw.rotationPointY;
         this.hoofFrontLeft.rotationPointY = this.prevRotationYaw.rotationPointY;
         // earLeft follows earRight's pivot, which was blended by eating above.
         this.earLeft.rotationPointY = this.earRight.rotationPointY;
         this.prevRotationPitch.rotationPointZ = this.prevRotationYaw.rotationPointZ;
         this.saddleRight.rotationPointZ = this.prevRotationYaw.rotationPointZ;
         this.bridleRight.rotationPointZ = this.prevRotationYaw.rotationPointZ;
         this.hoofFrontRight.rotationPointZ = this.prevRotationYaw.rotationPointZ;
         this.bridleLeft.rotationPointZ = this.prevRotationYaw.rotationPointZ;
         this.hoofFrontLeft.rotationPointZ = this.prevRotationYaw.rotationPointZ;
         this.earLeft.rotationPointZ = this.earRight.rotationPointZ;
         // The saddle trio takes the head's X angle.
         this.prevRotationYaw.rotateAngleX = this.head.rotateAngleX;
         this.prevRotationPitch.rotateAngleX = this.head.rotateAngleX;
         this.saddleRight.rotateAngleX = this.head.rotateAngleX;
         // Wings, saddleBag and the hoofBack pair copy inTile's pivot and yaw; the wings take only
         // pitchAngle for X instead of inTile's blended angle.
         this.wingLeft.rotationPointY = this.inTile.rotationPointY;
         this.wingRight.rotationPointY = this.inTile.rotationPointY;
         this.saddleBag.rotationPointY = this.inTile.rotationPointY;
         this.hoofBackLeft.rotationPointY = this.inTile.rotationPointY;
         this.hoofBackRight.rotationPointY = this.inTile.rotationPointY;
         this.wingLeft.rotationPointZ = this.inTile.rotationPointZ;
         this.wingRight.rotationPointZ = this.inTile.rotationPointZ;
         this.saddleBag.rotationPointZ = this.inTile.rotationPointZ;
         this.hoofBackLeft.rotationPointZ = this.inTile.rotationPointZ;
         this.hoofBackRight.rotationPointZ = this.inTile.rotationPointZ;
         this.wingLeft.rotateAngleX = pitchAngle;
         this.wingRight.rotateAngleX = pitchAngle;
         this.saddleBag.rotateAngleX = this.inTile.rotateAngleX;
         this.hoofBackLeft.rotateAngleX = this.inTile.rotateAngleX;
         this.hoofBackRight.rotateAngleX = this.inTile.rotateAngleX;
         this.saddleBag.rotateAngleY = this.inTile.rotateAngleY;
         this.hoofBackLeft.rotateAngleY = this.inTile.rotateAngleY;
         this.wingLeft.rotateAngleY = this.inTile.rotateAngleY;
         this.hoofBackRight.rotateAngleY = this.inTile.rotateAngleY;
         this.wingRight.rotateAngleY = this.inTile.rotateAngleY;
         // With a rider the bridle and hoofFront parts hold fixed angles with no Z tilt.
         if(hasOwner) {
            this.bridleRight.rotateAngleX = -1.1796019F * 0.8877551F;
            this.bridleLeft.rotateAngleX = -2.5353205F * 0.41304347F;
            this.hoofFrontRight.rotateAngleX = -2.7816186F * 0.3764706F;
            this.hoofFrontLeft.rotateAngleX = -1.1253467F * 0.9305556F;
            this.bridleRight.rotateAngleZ = 0.0F;
            this.bridleLeft.rotateAngleZ = 0.0F;
            this.hoofFrontRight.rotateAngleZ = 0.0F;
            this.hoofFrontLeft.rotateAngleZ = 0.0F;
         } else {
            // Without a rider they swing with the walk: a third of swing about X, and a fifth
            // about Z with opposite signs on the two sides.
            this.bridleRight.rotateAngleX = swing / 3;
            this.bridleLeft.rotateAngleX = swing / 3;
            this.hoofFrontRight.rotateAngleX = swing / 3;
            this.hoofFrontLeft.rotateAngleX = swing / 3;
            this.bridleRight.rotateAngleZ = swing / 5;
            this.bridleLeft.rotateAngleZ = swing / 5;
            this.hoofFrontRight.rotateAngleZ = -swing / 5;
            this.hoofFrontLeft.rotateAngleZ = -swing / 5;
         }
      }

      // The base value is a negative constant that rises with limbSwingAmount and is capped at 0,
      // so a faster walk brings it toward 0.
      float tailAngle = -1.7551159F * 0.7457627F + limbSwingAmount * (1.2777778F * 1.173913F);
      if(tailAngle > 0.0F) {
         tailAngle = 0.0F;
      }

      // Wagging sets the muzzle's yaw to a time-driven cosine and forces the X angle to 0;
      // otherwise the yaw is reset to 0.
      if(tailWag) {
         this.muzzle.rotateAngleY = MathHelper.cos(ticks * (5.4F * 0.12962963F));
         tailAngle = 0.0F;
      } else {
         this.muzzle.rotateAngleY = 0.0F;
      }

      // nose and jaw copy the muzzle's yaw and pivot, replacing the pivot values blended for them
      // earlier in this method.
      this.nose.rotateAngleY = this.muzzle.rotateAngleY;
      this.jaw.rotateAngleY = this.muzzle.rotateAngleY;
      this.nose.rotationPointY = this.muzzle.rotationPointY;
      this.jaw.rotationPointY = this.muzzle.rotationPointY;
      this.nose.rotationPointZ = this.muzzle.rotationPointZ;
      this.jaw.rotationPointZ = this.muzzle.rotationPointZ;
      // All three take the same X angle, and the jaw adds a fixed extra offset to it.
      this.muzzle.rotateAngleX = tailAngle;
      this.nose.rotateAngleX = tailAngle;
      this.jaw.rotateAngleX = -0.28798F * 0.90909094F + tailAngle;
   }
}
