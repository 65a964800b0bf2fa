// Stand-in for the Bukkit API, not the real one.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	public EntityDamageByEntityEvent(Entity entity, double damage) {
		super(entity, damage);
	}
}
