/*
 * Lists three show options, each with a string key and an enabled flag (true for all three), and
 * finds one by key through a map filled once at class initialisation.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;

public enum ShowOption {

	SHOW_TEXT( "show_text", true ),
	SHOW_ACHIEVEMENT( "show_achievement", true ),
	SHOW_ITEM( "show_item", true );
	private static final Map BY_KEY = Maps.newHashMap();
	static {
		ShowOption[] options = values();
		int count = options.length;

		for (int index = 0; index < count; ++index) {
			ShowOption option = options[index];
			BY_KEY.put(option.getKey(), option);
		}

	}
	private final boolean enabled;
	private final String key;

	private ShowOption( String key, boolean enabled ) {
		this.key = key;
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public String getKey() {
		return this.key;
	}

	/**
	 * Returns null for a key that matches no option.
	 */
	public static ShowOption fromKey( String key ) {
		return (ShowOption) BY_KEY.get(key);
	}

}
