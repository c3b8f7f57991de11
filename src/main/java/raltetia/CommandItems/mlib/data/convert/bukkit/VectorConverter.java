/*
 * Converts a Bukkit Vector to a map node with keys x, y and z, and back.
 */
package raltetia.CommandItems.mlib.data.convert.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.convert.TypeConverter;
import raltetia.CommandItems.mlib.data.ir.Node;

import org.bukkit.util.Vector;

/** Plain {@link Vector} as a triple of doubles. */
public class VectorConverter implements TypeConverter<Vector> {

    @Override
    public Class<Vector> type() {
        return Vector.class;
    }

    @Override
    public Node serialize(Vector value, DataMapper ctx) {
        LinkedHashMap<String, Node> out = new LinkedHashMap<>();
        out.put("x", Node.of(value.getX()));
        out.put("y", Node.of(value.getY()));
        out.put("z", Node.of(value.getZ()));
        return Node.map(out);
    }

    @Override
    public Vector deserialize(Node node, DataMapper ctx) {
        Map<String, Node> map = node.asMap();
        // All three coordinates are required: a missing one throws MappingException from
        // NodeMaps.doubleAt, whereas Location treats yaw and pitch as optional.
        return new Vector(NodeMaps.doubleAt(map, "x"), NodeMaps.doubleAt(map, "y"), NodeMaps.doubleAt(map, "z"));
    }

}
