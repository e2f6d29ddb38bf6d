// Stand-in of the SkinsRestorer API: keeps the skin of each player.
package net.skinsrestorer.api.storage;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class PlayerStorage {

    private final Map<UUID, String> skins = new HashMap<>();

    public void setSkinIdOfPlayer(UUID player, String skin) {
        skins.put(player, skin);
    }

    public String getSkinIdOfPlayer(UUID player) {
        return skins.get(player);
    }
}
