/* Stand-in for the outside sign-in library (com.mojang.authlib), which cannot be had: written from the
 * callers in this tree, it signs nobody in (offline). */
package com.mojang.authlib;

/** Looks up profiles by name. */
public interface GameProfileRepository {
    void findProfilesByNames(String[] names, Agent agent, ProfileLookupCallback callback);
}
