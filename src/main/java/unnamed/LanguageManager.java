/*
 * Keeps the languages declared by resource packs and the code of the chosen language.
 * loadLanguages rebuilds the code-to-language map from pack metadata, and getCurrentLanguage looks
 * up the chosen code there, falling back to en_US. On a resource reload, translations for en_US
 * plus the chosen code are loaded through the shared static serializer and handed to
 * ReloadRegistry.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LanguageManager implements ResourceManagerReloadListener {
    private static final Logger LOGGER = LogManager.getLogger();
    private final ResourcePackSource resourcePackSource;
    private String languageCode;
    /**
     * Static, so every instance shares one serializer and the translations it has loaded.
     */
    protected static final MetadataSerializer metadataSerializer = new MetadataSerializer();
    private Map languages = Maps.newHashMap();

    public LanguageManager(ResourcePackSource packSource, String language) {
        this.resourcePackSource = packSource;
        this.languageCode = language;
        Translations.registerMetadataSerializer(metadataSerializer);
    }

    public void loadLanguages(List packs) {
        // Clearing first drops languages from packs that are no longer passed in.
        this.languages.clear();

        for (ResourcePack resourcePack : (List<ResourcePack>) packs) {
            // Failures are caught per pack, so a pack with bad metadata is logged and skipped
            // while the loop goes on with the rest.
            try {
                LanguageMetadataSection metadata = (LanguageMetadataSection)resourcePack.getResource(this.resourcePackSource, "language");
                if (metadata != null) {
                    // the first pack that declares a language code wins
                    for (Language language : (Collection<Language>) metadata.getLanguages()) {
                        if (!this.languages.containsKey(language.getCode())) {
                            this.languages.put(language.getCode(), language);
                        }
                    }
                }
            } catch (RuntimeException e) {
                LOGGER.warn("Unable to parse metadata section of resourcepack: " + resourcePack.getName(), e);
            } catch (IOException e) {
                LOGGER.warn("Unable to parse metadata section of resourcepack: " + resourcePack.getName(), e);
            }
        }

    }

    @Override
    public void onResourceManagerReload(ResourceManager manager) {
        // en_US is always requested first, and the chosen code is added only if it differs: fr_FR
        // gives [en_US, fr_FR], while en_US gives just [en_US].
        ArrayList codes = Lists.newArrayList(new String[]{"en_US"});
        if (!"en_US".equals(this.languageCode)) {
            codes.add(this.languageCode);
        }

        metadataSerializer.loadLanguages(manager, codes);
        ReloadRegistry.setTranslations(metadataSerializer.translations);
    }

    public boolean isUnicode() {
        return metadataSerializer.isUnicode();
    }

    public boolean isCurrentBidirectional() {
        return this.getCurrentLanguage() != null && this.getCurrentLanguage().isBidirectional();
    }

    public void setLanguage(Language language) {
        // Only the code changes here; the translations stay as they are until
        // onResourceManagerReload runs again.
        this.languageCode = language.getCode();
    }

    public Language getCurrentLanguage() {
        // If no pack declared the chosen code, this returns the en_US entry, or null if en_US is
        // missing too.
        return this.languages.containsKey(this.languageCode) ? (Language)this.languages.get(this.languageCode) : (Language)this.languages.get("en_US");
    }

    public SortedSet getLanguages() {
        return Sets.newTreeSet(this.languages.values());
    }
}
