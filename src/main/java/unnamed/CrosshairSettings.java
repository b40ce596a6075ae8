package unnamed;

/**
 * The add-on's crosshair (ModuleManager.getCrosshair()): four arms of the given length and
 * thickness, their inner ends width away from the centre, in one colour; "dynamic" draws each arm
 * with a dark border.
 */
public class CrosshairSettings extends Module {
    public final ValueNode length;
    public final ValueNode width;
    public final ValueNode thickness;
    public final ValueNode color;
    public final ValueNode dynamic;

    public CrosshairSettings() {
        super("Crosshair");
        this.length = new ValueNode(this, "Length").setValue(5.0F).setRange(1.0F, 20.0F);
        this.width = new ValueNode(this, "Gap").setValue(2.0F).setRange(0.0F, 10.0F);
        this.thickness = new ValueNode(this, "Thickness").setValue(2.0F).setRange(1.0F, 6.0F);
        this.color = new ValueNode(this, "Color").setValue(0xFFFFFFFF).setRange(Integer.MIN_VALUE, Integer.MAX_VALUE);
        this.dynamic = new ValueNode(this, "Dynamic").setValue(false);
    }
}
