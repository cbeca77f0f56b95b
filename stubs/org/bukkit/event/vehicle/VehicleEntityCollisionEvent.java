// Stand-in for the server API (see README): only what MonsterLib calls, plus the host's own work.
package org.bukkit.event.vehicle;

import org.bukkit.entity.Entity;
import org.bukkit.event.entity.EntityEvent;

public class VehicleEntityCollisionEvent extends EntityEvent {
    public VehicleEntityCollisionEvent(Entity entity) {
        super(entity);
    }
}
