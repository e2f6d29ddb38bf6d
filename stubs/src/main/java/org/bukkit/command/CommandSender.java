// Stand-in of Paper's API (org.bukkit.command.CommandSender): what it receives is printed as "[<name>] <plain text>".
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;
import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;

public interface CommandSender extends Audience {

    String getName();

    boolean isOp();

    default void sendMessage(String message) {
        Bukkit.getServer().print("[" + getName() + "] " + message.replaceAll("\u00a7.", ""));
    }

    @Override
    default void sendMessage(Component message) {
        sendMessage(PlainTextComponentSerializer.plainText().serialize(message));
    }
}
