/*
 * Holds a polygon's vertices, each with a position and texture coordinates, and draws them as one
 * quad through the Tessellator. The pixel constructor turns a texture rectangle into UVs, and
 * flipFace reverses the winding.
 */
package unnamed;

public class TexturedQuad {
    public PositionedVector[] vertices;
    public int vertexCount;
    /**
     * When true, draw sends the negated normal.
     */
    private boolean flipNormal;

    public TexturedQuad(PositionedVector[] inVertices) {
        vertices = inVertices;
        vertexCount = inVertices.length;
    }

    public TexturedQuad(PositionedVector[] inVertices, int x1,
                        int y1, int x2, int y2, float width, float height) {
        // The same array is stored and then rewritten in place, so it needs at least four entries.
        // Each corner gets U = x / width and V = y / height. For example, x1=0, x2=4, y1=0, y2=8
        // on a 64 by 32 texture gives vertex 0 (0.0625, 0) and vertex 2 (0, 0.25).
        this(inVertices);
        float widthOffset = 0.0F / width;
        float heightOffset = 0.0F / height;

        inVertices[0] = inVertices[0].withOffset(x2 / width - widthOffset, y1 / height + heightOffset);
        inVertices[1] = inVertices[1].withOffset(x1 / width + widthOffset, y1 / height + heightOffset);
        inVertices[2] = inVertices[2].withOffset(x1 / width + widthOffset, y2 / height - heightOffset);
        inVertices[3] = inVertices[3].withOffset(x2 / width - widthOffset, y2 / height - heightOffset);
    }

    public void flipFace() {
        // Builds a reversed copy, which flips the winding and therefore the direction of the
        // normal computed in draw.
        PositionedVector[] inVertices = new PositionedVector[vertices.length];

        for (int i = 0; i < vertices.length; ++i) {
            inVertices[i] = vertices[vertices.length - i - 1];
        }

        vertices = inVertices;
    }

    public void draw(Tessellator inTess, float inScale) {
        Vec3 vec3d = vertices[1].origin.subtract(vertices[0].origin);
        Vec3 vec3d1 = vertices[1].origin.subtract(vertices[2].origin);
        // The normal comes from the first three vertices as (v1 - v2) crossed with (v1 - v0).
        Vec3 vec3d2 = vec3d1.crossProduct(vec3d).normalize();
        inTess.startDrawingQuads();

        if (flipNormal) {
            inTess.setNormal(-(float) vec3d2.xCoord, -(float) vec3d2.yCoord, -(float) vec3d2.zCoord);
        }
        else {
            inTess.setNormal((float) vec3d2.xCoord, (float) vec3d2.yCoord, (float) vec3d2.zCoord);
        }

        // Only four vertices are sent; positions are scaled by inScale and UVs are not.
        for (int i = 0; i < 4; ++i) {
            PositionedVector positionVertex = vertices[i];
            inTess.addVertexWithUV(
                    (float) positionVertex.origin.xCoord * inScale,
                    (float) positionVertex.origin.yCoord * inScale,
                    (float) positionVertex.origin.zCoord * inScale,
                    positionVertex.x,
                    positionVertex.y
            );
        }

        inTess.draw();
    }
}
