/*
 * Describes one language by code, region, name and writing direction; equality, hashing and
 * ordering use only the code.
 */
package unnamed;

/**
 * A language a resource pack offers: its code (en_US), region, name and writing direction.
 */
public class Language implements Comparable {
    private final String code;
    private final String region;
    private final String name;
    private final boolean bidirectional;

    public Language(String code, String region, String name, boolean bidirectional) {
        this.code = code;
        this.region = region;
        this.name = name;
        this.bidirectional = bidirectional;
    }

    public String getCode() {
        return this.code;
    }

    public boolean isBidirectional() {
        return this.bidirectional;
    }

    @Override
    public String toString() {
        // A name of "English" and a region of "US" give "English (US)".
        return String.format("%s (%s)", this.name, this.region);
    }

    @Override
    public boolean equals(Object o) {
        // Two languages with the same code are equal whatever their names, and the duplicate check
        // in LanguageMetadataSection relies on this.
        return this == o || o instanceof Language && this.code.equals(((Language) o).code);
    }

    @Override
    public int hashCode() {
        return this.code.hashCode();
    }

    @Override
    public int compareTo(Object o) {
        // Sorts by code; an argument that is not a Language throws ClassCastException.
        return this.code.compareTo(((Language) o).code);
    }
}
