package unnamed;

/**
 * The slots an animal carries (a horse's saddle, armour and chest slots), named after the animal.
 */
public class AnimalChest extends SlotArray {
    public AnimalChest(String name, int size) {
        super(name, false, size);
    }
}
