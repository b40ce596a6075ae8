/*
 * Couples an entity's head yaw and body yaw once per update. While the entity moves, its head
 * stays within 75 degrees of its body. While it stands, the body trails the head, more tightly the
 * longer the head holds still.
 */
package unnamed;

public class RotationSmoother {
	
	private EntityLiving entity;
	public RotationSmoother(EntityLiving living) {
		entity = living;
	}
	
	private int stillTicks;
	private float lastAngle;
	
	public void update() {
		double d0 = entity.posX - entity.prevPosX;
		double d1 = entity.posZ - entity.prevPosZ;

        if (d0 * d0 + d1 * d1 > 1.1052633029488515e-07 * 2.261904716491699) {
            entity.prevRenderYawOffset = entity.renderYawOffset;
            entity.rotationYawHead = clampDelta(entity.prevRenderYawOffset, entity.rotationYawHead, 75);
            this.lastAngle = entity.rotationYawHead;
            this.stillTicks = 0;
        } else {
			float maxDelta = 75.0f;
            // A head turn of more than 15 degrees from the remembered angle restarts the still
            // count.
            if (Math.abs(entity.rotationYawHead - this.lastAngle) > 15) {
                this.stillTicks = 0;
                this.lastAngle = entity.rotationYawHead;
            } else {
                this.stillTicks++;
				int i = 1;
                // after 10 still ticks the allowed turn shrinks to zero over the next 10 ticks
                if (this.stillTicks > 10) {
					// At 15 still ticks this gives (1 - 0.5) * 75 = 37.5 degrees.
					maxDelta = Math.max(1.0f - (float) (this.stillTicks - 10) / 10, 0.0f) * 75.0f;
                }
            }
			entity.renderYawOffset = clampDelta(entity.rotationYawHead, entity.renderYawOffset, maxDelta);
        }
	}

    private float clampDelta(final float dest, final float current, final float max) {
        float delta = MathHelper.wrapDegrees(dest - current);
        if (delta < -max) {
            delta = -max;
        }
        if (delta >= max) {
            delta = max;
        }
        // Dest 100, current 0, max 75: delta 100 is cut to 75, giving 25; a current already within
        // max comes back unchanged apart from wrapping.
        return dest - delta;
    }
}
