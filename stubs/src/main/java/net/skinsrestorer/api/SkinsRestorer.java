// Stand-in of the SkinsRestorer API: its storages and its skin applier.
package net.skinsrestorer.api;

import net.skinsrestorer.api.storage.PlayerStorage;
import net.skinsrestorer.api.storage.SkinStorage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class SkinsRestorer {

    private final SkinStorage skinStorage = new SkinStorage();
    private final PlayerStorage playerStorage = new PlayerStorage();

    public SkinStorage getSkinStorage() {
        return skinStorage;
    }

    public PlayerStorage getPlayerStorage() {
        return playerStorage;
    }

    /** Applies the skin kept for a player, which the stand-in shows as a line on the console. */
    public SkinApplier getSkinApplier(Class<Player> playerClass) {
        return player -> Bukkit.getServer().print("[SkinsRestorer] " + player.getName() + " wears skin " + playerStorage.getSkinIdOfPlayer(player.getUniqueId()));
    }
}
