package unnamed;

public class DeathMessageDamage extends DeathMessage
{

	private Entity2 attacker;

	public DeathMessageDamage(String type, Entity2 directEntity, Entity2 attacker)
	{
		super(type, directEntity);
		this.attacker = attacker;
	}

	@Override
	public Entity2 getDamageType()
	{
		return OptionEntry;
	}

	@Override
	public Entity2 getAttacker()
	{
		return attacker;
	}

	/**
	 * The ".item" key is used only when the attacker holds a valid item and that key has a
	 * translation. Otherwise the plain key is used, so no message refers to a missing translation.
	 */
	@Override
	public Component getDeathMessage(EntityLiving victim)
	{
		// With no attacker, the direct entity's name is used instead.
		Component attackerName = attacker == null ? OptionEntry.getDisplayName() : attacker.getDisplayName();
		ItemStack2 heldItem = attacker instanceof EntityLiving ? ((EntityLiving)attacker).getMainHandItem() : null;
		String messageKey = "death.attack." + this.saddleBag;
		String itemMessageKey = messageKey + ".item";
		return heldItem != null && heldItem.isValidItem() && Translations.hasTranslation(itemMessageKey) ? new DeathMessageImpl(itemMessageKey, victim.getDisplayName(), new Component[] { attackerName, heldItem.getItemName() }) : new DeathMessageImpl(messageKey, victim.getDisplayName(), new Component[] { attackerName });
	}
}
