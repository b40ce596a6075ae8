package unnamed;

/** A texture that lives in GL: anything the texture manager can bind by its id. */
public interface Instance {
    /** The GL texture id, uploading the texture first if need be; 0 when there is nothing to show. */
    int getId();
}
