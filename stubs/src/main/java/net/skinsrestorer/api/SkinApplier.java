// Stand-in of the SkinsRestorer API: applies a player's skin.
package net.skinsrestorer.api;

import org.bukkit.entity.Player;

public interface SkinApplier {

    void applySkin(Player player);
}
