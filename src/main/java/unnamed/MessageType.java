/*
 * Three message kinds; ordinal values follow this declaration order.
 */
package unnamed;

enum MessageType {
	INFO,
	ERROR,
	NEUTRAL
}
