package unnamed;

/**
 * A button of the radar options screen that switches one RadarOption; its id is the option's id.
 */
public class ToggleOptionButton extends Button3 {
    private final RadarOption option;

    public ToggleOptionButton(int id, int x, int y, RadarOption option, String label) {
        // Every option button has the same 150 by 20 size.
        super(id, x, y, 150, 20, label);
        this.option = option;
    }

    public RadarOption getOption() {
        return this.option;
    }
}
