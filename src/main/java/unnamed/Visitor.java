/*
 * Callback that receives an enchantment and its level in a single call.
 */
package unnamed;

interface Visitor {
    void accept(Enchantment enchantment, int level);
}
