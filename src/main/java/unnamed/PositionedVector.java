/*
 * Pairs a Vec3 origin with x and y floats. withOffset and the copy constructor keep the same
 * origin reference while taking new x and y values.
 */
package unnamed;

public class PositionedVector
{
	public Vec3 origin;
	public float x;
	public float y;
	
	public PositionedVector(float originX, float originY, float originZ, float x, float y)
	{
		this(Vec3.create(originX, originY, originZ), x, y);
	}
	
	public PositionedVector withOffset(float x, float y)
	{
		return new PositionedVector(this, x, y);
	}
	
	public PositionedVector(PositionedVector other, float x, float y)
	{
		this.origin = other.origin;
		this.x = x;
		this.y = y;
	}
	
	public PositionedVector(Vec3 origin, float x, float y)
	{
		this.origin = origin;
		this.x = x;
		this.y = y;
	}
}
