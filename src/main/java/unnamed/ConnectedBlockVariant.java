/*
 * Empty tile entity subclass; it adds no fields or behaviour of its own.
 */
package unnamed;

public class ConnectedBlockVariant extends TileEntity {
}
