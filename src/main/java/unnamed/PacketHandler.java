package unnamed;

/**
 * One handle overload per packet type; implementors must supply all of them.
 */
public interface PacketHandler extends PacketListener
{
	void handle(PacketOne packet);

	void handle(TextMessage packet);

	void handle(PacketThree packet);

	void handle(PacketFour packet);

	void handle(PacketFive packet);

	void handle(PacketSix packet);

	void handle(ButtonClickPacket packet);

	void handle(ClickPlacePacket packet);

	void handle(ValuePacket packet);

	void handle(PluginMessagePacket packet);

	void handle(ActionPacket packet);

	void handle(IntNbtData packet);

	void handle(WidgetState packet);

	void handle(PacketFourteen packet);

	void handle(EntityDataPacket packet);

	void handle(PacketSixteen packet);

	void handle(PacketSeventeen packet);

	void handle(HeldSlotPacket packet);

	void handle(UseItemPacket packet);

	void handle(SignData packet);

	void handle(HitEffectPacket packet);
}
