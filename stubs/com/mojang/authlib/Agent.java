/* Stand-in for the outside sign-in library (com.mojang.authlib), which cannot be had: written from the
 * callers in this tree, it signs nobody in (offline). */
package com.mojang.authlib;

/** The game a profile lookup is for. */
public enum Agent {
    MINECRAFT
}
