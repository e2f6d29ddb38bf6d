// Stand-in of Paper's API (org.bukkit.ChatColor): the legacy colour codes that the plugin uses.
package org.bukkit;

public enum ChatColor {
    RED('c');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
