// Stand-in for the server's API (Bukkit): a colour.
package org.bukkit;

/** Stand-in, empty: XPotion names it in method signatures, which must resolve when XPotion loads. */
public final class Color {
}
