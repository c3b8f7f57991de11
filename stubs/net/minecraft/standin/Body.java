// Stand-in for the server internals: the body shared by every version's Entity.
package net.minecraft.standin;

/** Stand-in: an entity holding its saved data, which it saves into a compound and loads from one. */
public class Body {

	private Compound data = new Compound();

	/**
	 * Writes back only what was loaded; a server entity writes its own state too.
	 */
	protected void saveTo(Compound compound) {
		this.data.copyInto(compound);
	}

	/** Keeps a copy, so later edits to the compound do not reach the entity. */
	protected void loadFrom(Compound compound) {
		this.data = compound.copyInto(new Compound());
	}
}
