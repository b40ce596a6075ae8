/*
 * Declares one handle overload per packet type, so each packet can call back the overload for its
 * own class. Every overload is abstract except the ClientStatusPacket one, which does nothing by
 * default.
 */
package unnamed;

public interface PacketHandler extends PacketListener
{
	void handle(TextMessage packet);

	void handle(ButtonClickPacket packet);

	void handle(ValuePacket packet);

	void handle(ActionPacket packet);

	void handle(IntNbtData packet);

	void handle(WidgetState packet);

	void handle(EntityDataPacket packet);

	void handle(HeldSlotPacket packet);

	void handle(SignData packet);

	void handle(HitEffectPacket packet);

	void handle(ClickWindowPacket packet);

	void handle(CreativeSlotPacket packet);

	/** A respawn or statistics request; ignored unless the handler takes it. */
	default void handle(ClientStatusPacket packet) {
	}
}
