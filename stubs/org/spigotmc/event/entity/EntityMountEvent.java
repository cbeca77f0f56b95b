// Stand-in for the server API (see README): only what MonsterLib calls, plus the host's own work.
package org.spigotmc.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityEvent;

public class EntityMountEvent extends EntityEvent {
    public EntityMountEvent(Entity entity) {
        super(entity);
    }
}
