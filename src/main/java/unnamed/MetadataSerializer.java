/*
 * Loads translations as key=value lines from "lang/<language>.lang" in every resource domain and
 * merges them into one map, then decides whether the loaded text is mostly non-Latin-1. Languages
 * are read in list order, so a later language or resource overwrites an earlier value for the same
 * key. format looks a key up, falling back to the key itself, and fills in the arguments.
 */
package unnamed;

import com.google.common.base.Splitter;
import com.google.common.collect.Iterables;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.io.InputStream;
import java.util.IllegalFormatException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.io.Charsets;
import org.apache.commons.io.IOUtils;

public class MetadataSerializer {
	private static final Splitter SPLITTER;
	private static final Pattern FORMAT_PATTERN;
	Map translations;
	private boolean unicodeHeavy;

	public MetadataSerializer() {
		this.translations = Maps.newHashMap();
	}

	/**
	 * Clears the map before reloading, so no entries survive from an earlier call. An IOException
	 * for one domain is swallowed and that domain is skipped.
	 */
	public synchronized void loadLanguages(ResourceManager resourceManager, List languages) {
		this.translations.clear();
		Iterator<String> languageIterator = languages.iterator();

		while (languageIterator.hasNext()) {
			String language = languageIterator.next();
			String path = String.format("lang/%s.lang", new Object[] { language });
			Iterator<String> domainIterator = resourceManager.getResourceDomains().iterator();

			while (domainIterator.hasNext()) {
				String domain = domainIterator.next();

				try {
					this.readAllEntries(resourceManager.getAllResources(new ResourceLocation(domain, path)));
				} catch (IOException e) {
				}
			}
		}

		this.computeUnicodeRatio();
	}

	public boolean isUnicode() {
		return this.unicodeHeavy;
	}

	private void computeUnicodeRatio() {
		this.unicodeHeavy = false;
		int unicodeChars = 0;
		int totalChars = 0;
		Iterator<String> valueIterator = this.translations.values().iterator();

		while (valueIterator.hasNext()) {
			String value = valueIterator.next();
			int length = value.length();
			totalChars += length;

			for (int index = 0; index < length; ++index) {
				// Counts characters with code 256 or higher, which lie outside Latin-1.
				if (value.charAt(index) >= 256) {
					++unicodeChars;
				}
			}
		}

		// With no loaded text this is 0/0, which gives NaN, so the comparison is false. The
		// threshold product is roughly 0.1, so the result is true when more than about a tenth of
		// the characters lie outside Latin-1.
		float ratio = (float) unicodeChars / (float) totalChars;
		this.unicodeHeavy = ratio > 0.9749999872874471 * 0.10256410390138626;
	}

	private void readAllEntries(List resourcePacks) throws IOException {
		Iterator<ResourceSource> iterator = resourcePacks.iterator();

		while (iterator.hasNext()) {
			ResourceSource resource = iterator.next();
			this.readEntries(resource.getInputStream());
		}

	}

	private void readEntries(InputStream inputStream) throws IOException {
		Map map = this.translations;
		Iterator<String> lineIterator = IOUtils.readLines(inputStream, Charsets.UTF_8).iterator();

		while (lineIterator.hasNext()) {
			String line = lineIterator.next();
			// Skips empty lines and lines starting with '#'.
			if (!line.isEmpty() && line.charAt(0) != 35) {
				String[] parts = (String[]) ((String[]) Iterables.toArray(SPLITTER.split(line), String.class));
				// A line without '=' gives one part and is dropped. The split limit keeps any
				// further '=' inside the value.
				if (parts != null && parts.length == 2) {
					String key = parts[0];
					// Rewrites numeric specifiers to %s and keeps any argument index, so "%d"
					// becomes "%s" and "%2$.1f" becomes "%2$s".
					String value = FORMAT_PATTERN.matcher(parts[1]).replaceAll("%$1s");
					map.put(key, value);
				}
			}
		}

	}

	private String lookupTranslation(String key) {
		String translation = (String) this.translations.get(key);
		return translation == null ? key : translation;
	}

	public String format(String text, Object[] args) {
		String pattern = this.lookupTranslation(text);

		try {
			return String.format(pattern, args);
		} catch (IllegalFormatException e) {
			// A bad specifier or a mismatch with the arguments returns this message instead of
			// throwing.
			return "Format error: " + pattern;
		}
	}

	static {
		SPLITTER = Splitter.on('=').limit(2);
		FORMAT_PATTERN = Pattern.compile("%(\\d+\\$)?[\\d\\.]*[df]");
	}
}
