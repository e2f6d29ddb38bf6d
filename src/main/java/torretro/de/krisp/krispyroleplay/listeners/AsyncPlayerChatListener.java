/*
 * Turns every chat message into a roleplay broadcast built from the sender's current ID card, then
 * cancels the original event so only the formatted line reaches players. The config flag
 * full-name-chat chooses whether the forename alone or forename plus surname is shown. Within each
 * choice, the message's first and last characters pick one of three formats: emote,
 * out-of-character or in-character. Player text is tag-escaped before being spliced into
 * MiniMessage, but the card's names and colour are inserted as they are.
 */
package torretro.de.krisp.krispyroleplay.listeners;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

import torretro.de.krisp.krispyroleplay.KrispyRoleplay;
import torretro.de.krisp.krispyroleplay.objects.Idcard;
import torretro.de.krisp.krispyroleplay.utils.IdcardManager;

public class AsyncPlayerChatListener implements Listener {

    @EventHandler
    public void onAsyncPlayerChatEvent(AsyncPlayerChatEvent e){

        Player p = e.getPlayer();
        String message = e.getMessage();
        // Every branch below reads this card's names and colour, so a current card must exist for
        // each player who chats.
        Idcard idcard = IdcardManager.getCurrentIdcard(p.getUniqueId());

        // Read on each message rather than cached, so the flag follows whatever config is
        // currently loaded.
        if(KrispyRoleplay.INSTANCE.getConfig().getBoolean("full-name-chat")) {
            if (message.startsWith("*")) {
                // A leading "*" marks an emote, so "*waves" shows in yellow as the full name
                // followed by "waves". Every asterisk is removed, not just the first one, so
                // "*points at *you*" becomes "points at you".
                Bukkit.getServer().broadcast(MiniMessage.miniMessage().deserialize("<yellow>" + idcard.getForename() + " " + idcard.getSurname() + " " + MiniMessage.miniMessage().escapeTags(message.replace("*", ""))));
                e.setCancelled(true);
            } else if (message.startsWith("{") || message.startsWith("(")) {
                // A leading "(" or "{" marks out-of-character talk. Every round and curly bracket
                // is stripped and one round pair is put back, so "{brb)" becomes "(brb)".
                Bukkit.getServer().broadcast(MiniMessage.miniMessage().deserialize("<yellow>Out of RP <dark_gray>┃ <green>" + idcard.getForename() + " " + idcard.getSurname() + "<gray> ▷ <reset><color:" + idcard.getColor() + ">(" + MiniMessage.miniMessage().escapeTags(message.replace("(", "").replace("{", "").replace(")", "").replace("}", "")) + ")"));
                e.setCancelled(true);
            } else if ((message.endsWith("}") || message.endsWith(")")) && (!message.endsWith(":}") && !message.endsWith(";}") && !message.endsWith(":)") && !message.endsWith(";)"))) {
                // Reached only when the message does not start with a bracket. A trailing ")" or
                // "}" is also treated as out-of-character, except for the endings ":)", ";)", ":}"
                // and ";}", which count as smileys. So "back soon)" becomes "(back soon)", while
                // "hi :)" falls through to in-character chat.
                Bukkit.getServer().broadcast(MiniMessage.miniMessage().deserialize("<yellow>Out of RP <dark_gray>┃ <green>" + idcard.getForename() + " " + idcard.getSurname() + "<gray> ▷ <reset><color:" + idcard.getColor() + ">(" + MiniMessage.miniMessage().escapeTags(message.replace("(", "").replace("{", "").replace("}", "").replace(")", "")) + ")"));
                e.setCancelled(true);
            } else {
                // Everything else is in-character chat, coloured with the card's colour. That
                // value goes into a color tag unescaped, so it must be a colour name or hex code
                // that MiniMessage accepts.
                Bukkit.getServer().broadcast(MiniMessage.miniMessage().deserialize("<yellow>RP <color:dark_gray>┃ <green>" + idcard.getForename() + " " + idcard.getSurname() + "<gray> ▷ <reset><color:" + idcard.getColor() + ">" + MiniMessage.miniMessage().escapeTags(message)));
                e.setCancelled(true);
            }
        }else{
            // Same four cases as above, but only the forename is shown.
            if (message.startsWith("*")) {
                Bukkit.getServer().broadcast(MiniMessage.miniMessage().deserialize("<yellow>" + idcard.getForename() + " " + MiniMessage.miniMessage().escapeTags(message.replace("*", ""))));
                e.setCancelled(true);
            } else if (message.startsWith("{") || message.startsWith("(")) {
                Bukkit.getServer().broadcast(MiniMessage.miniMessage().deserialize("<yellow>Out of RP <dark_gray>┃ <green>" + idcard.getForename() + "<gray> ▷ <reset><color:" + idcard.getColor() + ">(" + MiniMessage.miniMessage().escapeTags(message.replace("(", "").replace("{", "").replace(")", "").replace("}", "")) + ")"));
                e.setCancelled(true);
            } else if ((message.endsWith("}") || message.endsWith(")")) && (!message.endsWith(":}") && !message.endsWith(";}") && !message.endsWith(":)") && !message.endsWith(";)"))) {
                Bukkit.getServer().broadcast(MiniMessage.miniMessage().deserialize("<yellow>Out of RP <dark_gray>┃ <green>" + idcard.getForename() + "<gray> ▷ <reset><color:" + idcard.getColor() + ">(" + MiniMessage.miniMessage().escapeTags(message.replace("(", "").replace("{", "").replace("}", "").replace(")", "")) + ")"));
                e.setCancelled(true);
            } else {
                Bukkit.getServer().broadcast(MiniMessage.miniMessage().deserialize("<yellow>RP <color:dark_gray>┃ <green>" + idcard.getForename() + "<gray> ▷ <reset><color:" + idcard.getColor() + ">" + MiniMessage.miniMessage().escapeTags(message)));
                e.setCancelled(true);
            }
        }
    }

}
