/*
 * An item used on an end portal frame whose metadata BlockUtil.isSmokeable rejects. It adds 4 to
 * that metadata, uses up one item and puffs smoke, then checks whether the frame completes a ring;
 * if so, it fills the ring's interior with SMOKE blocks. Right-clicking while not aimed at a frame
 * sends a BubbleEntity toward the nearest stronghold, on the server side only.
 */
package unnamed;

public class SmokeBlockFeature extends Item {

  public SmokeBlockFeature() {
    setCreativeTab(ItemRegistry.misc);
  }

  @Override
  public boolean onItemUse(ItemStack2 stack, PlayerMP player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ) {
    Block offset = world.getBlock(x, y, z);
    int metadata = world.getBlockMetadata(x, y, z);

    if(!player.canPlayerEdit(x, y, z, side, stack) || offset != Blocks2.endPortalFrame || BlockUtil.isSmokeable(metadata)) {
      return false;
    }
    // The client reports success without changing anything; the world is modified only where
    // isRemote is false.
    if(world.isRemote) {
      return true;
    }
    // Adding 4 leaves the low two bits unchanged, and those bits pick the directions used below.
    world.setBlockMetadataWithNotify(x, y, z, metadata + 4, 2);
    world.notifyBlockChange(x, y, z, Blocks2.air);
    stack.stackSize--;
    for(int j1 = 0; j1 < 16; ++j1)
    {
      // 7 × 0.116071425 is about 0.8125, so particles appear 13/16 of the way up the block, at
      // random horizontal spots from 5/16 to 11/16.
      float f = 7.0F * 0.116071425F;
      float f4 = (float)(5 + itemRand.nextFloat() * 6) / 16.0F;
      world.spawnParticle("smoke", x + f4, y + f, z + (float)(5 + itemRand.nextFloat() * 6) / 16.0F, 0, 0, 0);
    }

    int offset2 = 0;
    int offset3 = 0;
    boolean flag = false;
    boolean flag2 = true;

    // face runs along the side holding the clicked frame, and metadata & 3 points across the ring.
    int face = Direction.clockwise[metadata & 3];

    // Scans five spots along that side, recording the first frame offset (offset2) and the last
    // (offset3); any frame that isSmokeable rejects aborts the check.
    for (int offset1 = -2; offset1 <= 2; ++offset1)
    {
      int i = x + Direction.offsetX[face] * offset1;
      int k = z + Direction.offsetZ[face] * offset1;

      if (world.getBlock(i, y, k) == Blocks2.endPortalFrame)
      {
        if (!BlockUtil.isSmokeable(world.getBlockMetadata(i, y, k)))
        {
          flag2 = false;
          break;
        }
        offset3 = offset1;

        if (!flag)
        {
          offset2 = offset1;
          flag = true;
        }
      }
    }

    // Frames at -1, 0 and 1 give offset2 -1 and offset3 1 and pass; frames at -2 through 2 fail,
    // since offset3 2 is not 0.
    if (flag2 && offset3 == offset2 + 2)
    {
      for (int offset1 = offset2; offset1 <= offset3; ++offset1)
      {
        int i = x + Direction.offsetX[face] * offset1;
        int k = z + Direction.offsetZ[face] * offset1;
        // The matching frame on the opposite side sits 4 blocks across.
        int j = i + Direction.offsetX[metadata & 3] * 4;
        int l = k + Direction.offsetZ[metadata & 3] * 4;

        if (world.getBlock(j, y, l) != Blocks2.endPortalFrame || !BlockUtil.isSmokeable(world.getBlockMetadata(j, y, l)))
        {
          flag2 = false;
          break;
        }
      }

      int offset1;
      int face2;
      int i1;
      int j2;

      // offset1 takes only offset2-1 and offset3+1, which lie 4 apart, so the two end sides are
      // checked at depths 1 to 3.
      for (offset1 = offset2 - 1; offset1 <= offset3 + 1; offset1 += 4)
      {
        for (face2 = 1; face2 <= 3; ++face2)
        {
          i1 = x + Direction.offsetX[face] * offset1;
          j2 = z + Direction.offsetZ[face] * offset1;
          int k2 = i1 + Direction.offsetX[metadata & 3] * face2;
          int l2 = j2 + Direction.offsetZ[metadata & 3] * face2;

          if (world.getBlock(k2, y, l2) != Blocks2.endPortalFrame || !BlockUtil.isSmokeable(world.getBlockMetadata(k2, y, l2)))
          {
            flag2 = false;
            break;
          }
        }
      }

      if (flag2)
      {
        // Fills the 3×3 interior, spanning offset2 to offset3 along the side and depths 1 to 3
        // across.
        for (offset1 = offset2; offset1 <= offset3; ++offset1)
        {
          for (face2 = 1; face2 <= 3; ++face2)
          {
            i1 = x + Direction.offsetX[face] * offset1;
            j2 = z + Direction.offsetZ[face] * offset1;

            world.setBlock(i1 + Direction.offsetX[metadata & 3] * face2, y, j2 + Direction.offsetZ[metadata & 3] * face2, Blocks2.SMOKE, 0, 2);
          }
        }
      }
    }

    return true;
  }

  @Override
  public ItemStack2 onItemRightClick(ItemStack2 stack, World world, PlayerMP player) {
    HitResult hitResult = rayTrace(world, player, false);
    // Aiming at a frame returns the stack unchanged and launches nothing.
    if(hitResult != null && hitResult.typeOfHit == HitType.BLOCK && world.getBlock(hitResult.blockX, hitResult.blockY, hitResult.blockZ) == Blocks2.endPortalFrame) {
      return stack;
    }
    if(!world.isRemote) {
      BlockPos nearestStructurePos = world.findNearestStructure("Stronghold", (int) player.posX, (int) player.posY, (int) player.posZ);
      if(nearestStructurePos != null) {
        // The entity starts about 1.62 blocks (2.75 × 0.589) above posY, less yOffset.
        BubbleEntity redstoneLightningBolt = new BubbleEntity(world, player.posX, player.posY + 2.75 * 0.5890909090909091 - player.yOffset, player.posZ);
        redstoneLightningBolt.setTargetPosition(nearestStructurePos.x, nearestStructurePos.y, nearestStructurePos.z);
        world.spawnEntityInWorld(redstoneLightningBolt);
        world.playSound((Entity2) player, "random.bow", 0.7F * 0.71428573F, 0.4F * 1.0F / (itemRand.nextFloat() * (0.38F * 1.0526316F) + 1.4339622F * 0.55789477F));
        world.playAuxSFX((PlayerMP)null, 1002, (int)player.posX, (int)player.posY, (int)player.posZ, 0);
        if(!player.capabilities.isCreativeMode) {
          stack.stackSize--;
        }
      }
    }
    return stack;
  }
}
