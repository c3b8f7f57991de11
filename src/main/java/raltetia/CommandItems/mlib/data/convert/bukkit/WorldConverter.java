package raltetia.CommandItems.mlib.data.convert.bukkit;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.convert.TypeConverter;
import raltetia.CommandItems.mlib.data.ir.Node;

import org.bukkit.Bukkit;
import org.bukkit.World;

/**
 * A {@link World} is stored by name and looked up again among the loaded
 * worlds; an unloaded world binds as null.
 */
public class WorldConverter implements TypeConverter<World> {

    @Override
    public Class<World> type() {
        return World.class;
    }

    /**
     * Returns true so this converter also covers the server's own World implementation classes.
     */
    @Override
    public boolean handlesSubtypes() {
        return true;
    }

    @Override
    public Node serialize(World value, DataMapper ctx) {
        return Node.of(value.getName());
    }

    @Override
    public World deserialize(Node node, DataMapper ctx) {
        // Only worlds already loaded are found; the field is left null with a warning rather than
        // failing.
        World world = Bukkit.getWorld(node.asString());
        if (world == null) ctx.warn("World \"" + node.asString() + "\" not loaded, field bound null");
        return world;
    }

}
