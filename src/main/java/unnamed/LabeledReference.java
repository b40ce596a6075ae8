/*
 * Holds an Item together with a label and a text string in public, mutable fields.
 */
package unnamed;

class LabeledReference {

    public Item holder;
    public String label;
    public String text;

    public LabeledReference(Item item, String label, String information) {
        this.holder = item;
        this.label = label;
        this.text = information;
    }
}
