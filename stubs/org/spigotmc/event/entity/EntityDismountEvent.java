// Stand-in for the server API (see README): only what MonsterLib calls, plus the host's own work.
package org.spigotmc.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityEvent;

public class EntityDismountEvent extends EntityEvent {
    public EntityDismountEvent(Entity entity) {
        super(entity);
    }
}
