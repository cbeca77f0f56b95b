// Stand-in for the server API (see README): only what MonsterLib calls, plus the host's own work.
package org.bukkit.entity;

public class LivingEntity extends Entity {
}
