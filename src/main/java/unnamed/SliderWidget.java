/*
 * A horizontal slider bound to a ValueNode that exposes a value, a minimum, a maximum and a value
 * type. Each input pass draws a dark track and a red fill sized by the value's position between
 * min and max, eased by a timer. A left click inside the widget resets that timer, records the
 * previous value, and converts the click's x offset into a new value of the node's type.
 */
package unnamed;

import org.lwjgl.input.Mouse;

public class SliderWidget extends GuiWidget {

    private final ValueNode model;
    private final TimerBase timer;
    private Number lastValue;
    
    public SliderWidget(ValueNode model) {
        this.model = model;
        this.timer = new EasedRandom(300L);
        this.lastValue = (Number) model.getValue();
    }

    @Override
    protected void handleInput(float mouseX, float mouseY, boolean isMouseInside) {
        GuiRect.drawRect(posX, posY, posX + width, posY + height, 0xFF373737);
        if(!timer.isFinished()) {
            lastValue = (Number) model.getValue();
        }
        float value = ((Number) model.getValue()).floatValue();
        float min = ((Number) model.getMin()).floatValue();
        float max = ((Number) model.getMax()).floatValue();
        float delta = value - lastValue.floatValue();
        // Maps the eased value onto 0..100. For example, min 0, max 10 and an eased value of 4
        // give 40, so the red fill covers 40 percent of the width.
        float percent = ((lastValue.floatValue() + delta * timer.getProgress() - min) / (max - min)) * 100;
        GuiRect.drawRect(posX, posY, posX + width / 100 * percent, posY + height, 0xFFFF3333);
    }

    @Override
    public boolean onMousePressed(float mouseX, float mouseY, int mouseButton, boolean isMouseInside) {
        if (!isMouseInside) {
            return false;
        }
        if(Mouse.isButtonDown(0) && contains(mouseX, mouseY)) {
            timer.reset();
            lastValue = (Number) model.getValue();
            float min = ((Number) model.getMin()).floatValue();
            float max = ((Number) model.getMax()).floatValue();
            // Clicks in the right half of the slider are shifted 2 pixels to the right before
            // conversion.
            if(mouseX - posX > width / 2F) {
                mouseX += 2;
            }
            // Linear map from pixel offset to value. With posX 10, width 100, min 0, max 50 and
            // mouseX 60, the offset of 50 is not past the half, so the new value is 0 + 50 × 0.5 =
            // 25.
            float newValue = min + (mouseX - posX) * ((max - min) / width);
            switch (model.getValueType()) {
                case INT:
                    // The int cast truncates toward zero, so 25.9 becomes 25.
                    model.setValue(identity(Integer.valueOf(Integer.parseInt((int)newValue + ""))));
                    break;
                case FLOAT:
                    model.setValue(identity(Float.valueOf(newValue)));
                    break;
                case DOUBLE:
                    model.setValue(identity(Double.valueOf(Double.parseDouble((double) newValue + ""))));
                    break;
                default:
                    break;
            }
        }
        // Clicks outside the widget already returned false, so this is reached only for clicks
        // inside it.
        return super.onMousePressed(mouseX, mouseY, mouseButton, isMouseInside);
    }

    private Object identity(Object o) {
        return o;
    }
    
    public ValueNode getModel() {
        return model;
    }
}
