// Stand-in of Paper's API (org.bukkit.entity.Entity).
package org.bukkit.entity;

public interface Entity {
}
