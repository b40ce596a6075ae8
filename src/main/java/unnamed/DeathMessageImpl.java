package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat text from a translation key whose %s places take the given pieces (names of the victim,
 * the attacker, the weapon), translated when shown.
 */
public class DeathMessageImpl extends ComponentBase {
    private final String key;
    private final Object[] args;

    /**
     * The pieces may be given one by one or in arrays; arrays are flattened in order.
     */
    public DeathMessageImpl(String key, Object... args) {
        this.key = key;
        List<Object> flat = new ArrayList<Object>();
        for (Object arg : args) {
            if (arg instanceof Object[]) {
                for (Object inner : (Object[]) arg) {
                    flat.add(inner);
                }
            } else {
                flat.add(arg);
            }
        }
        this.args = flat.toArray();
    }

    public String getKey() {
        return this.key;
    }

    public Object[] getFormatArgs() {
        return this.args;
    }

    @Override
    public String getUnformattedTextForChat() {
        Object[] shown = new Object[this.args.length];
        for (int i = 0; i < this.args.length; ++i) {
            shown[i] = this.args[i] instanceof Component ? ((Component) this.args[i]).getUnformattedText() : this.args[i];
        }
        return Translations.translate(this.key, shown);
    }

    @Override
    public Component copy() {
        DeathMessageImpl copy = new DeathMessageImpl(this.key, this.args);
        copy.setStyle(this.getStyle().createShallowCopy());
        return copy;
    }
}
