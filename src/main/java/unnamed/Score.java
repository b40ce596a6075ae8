/*
 * Holds one named entry's integer value under a scoreboard objective. Every change goes through
 * setValue, which tells the owning scoreboard only when the number differs. Add, remove and
 * increment first refuse objectives whose criteria are read-only. update instead recomputes the
 * value from a player list through the criteria, without that check.
 */
package unnamed;

import java.util.Comparator;
import java.util.List;

public class Score {
   public static final Comparator COMPARATOR = new ValueComparator();
   private final Scoreboard scoreboard;
   private final ScoreObjective objective;
   private final String name;
   private int value;

   public Score(Scoreboard scoreboard, ScoreObjective objective, String name) {
      super();
      this.scoreboard = scoreboard;
      this.objective = objective;
      this.name = name;
   }

   public void addScore(int amount) {
      if (this.objective.getCriteria().isReadOnly()) {
         throw new IllegalStateException("Cannot modify read-only score");
      } else {
         // int arithmetic wraps, so adding 1 to Integer.MAX_VALUE yields Integer.MIN_VALUE.
         this.setValue(this.getValue() + amount);
      }
   }

   public void removeScore(int amount) {
      if (this.objective.getCriteria().isReadOnly()) {
         throw new IllegalStateException("Cannot modify read-only score");
      } else {
         this.setValue(this.getValue() - amount);
      }
   }

   public void increment() {
      if (this.objective.getCriteria().isReadOnly()) {
         throw new IllegalStateException("Cannot modify read-only score");
      } else {
         // addScore repeats the read-only check, so nothing changes before the exception.
         this.addScore(1);
      }
   }

   public int getValue() {
      return this.value;
   }

   public void setValue(int newValue) {
      int oldValue = this.value;
      this.value = newValue;
      // only notify the scoreboard when the value actually changed
      if (oldValue != newValue) {
         this.getScoreboard().onScoreUpdated(this);
      }

   }

   public ScoreObjective getObjective() {
      return this.objective;
   }

   public String getName() {
      return this.name;
   }

   public Scoreboard getScoreboard() {
      return this.scoreboard;
   }

   public void update(List players) {
      // Setting the same number as before sends no update to the scoreboard.
      this.setValue(this.objective.getCriteria().computeValue(players));
   }

   /** getValue under the name the name tags use. */
   public int getScorePoints() {
      return this.getValue();
   }
}
