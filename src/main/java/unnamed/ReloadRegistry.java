/*
 * Loads key=value translations from a bundled language file into a shared instance, then looks
 * keys up, falling back to the key itself. setTranslations replaces the whole table and stamps the
 * load time; lookups and the replacement share the instance lock.
 */
package unnamed;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.IllegalFormatException;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

public class ReloadRegistry {
	/**
	 * Rewrites numeric placeholders to %s, keeping any position: %1$d becomes %1$s and %.2f
	 * becomes %s.
	 */
	private static final Pattern FORMAT_PATTERN = Pattern
		.compile("%(\\d+\\$)?[\\d\\.]*[df]");
	/**
	 * limit(2) keeps any later '=' in the value: a=b=c gives key a and value b=c.
	 */
	private static final Splitter EQUALS_SPLITTER = Splitter.on('=').limit(2);

	private static ReloadRegistry instance = new ReloadRegistry();
	private final Map translations = Maps.newHashMap();

	private long lastLoadTime;

	public ReloadRegistry() {
		try {
			InputStream lang = ReloadRegistry.class
				.getResourceAsStream("/assets/minecraft/lang/en_US.lang");

			// Falls back to BundledResources only when the classpath resource is absent.
			if (lang == null && BundledResources.contains(
				"assets/minecraft/lang/en_US.lang")) {
				lang = new ByteArrayInputStream(BundledResources
					.readBytes("assets/minecraft/lang/en_US.lang"));
			}

			for (String line : IOUtils.readLines(lang, Charsets.UTF_8)) {
				if (!line.isEmpty() && line.charAt(0) != 35) {
					String[] parts = (String[]) Iterables
						.toArray(EQUALS_SPLITTER.split(line), String.class);
					// Lines without '=' split into one part and are skipped.
					if (parts != null && parts.length == 2) {
						String key = parts[0];
						String value = FORMAT_PATTERN.matcher(parts[1])
							.replaceAll("%$1s");
						translations.put(key, value);
					}
				}
			}

			// Set only after a full read; stays 0 if an IOException is thrown.
			lastLoadTime = System.currentTimeMillis();
		} catch (IOException e) {
			// Read errors are ignored
		}
	}

	static ReloadRegistry getInstance() {
		return instance;
	}

	public static synchronized void setTranslations(Map translations) {
		synchronized (instance) {
			instance.translations.clear();
			instance.translations.putAll(translations);
			instance.lastLoadTime = System.currentTimeMillis();
		}
	}

	public synchronized String translate(String key) {
		return lookup(key);
	}

	public synchronized String translateFormat(String key, Object... nargs) {
		String unformat = lookup(key);
		try {
			return String.format(unformat, nargs);
		} catch (IllegalFormatException e) {
			// A mismatched pattern yields this message instead of throwing.
			return "Format error: " + unformat;
		}
	}

	private String lookup(String key) {
		String value = (String) translations.get(key);
		return value == null ? key : value;
	}

	public synchronized boolean hasTranslation(String key) {
		return translations.containsKey(key);
	}

	public long getLastLoadTime() {
		return lastLoadTime;
	}

}
