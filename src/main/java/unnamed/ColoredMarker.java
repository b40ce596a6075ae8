/*
 * Holds a named marker with a 3D point, a color and a duration. The name and enabled flag are set
 * only at construction, while location and color stay null until their setters run.
 */
package unnamed;

import java.awt.Color;

import javafx.geometry.Point3D;

public class ColoredMarker {
	private String name;
	private boolean enabled = false;
	private Point3D location;
	private long timestamp;
	private Color color;
	private long duration;

	public void setColor(Color color) {
		this.color = color;
	}

	public ColoredMarker(String name, boolean enabled) {
		this.name = name;
		this.enabled = enabled;
		timestamp = System.currentTimeMillis();
	}

	/**
	 * Each placement restarts the timestamp, so getTimestamp then reports the last placement time
	 * rather than the creation time.
	 */
	public void setLocation(double x, double y, double z, long duration) {
		this.location = new Point3D(x, y, z);
		this.timestamp = System.currentTimeMillis();
		this.duration = duration;
	}

	public Point3D getLocation() {
		return this.location;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public String getName() {
		return name;
	}

	public long getDuration() {
		return this.duration;
	}

	public boolean isEnabled() {
		return this.enabled;
	}

	public Color getColor() {
		return this.color;
	}

}
