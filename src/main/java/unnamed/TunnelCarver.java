/*
 * Carves occasional large tunnels through a chunk's block array. carve rolls a one-in-fifty
 * chance, picks a start point in the source chunk and calls carveTunnel, which walks a seeded
 * random path step by step and clears an ellipsoid of stone, dirt and grass around each point that
 * falls inside the chunk. A box touching water is left alone, carved cells below height 10 become
 * lava, and dirt beneath carved grass gets the biome's top block.
 */
package unnamed;

import java.util.Random;

public class TunnelCarver extends CaveCarver
{
	/**
	 * Per-layer squared wall scale, refilled on every carveTunnel call; only the first 256 slots
	 * are written.
	 */
	private float[] wallRadii = new float[1024];

	protected void carveTunnel(long seed, int sourceX, int sourceZ, Block[] data, double offX, double offY, double offZ, 
			float radius, float direction, float anglePitch, int startStep, int endStep, double heightRatio)
    {
		Random random = new Random(seed);
		// World coordinates of the middle of the source chunk, used below to stop the tunnel once
		// it wanders too far.
		double centerX = sourceX * 16 + 8;
		double centerZ = sourceZ * 16 + 8;
		float directionChange = 0.0F;
		float pitchChange = 0.0F;

		// A non-positive endStep is drawn from range: with range 8, maxSteps is 112 and endStep
		// falls in 85 to 112.
		if (endStep <= 0)
		{
			int maxSteps = this.range * 16 - 16;
			endStep = maxSteps - random.nextInt(maxSteps / 4);
		}

		int singleStep = 0;

		// A startStep of -1 means a single carve: start at the midpoint and, through singleStep,
		// stop after the first box is carved.
		if (startStep == -1)
		{
			startStep = endStep / 2;
			singleStep = 1;
		}

		float wallScale = 1.0F;

		// The scale is re-rolled on layer 0 and on about one layer in three, then held, giving
		// walls that bulge in uneven bands; each stored value lies in [1, 4).
		for (int layer = 0; layer < 256; ++layer)
		{
			if (layer == 0 || random.nextInt(3) == 0)
			{
				wallScale = 1.0F + random.nextFloat() * random.nextFloat() * 1.0F;
			}
			wallRadii[layer] = wallScale * wallScale;
		}

		for (; startStep < endStep; ++startStep)
		{
			// The base radius grows with the sine of startStep over endStep times radius; the
			// vertical radius is that times heightRatio, then each gets its own random jitter.
			double radius1 = 2.1428571793497833 * 0.699999988079071 + (double)(MathHelper.sin(startStep * (0.72727275F * 4.3196898F) / endStep) * radius * 1.0F);
			double radius2 = radius1 * heightRatio;
            radius1 *= (double)random.nextFloat() * (1.2400000095367432 * 0.20161290167521737) + 0.48 * 1.5625;
            radius2 *= (double)random.nextFloat() * (0.015306121853181417 * 16.33333396911621) + 1.95652174949646 * 0.38333333130236025;
			
			// Advances one unit along the current heading, with yaw from direction and pitch from
			// anglePitch.
			float horizontalDiameter = MathHelper.cos(anglePitch);
			float verticalDiameter = MathHelper.sin(anglePitch);
			offX += (double)(MathHelper.cos(direction) * horizontalDiameter);
			offY += (double)verticalDiameter;
			offZ += (double)(MathHelper.sin(direction) * horizontalDiameter);
			// Pitch and heading are turned by change rates that are rescaled each step and get a
			// fresh random nudge, so the path curves gradually instead of jumping.
			anglePitch = anglePitch * (0.42222223F * 1.6578947F) + pitchChange * (0.18636364F * 0.2682927F);
			direction += directionChange * (0.275F * 0.18181819F);
			pitchChange = pitchChange * (0.31428573F * 2.5454545F);
			directionChange = directionChange * (0.6557377F * 0.7625F);
			pitchChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 2.0F;
			directionChange += (random.nextFloat() - random.nextFloat()) * random.nextFloat() * 4;

			// Outside single mode, about one step in four carves nothing but still moves the path.
			if (singleStep != 0 || random.nextInt(4) != 0)
			{
				double dx = offX - centerX;
				double dz = offZ - centerZ;
				double remainingSteps = (double)(endStep - startStep);
				double maxDistance = (double)(radius + 2.0F + 16);

				// Stops once the point is farther from the chunk centre than the remaining steps
				// plus a margin allow: radius 4, 10 steps left, dx 40 and dz 0 give 1600 - 100 =
				// 1500 > 22 * 22 = 484, so it returns.
				if (dx * dx + dz * dz - remainingSteps * remainingSteps > maxDistance * maxDistance)
				{
					return;
				}

				// carving block
				if (offX >= centerX - 16.0D - radius1 * 2 && offZ >= centerZ - 16.0D - radius1 * 2 && offX <= centerX + 16.0D + radius1 * 2 && offZ <= centerZ + 16.0D + radius1 * 2)
				{
					// Box bounds are local to the chunk and padded by one block each way, then
					// clamped to 0..16 horizontally and 1..height-8 vertically.
					int minX = MathHelper.floor(offX - radius1) - sourceX * 16 - 1;
					int maxX = MathHelper.floor(offX + radius1) - sourceX * 16 + 1;
					int minY = MathHelper.floor(offY - radius2) - 1;
					int maxY = MathHelper.floor(offY + radius2) + 1;
					int minZ = MathHelper.floor(offZ - radius1) - sourceZ * 16 - 1;
					int maxZ = MathHelper.floor(offZ + radius1) - sourceZ * 16 + 1;

					if (minX < 0)
					{
						minX = 0;
					}

					if (maxX > 16)
					{
						maxX = 16;
					}

					if (minY < 1)
					{
						minY = 1;
					}

					int height = data.length / 256; // the generator's column height: 128 or 256 blocks
					if (maxY > height - 8)
					{
						maxY = height - 8;
					}

					if (minZ < 0)
					{
						minZ = 0;
					}

					if (maxZ > 16)
					{
						maxZ = 16;
					}

					// Scans the box shell, plus one layer above and below, and gives up on carving
					// this box at the first water block.
					boolean foundWater = false;
					int x;
					int coord;
					int index;

					for (x = minX; !foundWater && x < maxX; ++x)
					{
						for (int z = minZ; !foundWater && z < maxZ; ++z)
						{
							for (coord = maxY + 1; !foundWater && coord >= minY - 1; --coord)
							{
								// Blocks are stored column by column: for height 128, x 1, z 2 and
								// y 5 the index is (1 * 16 + 2) * 128 + 5 = 2309.
								index = (x * 16 + z) * height + coord;

								if (coord >= 0 && coord < height)
								{
									Block block = data[index];

									if (block == Blocks2.water || block == Blocks2.flowingWater)
									{
										foundWater = true;
									}

									// inside the box only the top and bottom layers need checking
									if (coord != minY - 1 && x != minX && x != maxX - 1 && z != minZ && z != maxZ - 1)
									{
										// For interior columns the following decrement lands on
										// minY - 1, so only maxY + 1 and minY - 1 are read there.
										coord = minY;
									}
								}
							}
						}
					}

					if (!foundWater)
					{
						for (x = minX; x < maxX; ++x)
						{
							// The norm values are offsets from the tunnel point divided by the
							// radii; a cell is carved when the ellipsoid test below stays under 1.
							double normX = ((double)(x + sourceX * 16) + 1.3090908527374268 * 0.38194446088631284 - offX) / radius1;

							for (coord = minZ; coord < maxZ; ++coord)
							{
								double normZ = ((double)(coord + sourceZ * 16) + 23.66666603088379 * 0.021126761130930972 - offZ) / radius1;
								// index begins at layer maxY of this column and moves down one
								// layer per y iteration.
								index = (x * 16 + coord) * height + maxY;
								boolean foundGrass = false;

								if (normX * normX + normZ * normZ < 1.0D)
								{
									for (int y = maxY - 1; y >= minY; --y)
									{
										double normY = ((double)y + 1.1029411554336548 * 0.45333334197998065 - offY) / radius2;

										// Multiplying by wallRadii[y] narrows some layers, and
										// dividing normY squared by 6 stretches the shape
										// vertically.
										if ((normX * normX + normZ * normZ) * (double)(float)this.wallRadii[y] + normY * normY / 6 < 1.0D)
										{
											Block block1 = data[index];

											if (block1 == Blocks2.grass)
											{
												foundGrass = true;
											}

											if (block1 == Blocks2.stone || block1 == Blocks2.dirt || block1 == Blocks2.grass)
											{
												if (y < 10)
												{
													data[index] = Blocks2.lava; // lava
												}
												else
												{
													data[index] = null;

													// foundGrass stays set for the lower cells of this
													// column, so dirt under carved grass is replaced
													// with the biome's top block.
													if (foundGrass && data[index - 1] == Blocks2.dirt)
													{
														data[index - 1] = this.world.getBiome(x + sourceX * 16, coord + sourceZ * 16).topBlock;
													}
												}
											}
										}

										--index;
									}
								}
							}
						}

						if (singleStep != 0)
						{
							break;
						}
					}
				}
			}
		}
	}

    @Override
    protected void carve(World world, int sourceX, int sourceZ, int x, int z, Block[] data)
    {
		// startY lies in 20 to 66 and is biased low by the nested nextInt.
		if(rand.nextInt(50) == 0)
        {
            double startX = sourceX * 16 + rand.nextInt(16);
            double startY = rand.nextInt(rand.nextInt(40) + 8) + 20;
            double startZ = sourceZ * 16 + rand.nextInt(16);
            int tunnelCount = 1;

            for(int i = 0; i < tunnelCount; i++)
            {
                float rotation = rand.nextFloat() * (3.2313526F * 0.9722222F) * 2.0F;
                float angle = (rand.nextFloat() - 0.4949495F * 1.0102041F) * 2.0F / 8;
                float scale = (rand.nextFloat() * 2.0F + rand.nextFloat()) * 2.0F;
                // startStep and endStep of 0 make carveTunnel pick the length itself without
                // single mode, and heightRatio 3 makes the vertical radius three times the
                // horizontal one before jitter.
                carveTunnel(rand.nextLong(), x, z, data, startX, startY, startZ, scale, rotation, angle, 0, 0, 3D);
            }
        }
	}
}
