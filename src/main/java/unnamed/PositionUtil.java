/*
 * Maps a screen point to one of ten anchor cells and turns an anchor into coordinates for placing
 * an element. The screen is split into a 3×3 grid, and the bottom-middle cell is halved into a
 * left and a right part. getAnchor classifies the point. getAnchorOffset, getElementPosition and
 * getElementOffset each switch over an anchor to give a cell corner, a point inside the cell, or a
 * position against the screen edge. getAnchorAdjustment and the two alignment methods return fixed
 * nudges and alignments for each anchor. Every method is static and none keeps state.
 */
package unnamed;

public class PositionUtil {

	/**
	 * Rows are checked top to bottom, so each later branch only sees points below the rows already
	 * ruled out, and thirds use integer division on the int screen size. At the boundary, the
	 * upper two rows favour the middle column (x equal to two thirds is MIDDLE) while the bottom
	 * row favours the right column. Example on 900×600: (500, 500) has y ≥ 400 and 300 ≤ x < 600,
	 * and because 500 > 300 + 150 the result is MIDDLE_BOTTOM_RIGHT.
	 */
	public static Anchor getAnchor(float x, float y, ScreenScale screenScale) {
		int screenWidth = screenScale.getWidth();
		int screenHeight = screenScale.getHeight();

		if (x < screenWidth / 3 && y < screenHeight / 3)
			return Anchor.LEFT_TOP;
		else if (x > (screenWidth / 3) * 2 && y < screenHeight / 3)
			return Anchor.RIGHT_TOP;
		else if (y < screenHeight / 3)
			return Anchor.MIDDLE_TOP;
		else if (x < screenWidth / 3 && y < (screenHeight / 3) * 2)
			return Anchor.LEFT_MIDDLE;
		else if (x > (screenWidth / 3) * 2 && y < (screenHeight / 3) * 2)
			return Anchor.RIGHT_MIDDLE;
		else if (y < (screenHeight / 3) * 2)
			return Anchor.MIDDLE_MIDDLE;
		else if (x < screenWidth / 3)
			return Anchor.LEFT_BOTTOM;
		else if (x < (screenWidth / 3) * 2){
			// Splits the bottom-middle cell at its centre, one sixth of the width past the first
			// third; a point exactly on that line counts as left.
			if(x > (screenWidth / 3) + (screenWidth / 6))
				return Anchor.MIDDLE_BOTTOM_RIGHT;
			else
				return Anchor.MIDDLE_BOTTOM_LEFT;
		}
		else
			return Anchor.RIGHT_BOTTOM;
	}

	/**
	 * Returns the top-left corner of the cell that getAnchor picks. Sizes are floats here, so the
	 * thirds are not truncated: a width of 1000 gives 333.33 here, while getAnchor classified the
	 * point against 333. Example on 900×600 with MIDDLE_BOTTOM_RIGHT: the result is (300 + 150,
	 * 400) = (450, 400), the corner of the right half of the split cell.
	 */
	public static float[] getAnchorOffset(float x, float y, ScreenScale screenScale) {
		float screenWidth = screenScale.getWidth();
		float screenHeight = screenScale.getHeight();

		Anchor anchor = getAnchor(x, y, screenScale);

		float offsetX = 0;
		float offsetY = 0;

		switch (anchor) {
			case LEFT_TOP: {
				offsetX = 0;
				offsetY = 0;
				break;
			}

			case RIGHT_TOP: {
				offsetX = (screenWidth / 3) * 2;
				offsetY = 0;
				break;
			}

			case MIDDLE_TOP: {
				offsetX = screenWidth / 3;
				offsetY = 0;
				break;
			}

			case LEFT_MIDDLE: {
				offsetX = 0;
				offsetY = screenHeight / 3;
				break;
			}

			case RIGHT_MIDDLE: {
				offsetX = (screenWidth / 3) * 2;
				offsetY = screenHeight / 3;
				break;
			}

			case MIDDLE_MIDDLE: {
				offsetX = screenWidth / 3;
				offsetY = screenHeight / 3;
				break;
			}

			case LEFT_BOTTOM: {
				offsetX = 0;
				offsetY = (screenHeight / 3) * 2;
				break;
			}

			case MIDDLE_BOTTOM_RIGHT: {
				offsetX = (screenWidth / 3) + (screenWidth / 6);
				offsetY = (screenHeight / 3) * 2;
				break;
			}

			case MIDDLE_BOTTOM_LEFT: {
				offsetX = screenWidth / 3;
				offsetY = (screenHeight / 3) * 2;
				break;
			}

			case RIGHT_BOTTOM: {
				offsetX = (screenWidth / 3) * 2;
				offsetY = (screenHeight / 3) * 2;
				break;
			}
		}

		return new float[] { offsetX, offsetY };
	}

	/**
	 * Places an element of width × scale by height × scale flush against the screen side its
	 * anchor names, with a 2-unit margin where the case adds one. Centred cases subtract half the
	 * scaled size from the integer-halved screen size. The bottom-middle halves meet at the centre
	 * line: MIDDLE_BOTTOM_RIGHT starts there and MIDDLE_BOTTOM_LEFT ends there. Example with a
	 * 900-wide screen, width 100 and scale 2: RIGHT_TOP gives x = 900 - 200 - 2 = 698.
	 */
	public static float[] getElementOffset(Anchor anchor, ScreenScale screenScale, float width, float height, float scale) {
		float offsetX = 0;
		float offsetY = 0;

		float scaledWidth = width * scale;
		float scaledHeight = height * scale;

		switch (anchor) {
			case LEFT_TOP: {
				offsetX = 2;
				offsetY = 2;
				break;
			}

			case RIGHT_TOP: {
				offsetX = screenScale.getWidth() - scaledWidth - 2;
				offsetY = 2;
				break;
			}

			case MIDDLE_TOP: {
				offsetX = screenScale.getWidth() / 2 - (scaledWidth / 2);
				offsetY = 2;
				break;
			}

			case LEFT_MIDDLE: {
				offsetX = 2;
				offsetY = screenScale.getHeight() / 2 - (scaledHeight / 2);
				break;
			}

			case RIGHT_MIDDLE: {
				offsetX = screenScale.getWidth() - scaledWidth;
				offsetY = screenScale.getHeight() / 2 - (scaledHeight / 2);
				break;
			}

			case MIDDLE_MIDDLE: {
				offsetX = screenScale.getWidth() / 2 - (scaledWidth / 2);
				offsetY = screenScale.getHeight() / 2 - (scaledHeight / 2);
				break;
			}

			case LEFT_BOTTOM: {
				offsetY = screenScale.getHeight() - scaledHeight - 2;
				offsetX = 2;
				break;
			}

			case MIDDLE_BOTTOM_RIGHT: {
				offsetX = screenScale.getWidth() / 2;
				offsetY = screenScale.getHeight() - scaledHeight - 2;
				break;
			}

			case MIDDLE_BOTTOM_LEFT: {
				offsetX = screenScale.getWidth() / 2 - scaledWidth;
				offsetY = screenScale.getHeight() - scaledHeight - 2;
				break;
			}

			case RIGHT_BOTTOM: {
				offsetX = screenScale.getWidth() - scaledWidth;
				offsetY = screenScale.getHeight() - scaledHeight;
				break;
			}
		}

		return new float[] { offsetX, offsetY };
	}

	/**
	 * Gives a point measured from the corner of the anchor's cell, which is a third of the screen
	 * in each direction, so screenWidth / 6 is the cell's middle. Left-column cases, and
	 * MIDDLE_BOTTOM_RIGHT, sit half the element in from the cell's left side, while right-column
	 * cases sit half the element in from its right side. Element size is width and height times
	 * sizeSetting's value. Example on 900×600 with element width 40 and size 1.5: RIGHT_TOP gives
	 * x = 300 - 30 = 270.
	 */
	public static float[] getElementPosition(HudElement element, float x, float y, ScreenScale screenScale) {
		float screenWidth = screenScale.getWidth();
		float screenHeight = screenScale.getHeight();
		Anchor anchor = getAnchor(x, y, screenScale);

		float elementWidth = element.width * (float) element.sizeSetting.getValue();
		float elementHeight = element.height * (float) element.sizeSetting.getValue();
		float posX = 0;
		float posY = 0;

		switch (anchor) {
			case LEFT_TOP: {
				posX = elementWidth / 2;
				posY = elementHeight / 2;
				break;
			}

			case RIGHT_TOP: {
				posX = screenWidth / 3 - elementWidth / 2;
				posY = elementHeight / 2;
				break;
			}

			case MIDDLE_TOP: {
				posX = screenWidth / 6;
				posY = elementHeight / 2;
				break;
			}

			case LEFT_MIDDLE: {
				posX = elementWidth / 2;
				posY = screenHeight / 6;
				break;
			}

			case RIGHT_MIDDLE: {
				posX = screenWidth / 3 - elementWidth / 2;
				posY = screenHeight / 6;
				break;
			}

			case MIDDLE_MIDDLE: {
				posX = screenWidth / 6;
				posY = screenHeight / 6;
				break;
			}

			case LEFT_BOTTOM: {
				posX = elementWidth / 2;
				posY = screenHeight / 3 - elementHeight / 2;
				break;
			}

			case MIDDLE_BOTTOM_RIGHT: {
				posX = elementWidth / 2;
				posY = screenHeight / 3 - elementHeight / 2;
				break;
			}

			case MIDDLE_BOTTOM_LEFT: {
				posX = (screenWidth / 6) - elementWidth / 2;
				posY = screenHeight / 3 - elementHeight / 2;
				break;
			}

			case RIGHT_BOTTOM: {
				posX = screenWidth / 3 - elementWidth / 2;
				posY = screenHeight / 3 - elementHeight / 2;
				break;
			}
		}

		return new float[] { posX, posY };
	}

	/**
	 * Fixed nudges for each anchor. The three top anchors have no case, and they return (0, 0)
	 * like every other case that sets nothing.
	 */
	public static float[] getAnchorAdjustment(Anchor anchor) {
		float adjustX = 0;
		float adjustY = 0;

		switch (anchor) {
			case LEFT_MIDDLE:
				break;

			case RIGHT_MIDDLE: {
				adjustX = -2;
				break;
			}

			case MIDDLE_MIDDLE: {
				adjustY = -50;
				adjustX = 0;
				break;
			}

			case LEFT_BOTTOM: {
				adjustX = 2;
				adjustY = -34;
				break;
			}

			case MIDDLE_BOTTOM_RIGHT:
				break;
			case MIDDLE_BOTTOM_LEFT:
				break;
			case RIGHT_BOTTOM:
				break;
		}

		return new float[] { adjustX, adjustY };
	}

	/**
	 * Groups anchors by row. A null anchor makes the switch throw NullPointerException, and null
	 * is returned only for a constant outside the listed cases.
	 */
	public static Alignment getVerticalAlignment(Anchor anchor) {
		switch (anchor) {
			case LEFT_TOP:
			case RIGHT_TOP:
			case MIDDLE_TOP: {
				return Alignment.TOP;
			}

			case LEFT_MIDDLE:
			case RIGHT_MIDDLE:
			case MIDDLE_MIDDLE: {
				return Alignment.CENTER;
			}

			case LEFT_BOTTOM:
			case MIDDLE_BOTTOM_RIGHT:
			case MIDDLE_BOTTOM_LEFT:
			case RIGHT_BOTTOM: {
				return Alignment.BOTTOM;
			}

			default:
				break;
		}

		return null;
	}

	/**
	 * Groups anchors by column, except that the bottom-middle halves are swapped:
	 * MIDDLE_BOTTOM_RIGHT aligns LEFT and MIDDLE_BOTTOM_LEFT aligns RIGHT. This matches
	 * getElementOffset, where those halves grow outward from the screen's centre line.
	 */
	public static Alignment getHorizontalAlignment(Anchor anchor) {
		switch (anchor) {
			case LEFT_TOP:
			case LEFT_MIDDLE:
			case LEFT_BOTTOM:
			case MIDDLE_BOTTOM_RIGHT: {
				return Alignment.LEFT;
			}

			case RIGHT_TOP:
			case RIGHT_MIDDLE:
			case MIDDLE_BOTTOM_LEFT:
			case RIGHT_BOTTOM: {
				return Alignment.RIGHT;
			}

			case MIDDLE_TOP:
			case MIDDLE_MIDDLE: {
				return Alignment.CENTER;
			}

			default:
				break;
		}

		return null;
	}
}
