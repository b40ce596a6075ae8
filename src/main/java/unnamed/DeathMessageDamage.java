/*
 * Records a death cause with a direct entity, passed to the superclass, and a second stored entity
 * that getEntity returns. getDeathMessage builds the translated message and names the stored
 * entity, or the direct one when the stored one is null.
 */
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
	public Entity2 getSourceOfDamage()
	{
		return damageSourceEntity;
	}

	@Override
	public Entity2 getEntity()
	{
		return attacker;
	}

	public Component getDeathMessage(EntityLivingBase victim)
	{
		Component attackerName = attacker == null ? damageSourceEntity.getDisplayName() : attacker.getDisplayName();
		ItemStack2 heldItem = attacker instanceof EntityLivingBase ? ((EntityLivingBase)attacker).getHeldItem() : null;
		String messageKey = "death.attack." + this.damageType;
		String itemMessageKey = messageKey + ".item";
		// For a damageType of "arrow", the key becomes "death.attack.arrow.item" when the holder's
		// item has a custom name and that key has a translation; otherwise it is
		// "death.attack.arrow".
		return heldItem != null && heldItem.hasDisplayName() && Translations.hasTranslation(itemMessageKey) ? new DeathMessageImpl(itemMessageKey, victim.getDisplayName(), new Component[] { attackerName, heldItem.getItemName() }) : new DeathMessageImpl(messageKey, victim.getDisplayName(), new Component[] { attackerName });
	}
}
