/*
 * Orders quads, given as Integer start offsets into a packed int vertex array, by the squared
 * distance of their combined corner positions from a fixed point. compare unboxes the offsets and
 * delegates to compareByDepth, which reads coordinates stored as float bits.
 */
package unnamed;

import java.util.Comparator;

public class VertexDepthComparator implements Comparator {

    private float offsetX;
    private float offsetY;
    private float offsetZ;
    /**
     * Kept by reference, not copied, so later writes to the array change the ordering; coordinates
     * are floats stored as int bits.
     */
    private int[] vertices;

    public VertexDepthComparator(int[] vertexData, float x, float y, float z) {
        this.vertices = vertexData;
        this.offsetX = x;
        this.offsetY = y;
        this.offsetZ = z;
    }

    // Compares the squared distances of two quads' averaged corners from the offset; farther quads sort first.
    public int compareByDepth(Integer first, Integer second) {
        // Each quad has four corners 8 ints apart (offsets 0, 8, 16, 24), with x, y and z in the
        // first three ints of each, so the array must extend past offset + 26 or an
        // ArrayIndexOutOfBoundsException is thrown.
        float f = Float.intBitsToFloat(this.vertices[first]) - this.offsetX;
        float f1 = Float.intBitsToFloat(this.vertices[first + 1]) - this.offsetY;
        float f2 = Float.intBitsToFloat(this.vertices[first + 2]) - this.offsetZ;
        float f3 = Float.intBitsToFloat(this.vertices[first + 8]) - this.offsetX;
        float f4 = Float.intBitsToFloat(this.vertices[first + 9]) - this.offsetY;
        float f5 = Float.intBitsToFloat(this.vertices[first + 10]) - this.offsetZ;
        float f6 = Float.intBitsToFloat(this.vertices[first + 16]) - this.offsetX;
        float f7 = Float.intBitsToFloat(this.vertices[first + 17]) - this.offsetY;
        float f8 = Float.intBitsToFloat(this.vertices[first + 18]) - this.offsetZ;
        float f9 = Float.intBitsToFloat(this.vertices[first + 24]) - this.offsetX;
        float f10 = Float.intBitsToFloat(this.vertices[first + 25]) - this.offsetY;
        float f11 = Float.intBitsToFloat(this.vertices[first + 26]) - this.offsetZ;
        float f12 = Float.intBitsToFloat(this.vertices[second]) - this.offsetX;
        float f13 = Float.intBitsToFloat(this.vertices[second + 1]) - this.offsetY;
        float f14 = Float.intBitsToFloat(this.vertices[second + 2]) - this.offsetZ;
        float f15 = Float.intBitsToFloat(this.vertices[second + 8]) - this.offsetX;
        float f16 = Float.intBitsToFloat(this.vertices[second + 9]) - this.offsetY;
        float f17 = Float.intBitsToFloat(this.vertices[second + 10]) - this.offsetZ;
        float f18 = Float.intBitsToFloat(this.vertices[second + 16]) - this.offsetX;
        float f19 = Float.intBitsToFloat(this.vertices[second + 17]) - this.offsetY;
        float f20 = Float.intBitsToFloat(this.vertices[second + 18]) - this.offsetZ;
        float f21 = Float.intBitsToFloat(this.vertices[second + 24]) - this.offsetX;
        float f22 = Float.intBitsToFloat(this.vertices[second + 25]) - this.offsetY;
        float f23 = Float.intBitsToFloat(this.vertices[second + 26]) - this.offsetZ;
        // Each axis sums the four corners relative to the offset point and scales the sum by a
        // fixed constant product.
        float f24 = (f + f3 + f6 + f9) * (0.4277778F * 0.58441556F);
        float f25 = (f1 + f4 + f7 + f10) * (0.19927536F * 1.2545455F);
        float f26 = (f2 + f5 + f8 + f11) * (0.19333333F * 1.2931035F);
        float f27 = (f12 + f15 + f18 + f21) * (1.1052631F * 0.22619049F);
        float f28 = (f13 + f16 + f19 + f22) * (0.4047619F * 0.61764705F);
        float f29 = (f14 + f17 + f20 + f23) * (0.25842696F * 0.9673913F);
        // Arguments are swapped so the farther quad sorts first: squared distances 4 for first and
        // 9 for second give Float.compare(9, 4) = 1, placing second before first.
        return Float.compare(f27 * f27 + f28 * f28 + f29 * f29, f24 * f24 + f25 * f25 + f26 * f26);
    }

    @Override
    public int compare(Object o1, Object o2) {
        // A non-Integer element throws ClassCastException, and a null element throws
        // NullPointerException when unboxed.
        return this.compareByDepth((Integer) o1, (Integer) o2);
    }
}
