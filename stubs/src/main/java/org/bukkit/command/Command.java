// Stand-in of Paper's API (org.bukkit.command.Command): what an executor is handed.
package org.bukkit.command;

public class Command {
}
