/*
 * Reads numeric entries from a map node's contents as doubles, either requiring the key or
 * substituting a fallback.
 */
package raltetia.CommandItems.mlib.data.convert.bukkit;

import java.util.Map;

import raltetia.CommandItems.mlib.data.convert.MappingException;
import raltetia.CommandItems.mlib.data.ir.Node;

/** Reads numeric entries of a map node as doubles. */
final class NodeMaps {

    private NodeMaps() {
    }

    static double doubleAt(Map<String, Node> map, String key) {
        Node node = map.get(key);
        // A missing key throws MappingException naming it; converting a present node is left to
        // asDouble.
        if (node == null) throw new MappingException("Missing \"" + key + "\" in stored value");
        return node.asDouble();
    }

    static double doubleAtOr(Map<String, Node> map, String key, double fallback) {
        Node node = map.get(key);
        return node == null ? fallback : node.asDouble();
    }

}
