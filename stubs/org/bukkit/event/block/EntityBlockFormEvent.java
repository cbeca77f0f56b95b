// Stand-in for the server API (see README): only what MonsterLib calls, plus the host's own work.
package org.bukkit.event.block;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityEvent;

public class EntityBlockFormEvent extends EntityEvent {
    public EntityBlockFormEvent(Entity entity) {
        super(entity);
    }
}
