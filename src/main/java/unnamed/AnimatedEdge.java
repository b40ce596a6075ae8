/*
 * Models a rectangle, given by corners A and B, that moves linearly from a target position back to
 * an anchor position over a number of ticks, and answers whether a point lies inside it for its
 * owner. advance must be called once per tick. It reads elapsed and duration and rewrites the
 * current corners, which allowsPoint and the distance methods then read. anchorA and anchorB must
 * be set before an active animation is advanced.
 */
package unnamed;

import com.sun.javafx.geom.Vec2d;

import java.awt.Color;

class AnimatedEdge {

    String text;
    private String ownerName;
    int elapsed, duration;
    final EdgeOwner owner;
    //If set, the user named by ownerName only allows points inside the edge
    private boolean ownerLinked;

    Color color;
    private Vec2d targetA, targetB;
    private Vec2d currentA, currentB;
    Vec2d anchorA, anchorB; //Position the edge falls back to once the animation ends

    boolean active;

    AnimatedEdge(EdgeOwner owner, String text, String ownerName, int color, double offsetAx, double offsetAy, double offsetBx, double offsetBy, boolean start, boolean ownerLinked) {

        this.owner = owner;
        this.text = text;
        this.ownerName = ownerName;
        this.color = new Color(color, true);
        this.active = start;
        this.ownerLinked = ownerLinked;
        // Current and target start as the same objects, so the reference comparison in advance
        // sees no difference until an animation has run.
        currentA = targetA = new Vec2d(offsetAx, offsetAy);
        currentB = targetB = new Vec2d(offsetBx, offsetBy);
    }

    boolean isAnimating() {
        // True only while active, with a nonzero duration, and before elapsed reaches duration; an
        // edge with duration 0 never animates.
        return !(!active || duration == 0) && !(elapsed >= duration);
    }

    boolean allowsPoint(double x, double y) {
        if(!ownerLinked) return true;
        // The bounds check applies only when the current user's name equals ownerName; any other
        // user passes. With A=(0,0) and B=(10,10), x=-0.5 passes because -0.5+1>0, while x=10
        // fails.
        return !ownerName.equals(owner.client.getUser().getName()) || (x + 1 > getCurrentAX() && x < getCurrentBX()) && (y + 1 > getCurrentAY() && y < getCurrentBY());
    }

    //Moves the edge one tick from its target towards its anchor, or resets it once the animation is over
    void advance() {

        if(isAnimating()) {

            // Offsets from anchor to target per corner; each tick a corner is placed at target
            // minus this offset scaled by elapsed/duration.
            double dax = targetA.x - anchorA.x;
            double dbx = targetB.x - anchorB.x;

            double day = targetA.y - anchorA.y;
            double dby = targetB.y - anchorB.y;

            double maxScaledX = dax;
            double minScaledX = dbx;

            double maxScaledY = day;
            double minScaledY = dby;

            //Linear
            double base = (float) elapsed / duration;
            maxScaledX*= base;
            minScaledX*= base;
            maxScaledY*= base;
            minScaledY*= base;

            double curAX = targetA.x - maxScaledX;
            double curBX = targetB.x - minScaledX;


            double curAY = targetA.y - maxScaledY;
            double curBY = targetB.y - minScaledY;

            currentA = new Vec2d(curAX, curAY);
            currentB = new Vec2d(curBX, curBY);

            elapsed++;

        } else if(targetB != currentB || targetA != currentA) {

            targetA = currentA;
            targetB = currentB;
            currentB = anchorB;
            currentA = anchorA;
            duration = 0;
            elapsed = 0;
        }
    }

    boolean matchesOwner() {
        // Uses the global client instance, whereas allowsPoint goes through the owner's client.
        return GameClient.getInstance().getUser().getName().equals(ownerName);
    }

    double getCurrentBX() {
        return currentB.x;
    }

    double getCurrentBY() {
        return currentB.y;
    }

    double getCurrentAX() {
        return currentA.x;
    }

    double getCurrentAY() {
        return currentA.y;
    }

    double distanceToPoint(Vec2d p) {
        return edgeDistance(p.x, p.y);
    }

    /**
     * Smallest signed distance from the point to any of the four sides, positive inside and
     * negative once the point is outside on some side. With A=(0,0), B=(10,4) and point (3,1) the
     * result is 1.
     */
    double edgeDistance(double x, double y) {
        double dL = y-getCurrentAY();
        double dR = getCurrentBY()-y;
        double dT = x-getCurrentAX();
        double dB = getCurrentBX()-x;
        return Math.min(Math.min(Math.min(dT, dB), dL), dR);
    }

    /**
     * x is unused; only the distances to the two y bounds count.
     */
    double verticalMargin(double x, double y) {
        double dL = y-getCurrentAY();
        double dR = getCurrentBY()-y;
        return Math.min(dL, dR);
    }

    double horizontalMargin(double x, double y) {
        // y is unused; only the distances to the two x bounds count.
        double dT = x-getCurrentAX();
        double dB = getCurrentBX()-x;
        return Math.min(dT, dB);
    }


    public String getText() {
        return text;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public Color getColor() {
        return color;
    }

    public Vec2d getTargetA() {
        return targetA;
    }

    public Vec2d getTargetB() {
        return targetB;
    }

    public Vec2d getCurrentA() {
        return currentA;
    }

    public Vec2d getCurrentB() {
        return currentB;
    }

    public Vec2d getAnchorA() {
        return anchorA;
    }

    public Vec2d getAnchorB() {
        return anchorB;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isOwnerLinked() {
        return ownerLinked;
    }

    public int getElapsed() {
        return elapsed;
    }

    public int getDuration() {
        return duration;
    }
}
