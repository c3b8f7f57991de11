/*
 * Runs the library from main: a Home entity goes to a Node and back, four warps fill an in-memory
 * Repository that is filtered, sorted and counted, a sword is tagged and its tags read, and a
 * message loaded from YAML text is round-tripped. All mapping goes through the single DataMapper
 * that MLib owns, so converters MLib registers apply to each step.
 */
package example;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

import raltetia.CommandItems.mlib.classes.MamlConfiguration;
import raltetia.CommandItems.mlib.classes.messages.MultiMessage;
import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.ir.Node;
import raltetia.CommandItems.mlib.data.query.Sort;
import raltetia.CommandItems.mlib.data.repo.Repository;
import raltetia.CommandItems.mlib.main.MLib;
import raltetia.CommandItems.mlib.nbt.TagBuilder;
import raltetia.CommandItems.mlib.nbt.TagReader;
import raltetia.CommandItems.mlib.nbt.adapters.NBTAdapter;
import raltetia.CommandItems.mlib.nbt.adapters.NBTAdapter_v1_19_4;

/**
 * Uses the library as a plug-in would, on the stand-ins under stubs/, and prints each result.
 */
public final class MLibExample {

	/** A player's home: a small entity holding a location. */
	static class Home {
		String owner;
		Location spot;
	}

	/** A row of the warps repository. */
	static class Warp {
		String name;
		/**
		 * Stored as total-warps and warps-visible, the names the queries below use.
		 */
		int totalWarps;
		boolean warpsVisible;

		/**
		 * Needed because reading rows back builds each Warp through DataMapper.toEntity.
		 */
		Warp() {
		}

		Warp(String name, int totalWarps, boolean warpsVisible) {
			this.name = name;
			this.totalWarps = totalWarps;
			this.warpsVisible = warpsVisible;
		}
	}

	public static void main(String[] args) throws Exception {
		MLib lib = new MLib();
		DataMapper mapper = lib.getDataMapper();

		// The server has loaded this world.
		World world = Bukkit.loadWorld("world");
		Home home = new Home();
		home.owner = "Steve";
		// Location is no built-in scalar, so it maps through a converter registered for it, else
		// as an entity of its fields.
		home.spot = new Location(world, 10.5, 64, -3, 90, 0);
		Node homeNode = mapper.toNode(home, Home.class);
		Home homeBack = mapper.fromNode(homeNode, Home.class);
		System.out.println("Home as node: " + homeNode);
		System.out.println("Home back: " + homeBack.owner + " in " + homeBack.spot.getWorld().getName() + " at "
				+ homeBack.spot.getX() + ", " + homeBack.spot.getY() + ", " + homeBack.spot.getZ());

		Repository<Warp, String> warps = new Repository<>(Warp.class, mapper);
		warps.save("a", new Warp("spawn", 8, true));
		warps.save("b", new Warp("arena", 12, true));
		warps.save("c", new Warp("vault", 20, false));
		warps.save("d", new Warp("farm", 2, true));
		// Only spawn (8) and arena (12) are visible with more than 5; by name ascending that is
		// arena then spawn.
		List<Warp> found = warps.query().where("warps-visible").eq(true).and("total-warps").gt(5)
				.sortBy("name", Sort.ASC).limit(20).find().join();
		System.out.print("Visible warps with more than 5:");
		found.forEach(warp -> System.out.print(" " + warp.name + "(" + warp.totalWarps + ")"));
		System.out.println();
		// Each query() call starts a new builder, so the filter is written again.
		System.out.println("Count: " + warps.query().where("warps-visible").eq(true).and("total-warps").gt(5).count().join());

		NBTAdapter adapter = new NBTAdapter_v1_19_4();
		ItemStack sword = new ItemStack(Material.DIAMOND_SWORD, 1);
		ItemStack tagged = new TagBuilder(adapter).unbreakable(true).customModelData(7).tagString("owner", "Steve")
				.applyOn(sword);
		TagReader reader = new TagReader(adapter, tagged);
		// The absent tag comes back with a null value.
		System.out.println("Item tags: Unbreakable=" + reader.getBoolean("Unbreakable").getValue() + ", CustomModelData="
				+ reader.getInt("CustomModelData").getValue() + ", owner=" + reader.getString("owner").getValue()
				+ ", absent=" + reader.getInt("absent").getValue());

		MamlConfiguration config = new MamlConfiguration(lib);
		// Sound and command entries sit under string keys counted from '0'; the sound gives no
		// delay, so its delay reads as 0.
		config.loadFromString("messages:\n  welcome:\n    text: ['Welcome, Steve!', 'Enjoy your stay']\n"
				+ "    centered: true\n    sounds:\n      '0': {type: ENTITY_PLAYER_LEVELUP, volume: 1.0, pitch: 1.5}\n"
				+ "    commands:\n      '0': {command: 'give Steve bread 1', executor: CONSOLE, delay: 20}\n");
		// messages.welcome is a section, so text, centered, sounds and commands are all read from
		// it.
		MultiMessage message = new MultiMessage(config, "messages", "welcome");
		// The registry finds MLib's MultiMessage converter before entity mapping, whose read side
		// needs a no-argument constructor that MultiMessage lacks.
		Node messageNode = mapper.toNode(message, MultiMessage.class);
		MultiMessage messageBack = mapper.fromNode(messageNode, MultiMessage.class);
		System.out.println("Message as node: " + messageNode);
		System.out.println("Message back: " + messageBack.getMessage().getRawMessages() + ", centered="
				+ messageBack.getMessage().isCentered() + ", sound=" + messageBack.getSound().getSounds().get(0).getName()
				+ ", command=" + messageBack.getCommand().getCommands().get(0).getCommand() + " after "
				+ messageBack.getCommand().getCommands().get(0).getDelay() + " ticks");
	}
}
