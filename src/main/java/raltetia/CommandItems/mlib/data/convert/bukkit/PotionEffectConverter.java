package raltetia.CommandItems.mlib.data.convert.bukkit;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.convert.MappingException;
import raltetia.CommandItems.mlib.data.convert.TypeConverter;
import raltetia.CommandItems.mlib.data.ir.Node;
import com.cryptomorin.xseries.XPotion;

import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * A potion effect is stored under its {@link XPotion} enum name, or under the
 * server's own name when XPotion has no mapping for it.
 */
public class PotionEffectConverter implements TypeConverter<PotionEffect> {

    @Override
    public Class<PotionEffect> type() {
        return PotionEffect.class;
    }

    @Override
    public Node serialize(PotionEffect value, DataMapper ctx) {
        String serverName = serverName(value.getType());
        // Storing the XPotion constant name lets the value resolve on servers whose own name for
        // the effect differs.
        String stored = XPotion.of(serverName).map(Enum::name).orElse(null);
        if (stored == null) {
            ctx.warn("Potion effect \"" + serverName + "\" has no XPotion mapping, storing the"
                    + " server's own name (it may not resolve on a different version)");
            // The fallback is upper-cased in the root locale so it does not depend on the server's
            // default locale.
            stored = serverName.toUpperCase(Locale.ROOT);
        }
        LinkedHashMap<String, Node> out = new LinkedHashMap<>();
        out.put("type", Node.of(stored));
        out.put("duration", Node.of(value.getDuration()));
        out.put("amplifier", Node.of(value.getAmplifier()));
        out.put("ambient", Node.of(value.isAmbient()));
        out.put("particles", Node.of(value.hasParticles()));
        return Node.map(out);
    }

    @Override
    public PotionEffect deserialize(Node node, DataMapper ctx) {
        Map<String, Node> map = node.asMap();
        String storedName = map.get("type").asString();
        PotionEffectType type = resolve(storedName);
        if (type == null) throw new MappingException("Unknown potion effect type \"" + storedName
                + "\" (not an XPotion constant, and absent from this server's registry)");
        // "ambient" defaults to false and "particles" to true when absent; "duration" and
        // "amplifier" are required.
        return new PotionEffect(type,
                map.get("duration").asInt(),
                map.get("amplifier").asInt(),
                map.containsKey("ambient") && map.get("ambient").asBoolean(),
                !map.containsKey("particles") || map.get("particles").asBoolean());
    }

    /**
     * The server's own name for an effect type: the key ({@code getKey().getKey()}),
     * else {@code getName()}, else the string form. Both are looked up reflectively.
     */
    private static String serverName(PotionEffectType type) {
        try {
            // getKey is looked up reflectively and a RuntimeException is caught too, so a missing
            // method or a null key just moves on to getName.
            Object key = PotionEffectType.class.getMethod("getKey").invoke(type);
            String value = String.valueOf(key.getClass().getMethod("getKey").invoke(key));
            // An empty key is treated as unusable and falls through to the name.
            if (!value.isEmpty()) return value;
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // no usable key: fall back to the name
        }
        try {
            return String.valueOf(PotionEffectType.class.getMethod("getName").invoke(type));
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Last resort when getName is missing or fails; the result is only compared by name,
            // not parsed.
            return String.valueOf(type);
        }
    }

    /** The live effect type a stored name points at, or {@code null} when the server has none. */
    private static PotionEffectType resolve(String storedName) {
        XPotion potion = XPotion.of(storedName).orElse(null);
        if (potion != null) {
            try {
                // potion.get() may return null or throw when the constant has no effect on this
                // server; both cases fall back to the lookup by server name.
                PotionEffectType type = potion.get();
                if (type != null) return type;
            } catch (RuntimeException ignored) {
                // not available on this server
            }
        }
        // Names XPotion doesn't know may still be native to this server.
        return byServerName(storedName);
    }

    /**
     * Looks an effect type up by the server's own name: first through
     * {@code getByName}, then by scanning {@code values()}.
     */
    private static PotionEffectType byServerName(String name) {
        try {
            // NoSuchMethodError is caught as well as RuntimeException, so a server without
            // getByName still reaches the scan below.
            PotionEffectType byName = PotionEffectType.getByName(name);
            if (byName != null) return byName;
        } catch (RuntimeException | NoSuchMethodError sparseEnum) {
            // fall back to scanning values() below
        }
        for (PotionEffectType candidate : PotionEffectType.values()) {
            // Null entries in values() are skipped, and names are compared without regard to case
            // because the fallback name was stored upper-cased.
            if (candidate != null && serverName(candidate).equalsIgnoreCase(name)) return candidate;
        }
        return null;
    }

}
