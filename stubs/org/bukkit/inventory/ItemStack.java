// Stand-in for the server's API (Bukkit): a stack of one material.
package org.bukkit.inventory;

import org.bukkit.Material;

/** Stand-in: a material and an amount. */
public class ItemStack {

	/**
	 * Type and amount are fixed here, unlike Bukkit, which has setters for both.
	 */
	private final Material type;
	private final int amount;

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return this.type;
	}

	public int getAmount() {
		return this.amount;
	}
}
