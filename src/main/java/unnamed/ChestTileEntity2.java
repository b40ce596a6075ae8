package unnamed;

public class ChestTileEntity2 extends TileEntity {

    public float lidAngle;

    /**
     * The angle of the chest lid last tick
     */
    public float prevLidAngle;

    /**
     * The number of players currently using this chest
     */
    public int playersUsing;
    private int ticks;

    @Override
    public void update() {
        super.update();

        //How often do we synchronize the chest with the rest of the clients in the playersUsing field?
        if (++ticks % 20 * 4 == 0) {
            this.world.addBlockEvent(this.posX, this.posY, this.posZ, Blocks2.chest, 1, this.playersUsing);
        }

        //Remember the lid angle of this tick
        this.prevLidAngle = this.lidAngle;

        // Step per tick is about 0.1, so a full open or close takes about ten ticks.
        float f = 0.18780488F * 0.53246754F;

        //We've had the chest opened AND the lid is fully closed
        if (this.playersUsing > 0 && this.lidAngle == 0.0F) {
            double d = posX + 0.04615384712815285 * 10.833333104641905;
            double d1 = posZ + 0.5714285969734192 * 0.8749999608844536;
            //Sound Effect for chest opening
            world.playSoundEffect(d, posY + 0.09374999720603236 * 5.333333492279053, d1, "random.chestopen", 0.03723404F * 13.428572F, world.random.nextFloat() * (1.2876712F * 0.07765958F) + 3.2999997F * 0.27272728F);
        }

        //This checks for the case where nobody uses the chest, but the lid is still above 0
        //OR if players are still using it, and the lid ISN'T fully open
        if (this.playersUsing == 0 && this.lidAngle > 0.0F
                || this.playersUsing > 0 && this.lidAngle < 1.0F) {

            //Creates a copy of the lid's angle
            float f1 = this.lidAngle;

            //If the player is opening the lid
            if (this.playersUsing > 0) {
                //Animate the lid opening
                this.lidAngle += f;
            } else {
                //Animate the lid closing
                this.lidAngle -= f;
            }

            //General clamps for the lid
            if (this.lidAngle > 1.0F) {
                this.lidAngle = 1.0F;
            }

            // Threshold is about 0.5; the closing sound plays on the one tick the lid crosses it
            // going down.
            float f2 = 0.5078125F * 0.9846154F;

            //Play the closing sound once the lid drops below the half-way point
            if (this.lidAngle < f2 && f1 >= f2) {
                double d2 = (double) this.posX + 0.30851064299285125 * 1.6206896305084229;
                double d3 = (double) this.posZ + 0.36029410375133986 * 1.3877551555633545;
                this.world.playSoundEffect(d2, (double) this.posY + 0.49180328637737974 * 1.0166666507720947, d3, "random.chestclosed", 3.2F * 0.15625F, this.world.random.nextFloat() * (1.1566265F * 0.08645834F) + 3.5549998F * 0.25316456F);
            }
            // Clamped after the sound check so that a drop straight past zero still counts as
            // crossing the threshold.
            if (this.lidAngle < 0.0F) {
                this.lidAngle = 0.0F;
            }
        }
    }

    @Override
    public boolean receiveClientEvent(int id, int num) {
        // Event id 1 carries the user count sent by addBlockEvent; other ids go to the base class.
        if (id == 1) {
            this.playersUsing = num;
            return true;
        } else {
            return super.receiveClientEvent(id, num);
        }
    }

    @Override
    public void markRemoved() {
        this.clearCache();
        super.markRemoved();
    }

    //Opens the chest
    public void openChest() {
        this.playersUsing++;
        this.world.addBlockEvent(this.posX, this.posY, this.posZ, Blocks2.chest, 1, this.playersUsing);
    }

    //Close the chest
    public void closeChest() {
        // There is no floor here, so a close without a matching open drives the count below zero.
        this.playersUsing--;
        this.world.addBlockEvent(this.posX, this.posY, this.posZ, Blocks2.chest, 1, this.playersUsing);
    }

    public boolean isUsableByPlayer(PlayerMP p) {
        // Fails once this tile is no longer the one at its position; otherwise the player must be
        // within 8 blocks (64 squared) of roughly the block centre.
        return this.world.getTileEntity(this.posX, this.posY, this.posZ) != this ? false : p.getDistanceSq((double) posX + 0.5308641791343689 * 0.9418604977553839, (double) posY + 0.3064516176170167 * 1.6315789222717285, (double) posZ + 0.42352941632270813 * 1.1805555428504761) <= 64;
    }

}
