// Stand-in for the server API (see README): only what MonsterLib calls, plus the host's own work.
package org.bukkit.entity;

public class Slime extends LivingEntity {
    private final int size;

    public Slime(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }
}
