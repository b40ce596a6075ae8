/*
 * Measures nested, dot-separated code sections: startSection pushes a path and a start time,
 * endSection pops them and adds the elapsed nanoseconds to a per-path total, and getProfilingData
 * turns those totals into percentages for the direct children of one section. Sections are
 * recorded only while both tracking and recording are true, so each startSection must be paired
 * with an endSection under those flags. Separately, when profiling is enabled in the settings,
 * certain section names mark the start and end of two wall-clock durations.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Profiler {
  private static final Logger logger = LogManager.getLogger();
  /**
   * Stack of full section paths kept in step with startTimes; the top entry is the current path.
   */
  private final List sectionNames = new ArrayList();
  private final List startTimes = new ArrayList();
  public boolean recording;
  private String sectionPath = "";
  private final Map timings = new HashMap();
  public boolean enabledByDefault = true;
  private boolean tracking = this.enabledByDefault;

  private long tickStart = 0;
  public long tickDuration = 0;

  private long terrainStart = 0;
  public long terrainDuration = 0;



  public void reset() {
    this.timings.clear();
    this.sectionPath = "";
    this.sectionNames.clear();
    this.tracking = this.enabledByDefault;
  }

  public void startSection(final String sectionName) {
    if (Config.getSettings().profilingEnabled) {
      // Tick time runs from the start of "tick" to the start of "preRenderErrors", and terrain
      // time likewise from "updatechunks" to "terrain"; a zero start means no measurement is open.
      if (this.tickStart == 0 && sectionName.equals("tick")) {
        this.tickStart = System.nanoTime();
      }
      if (this.tickStart != 0 && sectionName.equals("preRenderErrors")) {
        this.tickDuration = System.nanoTime() - this.tickStart;
        this.tickStart = 0;
      }
      if (this.terrainStart == 0 && sectionName.equals("updatechunks")) {
        this.terrainStart = System.nanoTime();
      }
      if (this.terrainStart != 0 && sectionName.equals("terrain")) {
        this.terrainDuration = System.nanoTime() - this.terrainStart;
        this.terrainStart = 0;
      }
    }
    if (this.tracking && this.recording) {
      // Nested names extend the current path, so "tick" opened inside "root" is stored as
      // "root.tick".
      if (this.sectionPath.length() > 0) {
        this.sectionPath = this.sectionPath + ".";
      }

      this.sectionPath = this.sectionPath + sectionName;
      this.sectionNames.add(this.sectionPath);
      this.startTimes.add(System.nanoTime());
    }
  }

  public void endSection() {
    if (this.tracking && this.recording) {
      long now = System.nanoTime();
      // Pops the innermost start time, which requires a matching startSection to have been
      // recorded.
      final long startTime = (Long)this.startTimes.remove(this.startTimes.size() - 1);
      this.sectionNames.remove(this.sectionNames.size() - 1);

      final long duration = now - startTime;
      if (this.timings.containsKey(this.sectionPath)) {
        this.timings.put(this.sectionPath, (Long)this.timings.get(this.sectionPath) + duration);
      } else {
        this.timings.put(this.sectionPath, duration);
      }

      // Warns when one section exceeds 100,000,000 ns, that is 100 ms.
      if (duration > 100000000) {
        logger.warn("Something's taking too long! \'" + this.sectionPath + "\' took aprox " + duration/1000000d + " ms");
      }

      // Returns the current path to the enclosing section, or to empty at the outermost level.
      this.sectionPath = !this.sectionNames.isEmpty() ? (String)this.sectionNames.get(this.sectionNames.size() - 1) : "";
    }
  }

  public List getProfilingData(String sectionName) {
    this.tracking = this.enabledByDefault;
    // With tracking off, a single zeroed root entry is returned; with recording off, null is
    // returned.
    if (!this.tracking) {
      return new ArrayList(Arrays.asList(new ProfilerResult[] { new ProfilerResult("root", 0.0D, 0.0D) }));
    } else if (!this.recording) {
      return null;
    } else {
      long rootTime = this.timings.containsKey("root") ? (Long)this.timings.get("root") : 0L;
      long sectionTime = this.timings.containsKey(sectionName) ? (Long)this.timings.get(sectionName) : -1L;
      ArrayList list = new ArrayList();
      if (sectionName.length() > 0) {
        sectionName = sectionName + ".";
      }

      long childTime = 0L;
      Iterator iterator = this.timings.keySet().iterator();

      String name;
      while (iterator.hasNext()) {
        name = (String)iterator.next();
        // Direct children only: for the prefix "root.", "root.tick" matches but "root.tick.render"
        // has a further dot and is skipped.
        if (name.length() > sectionName.length() && name.startsWith(sectionName) && name.indexOf(".", sectionName.length() + 1) < 0) {
          childTime += (Long)this.timings.get(name);
        }
      }

      float childTimeSum = (float)childTime;
      // The divisor is the larger of the children's sum and the section's own total, and the root
      // total is then raised to at least that divisor.
      if (childTime < sectionTime) {
        childTime = sectionTime;
      }

      if (rootTime < childTime) {
        rootTime = childTime;
      }

      Iterator key = this.timings.keySet().iterator();

      while (key.hasNext()) {
        name = (String)key.next();
        if (name.length() > sectionName.length() && name.startsWith(sectionName) && name.indexOf(".", sectionName.length() + 1) < 0) {
          long time = (Long)this.timings.get(name);
          // Example: a child with 30 against a divisor of 60 and a root of 120 gives 50 percent
          // locally and 25 percent globally.
          double percent = (double)time * 100 / (double)childTime;
          double globalPercent = (double)time * 100 / (double)rootTime;
          String displayName = name.substring(sectionName.length());
          list.add(new ProfilerResult(displayName, percent, globalPercent));
        }
      }

      // Let accumulated timings slowly decay
      key = this.timings.keySet().iterator();

      while (key.hasNext()) {
        name = (String)key.next();
        // Integer scaling by 999/1000, so a total of 1000 becomes 999 after this query.
        this.timings.put(name, (Long)this.timings.get(name) * 999L / 1000L);
      }

      // If the section's own time exceeds its children's sum, the remainder is reported; for
      // example, 100 against 70 gives 30 percent unspecified.
      if (childTime > childTimeSum) {
        list.add(new ProfilerResult("unspecified", (double)(childTime - childTimeSum) * 100.0D / (double)childTime, (double)(childTime - childTimeSum) * 100.0D / (double)rootTime));
      }

      Collections.sort(list);
      // The header entry is inserted after sorting so it stays first.
      list.add(0, new ProfilerResult(sectionName, 100.0D, (double)childTime * 100.0D / (double)rootTime));
      return list;
    }
  }

  public void endStartSection(final String sectionName) {
    if (this.tracking) {
      this.endSection();
      this.startSection(sectionName);
    }

  }

  /**
   * Gives the full dotted path of the innermost open section.
   */
  public String getCurrentSectionName() {
    return this.sectionNames.size() == 0 ? "[UNKNOWN]" : (String)this.sectionNames.get(this.sectionNames.size() - 1);
  }
}
