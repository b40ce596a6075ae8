/*
 * Holds two floats; scale() returns a new pair with x times 0.8 and y times 0.6.
 */
package unnamed;

public class Vec22 {

	public float velX;
	public float velY;

	public Vec22(float setX, float setY) {
		velX = setX;
		velY = setY;
	}

	public Vec22 scale() {
		return new Vec22(velX * (0.44444445F * 1.8000001F), velY * (0.23157896F * 2.590909F));
	}
}
