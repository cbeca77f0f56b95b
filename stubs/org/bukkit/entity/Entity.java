// Stand-in for the server API (see README): only what MonsterLib calls, plus the host's own work.
package org.bukkit.entity;

import java.util.UUID;

/**
 * The host puts an entity into the world with Chunk.spawn.
 */
public class Entity {
    private final UUID uniqueId = UUID.randomUUID();
    private boolean removed;

    public UUID getUniqueId() {
        return uniqueId;
    }

    /**
     * Takes the entity out of its world for good.
     */
    public void remove() {
        removed = true;
    }

    public boolean isDead() {
        return removed;
    }
}
