package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.opengl.GL11;

/**
 * One movable part of a model: a set of boxes around a rotation point, drawn from a display list
 * that is compiled on the first render, with child parts drawn in its frame.
 */
public class ModelPart
{
	public float textureWidth;
	public float textureHeight;
	private int textureOffsetX;
	private int textureOffsetY;
	public float rotationPointX;
	public float rotationPointY;
	public float rotationPointZ;
	public float rotateAngleX;
	public float rotateAngleY;
	public float rotateAngleZ;
	public float offsetX;
	public float offsetY;
	public float offsetZ;
	public boolean mirror;
	public boolean showModel = true;
	/** Set when the part is added as a child, so the model does not draw it twice. */
	boolean isChildPart;
	private boolean compiled;
	private int displayList;
	public List<CuboidModel> cubeList = new ArrayList<CuboidModel>();
	public List<ModelPart> childModels;
	public final String boxName;
	private final ModelBase2 baseModel;

	/**
	 * Adding itself to the model's boxList makes the part take part in model.render and
	 * getRandomModelBox. The texture size is copied from the model now, so later changes to yTile
	 * or zTile do not reach existing parts.
	 */
	public ModelPart(ModelBase2 model, String boxName)
	{
		textureWidth = 64.0F;
		textureHeight = 32.0F;
		baseModel = model;
		model.boxList.add(this);
		this.boxName = boxName;
		setTextureSize(model.yTile, model.zTile);
	}

	public ModelPart(ModelBase2 model)
	{
		// The cast selects the named constructor with a null name. Named addBox calls on such a
		// part then build keys starting with "null.".
		this(model, (String) null);
	}

	public ModelPart(ModelBase2 model, int texU, int texV)
	{
		this(model);
		setTextureOffset(texU, texV);
	}

	public void addChild(ModelPart child)
	{
		if (childModels == null)
		{
			childModels = new ArrayList<ModelPart>();
		}
		// Marks the child so the model's render skips it. The child stays in the model's boxList.
		child.isChildPart = true;
		childModels.add(child);
	}

	/**
	 * This applies only to boxes added afterwards; boxes already added keep their offset.
	 */
	public ModelPart setTextureOffset(int u, int v)
	{
		textureOffsetX = u;
		textureOffsetY = v;
		return this;
	}

	/** Adds a box whose texture offset the model registered as "boxName.partName". */
	public ModelPart addBox(String partName, float x, float y, float z, int width, int height, int depth)
	{
		// An offset the model registered for "boxName.partName" wins over the part's own offset.
		partName = boxName + "." + partName;
		int[] offset = baseModel.getTextureOffset(partName);
		int u = offset == null ? textureOffsetX : offset[0];
		int v = offset == null ? textureOffsetY : offset[1];
		cubeList.add(new CuboidModel(this, u, v, x, y, z, width, height, depth, 0.0F).setTexture(partName));
		return this;
	}

	public ModelPart addBox(float x, float y, float z, int width, int height, int depth)
	{
		return addBox(x, y, z, width, height, depth, 0.0F);
	}

	/** inflate grows the box by that much on every side without changing its texture layout. */
	public ModelPart addBox(float x, float y, float z, int width, int height, int depth, float inflate)
	{
		cubeList.add(new CuboidModel(this, textureOffsetX, textureOffsetY, x, y, z, width, height, depth, inflate));
		return this;
	}

	public void setRotationPoint(float x, float y, float z)
	{
		rotationPointX = x;
		rotationPointY = y;
		rotationPointZ = z;
	}

	public void render(float scale)
	{
		// A hidden part also hides its children. A part with no boxes and no children returns
		// before a display list is made.
		if (!showModel || cubeList.isEmpty() && childModels == null)
		{
			return;
		}
		// The list is compiled once, with the scale of the first call. Later calls with another
		// scale reuse those boxes, while the translations below use the new scale.
		if (!compiled)
		{
			compileDisplayList(scale);
		}
		// The offset is not multiplied by scale, unlike the rotation point.
		GL11.glTranslatef(offsetX, offsetY, offsetZ);
		// Without rotation, a translation and its reverse replace a matrix push and pop. With a
		// zero point there is no translation at all.
		if (rotateAngleX == 0.0F && rotateAngleY == 0.0F && rotateAngleZ == 0.0F)
		{
			if (rotationPointX == 0.0F && rotationPointY == 0.0F && rotationPointZ == 0.0F)
			{
				drawWithChildren(scale);
			}
			else
			{
				GL11.glTranslatef(rotationPointX * scale, rotationPointY * scale, rotationPointZ * scale);
				drawWithChildren(scale);
				// Undoes the translation so siblings drawn next start from the same matrix.
				GL11.glTranslatef(-rotationPointX * scale, -rotationPointY * scale, -rotationPointZ * scale);
			}
		}
		else
		{
			// Rotations cannot be undone by one reverse translation, so the matrix is saved and
			// restored instead.
			GL11.glPushMatrix();
			GL11.glTranslatef(rotationPointX * scale, rotationPointY * scale, rotationPointZ * scale);
			// OpenGL applies the last call to the vertices first, so the part turns about X, then
			// Y, then Z.
			rotate(rotateAngleZ, 0.0F, 0.0F, 1.0F);
			rotate(rotateAngleY, 0.0F, 1.0F, 0.0F);
			rotate(rotateAngleX, 1.0F, 0.0F, 0.0F);
			drawWithChildren(scale);
			GL11.glPopMatrix();
		}
		GL11.glTranslatef(-offsetX, -offsetY, -offsetZ);
	}

	/** Draws only this part's boxes (no children), turned Y first, then X, then Z. */
	public void renderWithRotation(float scale)
	{
		if (!showModel)
		{
			return;
		}
		if (!compiled)
		{
			compileDisplayList(scale);
		}
		GL11.glPushMatrix();
		GL11.glTranslatef(rotationPointX * scale, rotationPointY * scale, rotationPointZ * scale);
		rotate(rotateAngleY, 0.0F, 1.0F, 0.0F);
		rotate(rotateAngleX, 1.0F, 0.0F, 0.0F);
		rotate(rotateAngleZ, 0.0F, 0.0F, 1.0F);
		GL11.glCallList(displayList);
		GL11.glPopMatrix();
	}

	/** Moves the current matrix into this part's frame, so that something can be drawn attached to it. */
	public void postRender(float scale)
	{
		if (!showModel)
		{
			return;
		}
		if (!compiled)
		{
			compileDisplayList(scale);
		}
		GL11.glTranslatef(rotationPointX * scale, rotationPointY * scale, rotationPointZ * scale);
		rotate(rotateAngleZ, 0.0F, 0.0F, 1.0F);
		rotate(rotateAngleY, 0.0F, 1.0F, 0.0F);
		rotate(rotateAngleX, 1.0F, 0.0F, 0.0F);
	}

	public ModelPart setTextureSize(int width, int height)
	{
		textureWidth = width;
		textureHeight = height;
		return this;
	}

	private static void rotate(float radians, float x, float y, float z)
	{
		if (radians != 0.0F)
		{
			// glRotatef takes degrees. For example, π/2 radians becomes 90. An angle of zero adds
			// no call.
			GL11.glRotatef(radians * (180.0F / (float) Math.PI), x, y, z);
		}
	}

	private void drawWithChildren(float scale)
	{
		GL11.glCallList(displayList);
		if (childModels != null)
		{
			for (ModelPart child : childModels)
			{
				child.render(scale);
			}
		}
	}

	private void compileDisplayList(float scale)
	{
		// GL_COMPILE records the boxes without drawing them; drawing happens through glCallList.
		// This needs the GL context current.
		displayList = GL11.glGenLists(1);
		GL11.glNewList(displayList, GL11.GL_COMPILE);
		for (CuboidModel cube : cubeList)
		{
			cube.render(Tessellator.instance, scale);
		}
		GL11.glEndList();
		compiled = true;
	}
}
