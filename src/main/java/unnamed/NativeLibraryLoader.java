package unnamed;

public class NativeLibraryLoader {

	@NativeBytes
	public static native byte[] readNativeBytes( String name );

	@NativeLoad
	public static native boolean loadNative( String filePath );

	// Returns false when the native method is not linked
	public static boolean tryLoadNative( String filePath ) {
		boolean isLoaded = false;
		try {
			isLoaded = NativeLibraryLoader.loadNative( filePath );
		} catch (final UnsatisfiedLinkError ignore) {
		}
		return isLoaded;
	}

}
