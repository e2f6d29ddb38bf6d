// Stand-in of Paper's API (org.bukkit.inventory.EquipmentSlot): the hands that a click can come from.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND,
    OFF_HAND
}
