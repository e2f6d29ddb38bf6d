package torretro.de.krisp.krispyroleplay.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.inventory.EquipmentSlot;

import torretro.de.krisp.krispyroleplay.commands.IdCommand;
import torretro.de.krisp.krispyroleplay.utils.IdcardManager;

public class EntityClickListener implements Listener {

    @EventHandler
    public void playerInteractEntityEvent(PlayerInteractEntityEvent event) {
        // The event comes once for each hand; only the main hand's shows the card, so a click shows it once.
        if (event.getHand() == EquipmentSlot.HAND && event.getRightClicked() instanceof Player) {
            Player target = (Player) event.getRightClicked();
            IdCommand.sendIdcard(event.getPlayer(), IdcardManager.getCurrentIdcard(target.getUniqueId()));
        }
    }
}
