/*
 * Extends two other interfaces with a query for whether profiling is enabled.
 */
package unnamed;

public interface ProfilingToggle extends Toggleable, Animatable {
  public boolean isProfilingEnabled();
}
