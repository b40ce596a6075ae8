/*
 * Picks an integer GUI scale level for a window size and exposes the scaled sizes. The level rises
 * while the next level still leaves at least 320 by 240 scaled pixels, capped by the guiScale
 * setting.
 */
package unnamed;

public class ScreenScale {
	private int width;
	private int height;
	private double scaledWidth;
	private double scaledHeight;
	private int levels;
	
	public ScreenScale(GameContext context, int widthIn, int heightIn){
		this.width = widthIn;
		this.height = heightIn;
		this.levels = 1;
		boolean unicode = context.isUnicode();
		int max = context.gameSettings.guiScale;
        // A setting of 0 sets the cap to 1000, so only the 320x240 limit applies.
        if (max == 0){max = 1000;}
        // For 1920x1080, level 4 gives 480x270, but level 5 gives a height of 216, so the loop
        // stops at 4.
        while (this.levels < max && this.width / (this.levels + 1) >= 320 
            && this.height / (this.levels + 1) >= 240){
            ++this.levels;
        }
        // In unicode mode, odd levels above 1 drop by one, so 3 becomes 2.
        if (unicode && this.levels % 2 != 0 && this.levels != 1){
            --this.levels;
        }
        this.scaledWidth = (double)this.width / (double)this.levels;
        this.scaledHeight = (double)this.height / (double)this.levels;
        // width and height are replaced by the floored scaled sizes; for example, 1366 at level 2
        // becomes 683.
        this.width = MathHelper.floor(this.scaledWidth);
        this.height = MathHelper.floor(this.scaledHeight);
				}
	public int 		getWidth(){return this.width;}
	public int 		getHeight(){return this.height;}
	public double 	getScaledWidth(){return this.scaledWidth;}
	public double 	getScaledHeight(){return this.scaledHeight;}
	public int 		getLevels(){return this.levels;}
	/** Screen pixels per scaled unit (the same as the level). */
	public int 		getScale(){return this.levels;}
	/** getScale under the name the add-on's screens and name tags use. */
	public int 		getScaleFactor(){return this.levels;}
}
