/*
 * Extends Inventory with no members of its own, adding no further contract.
 */
package unnamed;

public interface ContainerInventory extends Inventory
{

}
