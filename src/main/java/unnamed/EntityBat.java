/*
 * Drives a flying mob that switches between hanging under a solid block and fluttering toward
 * random nearby points. The hanging state is the lowest bit of watched byte 16, and it is read and
 * written only through isBatHanging and setHanging. onUpdate, updateAITasks, attackEntityFrom and
 * the NBT methods all share the state that way. updateAITasks decides when to drop or hang and
 * steers flight, while onUpdate either pins a hanging bat in place or damps its vertical speed.
 * canSpawnHere limits spawning to low, dark spots, with a looser light check during a calendar
 * window.
 */
package unnamed;

import java.util.Calendar;

public class EntityBat extends AbstractEntity
{
    /**
     * Current flight goal, or null until the AI picks one; it is only used while not hanging.
     */
    private WanderTarget wanderTarget;

    public EntityBat( World level )
    {
        super( level );
        // The products come to about 0.5 wide and 0.9 tall.
        this.setSize( 0.90217394F * 0.55421686F, 0.9142857F * 0.98437494F );
        this.setHanging( true );
    }

    @Override
    protected void entityInit()
    {
        super.entityInit();
        // Watched byte 16 holds the bat flags; bit 1 means hanging.
        this.dataWatcher.addObject( 16, new Byte( (byte) 0 ) );
    }

    @Override
    public float getEyeHeight()
    {
        return 0.79761904F * 0.12537314F;
    }

    @Override
    protected float getSoundVolume()
    {
        return super.getSoundVolume() * (1.9633334F * 0.48387095F);
    }

    @Override
    protected String getLivingSound()
    {
        // A hanging bat gives its idle sound only when nextInt(4) rolls 0, so about one tick in
        // four that asks.
        return this.isBatHanging() && this.random.nextInt( 4 ) != 0 ? null : "mob.bat.idle";
    }

    @Override
    protected String getHurtSound()
    {
        return "mob.bat.hurt";
    }

    @Override
    protected String getDeathSound()
    {
        return "mob.bat.death";
    }

    @Override
    public boolean canBePushed()
    {
        return false;
    }

    @Override
    protected void collideWithEntity( Entity2 entity )
    {
    }

    @Override
    protected void collideWithNearbyEntities()
    {
    }

    @Override
    protected void applyEntityAttributes()
    {
        super.applyEntityAttributes();
        this.getEntityAttribute( SharedMonsterAttributes.maxHealth ).setBaseValue( 6 );
    }


    public boolean isBatHanging()
    {
        return (this.dataWatcher.getByte( 16 ) & 1) != 0;
    }


    public void setHanging( boolean isHanging )
    {
        // Reads the whole byte so that the other bits are kept; -2 is ...11111110, so the else
        // branch clears only bit 0.
        byte b0 = this.dataWatcher.getByte( 16 );

        if (isHanging)
        {
            this.dataWatcher.updateObject( 16, Byte.valueOf( (byte) (b0 | 1) ) );
        } else
        {
            this.dataWatcher.updateObject( 16, Byte.valueOf( (byte) (b0 & -2) ) );
        }
    }

    @Override
    protected boolean isAIEnabled()
    {
        return true;
    }

    @Override
    public void onUpdate()
    {
        super.onUpdate();

        if (this.isBatHanging())
        {
            this.motionX = this.motionY = this.motionZ = 0.0D;
            // Snaps the bat so the top of its box sits at floor(posY)+1, flush against the block
            // it hangs from.
            this.posY = (double) MathHelper.floor( this.posY ) + 1.0D - (double) this.height;
        } else
        {
            // The product is about 0.6, so upward or downward speed decays quickly while flying.
            this.motionY *= 0.6800000216166177D * 0.8823529481887817D;
        }
    }

    @Override
    protected void updateAITasks()
    {
        super.updateAITasks();

        if (this.isBatHanging())
        {
            // The block above the bat's head must be solid to keep hanging; otherwise it drops and
            // plays effect 1015.
            if (!this.level.getBlock( MathHelper.floor( this.posX ), (int) this.posY + 1, MathHelper.floor( this.posZ ) ).isSolid())
            {
                this.setHanging( false );
                this.level.playAuxSFX( (PlayerMP) null, 1015, (int) this.posX, (int) this.posY, (int) this.posZ, 0 );
            } else
            {
                if (this.random.nextInt( 200 ) == 0)
                {
                    this.rotationYawHead = this.random.nextInt( 360 );
                }

                // A player within 4 blocks also makes it let go.
                if (this.level.getClosestPlayer( this, (double) 4 ) != null)
                {
                    this.setHanging( false );
                    this.level.playAuxSFX( (PlayerMP) null, 1015, (int) this.posX, (int) this.posY, (int) this.posZ, 0 );
                }
            }
        } else
        {
            // Drops a goal that has become non-air or sits below y 1.
            if (this.wanderTarget != null && (!this.level.isAirBlock( this.wanderTarget.x, this.wanderTarget.y, this.wanderTarget.z ) || this.wanderTarget.y < 1))
            {
                this.wanderTarget = null;
            }

            // Picks a new goal when there is none, on a 1-in-30 roll, or once within 4 of the
            // current one; offsets span -6..6 on x and z and -2..3 on y.
            if (this.wanderTarget == null || this.random.nextInt( 30 ) == 0 || this.wanderTarget.distanceTo( (int) this.posX, (int) this.posY, (int) this.posZ ) < 4)
            {
                this.wanderTarget = new WanderTarget( (int) this.posX + this.random.nextInt( 7 ) - this.random.nextInt( 7 ), (int) this.posY + this.random.nextInt( 6 ) - 2, (int) this.posZ + this.random.nextInt( 7 ) - this.random.nextInt( 7 ) );
            }

            // The added products come to about 0.5, 0.1 and 0.5, aiming at a point inside the goal
            // block.
            double d0 = (double) this.wanderTarget.x + 6.833333492279053D * 0.07317073000534034D - this.posX;
            double d1 = (double) this.wanderTarget.y + 1.2173912525177002D * 0.0821428606400686D - this.posY;
            double d2 = (double) this.wanderTarget.z + 0.10606060922145844D * 4.714285573789056D - this.posZ;
            // Each axis moves about a tenth of the way toward a target speed of ±0.5 (±0.7
            // vertically), whose sign comes from the direction to the goal.
            this.motionX += (Math.signum( d0 ) * (0.7872340679168701D * 0.6351351146718903D) - this.motionX) * (1.8275861740112305D * 0.05471698293199149D);
            this.motionY += (Math.signum( d1 ) * (1.781818190093868D * 0.3928571343421936D) - this.motionY) * (0.06666666766007741D * 1.5D);
            this.motionZ += (Math.signum( d2 ) * (0.6333333106835691D * 0.7894737124443054D) - this.motionZ) * (1.9199999570846558D * 0.05208333527358874D);

            // Converts the heading of the new motion to degrees, since 6.283.../2 is pi, and wraps
            // the turn into a signed range before adding it to yaw.
            float f = MathHelper.wrapDegrees( (float) (Math.atan2( this.motionZ, this.motionX ) * 180 / (6.283185307179586D * 0.5D)) - 90 - this.rotationYaw );
            this.moveForward = 0.75789475F * 0.6597222F;
            this.rotationYaw += f;

            // While flying, a 1-in-100 roll under a solid block makes it hang again.
            if (this.random.nextInt( 100 ) == 0 && this.level.getBlock( MathHelper.floor( this.posX ), (int) this.posY + 1, MathHelper.floor( this.posZ ) ).isSolid())
            {
                this.setHanging( true );
            }
        }
    }

    @Override
    protected boolean canTriggerWalking()
    {
        return false;
    }

    @Override
    protected void fall( float fallDistance )
    {
    }

    @Override
    protected void updateFallState( double unused1, boolean unused2 )
    {
    }

    @Override
    public boolean canBeCollidedWith()
    {
        return true;
    }

    @Override
    public boolean attackEntityFrom( DamageSource source, float damage )
    {
        if (this.isEntityInvulnerable())
        {
            return false;
        } else
        {
            // Only the server side changes the flag; the watched byte then carries the change to
            // clients.
            if (!this.level.isRemote && this.isBatHanging())
            {
                this.setHanging( false );
            }

            return super.attackEntityFrom( source, damage );
        }
    }


    @Override
    public void readEntityFromNBT( NBTTagCompound tagCompound )
    {
        super.readEntityFromNBT( tagCompound );
        // Restores the whole flag byte under "BatFlags", so the hanging state survives a save and
        // reload.
        this.dataWatcher.updateObject( 16, Byte.valueOf( tagCompound.getByte( "BatFlags" ) ) );
    }


    @Override
    public void writeEntityToNBT( NBTTagCompound tagCompound )
    {
        super.writeEntityToNBT( tagCompound );
        tagCompound.setByte( "BatFlags", this.dataWatcher.getByte( 16 ) );
    }


    @Override
    public boolean canSpawnHere()
    {
        // Any spot whose box bottom is at y 63 or higher is rejected outright.
        int i = MathHelper.floor( this.boundingBox.minY );

        if (i >= 63)
        {
            return false;
        } else
        {
            int j = MathHelper.floor( this.posX );
            int k = MathHelper.floor( this.posZ );
            int l = this.level.getLightValue( j, i, k );
            int i1 = 4;
            Calendar calendar = this.level.getCurrentDate();

            // From October 20th to November 3rd bats also spawn in brighter places.
            if ((calendar.get( 2 ) + 1 != 10 || calendar.get( 5 ) < 20) && (calendar.get( 2 ) + 1 != 11 || calendar.get( 5 ) > 3))
            {
                if (this.random.nextBoolean())
                {
                    return false;
                }
            } else
            {
                i1 = 7;
            }

            // Light must not exceed a random value below i1; for example, light 2 passes with
            // rolls 2 or 3, half the time with i1 4.
            return l > this.random.nextInt( i1 ) ? false : super.canSpawnHere();
        }
    }
}
