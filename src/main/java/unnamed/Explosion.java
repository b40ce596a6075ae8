/*
 * Works out and carries out one explosion in two calls that share state. doExplosionA casts rays
 * from the centre and collects each block a ray still has strength for into
 * affectedBlockPositions. It then damages and pushes nearby entities and records each player's
 * push in playerKnockbackMap. doExplosionB reads that list to break blocks and light fires, so it
 * only acts on what an earlier doExplosionA call found. When an exploder is set, it can supply
 * block resistance, veto single blocks, and is left out of the entities hurt.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * One explosion: the first step finds the blocks it breaks (rays from the centre that lose
 * strength with distance and block resistance) and hurts and pushes the entities in reach; the
 * second breaks those blocks, dropping some, and with isFlaming sets fires.
 */
public class Explosion {
    /**
     * When true, doExplosionB may light fire at affected positions that are air and have an opaque
     * block below.
     */
    public boolean isFlaming;
    /**
     * Gates all block breaking in doExplosionB, and, for size 2 or more, picks the huge particle.
     */
    public boolean isSmoking = true;
    /**
     * Used only for the one-in-three fire chance; ray strength and sound pitch draw on the world's
     * random instead.
     */
    private final Random random = new Random();
    private final World world;
    public final double explosionX;
    public final double explosionY;
    public final double explosionZ;
    public final Entity2 exploder;
    public final float explosionSize;
    /**
     * Filled by doExplosionA from a set, so each position appears once; doExplosionB then reads
     * it.
     */
    public final List<BlockPos> affectedBlockPositions = new ArrayList<BlockPos>();
    /**
     * Filled by hurtEntities with the same velocity it added to each player it hit.
     */
    private final Map<PlayerMP, Vec3> playerKnockbackMap = new HashMap<PlayerMP, Vec3>();

    public Explosion(World world, Entity2 exploder, double x, double y, double z, float size) {
        this.world = world;
        this.exploder = exploder;
        this.explosionSize = size;
        this.explosionX = x;
        this.explosionY = y;
        this.explosionZ = z;
    }

    public void doExplosionA() {
        Set<BlockPos> blocks = new HashSet<BlockPos>();
        int rays = 16;
        // Rays go only through cells on the surface of a 16×16×16 grid, 16³ − 14³ = 1352 rays; the
        // inner cells are skipped.
        for (int i = 0; i < rays; ++i) {
            for (int j = 0; j < rays; ++j) {
                for (int k = 0; k < rays; ++k) {
                    if (i != 0 && i != rays - 1 && j != 0 && j != rays - 1 && k != 0 && k != rays - 1) {
                        continue;
                    }
                    // Maps index 0..15 onto -1..1 and then normalises, so each ray is a unit
                    // direction; i=j=k=0 gives (-1,-1,-1)/√3.
                    double dx = i / (rays - 1.0F) * 2.0F - 1.0F;
                    double dy = j / (rays - 1.0F) * 2.0F - 1.0F;
                    double dz = k / (rays - 1.0F) * 2.0F - 1.0F;
                    double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
                    dx /= length;
                    dy /= length;
                    dz /= length;
                    // Each ray starts with 70% to 130% of the size, so size 4 gives 2.8 to 5.2.
                    float strength = this.explosionSize * (0.7F + this.world.random.nextFloat() * 0.6F);
                    double x = this.explosionX;
                    double y = this.explosionY;
                    double z = this.explosionZ;
                    // Each 0.3-block step costs 0.225 strength even through air, so strength 4
                    // lasts about 18 steps, roughly 5.3 blocks; a solid block costs another
                    // (resistance + 0.3) × 0.3.
                    for (float step = 0.3F; strength > 0.0F; strength -= step * 0.75F) {
                        int bx = MathHelper.floor(x);
                        int by = MathHelper.floor(y);
                        int bz = MathHelper.floor(z);
                        Block block = this.world.getBlock(bx, by, bz);
                        if (block != null && block.getMaterial() != Material.air) {
                            // With an exploder, the exploder supplies the resistance and can make
                            // blocks harder or softer for this blast.
                            float resistance = this.exploder != null
                                    ? this.exploder.getExplosionResistance(this, this.world, bx, by, bz, block)
                                    : block.getExplosionResistance(this.exploder);
                            strength -= (resistance + 0.3F) * step;
                        }
                        // Strength is checked after the block's own cost, so a block that uses up
                        // the ray is not broken.
                        if (strength > 0.0F && block != null && block.getMaterial() != Material.air
                                && (this.exploder == null || this.exploder.canExplodeBlock(this, this.world, bx, by, bz, block, strength))) {
                            blocks.add(new BlockPos(bx, by, bz));
                        }
                        x += dx * step;
                        y += dy * step;
                        z += dz * step;
                    }
                }
            }
        }
        // The set merges the many rays that pass through the same block.
        this.affectedBlockPositions.addAll(blocks);
        this.hurtEntities();
    }

    private void hurtEntities() {
        // Entities are reached up to twice the size away; the box adds one block on each side, and
        // the distance check below trims it to a sphere.
        float reach = this.explosionSize * 2.0F;
        AxisAlignedBB area = AxisAlignedBB.getBoundingBox(this.explosionX - reach - 1.0D, this.explosionY - reach - 1.0D,
                this.explosionZ - reach - 1.0D, this.explosionX + reach + 1.0D, this.explosionY + reach + 1.0D, this.explosionZ + reach + 1.0D);
        List<?> list = this.world.getEntitiesWithinAABBExcludingEntity(this.exploder, area);
        for (Object o : list) {
            Entity2 entity = (Entity2) o;
            // Distance as a fraction of reach: 0 at the centre, 1 at the edge.
            double distance = entity.getDistance(this.explosionX, this.explosionY, this.explosionZ) / reach;
            if (distance > 1.0D) {
                continue;
            }
            double dx = entity.posX - this.explosionX;
            double dy = entity.posY + entity.getEyeHeight() - this.explosionY;
            double dz = entity.posZ - this.explosionZ;
            double length = Math.sqrt(dx * dx + dy * dy + dz * dz);
            // An entity whose eye sits exactly at the centre has no push direction; it is skipped,
            // which avoids a division by zero, and it takes no damage.
            if (length == 0.0D) {
                continue;
            }
            dx /= length;
            dy /= length;
            dz /= length;
            double impact = 1.0D - distance;
            entity.attackEntityFrom(DamageSource.setExplosionSource(this),
                    (float) (int) ((impact * impact + impact) / 2.0D * 8.0D * this.explosionSize + 1.0D));
            entity.motionX += dx * impact;
            entity.motionY += dy * impact;
            entity.motionZ += dz * impact;
            if (entity instanceof PlayerMP) {
                this.playerKnockbackMap.put((PlayerMP) entity, Vec3.create(dx * impact, dy * impact, dz * impact));
            }
        }
    }

    /**
     * Plays the sound, breaks the blocks found (each dropping with chance 1/size) and sets fires.
     */
    public void doExplosionB(boolean spawnParticles) {
        // Pitch falls between 0.56 and 0.84.
        this.world.playSoundEffect(this.explosionX, this.explosionY, this.explosionZ, "random.explode", 4.0F,
                (1.0F + (this.world.random.nextFloat() - this.world.random.nextFloat()) * 0.2F) * 0.7F);
        if (spawnParticles) {
            String particle = this.explosionSize >= 2.0F && this.isSmoking ? "hugeexplosion" : "largeexplode";
            this.world.spawnParticle(particle, this.explosionX, this.explosionY, this.explosionZ, 1.0D, 0.0D, 0.0D);
        }
        if (this.isSmoking) {
            for (BlockPos pos : this.affectedBlockPositions) {
                Block block = this.world.getBlock(pos.x, pos.y, pos.z);
                if (block != null && block.getMaterial() != Material.air) {
                    // Metadata is read while the block is still there; the block drops with chance
                    // 1/size (one in four at size 4) before it is set to air.
                    block.dropBlockAsItemWithChance(this.world, pos.x, pos.y, pos.z, this.world.getBlockMetadata(pos.x, pos.y, pos.z),
                            1.0F / this.explosionSize, 0);
                    this.world.setBlockToAir(pos.x, pos.y, pos.z);
                    // This hook runs after the position is already air.
                    block.onBlockDestroyedByExplosion(this.world, pos.x, pos.y, pos.z, this);
                }
            }
        }
        // Runs after breaking, so positions broken above are now air and can catch fire.
        if (this.isFlaming) {
            for (BlockPos pos : this.affectedBlockPositions) {
                Block block = this.world.getBlock(pos.x, pos.y, pos.z);
                Block below = this.world.getBlock(pos.x, pos.y - 1, pos.z);
                if ((block == null || block.getMaterial() == Material.air) && below != null && below.isOpaqueCube()
                        && this.random.nextInt(3) == 0) {
                    this.world.setBlock(pos.x, pos.y, pos.z, Blocks2.fire);
                }
            }
        }
    }

    /**
     * Returns the map itself, so callers see and share the same entries.
     */
    public Map<PlayerMP, Vec3> getPlayerKnockbackMap() {
        return this.playerKnockbackMap;
    }

    /**
     * The living entity to blame: the exploder itself, or whoever lit primed TNT.
     */
    public EntityLivingBase getExplosivePlacedBy() {
        return this.exploder instanceof EntityLivingBase ? (EntityLivingBase) this.exploder : null;
    }
}
