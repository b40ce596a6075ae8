/*
 * Contract exposing a description and x/y offsets, and taking activity, bounds, chunk state,
 * dimensions and flags.
 */
package unnamed;

public interface SegmentVisitor {
	String getDescription();

	void setActive(boolean active);

	void setBounds(GameContext bounds);

	void setState(Chunk state);

	float getOffsetX();

	float getOffsetY();

	void setDimensions(GameContext dimensions);

	void setFlags(boolean dirty, boolean startNext);
}
