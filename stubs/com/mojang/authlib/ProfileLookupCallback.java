/* Stand-in for the outside sign-in library (com.mojang.authlib), which cannot be had: written from the
 * callers in this tree, it signs nobody in (offline). */
package com.mojang.authlib;

/** Receives the result of each name looked up. */
public interface ProfileLookupCallback {
    void onProfileLookupSucceeded(GameProfile profile);

    void onProfileLookupFailed(GameProfile profile, Exception exception);
}
