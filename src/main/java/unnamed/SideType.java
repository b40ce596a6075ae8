/*
 * Two constants, CLIENT and SERVER, that tell the two sides apart.
 */
package unnamed;

public enum SideType {
	CLIENT, SERVER;
}
