// Stand-in for the Bukkit API: any creature that can spawn.
package org.bukkit.entity;

public interface LivingEntity {
}
