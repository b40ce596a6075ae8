/*
 * Maps each Direction ordinal to a fixed case number from 1 to 6 in a static initializer, so a
 * switch can branch on directions; any slot left unset stays 0.
 */
package unnamed;

// Lookup table from direction ordinals to switch case indices
class FacingOrdinalMap {
	static final int[] directionOrdinals = new int[Direction.values().length];
	
	static {
		// Each assignment has its own try, so a constant missing at run time leaves only its own
		// slot at 0 and class setup still completes.
		try { directionOrdinals[Direction.DOWN.ordinal()] = 1;	} catch (NoSuchFieldError e) {}
		try { directionOrdinals[Direction.UP.ordinal()] = 2;	} catch (NoSuchFieldError e) {}
		try { directionOrdinals[Direction.NORTH.ordinal()] = 3;} catch (NoSuchFieldError e) {}
		try { directionOrdinals[Direction.SOUTH.ordinal()] = 4;} catch (NoSuchFieldError e) {}
		try { directionOrdinals[Direction.EAST.ordinal()] = 5;	} catch (NoSuchFieldError e) {}
		try { directionOrdinals[Direction.WEST.ordinal()] = 6;	} catch (NoSuchFieldError e) {}
	}
}
