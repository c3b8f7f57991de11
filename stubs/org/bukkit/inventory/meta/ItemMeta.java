// Stand-in for the server's API (Bukkit): an item's meta data.
package org.bukkit.inventory.meta;

/** Stand-in, empty: XPotion names it in method signatures, which must resolve when XPotion loads. */
public interface ItemMeta {
}
