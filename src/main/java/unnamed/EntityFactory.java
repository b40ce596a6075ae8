/*
 * Keeps four maps in step: name to class, id to class, and the reverse of each. The static block
 * fills them once, when the class is first used. Every lookup that makes an entity resolves a
 * class, and newEntity then builds it by reflection through its public constructor that takes only
 * a World. createEntity also places the new entity, and createEntityFromNBT also loads its saved
 * fields. An unknown name or id gives null rather than an error, while a class lacking that
 * constructor throws.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * The entity table: every entity type with its saved name and network id. Spawning by id or name,
 * spawn packets and saving/loading all go through it.
 */
public final class EntityFactory {
    /**
     * Each registration writes all four maps. A class registered twice under different names and
     * ids keeps only its last name and id in the two reverse maps.
     */
    private static final Map<String, Class<? extends Entity2>> nameToClass = new HashMap<String, Class<? extends Entity2>>();
    private static final Map<Class<? extends Entity2>, String> classToName = new HashMap<Class<? extends Entity2>, String>();
    private static final Map<Integer, Class<? extends Entity2>> idToClass = new HashMap<Integer, Class<? extends Entity2>>();
    private static final Map<Class<? extends Entity2>, Integer> classToId = new HashMap<Class<? extends Entity2>, Integer>();

    private EntityFactory() {
    }

    /**
     * Adds a type; a name or id may be used only once.
     */
    static void addMapping(Class<? extends Entity2> type, String name, int id) {
        // Both checks run before any put, so a rejected call leaves all four maps unchanged.
        if (nameToClass.containsKey(name)) {
            throw new IllegalArgumentException("Entity name " + name + " is already registered");
        }
        if (idToClass.containsKey(id)) {
            throw new IllegalArgumentException("Entity id " + id + " is already registered");
        }
        nameToClass.put(name, type);
        classToName.put(type, name);
        idToClass.put(id, type);
        classToId.put(type, id);
    }

    /**
     * A null type, from an unknown name or id, yields null. getConstructor finds public
     * constructors only. Any reflective failure, including an exception thrown inside the
     * constructor itself, becomes an IllegalStateException.
     */
    private static Entity2 newEntity(Class<? extends Entity2> type, World world) {
        if (type == null) {
            return null;
        }
        try {
            Constructor<? extends Entity2> constructor = type.getConstructor(World.class);
            return constructor.newInstance(world);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create entity " + type.getSimpleName(), e);
        }
    }

    /**
     * A new entity of the type with the network id, placed at the point; null for unknown ids.
     */
    public static Entity2 createEntity(World world, int id, double x, double y, double z) {
        Entity2 entity = newEntity(idToClass.get(id), world);
        if (entity != null) {
            // Yaw is drawn from the world's random in the range 0 to 360 degrees, or is 0 with no
            // world; pitch is always 0.
            entity.setLocationAndAngles(x, y, z, world == null ? 0.0F : world.random.nextFloat() * 360.0F, 0.0F);
        }
        return entity;
    }

    public static Entity2 createEntityByID(int id, World world) {
        return newEntity(idToClass.get(id), world);
    }

    public static Entity2 createEntityByName(String name, World world) {
        return newEntity(nameToClass.get(name), world);
    }

    /**
     * Loads a saved entity: the type from "id", the rest from the tag; null for unknown types.
     */
    public static Entity2 createEntityFromNBT(NBTTagCompound tag, World world) {
        // The "id" string must be a registered name; for example "Chicken" makes an EntityChicken.
        // readFromNBT runs only once the entity exists.
        Entity2 entity = newEntity(nameToClass.get(tag.getString("id")), world);
        if (entity != null) {
            entity.readFromNBT(tag);
        }
        return entity;
    }

    public static int getEntityID(Entity2 entity) {
        // Looks up the exact runtime class, so a subclass that is not registered itself gets 0
        // rather than its parent's id.
        Integer id = classToId.get(entity.getClass());
        return id == null ? 0 : id;
    }

    public static String getEntityString(Entity2 entity) {
        // Null when the exact runtime class is not registered.
        return classToName.get(entity.getClass());
    }

    public static Class<? extends Entity2> getClassFromID(int id) {
        return idToClass.get(id);
    }

    static {
        // A repeated name or id in this block throws from addMapping while the class initializes,
        // so every entry needs its own name and id.
        addMapping(EntityItem.class, "Item", 1);
        addMapping(ThrownSnowball.class, "Snowball", 11);
        addMapping(MinecartTypeDefault.class, "MinecartRideable", 42);
        addMapping(MinecartType1.class, "MinecartChest", 43);
        addMapping(MinecartType2.class, "MinecartFurnace", 44);
        addMapping(PrimedTnt.class, "MinecartTNT", 45);
        addMapping(HopperMinecart.class, "MinecartHopper", 46);
        addMapping(FireballEntity.class, "MinecartSpawner", 47);
        addMapping(SyncedEntity.class, "MinecartCommandBlock", 40);
        addMapping(CreeperEntity.class, "Creeper", 50);
        addMapping(SlimeEntity.class, "Slime", 55);
        addMapping(EntityGhast.class, "Ghast", 56);
        addMapping(EntityWolf.class, "Wolf", 95);
        addMapping(ExperienceOrb.class, "XPOrb", 2);
        addMapping(LeashKnot.class, "LeashKnot", 8);
        addMapping(ArrowEntity.class, "Arrow", 10);
        addMapping(EntityGhastFireball.class, "Fireball", 12);
        addMapping(TrackedEntity.class, "SmallFireball", 13);
        addMapping(BubbleEntity.class, "EyeOfEnderSignal", 15);
        addMapping(EntityPotion.class, "ThrownPotion", 16);
        addMapping(ParticleBurstEffect.class, "ThrownExpBottle", 17);
        addMapping(ItemFrameEntity.class, "ItemFrame", 18);
        addMapping(EntityFireworkRocket.class, "FireworksRocketEntity", 22);
        addMapping(PlacedEntity.class, "Boat", 41);
        addMapping(SkeletonEntity.class, "Skeleton", 51);
        addMapping(SpiderEntity.class, "Spider", 52);
        addMapping(AquaticMob.class, "Giant", 53);
        addMapping(EntityPigZombie.class, "PigZombie", 57);
        addMapping(TeleportingMob.class, "Enderman", 58);
        addMapping(Silverfish.class, "Silverfish", 60);
        addMapping(BlazeEntity.class, "Blaze", 61);
        addMapping(MagmaCube.class, "LavaSlime", 62);
        addMapping(EntityBat.class, "Bat", 65);
        addMapping(EntityWitch.class, "Witch", 66);
        addMapping(PigEntity.class, "Pig", 90);
        addMapping(AnimationProvider.class, "Sheep", 91);
        addMapping(Cow.class, "Cow", 92);
        addMapping(EntityChicken.class, "Chicken", 93);
        addMapping(HoveringEntity.class, "Squid", 94);
        addMapping(Mooshroom.class, "MushroomCow", 96);
        addMapping(BowSkeleton.class, "SnowMan", 97);
        addMapping(IronGolemEntity.class, "VillagerGolem", 99);
        addMapping(HorseEntity.class, "EntityHorse", 100);
        addMapping(Villager.class, "Villager", 120);
        addMapping(EntityEnderCrystal.class, "EnderCrystal", 200);
    }

    /** The names of every registered entity kind. */
    public static java.util.Set<String> getEntityNames() {
        // A read-only view of the live key set rather than a snapshot, so it reflects any later
        // addMapping.
        return java.util.Collections.unmodifiableSet(nameToClass.keySet());
    }
}
