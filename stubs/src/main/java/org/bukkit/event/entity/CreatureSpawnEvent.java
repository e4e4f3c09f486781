// Stand-in for the Bukkit API: a creature about to spawn, which a listener may cancel.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.LivingEntity;

public class CreatureSpawnEvent {

	private final LivingEntity entity;
	private final Location location;
	private boolean cancelled;

	/**
	 * Takes no spawn reason, unlike Bukkit's event.
	 */
	public CreatureSpawnEvent(LivingEntity entity, Location location) {
		this.entity = entity;
		this.location = location;
	}

	public LivingEntity getEntity() {
		return entity;
	}

	public Location getLocation() {
		return location;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
