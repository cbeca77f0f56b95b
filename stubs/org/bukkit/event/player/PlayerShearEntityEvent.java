// Stand-in for the server API (see README): only what MonsterLib calls, plus the host's own work.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityEvent;

public class PlayerShearEntityEvent extends EntityEvent {
    public PlayerShearEntityEvent(Entity entity) {
        super(entity);
    }
}
