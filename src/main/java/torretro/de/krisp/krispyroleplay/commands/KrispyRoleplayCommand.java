/*
 * Answers /krispyroleplay and its tab completion. A first argument of reload, matched in any case,
 * reloads the plugin's config for operators and refuses everyone else. Any other input prints the
 * name, the version and the reload usage, and the tab list offers reload only while the first
 * argument is typed.
 */
package torretro.de.krisp.krispyroleplay.commands;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

import torretro.de.krisp.krispyroleplay.KrispyRoleplay;

/**
 * Handles /krispyroleplay: the plugin's name and version, and reload of config.yml for ops and the console.
 */
public class KrispyRoleplayCommand implements CommandExecutor, TabCompleter {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length >= 1 && args[0].equalsIgnoreCase("reload")) {
            if (sender.isOp()) {
                KrispyRoleplay.INSTANCE.reloadConfig();
                sender.sendMessage(MiniMessage.miniMessage().deserialize("<green>■ The config of KrispyRoleplay was reloaded!"));
            } else {
                sender.sendMessage(MiniMessage.miniMessage().deserialize("<red>You are not allowed to reload the config!"));
            }
            // Returns true even on refusal, so Bukkit does not also print the command's usage
            // text.
            return true;
        }
        sender.sendMessage(MiniMessage.miniMessage().deserialize("<gold>■ KrispyRoleplay <gray>version <green>" + KrispyRoleplay.VERSION));
        sender.sendMessage(MiniMessage.miniMessage().deserialize("<gray>/krispyroleplay reload <gold>▷ <gray>reloads the config"));
        return true;
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String label, String[] args) {
        List<String> args1 = new ArrayList<>();
        // Only the first argument completes; later positions get an empty list, so nothing is
        // suggested there.
        if (args.length == 1) {
            args1.add("reload");
        }
        return args1;
    }
}
