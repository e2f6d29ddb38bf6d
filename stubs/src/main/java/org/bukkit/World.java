// Stand-in of Paper's API (org.bukkit.World): a world's time of day in ticks.
package org.bukkit;

public class World {

    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
