// Stand-in for the Bukkit API, not the real one.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByBlockEvent extends EntityDamageEvent {
	public EntityDamageByBlockEvent(Entity entity, double damage) {
		super(entity, damage);
	}
}
