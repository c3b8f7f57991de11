/*
 * Converts an authlib GameProfile to and from a map node holding an optional uuid string, an
 * optional name and a list of property maps. serialize reads the property multimap through
 * profileProperties and each property's parts through propertyPart, while deserialize builds a new
 * profile and adds properties into that same multimap. Both helpers use reflection: they try one
 * method name, fall back to a second, and turn a failure of both into a MappingException.
 */
package raltetia.CommandItems.mlib.data.convert.bukkit;

import com.google.common.collect.Multimap;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.convert.MappingException;
import raltetia.CommandItems.mlib.data.convert.TypeConverter;
import raltetia.CommandItems.mlib.data.ir.Node;

/**
 * Persists a profile's uuid, name and properties.
 *
 * <p>The property multimap and the parts of each {@code Property} are read
 * reflectively, so both the getter style and the record accessor style of
 * authlib are supported.
 */
public class GameProfileConverter implements TypeConverter<GameProfile> {

    @Override
    public Class<GameProfile> type() {
        return GameProfile.class;
    }

    @Override
    public Node serialize(GameProfile value, DataMapper ctx) {
        LinkedHashMap<String, Node> out = new LinkedHashMap<>();

        UUID id = value.getId();
        // uuid and name are written only when non-null, so a profile with neither and no
        // properties serializes to an empty map.
        if (id != null) out.put("uuid", Node.of(id.toString()));
        if (value.getName() != null) out.put("name", Node.of(value.getName()));

        List<Node> properties = new ArrayList<>();
        // One map per multimap entry, in the multimap's iteration order; the entry key is not
        // stored, only the property's own name.
        for (Map.Entry<String, Property> entry : profileProperties(value).entries()) {
            LinkedHashMap<String, Node> prop = new LinkedHashMap<>();
            prop.put("name", Node.of(propertyPart(entry.getValue(), "getName", "name")));
            prop.put("value", Node.of(propertyPart(entry.getValue(), "getValue", "value")));
            String signature = propertyPart(entry.getValue(), "getSignature", "signature");
            // A null signature leaves the key out, and deserialize reads that absence back as
            // null.
            if (signature != null) prop.put("signature", Node.of(signature));
            properties.add(Node.map(prop));
        }
        // With no properties the key is omitted; deserialize treats a missing or non-list value as
        // no properties.
        if (!properties.isEmpty()) out.put("properties", Node.list(properties));

        return Node.map(out);
    }

    @Override
    public GameProfile deserialize(Node node, DataMapper ctx) {
        Map<String, Node> map = node.asMap();
        UUID uuid = map.containsKey("uuid") ? UUID.fromString(map.get("uuid").asString()) : null;
        String name = map.containsKey("name") ? map.get("name").asString() : null;

        GameProfile profile = new GameProfile(uuid, name);

        Node properties = map.get("properties");
        // Anything other than a list node here is skipped without error.
        if (properties != null && properties.is(Node.NodeType.LIST)) {
            for (Node propNode : properties.asList()) {
                Map<String, Node> prop = propNode.asMap();
                String propName = prop.get("name").asString();
                String propValue = prop.get("value").asString();
                String signature = prop.containsKey("signature") ? prop.get("signature").asString() : null;

                // added straight into the profile's property multimap
                profileProperties(profile).put(propName, new Property(propName, propValue, signature));
            }
        }
        return profile;
    }

    /** The profile's property multimap, via {@code getProperties()} or the {@code properties()} accessor. */
    private static Multimap<String, Property> profileProperties(GameProfile profile) {
        try {
            try {
                // Only a missing getProperties method moves on to properties(); an invocation
                // failure goes straight to the outer catch.
                return (Multimap<String, Property>) GameProfile.class.getMethod("getProperties").invoke(profile);
            } catch (NoSuchMethodException authlib3) {
                return (Multimap<String, Property>) GameProfile.class.getMethod("properties").invoke(profile);
            }
        } catch (ReflectiveOperationException e) {
            // Also reached when properties() is missing as well, since NoSuchMethodException is a
            // ReflectiveOperationException.
            throw new MappingException("Cannot access GameProfile properties", e);
        }
    }

    /**
     * One part of a {@code Property}, read through either the getter or the
     * record accessor.
     */
    private static String propertyPart(Object property, String getter, String recordAccessor) {
        try {
            // Any reflective failure, not just a missing method, falls through to the record
            // accessor; a null result, such as an unsigned property's signature, comes back as
            // null.
            return (String) property.getClass().getMethod(getter).invoke(property);
        } catch (ReflectiveOperationException legacy) {
            try {
                return (String) property.getClass().getMethod(recordAccessor).invoke(property);
            } catch (ReflectiveOperationException modern) {
                // The message names the record accessor, for example Property.signature, although
                // both lookups failed.
                throw new MappingException("Cannot read authlib Property." + recordAccessor, modern);
            }
        }
    }

}
