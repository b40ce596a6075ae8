/*
 * Builds a text label of a texture's name and count when call runs, keeping the render stage
 * alongside it.
 */
package unnamed;

import java.util.concurrent.Callable;

class DimensionsLabelCallable implements Callable {
    final CustomTexture first;
    final RenderStage second;

    DimensionsLabelCallable(RenderStage stage, CustomTexture texture) {
        second = stage;
        first = texture;
    }

    public String describe() {
        // For name N and count 3 this gives "N x 3". The outer valueOf turns the builder into a
        // string.
        return String.valueOf(String.valueOf((new StringBuilder()).append(first.getName()).append(" x ").append(first.getCount())));
    }

    @Override
    public Object call() {
        return describe();
    }
}
