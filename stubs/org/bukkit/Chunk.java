// Stand-in for the server API (see README): only what MonsterLib calls, plus the host's own work.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.event.world.ChunkLoadEvent;
import org.bukkit.event.world.ChunkUnloadEvent;

public class Chunk {
    private final List<Entity> entities = new ArrayList<>();
    private boolean loaded = true;

    public Entity[] getEntities() {
        entities.removeIf(Entity::isDead);
        return entities.toArray(new Entity[0]);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Host call: puts a new entity into this chunk.
     */
    public <T extends Entity> T spawn(T entity) {
        entities.add(entity);
        return entity;
    }

    /**
     * Host call: delivers ChunkUnloadEvent, then takes the chunk's entities out of its world.
     */
    public void unload() {
        Bukkit.getServer().getPluginManager().callEvent(new ChunkUnloadEvent(this));
        loaded = false;
    }

    /**
     * Host call: puts the chunk's entities back into its world, then delivers ChunkLoadEvent.
     */
    public void load() {
        loaded = true;
        Bukkit.getServer().getPluginManager().callEvent(new ChunkLoadEvent(this));
    }
}
