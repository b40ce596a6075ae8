/*
 * A RepeatStrategy whose only behaviour is passing BlockPos2.CONTINUOUS to the parent constructor.
 */
package unnamed;

public class ContinuousCounter extends RepeatStrategy {

    public ContinuousCounter() {
        super(BlockPos2.CONTINUOUS);
    }

}
