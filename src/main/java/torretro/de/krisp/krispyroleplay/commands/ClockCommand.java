/*
 * Handles the Clock command by sending a framed block that shows the first loaded world's time,
 * both as a clock time in German medium time format and as raw ticks. getGameTime turns the tick
 * count into hours and minutes inside a Date so DateFormat can print it.
 */
package torretro.de.krisp.krispyroleplay.commands;

import java.text.DateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class ClockCommand implements CommandExecutor {
    @Override
    public boolean onCommand(final CommandSender sender, final Command command, final String label, final String[] args) {
        DateFormat df = DateFormat.getTimeInstance(DateFormat.MEDIUM, Locale.GERMANY);

        sender.sendMessage(MiniMessage.miniMessage().deserialize("<gold>■■■■■■■■■■"));
        sender.sendMessage(MiniMessage.miniMessage().deserialize("  <green>Clock o Mat"));
        sender.sendMessage(MiniMessage.miniMessage().deserialize(" " + df.format(getGameTime()) + "  <gray>o´clock"));
        sender.sendMessage(MiniMessage.miniMessage().deserialize(" " + Bukkit.getWorlds().get(0).getTime() +"  <gray>Ticks"));
        sender.sendMessage(MiniMessage.miniMessage().deserialize("<gold>■■■■■■■■■■"));
        return true;
    }

    /**
     * Only the hour and minute matter, because the calendar date is fixed. For 1500 ticks, the
     * hour is (1+6)%24 = 7 and the minute is 500*60/1000 = 30, giving 07:30. For 18000 ticks, the
     * hour is (18+6)%24 = 0, which is midnight.
     */
    public Date getGameTime() {
        // 1000 ticks make one in-game hour; tick 0 is 06:00
        int hrs = (int)((Bukkit.getWorlds().get(0).getTime()/1000+6)%24);
        int min = (int)(Bukkit.getWorlds().get(0).getTime()%1000*60/1000);
        return new GregorianCalendar(4012, 6, 11, hrs, min, 0).getTime();
    }
}
