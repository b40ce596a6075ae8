/*
 * Draws a 140 by 55 hint panel that slides vertically from currentY toward targetY as its timer
 * runs, with a footer hint unless the friends screen is open. When visible it shows up to four
 * lines; otherwise it shows the title, a divider and up to three lines. updateTarget begins a new
 * slide from the previous target, and isExpired turns true 3.5 seconds after construction. Static
 * helpers forward notices to the FriendsGui instance.
 */
package unnamed;

public class TimedHintOverlay {
    /**
     * Seeded with a fixed value; this class only reads its progress, finished and paused state and
     * resets it.
     */
    private final TimerBase timer = new SeededRandom(0x113l);
    private static final int WIDTH = 140;
    private static final int HEIGHT = 55;
    private boolean visible;
    private float originX;
    private float currentY;
    private float targetY;
    private final String title;
    private final String[] lines;
    private final long startTime;

    public TimedHintOverlay(String title, String[] lines, float originX, float targetY){
        this.title = title;
        this.lines = lines;
        this.originX = originX;
        this.targetY = targetY;
        // currentY starts equal to targetY, so the first render draws at the target with no slide.
        this.currentY = targetY;
        this.startTime = System.currentTimeMillis();
    }

    public void render() {
        // Eases from currentY toward targetY as the timer's remaining fraction falls from 1 to 0.
        float currentLerpY = currentY - (currentY - targetY) * (1 - timer.getProgress());

        if (visible){
            GuiRect.drawGradientRect(originX, currentLerpY, originX + WIDTH, currentLerpY + HEIGHT, 0xCF2E2E2E, 0xCF000000);

            for (int i = 0; i < lines.length; i++){
                // Caps output at four lines, 10 apart, starting 4 below the panel top.
                if (i > 3) {
                    break;
                }

                GameClient.getInstance().fontRenderer.drawString(lines[i], originX + 4, currentLerpY + 4 + (i * 10), -1);
            }
        } else {
            GuiRect.drawGradientRect(originX, currentLerpY, originX + WIDTH, currentLerpY + HEIGHT, 0xCF2E2E2E, 0xCF000000);
            GameClient.getInstance().fontRenderer.drawString(title, originX + 4, currentLerpY + 4, -1);

            // Thin divider from y + 14.5 to y + 15 under the title.
            GuiRect.drawRect(originX + 4, currentLerpY + (1.00f * 14.5f), originX + WIDTH - 5, currentLerpY + 15, 0x2E5E5E5E);

            for (int i = 0; i < lines.length; i++){
                if (i > 2) {
                    break;
                }

                GameClient.getInstance().fontRenderer.drawString(lines[i], originX + 4, currentLerpY + 17 + (i * 10), -1);
            }
        }

        if (!(GameContext.getInstance().currentScreen instanceof FriendsGui)) {
            // The footer sits 12 above the panel bottom, which is 43 below its top.
            GameClient.getInstance().fontRenderer.drawString("Press Shift + Tab", originX + 4, currentLerpY + getHeight() - 12, 0x6FFFFFFF);
        }
    }

    public void updateTarget(float newTarget) {
        // The slide starts from the old target, not from the drawn position, so retargeting in
        // mid-slide jumps to where the previous slide was heading.
        this.currentY = this.targetY;
        this.targetY = newTarget;
        this.timer.reset();
    }

    public boolean isAnimating() {
        // A paused timer counts as animating even when it reports finished.
        return !this.timer.isFinished() || this.timer.isPaused();
    }

    public boolean isExpired() {
        // Measured in wall-clock time from construction; neither updateTarget nor setVisible
        // resets it.
        return System.currentTimeMillis() - this.startTime > 3500;
    }

    public static void logMessage(String message, String username) {
        FriendsGui.getInstance().addNotice(message, username);
    }

    public static void logMessage(String message) {
        FriendsGui.getInstance().showNotice(message);
    }

    public static int getWidth() {
        return WIDTH;
    }

    public static int getHeight() {
        return HEIGHT;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getOriginX() {
        return originX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public float getTargetY() {
        return targetY;
    }

    public void setOriginX(float originX) {
        this.originX = originX;
    }

    public void setCurrentY(float currentY) {
        this.currentY = currentY;
    }

    public void setTargetY(float targetY) {
        this.targetY = targetY;
    }

    /** updateTarget under the name the friends screen uses. */
    public void animateTo(float newTarget) {
        this.updateTarget(newTarget);
    }
}
