package unnamed;

final class WoodSoundType extends SoundType {
	WoodSoundType(String breakSound, float volume, float pitch) {
		super(breakSound, volume, pitch);
	}

	/**
	* Gets the sound made when a block is broken.
	*/
	@Override
	public String getBreakSound()
	{
		// Always returns the fixed key, ignoring the name passed to the constructor.
		return "dig.wood";
	}
}
