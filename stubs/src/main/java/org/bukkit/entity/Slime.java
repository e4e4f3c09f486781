// Stand-in for the Bukkit API: a mob type that the plugin tells apart.
package org.bukkit.entity;

public interface Slime extends LivingEntity {
}
