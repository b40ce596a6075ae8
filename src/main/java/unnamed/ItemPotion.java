/*
 * An item whose metadata bits select its potion effects, drinkable or splash form, icons and tint,
 * and whose stack tag can override those effects. Effect lists come from a "CustomPotionEffects"
 * tag when present, otherwise from PotionHelper by metadata, cached per metadata value in
 * effectCache. Right-clicking either throws an EntityPotion at once for splash metadata or starts
 * a 32-long use, after which onItemUseFinish applies copies of the effects and hands back a glass
 * bottle. Display name, tooltip, glint and creative variants all read those same effect lists. The
 * icons are null until registerIcons has run.
 */
package unnamed;

import com.google.common.collect.HashMultimap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ItemPotion extends Item
{
  /**
   * Maps metadata to the effect list PotionHelper computed for it, owned by this instance and
   * filled lazily by getEffects and getEffectsByMeta.
   */
  private HashMap effectCache;
  /**
   * Shared by all instances: effect list to the metadata that produces it, in insertion order,
   * built once in getSubItems.
   */
  private static final Map metaByEffects;
  private IIcon splashIcon;
  private IIcon drinkableIcon;
  private IIcon overlayIcon;
  
  public ItemPotion()
  {
    effectCache = new HashMap();
    setMaxStackSize(1);
    setHasSubtypes(true);
    setMaxDamage(0);
    setCreativeTab(ItemRegistry.brewing);
  }
  
  /**
   * Returns the custom effects when the tag holds "CustomPotionEffects" as a list tag (type 9) of
   * compounds (type 10). Custom effects are rebuilt on every call and never cached.
   */
  public List getEffects(ItemStack2 paramItemStack)
  {
    if ((paramItemStack.hasTagCompound()) && (paramItemStack.getTagCompound().hasKey("CustomPotionEffects", 9)))
    {
      ArrayList localArrayList = new ArrayList();
      NbtList localNBTTagList = paramItemStack.getTagCompound().getTagList("CustomPotionEffects", 10);
      for (int i = 0; i < localNBTTagList.tagCount(); i++)
      {
        // Entries that PotionEffect.fromNbt turns into null are skipped, so the list can be
        // shorter than the tag list or empty.
        PotionEffect localPotionEffect = PotionEffect.fromNbt(localNBTTagList.getCompoundTagAt(i));
        if (localPotionEffect != null) {
          localArrayList.add(localPotionEffect);
        }
      }
      return localArrayList;
    }
    List localObject = (List)effectCache.get(Integer.valueOf(paramItemStack.getMetadata()));
    // A null result from PotionHelper is stored, but it looks the same as a miss, so that metadata
    // is recomputed on every call.
    if (localObject == null)
    {
      localObject = PotionHelper.getPotionEffects(paramItemStack.getMetadata(), false);
      effectCache.put(Integer.valueOf(paramItemStack.getMetadata()), localObject);
    }
    return (List)localObject;
  }
  
  /**
   * Same cache as getEffects, but it goes by metadata alone and ignores any custom effects in a
   * stack tag.
   */
  public List getEffectsByMeta(int paramInt)
  {
    List localList = (List)effectCache.get(Integer.valueOf(paramInt));
    if (localList == null)
    {
      localList = PotionHelper.getPotionEffects(paramInt, false);
      effectCache.put(Integer.valueOf(paramInt), localList);
    }
    return localList;
  }
  
  @Override
  public ItemStack2 onItemUseFinish(ItemStack2 paramItemStack, World paramWorld, PlayerMP paramMP)
  {
    // Creative players keep the potion; everyone else spends one from the stack before the effects
    // are applied.
    if (!paramMP.capabilities.isCreativeMode)
    {
      paramItemStack.stackSize -= 1;
    }
    if (!paramWorld.isRemote)
    {
      Object localObject = getEffects(paramItemStack);
      if (localObject != null) {
        // Each effect is copied before it is given to the player, so the cached list entries are
        // never handed out themselves.
        for (PotionEffect localPotionEffect : (List<PotionEffect>) localObject) {
          paramMP.addPotionEffect(new PotionEffect(localPotionEffect));
        }
      }
    }
    if (!paramMP.capabilities.isCreativeMode)
    {
      // An emptied stack is replaced by the bottle in the hand; otherwise the bottle goes into the
      // inventory and the shrunken stack stays held.
      if (paramItemStack.stackSize <= 0) {
        return new ItemStack2(Items.glassBottle);
      }
      paramMP.inventory.addItemStackToInventory(new ItemStack2(Items.glassBottle));
    }
    return paramItemStack;
  }
  
  @Override
  public int getMaxItemUseDuration(ItemStack2 paramItemStack)
  {
    return 32;
  }
  
  @Override
  public UseAction getItemUseAction(ItemStack2 paramItemStack)
  {
    return UseAction.drink;
  }
  
  @Override
  public ItemStack2 onItemRightClick(ItemStack2 paramItemStack, World paramWorld, PlayerMP paramMP)
  {
    // Splash metadata skips the drinking delay: one item is spent and the sound plays on both
    // sides, but only the server spawns the thrown EntityPotion carrying the metadata.
    if (isGrenadeMeta(paramItemStack.getMetadata()))
    {
      if (!paramMP.capabilities.isCreativeMode) {
        paramItemStack.stackSize -= 1;
      }
      paramWorld.playSoundAtEntity((Entity2) paramMP, "random.bow", 0.872093F * 0.5733333F,
    		  0.80246913F * 0.49846154F / (random.nextFloat() * (0.29690722F * 1.3472222F) + 0.7058824F * 1.1333333F));
      if (!paramWorld.isRemote) {
        paramWorld.spawnEntityInWorld(new EntityPotion(paramWorld, paramMP, paramItemStack.getMetadata()));
      }
      return paramItemStack;
    }
    // Starting use here is what later leads to onItemUseFinish once the 32 from
    // getMaxItemUseDuration has run out.
    paramMP.setItemInUse(paramItemStack, getMaxItemUseDuration(paramItemStack));
    
    return paramItemStack;
  }
  
  @Override
  public boolean onItemUse(ItemStack2 paramItemStack, PlayerMP paramMP, World paramWorld, int paramInt1, int paramInt2, int paramInt3, int paramInt4, float paramFloat1, float paramFloat2, float paramFloat3)
  {
    return false;
  }
  
  @Override
  public IIcon getIconFromDamage(int paramInt)
  {
    return isGrenadeMeta(paramInt) ? splashIcon : drinkableIcon;
  }
  
  @Override
  public IIcon getIconFromDamageForRenderPass(int paramInt1, int paramInt2)
  {
    // Pass 0 draws the overlay icon, which getColorFromItemStack tints with the liquid colour.
    // Other passes use the superclass icon for the metadata.
    return paramInt2 == 0 ? overlayIcon : super.getIconFromDamageForRenderPass(paramInt1, paramInt2);
  }
  
  // bit 0x4000 of the metadata marks a thrown (splash) potion
  public static boolean isGrenadeMeta(int paramInt)
  {
    return (paramInt & 0x4000) != 0;
  }
  
  public int getColorForMeta(int paramInt)
  {
    return PotionHelper.getLiquidColor(paramInt, false);
  }
  
  @Override
  public int getColorFromItemStack(ItemStack2 paramItemStack, int paramInt)
  {
    // Only pass 0 takes the metadata's liquid colour. Every later pass gets the fixed value
    // 16777215.
    return paramInt > 0 ? 16777215 : getColorForMeta(paramItemStack.getMetadata());
  }
  
  @Override
  public boolean requiresMultipleRenderPasses()
  {
    return true;
  }
  
  /**
   * Returns true as soon as any effect's potion type reports isInstant. It returns false for a
   * null list, an empty list, or a list with no such effect.
   */
  public boolean hasBadEffect(int paramInt)
  {
    List localList = getEffectsByMeta(paramInt);
    if ((localList != null) && (!localList.isEmpty()))
    {
      Iterator localIterator = localList.iterator();
      PotionEffect localPotionEffect;
      do
      {
        if (!localIterator.hasNext()) {
          return false;
        }
        localPotionEffect = (PotionEffect)localIterator.next();
      } while (!ScaledCurve.potionTypes[localPotionEffect.getPotionID()].isInstant());
      return true;
    }
    return false;
  }
  
  @Override
  public String getItemStackDisplayName(ItemStack2 paramItemStack)
  {
    // Metadata 0 always gets the empty-potion name, whatever the tag holds.
    if (paramItemStack.getMetadata() == 0) {
      return Translations.translate("item.emptyPotion.name").trim();
    }
    String str = "";
    if (isGrenadeMeta(paramItemStack.getMetadata())) {
      str = Translations.translate("potion.prefix.grenade").trim() + " ";
    }
    // This goes through the shared Items.potion instance, so its cache is used even if it is
    // called on another instance.
    List localObject = Items.potion.getEffects(paramItemStack);
    if ((localObject != null) && (!((List)localObject).isEmpty()))
    {
      // Only the first effect names the potion, for example an effect name "x" looks up the key
      // "x.postfix" after any splash prefix.
      String str1 = ((PotionEffect)((List)localObject).get(0)).getEffectName();
      String str2 = str1 + ".postfix";
      return str + Translations.translate(str2).trim();
    }
    // With no effects, the name comes from PotionHelper's name key for the metadata plus the
    // superclass display name.
    String str1 = PotionHelper.getPotionName(paramItemStack.getMetadata());
    return Translations.translate(str1).trim() + " " + super.getItemStackDisplayName(paramItemStack);
  }
  
  @Override
  public void addInformation(ItemStack2 paramItemStack, PlayerMP paramMP, List paramList, boolean paramBoolean)
  {
    // Metadata 0 adds no tooltip lines at all.
    if (paramItemStack.getMetadata() != 0)
    {
      Object localObject = Items.potion.getEffects(paramItemStack);
      HashMultimap localHashMultimap = HashMultimap.create();
      if ((localObject != null) && (!((List)localObject).isEmpty())) {
        for (PotionEffect localPotionEffect : (List<PotionEffect>) localObject)
        {
          String localString = Translations.translate(localPotionEffect.getEffectName()).trim();
          ScaledCurve localPotion = ScaledCurve.potionTypes[localPotionEffect.getPotionID()];
          Map localMap = localPotion.getAttributeModifiers();
          if ((localMap != null) && (localMap.size() > 0)) {
            for (Map.Entry localEntry : (Set<Map.Entry>) localMap.entrySet())
            {
              AttributeModifier localAttributeModifier2 = (AttributeModifier)localEntry.getValue();
              // The potion type scales each base modifier for this effect's amplifier, keeping its
              // UUID and operation. The result is filed under the attribute's name.
              AttributeModifier localAttributeModifier1 = new AttributeModifier(localAttributeModifier2.getUuid(), localPotion.getModifierAmount(localPotionEffect.getAmplifier(), localAttributeModifier2), localAttributeModifier2.getOperation());
              localHashMultimap.put(((IAttribute)localEntry.getKey()).getAttributeName(), localAttributeModifier1);
            }
          }
          if (localPotionEffect.getAmplifier() > 0) {
            localString = localString + " " + Translations.translate(new StringBuilder().append("potion.potency.").append(localPotionEffect.getAmplifier()).toString()).trim();
          }
          // Effects lasting 20 or less get no duration text.
          if (localPotionEffect.getDuration() > 20) {
            localString = localString + " (" + ScaledCurve.getDurationString(localPotionEffect) + ")";
          }
          if (localPotion.isBadEffect()) {
            paramList.add(UuidHelper.RED + localString);
          } else {
            paramList.add(UuidHelper.GRAY + localString);
          }
        }
      } else {
        String localString = Translations.translate("potion.empty").trim();
        paramList.add(UuidHelper.GRAY + localString);
      }
      if (!localHashMultimap.isEmpty())
      {
        paramList.add("");
        paramList.add(UuidHelper.DARK_PURPLE + Translations.translate("potion.effects.whenDrank"));
        localObject = localHashMultimap.entries().iterator();
        while (((Iterator)localObject).hasNext())
        {
          Map.Entry<String,AttributeModifier> localEntry = (Map.Entry)((Iterator)localObject).next();
          AttributeModifier imodifier2 = (AttributeModifier)localEntry.getValue();
          double d = imodifier2.getAmount();
          double d2;
          // Operations 1 and 2 are shown as percentages, for example an amount of 0.2 with
          // operation 1 formats as "20". Operation 0 amounts are shown as they are.
          if ((imodifier2.getOperation() == 1) || (imodifier2.getOperation() == 2)) {
            d2 = imodifier2.getAmount() * 100;
          } else {
            d2 = imodifier2.getAmount();
          }
          // The sign of the raw amount picks blue "plus" or red "take" keys, and negative amounts
          // are negated for display. Modifiers with an amount of exactly zero produce no line.
          if (d > 0.0D) {
            paramList.add(UuidHelper.BLUE + Translations.translate(new StringBuilder().append("attribute.modifier.plus.").append(imodifier2.getOperation()).toString(), new Object[] { ItemStack2.DECIMAL_FORMAT.format(d2), Translations.translate(new StringBuilder().append("attribute.name.").append((String)localEntry.getKey()).toString()) }));
          } else if (d < 0.0D) {
            paramList.add(UuidHelper.RED + Translations.translate(new StringBuilder().append("attribute.modifier.take.").append(imodifier2.getOperation()).toString(), new Object[] { ItemStack2.DECIMAL_FORMAT.format(d2 * -1), Translations.translate(new StringBuilder().append("attribute.name.").append((String)localEntry.getKey()).toString()) }));
          }
        }
      }
    }
  }
  
  @Override
  public boolean hasEffect(ItemStack2 paramItemStack)
  {
    // The glint shows whenever getEffects finds at least one effect, custom or from the metadata.
    List localList = getEffects(paramItemStack);
    return (localList != null) && (!localList.isEmpty());
  }
  
  @Override
  public void getSubItems(Item paramItem, ItemRegistry paramAddon, List paramList)
  {
    super.getSubItems(paramItem, paramAddon, paramList);
    // built once: every drinkable/splash variant of each base meta, keyed by its effect list
    if (metaByEffects.isEmpty()) {
      for (int i = 0; i <= 15; i++) {
        for (int j = 0; j <= 1; j++)
        {
          int k;
          if (j == 0) {
            k = i | 0x2000;
          } else {
            k = i | 0x4000;
          }
          for (int m = 0; m <= 2; m++)
          {
            int n = k;
            if (m != 0) {
              if (m == 1) {
                n = k | 0x20;
              } else if (m == 2) {
                n = k | 0x40;
              }
            }
            List localList = PotionHelper.getPotionEffects(n, false);
            if ((localList != null) && (!localList.isEmpty())) {
              metaByEffects.put(localList, Integer.valueOf(n));
            }
          }
        }
      }
    }
    // Adds one stack of size 1 per distinct effect list, after the superclass's own entries.
    for (Object localItemStack = metaByEffects.values().iterator(); ((Iterator)localItemStack).hasNext();)
    {
      int i = ((Integer)((Iterator)localItemStack).next()).intValue();
      paramList.add(new ItemStack2(paramItem, 1, i));
    }
  }
  
  @Override
  public void registerIcons(NameResolver paramIconRegister)
  {
    drinkableIcon = paramIconRegister.resolve(getIconString() + "_bottle_drinkable");
    splashIcon = paramIconRegister.resolve(getIconString() + "_bottle_splash");
    overlayIcon = paramIconRegister.resolve(getIconString() + "_overlay");
  }
  
  /**
   * Reads icons from the shared Items.potion instance. It returns null for any other name and
   * until registerIcons has run.
   */
  public static IIcon getIconByName(String paramString)
  {
    return paramString.equals("bottle_drinkable") ? Items.potion.drinkableIcon : paramString.equals("bottle_splash") ? Items.potion.splashIcon : paramString.equals("overlay") ? Items.potion.overlayIcon : null;
  }
  
  static
  {
    metaByEffects = new LinkedHashMap();
  }
}
