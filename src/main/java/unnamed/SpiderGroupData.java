/*
 * Carries the potion id chosen for a spawned spider; zero means no effect.
 */
package unnamed;

import java.util.Random;

public class SpiderGroupData implements EntityLivingData {
	public int variant;

	public void assignVariant(Random random) {
		int i = random.nextInt(5);
		// The roll covers 0–4, and 0 and 1 both give speed.
		if (i <= 1) {
			variant = ScaledCurve.moveSpeed.id;
		} else if (i <= 2) {
			variant = ScaledCurve.damageBoost.id;
		} else if (i <= 3) {
			variant = ScaledCurve.regeneration.id;
		} else if (i <= 4) {
			variant = ScaledCurve.invisibility.id;
		}
	}
}
