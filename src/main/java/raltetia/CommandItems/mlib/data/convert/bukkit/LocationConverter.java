/*
 * Converts a Bukkit Location to a map node of optional world name, x, y, z and optional yaw and
 * pitch, and back. deserialize re-binds the world by name among loaded worlds, warns through the
 * DataMapper when that world is not loaded, and reads coordinates through NodeMaps.
 */
package raltetia.CommandItems.mlib.data.convert.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.convert.TypeConverter;
import raltetia.CommandItems.mlib.data.ir.Node;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;

/**
 * {@link Location} as a world name plus coordinates, bound to the loaded
 * world when there is one; otherwise the location gets a null world.
 */
public class LocationConverter implements TypeConverter<Location> {

    @Override
    public Class<Location> type() {
        return Location.class;
    }

    @Override
    public Node serialize(Location value, DataMapper ctx) {
        LinkedHashMap<String, Node> out = new LinkedHashMap<>();
        if (value.getWorld() != null) out.put("world", Node.of(value.getWorld().getName()));
        out.put("x", Node.of(value.getX()));
        out.put("y", Node.of(value.getY()));
        out.put("z", Node.of(value.getZ()));
        // Yaw and pitch are written as a pair once either is non-zero, so yaw 90 with pitch 0
        // stores both; when both are 0 they are omitted and read back as 0.
        if (value.getYaw() != 0 || value.getPitch() != 0) {
            out.put("yaw", Node.of(value.getYaw()));
            out.put("pitch", Node.of(value.getPitch()));
        }
        return Node.map(out);
    }

    @Override
    public Location deserialize(Node node, DataMapper ctx) {
        Map<String, Node> map = node.asMap();
        World world = null;
        Node worldNode = map.get("world");
        // A missing or non-string world entry gives a null world with no warning.
        if (worldNode != null && worldNode.is(Node.NodeType.STR)) {
            world = Bukkit.getWorld(worldNode.asString());
            if (world == null) ctx.warn("World \"" + worldNode.asString()
                    + "\" not loaded, Location bound with null world (data preserved)");
        }
        // x, y and z are required and throw MappingException when missing, unlike yaw and pitch.
        double x = NodeMaps.doubleAt(map, "x");
        double y = NodeMaps.doubleAt(map, "y");
        double z = NodeMaps.doubleAt(map, "z");
        float yaw = (float) NodeMaps.doubleAtOr(map, "yaw", 0.0);
        float pitch = (float) NodeMaps.doubleAtOr(map, "pitch", 0.0);
        return new Location(world, x, y, z, yaw, pitch);
    }

}
