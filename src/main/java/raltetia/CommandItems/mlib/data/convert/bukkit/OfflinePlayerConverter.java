/*
 * Stores an OfflinePlayer as a bare UUID string node and resolves it back by that UUID, so the
 * player's name is not kept.
 */
package raltetia.CommandItems.mlib.data.convert.bukkit;

import java.util.UUID;

import raltetia.CommandItems.mlib.data.DataMapper;
import raltetia.CommandItems.mlib.data.convert.TypeConverter;
import raltetia.CommandItems.mlib.data.ir.Node;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * Stores a player by UUID and looks it up again through
 * {@code Bukkit.getOfflinePlayer(UUID)}.
 */
public class OfflinePlayerConverter implements TypeConverter<OfflinePlayer> {

    @Override
    public Class<OfflinePlayer> type() {
        return OfflinePlayer.class;
    }

    @Override
    public boolean handlesSubtypes() {
        // Opts this converter in for subtypes of OfflinePlayer; serialize needs only getUniqueId.
        return true;
    }

    @Override
    public Node serialize(OfflinePlayer value, DataMapper ctx) {
        return Node.of(value.getUniqueId().toString());
    }

    @Override
    public OfflinePlayer deserialize(Node node, DataMapper ctx) {
        // UUID.fromString throws IllegalArgumentException for a malformed stored string.
        return Bukkit.getOfflinePlayer(UUID.fromString(node.asString()));
    }

}
