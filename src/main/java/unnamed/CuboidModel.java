/*
 * Builds a box-shaped model element from a part, a texture origin, a position, integer sizes and
 * an inflate amount. The constructor computes eight corners and wires them into six textured
 * quads, whose texture rectangles are cut from one unwrapped layout starting at (texU, texV). When
 * the part is mirrored, the x extents are swapped and every quad is flipped. render then draws the
 * six quads into a tessellator at a given scale, and setTexture attaches a texture name for
 * chaining.
 */
package unnamed;

public class CuboidModel {
    private PositionedVector[] vertices;
    private TexturedQuad[] faces;
    /**
     * These bounds keep the un-inflated size; only the drawn corners below are grown by inflate.
     */
    public final float originX, originY, originZ;
    public final float maxX, maxY, maxZ;
    public String texture;

    public CuboidModel(ModelPart part, int texU, int texV,
                       float x, float y, float z, int sizeX, int sizeY, int sizeZ, float inflate)
    {
        originX = x;
        originY = y;
        originZ = z;
        maxX = x + sizeX;
        maxY = y + sizeY;
        maxZ = z + sizeZ;

        vertices = new PositionedVector[8];
        faces = new TexturedQuad[6];

        float endX = x + sizeX;
        float endY = y + sizeY;
        float endZ = z + sizeZ;
        // Inflate pushes every face outward by the same amount, so a 4-wide box with inflate 0.5
        // spans 5 units.
        float startX = x - inflate;
        float startY = y - inflate;
        float startZ = z - inflate;
        float stopX = endX + inflate;
        float stopY = endY + inflate;
        float stopZ = endZ + inflate;

        // Swapping the x ends mirrors the box across its own x extent, so faces 0 and 1 trade
        // sides.
        if (part.mirror) {
            float tmp = stopX;
            stopX = startX;
            startX = tmp;
        }

        // Corners 0 to 3 lie on the start-z face and 4 to 7 on the stop-z face, each ring going
        // start-x/start-y, stop-x, stop-x/stop-y, start-x.
        PositionedVector vertex0 = new PositionedVector(startX, startY, startZ, 0.0F, 0.0F);
        PositionedVector vertex1 = new PositionedVector(stopX, startY, startZ, 0.0F, 8);
        PositionedVector vertex2 = new PositionedVector(stopX, stopY, startZ, 8, 8);
        PositionedVector vertex3 = new PositionedVector(startX, stopY, startZ, 8, 0.0F);
        PositionedVector vertex4 = new PositionedVector(startX, startY, stopZ, 0.0F, 0.0F);
        PositionedVector vertex5 = new PositionedVector(stopX, startY, stopZ, 0.0F, 8);
        PositionedVector vertex6 = new PositionedVector(stopX, stopY, stopZ, 8, 8);
        PositionedVector vertex7 = new PositionedVector(startX, stopY, stopZ, 8, 0.0F);

        vertices[0] = vertex0;
        vertices[1] = vertex1;
        vertices[2] = vertex2;
        vertices[3] = vertex3;
        vertices[4] = vertex4;
        vertices[5] = vertex5;
        vertices[6] = vertex6;
        vertices[7] = vertex7;

        // Faces 0 and 1 are the stop-x and start-x sides, 2 and 3 start-y and stop-y, 4 and 5
        // start-z and stop-z; with texU=0, texV=0 and sizes x=4, y=6, z=2, face 1 takes u 0..2,
        // face 4 u 2..6, face 0 u 6..8 and face 5 u 8..12, all over v 2..8.
        faces[0] = new TexturedQuad(new PositionedVector[] { vertex5, vertex1, vertex2, vertex6 },
                texU + sizeZ + sizeX,
                texV + sizeZ,
                (texU + sizeZ + sizeX) + sizeZ,
                texV + sizeZ + sizeY, part.textureWidth, part.textureHeight);

        faces[1] = new TexturedQuad(new PositionedVector[] { vertex0, vertex4, vertex7, vertex3 },
                texU,
                texV + sizeZ,
                texU + sizeZ,
                texV + sizeZ + sizeY, part.textureWidth, part.textureHeight);

        // With the same example sizes, this face takes u 2..6, v 0..2, the strip above face 4.
        faces[2] = new TexturedQuad(new PositionedVector[] { vertex5, vertex4, vertex0, vertex1 },
                texU + sizeZ,
                texV,
                texU + sizeZ + sizeX,
                texV + sizeZ, part.textureWidth, part.textureHeight);

        // The v range here runs from texV+sizeZ down to texV, so with the example sizes this face
        // takes u 6..10, v 2..0.
        faces[3] = new TexturedQuad(new PositionedVector[] { vertex2, vertex3, vertex7, vertex6 },
                texU + sizeZ + sizeX,
                texV + sizeZ,
                (texU + sizeZ + sizeX) + sizeX,
                texV, part.textureWidth, part.textureHeight);

        faces[4] = new TexturedQuad(new PositionedVector[] { vertex1, vertex0, vertex3, vertex2 },
                texU + sizeZ,
                texV + sizeZ,
                texU + sizeZ + sizeX,
                texV + sizeZ + sizeY, part.textureWidth, part.textureHeight);

        faces[5] = new TexturedQuad(new PositionedVector[] { vertex4, vertex5, vertex6, vertex7 },
                texU + sizeZ + sizeX + sizeZ,
                texV + sizeZ,
                (texU + sizeZ + sizeX + sizeZ) + sizeX,
                texV + sizeZ + sizeY, part.textureWidth, part.textureHeight);

        // Flipping runs only after all six quads exist, and only for mirrored parts.
        if (part.mirror)
        {
            for (int faceIndex = 0; faceIndex < faces.length; faceIndex++)
            {
                faces[faceIndex].flipFace();
            }
        }
    }

    public void render(Tessellator buffer, float scale)
    {
        // Quads are drawn in index order, each receiving the same scale.
        for (int faceIndex = 0; faceIndex < faces.length; faceIndex++)
        {
            faces[faceIndex].draw(buffer, scale);
        }
    }

    public CuboidModel setTexture(String texture)
    {
        // Returns this so the call can be chained right after construction.
        this.texture = texture;
        return this;
    }
}
