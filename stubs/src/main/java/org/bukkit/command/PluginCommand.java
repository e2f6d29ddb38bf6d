// Stand-in of Paper's API (org.bukkit.command.PluginCommand): runs and completes a plugin's command as Bukkit does.
package org.bukkit.command;

import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PluginCommand extends Command {

    private final String usage;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /** Runs the executor; when it returns false, the sender gets the usage from plugin.yml. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (!executor.onCommand(sender, this, label, args) && !usage.isEmpty()) {
            for (String line : usage.replace("<command>", label).split("\n")) {
                sender.sendMessage(line);
            }
        }
    }

    /** The suggestions for the last argument; the online players' names when the completer gives none. */
    public List<String> tabComplete(CommandSender sender, String label, String[] args) {
        TabCompleter tabCompleter = completer != null ? completer : executor instanceof TabCompleter ? (TabCompleter) executor : null;
        List<String> suggestions = tabCompleter == null ? null : tabCompleter.onTabComplete(sender, this, label, args);
        if (suggestions == null) {
            suggestions = Bukkit.getOnlinePlayers().stream().map(Player::getName).collect(Collectors.toList());
        }
        String last = args[args.length - 1].toLowerCase();
        return suggestions.stream().filter(s -> s.toLowerCase().startsWith(last)).collect(Collectors.toList());
    }
}
