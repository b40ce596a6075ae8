package unnamed;

public interface HasLabel extends Element {
   String getLabel();
}
