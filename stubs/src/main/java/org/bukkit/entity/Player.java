// Stand-in of Paper's API (org.bukkit.entity.Player): an offline-mode player; a change of its names is printed.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

/**
 * A class here, where Bukkit's Player is an interface; each name setter prints the new name in
 * MiniMessage form only when it differs from the old one.
 */
public class Player implements Entity, CommandSender {

    private final String name;
    private final UUID uniqueId;
    private boolean op;
    private Component displayName;
    private Component customName;
    private Component playerListName;

    public Player(String name) {
        this.name = name;
        this.uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.displayName = Component.text(name);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public Component displayName() {
        return displayName;
    }

    public void displayName(Component name) {
        displayName = shown("display name", displayName, name);
    }

    public void customName(Component name) {
        customName = shown("custom name", customName, name);
    }

    public void playerListName(Component name) {
        playerListName = shown("list name", playerListName, name);
    }

    private Component shown(String what, Component old, Component name) {
        if (!name.equals(old)) {
            Bukkit.getServer().print("[" + this.name + "] " + what + ": " + MiniMessage.miniMessage().serialize(name));
        }
        return name;
    }
}
