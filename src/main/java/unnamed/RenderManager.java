package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The one entity render dispatcher: maps each entity class to its renderer and draws entities
 * relative to the camera position of the current frame.
 */
public class RenderManager
{
	/**
	 * While the constructor runs, instance is still null, so renderers must use the manager given
	 * to setRenderManager.
	 */
	public static RenderManager instance = new RenderManager();
	/** Camera position of the current frame; entities are drawn relative to it. */
	public static double renderPosX;
	public static double renderPosY;
	public static double renderPosZ;

	private final Map<Class<?>, EntityRenderer> entityRenderMap = new HashMap<Class<?>, EntityRenderer>();
	public TextureManager renderEngine;
	private FontRenderer fontRenderer;
	public World worldObj;
	public EntityLivingBase renderViewEntity;
	public float playerViewY;
	public float playerViewX;
	public ItemInHandRenderer itemRenderer;
	/** The game's options of the current frame (third-person view and the like). */
	public GameSettings gameSettings;
	/** The entity under the crosshair this frame, or null. */
	public Entity2 pointedEntity;
	/** The camera entity of this frame (the same as renderViewEntity). */
	public EntityLivingBase renderedEntity;
	/** The camera's yaw and pitch of this frame (the same as playerViewY and playerViewX). */
	public float rotationYaw;
	public float rotationPitch;

	/** Each renderer is registered for the entity class it casts to; subclasses share it. */
	private RenderManager()
	{
		register(BlazeEntity.class, new BlazeRenderer());
		register(Cow.class, new CowRenderer(new CreatureModel2(), 0.7F));
		register(MagmaCube.class, new MagmaCubeRenderer());
		register(SkeletonEntity.class, new SkeletonRenderer());
		register(SpiderEntity.class, new SpiderRenderer());
		register(EntityGhast.class, new GhastRenderer());
		register(HorseEntity.class, new HorseRenderer(new ModelAnimal(), 0.75F));
		register(AnimationProvider.class, new SheepRenderer(new BookModel(), new QuadrupedModel2(), 0.7F));
		register(EntityChicken.class, new ChickenRenderer(new VillagerModel(), 0.3F));
		register(ExperienceOrb.class, new ExperienceOrbRenderer());
		register(EntityEnderCrystal.class, new EnderCrystalRenderer());
		register(EntityWolf.class, new WolfRenderer(new ModelMount(), new ModelMount(), 0.5F));
		register(Mooshroom.class, new MooshroomRenderer(new CreatureModel2(), 0.7F));
		register(Villager.class, new VillagerRenderer());
		register(EntityFishHook.class, new FishingHookRenderer());
		register(ItemFrameEntity.class, new ItemFrameRenderer());
		register(PlayerMP.class, new PlayerRenderer());
		register(Witch.class, new WitchRenderer());
		register(PlacedEntity.class, new BoatRenderer());
		register(EntityGhastFireball.class, new MotionBlurRenderer(2.0F));
	}

	/** Registers the renderer for entities of this class and of subclasses without their own. */
	public void register(Class<?> entityClass, EntityRenderer renderer)
	{
		entityRenderMap.put(entityClass, renderer);
		// The renderer learns its manager when it is registered, so one renderer may be registered
		// under several classes.
		renderer.setRenderManager(this);
	}

	/** Lets each renderer register the pictures it draws from the block atlas. */
	public void updateIcons(NameResolver resolver)
	{
		// The set removes duplicate renderers, so each registers its icons once. Lookups cache one
		// renderer under many subclass keys.
		for (EntityRenderer renderer : new java.util.HashSet<EntityRenderer>(entityRenderMap.values()))
		{
			// Lookups that find no renderer cache null in the map.
			if (renderer != null)
			{
				renderer.registerIcons(resolver);
			}
		}
	}

	/**
	 * Walks up the superclasses, stopping at Entity2, and caches the answer under the asked class.
	 * Lookups write to the map.
	 */
	public EntityRenderer getEntityClassRenderObject(Class<?> entityClass)
	{
		EntityRenderer renderer = entityRenderMap.get(entityClass);
		if (renderer == null && entityClass != Entity2.class && entityClass.getSuperclass() != null)
		{
			renderer = getEntityClassRenderObject(entityClass.getSuperclass());
			// Once a renderer is cached here, a later register on a nearer superclass does not
			// reach this class. A cached null is looked up again on the next call.
			entityRenderMap.put(entityClass, renderer);
		}
		return renderer;
	}

	public EntityRenderer getEntityRenderObject(Entity2 entity)
	{
		return getEntityClassRenderObject(entity.getClass());
	}

	/** Takes this frame's world, texture manager, font, camera entity and camera angles. */
	public void cacheActiveRenderInfo(World world, TextureManager textureManager, FontRenderer fontRenderer, EntityLivingBase viewer, float partialTicks)
	{
		worldObj = world;
		renderEngine = textureManager;
		this.fontRenderer = fontRenderer;
		renderViewEntity = viewer;
		// The item renderer is made once, and only when a game context exists.
		if (itemRenderer == null && GameContext.getInstance() != null)
		{
			// The held-item renderer that marks first-person drawing (isRenderingGlint) and glints effect stacks.
			itemRenderer = new EnchantGlintLayer(GameContext.getInstance());
		}
		gameSettings = Config.getSettings();
		renderedEntity = viewer;
		GameContext game = GameContext.getInstance();
		pointedEntity = game != null && game.objectMouseOver != null ? game.objectMouseOver.entityHit : null;
		// Interpolated between the last two ticks. For example, from 90 to 100 at partialTicks
		// 0.25 gives 92.5.
		playerViewY = viewer.prevRotationYaw + (viewer.rotationYaw - viewer.prevRotationYaw) * partialTicks;
		playerViewX = viewer.prevRotationPitch + (viewer.rotationPitch - viewer.prevRotationPitch) * partialTicks;
		// These are static and shared by every draw, so this must run before renderEntitySimple in
		// each frame.
		renderPosX = viewer.lastTickPosX + (viewer.posX - viewer.lastTickPosX) * partialTicks;
		renderPosY = viewer.lastTickPosY + (viewer.posY - viewer.lastTickPosY) * partialTicks;
		renderPosZ = viewer.lastTickPosZ + (viewer.posZ - viewer.lastTickPosZ) * partialTicks;
		rotationYaw = playerViewY;
		rotationPitch = playerViewX;
	}

	/** Draws the entity at its position interpolated between the last two ticks. */
	public boolean renderEntitySimple(Entity2 entity, float partialTicks)
	{
		double x = entity.lastTickPosX + (entity.posX - entity.lastTickPosX) * partialTicks;
		double y = entity.lastTickPosY + (entity.posY - entity.lastTickPosY) * partialTicks;
		double z = entity.lastTickPosZ + (entity.posZ - entity.lastTickPosZ) * partialTicks;
		float yaw = entity.prevRotationYaw + (entity.rotationYaw - entity.prevRotationYaw) * partialTicks;
		int light = entity.getBrightnessForRender(partialTicks);
		// The light value packs two lightmap coordinates. For example, 15728880 splits into 240
		// (low 16 bits) and 240 (above them).
		OpenGlHelper.setLightmapTextureCoords(OpenGlHelper.lightmapTexUnit, light % 65536, light / 65536);
		// Positions are made relative to this frame's camera, so they stay small near the viewer.
		return renderEntity(entity, x - renderPosX, y - renderPosY, z - renderPosZ, yaw, partialTicks);
	}

	/** Draws the entity at (x, y, z) relative to the camera; false when no renderer is registered for it. */
	public boolean renderEntity(Entity2 entity, double x, double y, double z, float yaw, float partialTicks)
	{
		EntityRenderer renderer = getEntityRenderObject(entity);
		// Before the first cacheActiveRenderInfo, renderEngine is null and nothing is drawn.
		if (renderer == null || renderEngine == null)
		{
			return false;
		}
		renderer.doRender(entity, x, y, z, yaw, partialTicks);
		// The shadow is drawn after the body, with the same position.
		renderer.doRenderShadow(entity, x, y, z, partialTicks);
		return true;
	}

	/** Draws the entity at (x, y, z) relative to the camera (the same as renderEntity). */
	public boolean renderEntityAt(Entity2 entity, double x, double y, double z, float yaw, float partialTicks)
	{
		return renderEntity(entity, x, y, z, yaw, partialTicks);
	}

	public FontRenderer getFontRenderer()
	{
		return fontRenderer;
	}
}
