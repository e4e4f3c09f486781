// Stand-in for the Bukkit API: where a spawn happens. Only its height matters to the plugin.
package org.bukkit;

public class Location {

	private final double y;

	public Location(double y) {
		this.y = y;
	}

	/**
	 * The Y of the block that holds this position: the floor of Y, so 50.9 gives 50 and -0.5
	 * gives -1.
	 */
	public int getBlockY() {
		return (int) Math.floor(y);
	}
}
