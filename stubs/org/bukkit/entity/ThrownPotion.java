// Stand-in for the server's API (Bukkit): a thrown potion.
package org.bukkit.entity;

/** Stand-in, empty: XPotion names it in method signatures, which must resolve when XPotion loads. */
public interface ThrownPotion {
}
