/*
 * Handles joins like the plain join listener, but also gives the player the skin stored on their
 * current ID card through the SkinsRestorer API. On join it sets the join message and names first.
 * If the SkinsRestorer plugin is loaded, an async task then resolves the card's skin value,
 * records it as the player's skin and reapplies it. useIdcard does the same names-plus-skin steps
 * for an online player, but it checks the static API reference instead of the plugin lookup.
 * Operators also get the update notice once UpdateChecker has flagged a newer release.
 */
package torretro.de.krisp.krispyroleplay.listeners;

import java.util.Optional;

import net.kyori.adventure.text.minimessage.MiniMessage;
import net.skinsrestorer.api.exception.DataRequestException;
import net.skinsrestorer.api.exception.MineSkinException;
import net.skinsrestorer.api.property.InputDataResult;
import net.skinsrestorer.api.storage.PlayerStorage;
import net.skinsrestorer.api.storage.SkinStorage;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import torretro.de.krisp.krispyroleplay.KrispyRoleplay;
import torretro.de.krisp.krispyroleplay.objects.Idcard;
import torretro.de.krisp.krispyroleplay.utils.IdcardManager;
import torretro.de.krisp.krispyroleplay.utils.UpdateChecker;

public class JoinListenerSkinsRestorer implements Listener {

    @EventHandler
    public void playerJoinEvent(PlayerJoinEvent event){

        FileConfiguration config = KrispyRoleplay.INSTANCE.getConfig();
        // The join message needs this card right away, and the lambda below captures it to read
        // its skin on the async thread.
        Idcard idcard = IdcardManager.getCurrentIdcard(event.getPlayer().getUniqueId());
        Player p = event.getPlayer();
        event.joinMessage(MiniMessage.miniMessage().deserialize(" <green>→ <gray> " + p.getName() + "<dark_gray> ┇ <gray><bold>"+idcard.getForename()+" "+idcard.getSurname()));

        // The display name is overwritten two lines down either way, so the flag only decides
        // whether the forename-only custom name is also set.
        if(config.getBoolean("full-name-chat")){
            p.displayName(MiniMessage.miniMessage().deserialize(idcard.getForename()+" "+idcard.getSurname()));
        }else {
            p.customName(MiniMessage.miniMessage().deserialize(idcard.getForename()));
        }
        p.displayName(MiniMessage.miniMessage().deserialize(idcard.getForename()+" "+idcard.getSurname()));
        p.playerListName(MiniMessage.miniMessage().deserialize(idcard.getForename()+" "+idcard.getSurname()+" <color:"+idcard.getColor()+">⬛"));
        // The task reads KrispyRoleplay.skinsRestorerAPI, so this path relies on that field being
        // set whenever the plugin is present.
        if (Bukkit.getServer().getPluginManager().getPlugin("SkinsRestorer") != null) {
            // The skin lookup can ask a remote service, so it runs off the main thread.
            Bukkit.getScheduler().runTaskAsynchronously(KrispyRoleplay.INSTANCE, () -> {
                // If either checked exception is thrown, it is printed and dropped. The player
                // then gets no message and keeps the names set above.
                try {
                    SkinStorage skinStorage = KrispyRoleplay.skinsRestorerAPI.getSkinStorage();
                    // Resolves the card's skin value to stored skin data, creating it if absent.
                    // An empty result means nothing could be matched.
                    Optional<InputDataResult> result = skinStorage.findOrCreateSkinData(idcard.getSkin());
                    if (result.isEmpty()) {
                        // The player's current skin stays unchanged. This message is sent from the
                        // async task, not the main thread.
                        p.sendMessage(ChatColor.RED + "Skin not found!");
                    } else {
                        PlayerStorage playerStorage = KrispyRoleplay.skinsRestorerAPI.getPlayerStorage();
                        // The skin id is stored for the player first, because applySkin is given
                        // only the player and works from that stored assignment.
                        playerStorage.setSkinIdOfPlayer(p.getUniqueId(), result.get().getIdentifier());
                        KrispyRoleplay.skinsRestorerAPI.getSkinApplier(Player.class).applySkin(p);
                    }
                } catch (DataRequestException | MineSkinException e) {
                    // Failures reach only the server log, so a bad skin value on a card shows up
                    // there, not in game.
                    e.printStackTrace();
                }
            });
        }

        // Only operators see this, and only after UpdateChecker has set its static flag and latest
        // version.
        if(UpdateChecker.updateavailable && p.isOp()){
            p.sendMessage("");
            p.sendMessage(MiniMessage.miniMessage().deserialize("<dark_aqua>◆</dark_aqua> <aqua>KrispyRoleplay</aqua> <dark_gray>»</dark_gray> <gray>A new version is available!</gray>"));
            p.sendMessage(MiniMessage.miniMessage().deserialize("<gray>You are on</gray> <dark_gray>:</dark_gray> <red>" + KrispyRoleplay.VERSION + "</red> <gray>The latest version is</gray> <dark_gray>:</dark_gray> <green>" + UpdateChecker.latestVersion + "</green>"));
            p.sendMessage(MiniMessage.miniMessage().deserialize("<aqua>Download</aqua> <dark_gray>:</dark_gray> <color:#c4c4c4><click:open_url:'https://modrinth.com/plugin/krispyroleplay/version/"+UpdateChecker.latestVersion+"'>https://modrinth.com/plugin/krispyroleplay</click></color>"));
            p.sendMessage("");
        }
    }

    /**
     * Applies the names and then the skin of the given card to an online player, without touching
     * join messages.
     */
    public static void useIdcard(Idcard idcard, Player p) {

        FileConfiguration config = KrispyRoleplay.INSTANCE.getConfig();

        if(config.getBoolean("full-name-chat")){
            p.displayName(MiniMessage.miniMessage().deserialize(idcard.getForename()+" "+idcard.getSurname()));
        }else {
            p.customName(MiniMessage.miniMessage().deserialize(idcard.getForename()));
        }
        p.displayName(MiniMessage.miniMessage().deserialize(idcard.getForename()+" "+idcard.getSurname()));
        p.playerListName(MiniMessage.miniMessage().deserialize(idcard.getForename()+" "+idcard.getSurname()+" <color:"+idcard.getColor()+">⬛"));
        // Null when ignore-skinsrestorer is set: then only the names are applied.
        if (KrispyRoleplay.skinsRestorerAPI != null) {
            // The skin lookup can ask a remote service, so it runs off the main thread.
            Bukkit.getScheduler().runTaskAsynchronously(KrispyRoleplay.INSTANCE, () -> {
                // Same resolve, store and apply steps as on join, with the same behaviour on an
                // empty result or an exception.
                try {
                    SkinStorage skinStorage = KrispyRoleplay.skinsRestorerAPI.getSkinStorage();
                    Optional<InputDataResult> result = skinStorage.findOrCreateSkinData(idcard.getSkin());
                    if (result.isEmpty()) {
                        p.sendMessage(ChatColor.RED + "Skin not found!");
                    } else {
                        PlayerStorage playerStorage = KrispyRoleplay.skinsRestorerAPI.getPlayerStorage();
                        playerStorage.setSkinIdOfPlayer(p.getUniqueId(), result.get().getIdentifier());
                        KrispyRoleplay.skinsRestorerAPI.getSkinApplier(Player.class).applySkin(p);
                    }
                } catch (DataRequestException | MineSkinException e) {
                    e.printStackTrace();
                }
            });
        }

    }
}
