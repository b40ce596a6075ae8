/* Stand-in for the outside sign-in library (com.mojang.authlib), which cannot be had: written from the
 * callers in this tree, it signs nobody in (offline). */
package com.mojang.authlib.minecraft;

/** A skin or cape image of a profile, by address. */
public class MinecraftProfileTexture {
    public enum Type {
        SKIN,
        CAPE
    }

    private final String url;

    public MinecraftProfileTexture(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /** The last path part of the address, used as the cache file name. */
    public String getHash() {
        // Keeps the extension, which authlib drops.
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
