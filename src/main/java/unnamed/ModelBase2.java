package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Base of every entity model: holds the model's parts, its texture size (yTile wide, zTile high)
 * and the pose flags the renderer sets before drawing.
 */
public class ModelBase2
{
	public float swingProgress;
	public boolean isRiding;
	public boolean isChild = true;
	/** Every part built for this model, children included. */
	public List<ModelPart> boxList = new ArrayList<ModelPart>();
	/**
	 * Keys are "boxName.partName", which ModelPart.addBox reads. A key that was never registered
	 * gives null, and the part then uses its own offset.
	 */
	private final Map<String, int[]> textureOffsets = new HashMap<String, int[]>();
	/** Texture width. */
	public int yTile = 64;
	/** Texture height. */
	public int zTile = 32;

	/** Poses the model for the entity, then draws every part that is not a child of another part. */
	public void render(Entity2 entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
	{
		// Pose first, so the parts draw with this frame's angles.
		setRotationAngles(limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch, scale, entity);
		for (ModelPart part : boxList)
		{
			// Child parts are drawn by their parent, inside its transform. Drawing them here as
			// well would draw them twice, outside the parent's frame.
			if (!part.isChildPart)
			{
				part.render(scale);
			}
		}
	}

	/** A model without moving parts keeps the pose it was built with. */
	public void setRotationAngles(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity2 entity)
	{
	}

	/** Called before render with the partial tick; a model without per-frame state has nothing to do. */
	public void setLivingAnimations(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks)
	{
	}

	/**
	 * Child parts can be picked too. With no parts, Random.nextInt(0) throws
	 * IllegalArgumentException.
	 */
	public ModelPart getRandomModelBox(Random random)
	{
		return boxList.get(random.nextInt(boxList.size()));
	}

	/**
	 * Register the offset before the part's named addBox, which reads it at that moment.
	 * Registering the same name again replaces the earlier offset.
	 */
	protected void setTextureOffset(String partName, int u, int v)
	{
		textureOffsets.put(partName, new int[] {u, v});
	}

	public int[] getTextureOffset(String partName)
	{
		return textureOffsets.get(partName);
	}
}
