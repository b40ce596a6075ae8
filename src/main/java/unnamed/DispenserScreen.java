package unnamed;

/** The dispenser's screen under the name the client player opens it by (DispenserGui). */
public class DispenserScreen extends DispenserGui {
    /**
     * Adds no behaviour of its own; only the name differs from DispenserGui.
     */
    public DispenserScreen(InventoryPlayer inventory, DispenserBlockEntity dispenser) {
        super(inventory, dispenser);
    }
}
