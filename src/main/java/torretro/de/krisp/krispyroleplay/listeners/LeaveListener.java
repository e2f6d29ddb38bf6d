/*
 * Rewrites the quit message to show the account name and the full name from the player's current
 * ID card, in the same layout as the join message.
 */
package torretro.de.krisp.krispyroleplay.listeners;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

import torretro.de.krisp.krispyroleplay.objects.Idcard;
import torretro.de.krisp.krispyroleplay.utils.IdcardManager;

public class LeaveListener implements Listener {

    @EventHandler
    public void playerLeaveEvent(PlayerQuitEvent event){
        // The card is read at quit time, so the message names whichever card is current when the
        // player leaves.
        Idcard idcard = IdcardManager.getCurrentIdcard(event.getPlayer().getUniqueId());
        event.quitMessage(MiniMessage.miniMessage().deserialize(" <red>← <gray> " + event.getPlayer().getName()+"<dark_gray> ┇ <gray><bold>"+idcard.getForename()+" "+idcard.getSurname()));
    }
}
