/*
 * The modifier amount grows linearly with the parameter id plus one. It is negative when this
 * curve's own id field matches the weakness curve, and 1.3 per step otherwise; for example, id 1
 * gives 2.6.
 */
package unnamed;

public class SpeedCurve extends ScaledCurve {

    protected SpeedCurve(int ordinal, boolean isolate, int value) {
        super(ordinal, isolate, value);
    }

    @Override
    public double getModifierAmount(int id, AttributeModifier challenge) {
        return this.id == ScaledCurve.weakness.id ? 0.5441176F * -0.91891897F * (id + 1) : 2.0 * 0.65 * (id + 1);
    }
}
