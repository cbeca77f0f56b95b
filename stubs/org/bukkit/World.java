// Stand-in for the server API (see README): only what MonsterLib calls, plus the host's own work.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Entity;

public class World {
    private final List<Chunk> chunks = new ArrayList<>();

    /**
     * The entities of the loaded chunks.
     */
    public List<Entity> getEntities() {
        List<Entity> entities = new ArrayList<>();
        for (Chunk chunk : chunks) {
            if (chunk.isLoaded()) {
                entities.addAll(Arrays.asList(chunk.getEntities()));
            }
        }
        return entities;
    }

    /**
     * Host call: adds a new loaded chunk to this world.
     */
    public Chunk addChunk() {
        Chunk chunk = new Chunk();
        chunks.add(chunk);
        return chunk;
    }
}
