package unnamed;

public class SpeedCurve extends StatusEffect {

    protected SpeedCurve(int ordinal, boolean isolate, int value) {
        super(ordinal, isolate, value);
    }

    @Override
    public double evaluate(int id, Modifier challenge) {
        // Both branches scale linearly with id + 1; the second gives 1.3 per step, so id 0 yields
        // 1.3 and id 2 yields 3.9.
        return earRight == StatusEffect.weakening.earRight ? 0.5441176F * -0.91891897F * (id + 1) : 2.0 * 0.65 * (id + 1);
    }
}
