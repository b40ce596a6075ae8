/*
 * Holds scoreboard state in memory: objectives indexed by name and by criteria, each player's
 * scores keyed by objective, three display slots, and teams indexed by name and by member.
 * addObjective and addTeam reject duplicate names, while getOrCreateScore creates scores lazily.
 * The name index, the criteria lists and the per-player score maps must stay in step, which is why
 * removeObjective clears each of them. The empty on... methods are hooks that several add and
 * remove methods call after the state has changed, for subclasses to override.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Scoreboard {
	/**
	 * Maps each objective name to its objective and is the map used for duplicate-name checks.
	 */
	private final Map objectivesByName = new HashMap();
	/**
	 * Maps each criteria to the list of objectives that use it, kept in insertion order.
	 */
	private final Map objectivesByCriteria = new HashMap();
	/**
	 * Maps each player name to a map from objective to that player's Score, and a player counts as
	 * tracked once any score has been created for them.
	 */
	private final Map scoresByPlayer = new HashMap();
	/**
	 * Index 0 is the list slot, 1 the sidebar and 2 below the name, matching getSlotName, and a
	 * null entry means the slot is empty.
	 */
	private final ScoreObjective[] displaySlots = new ScoreObjective[3];
	private final Map teamsByName = new HashMap();
	/**
	 * Maps each player name to their team and is kept in step with each Team's player collection
	 * by addPlayerToTeam and removeFromTeam.
	 */
	private final Map teamsByPlayer = new HashMap();

	public ScoreObjective getObjective(String string) {
		return (ScoreObjective) this.objectivesByName.get(string);
	}

	/**
	 * Throws IllegalArgumentException for a name already in use. Otherwise it registers the new
	 * objective in both indexes, creating the criteria's list on first use, before firing
	 * onObjectiveAdded.
	 */
	public ScoreObjective addObjective(String string, ObjectiveCriteria objectiveCriteria) {
		if (this.getObjective(string) != null) {
			throw new IllegalArgumentException("An objective with the name \'" + string + "\' already exists!");
		} else {
			ScoreObjective scoreObjective = new ScoreObjective(this, string, objectiveCriteria);
			List list = (List) this.objectivesByCriteria.get(objectiveCriteria);
			if (list == null) {
				list = new ArrayList();
				this.objectivesByCriteria.put(objectiveCriteria, list);
			}

			((List) list).add(scoreObjective);
			this.objectivesByName.put(string, scoreObjective);
			this.onObjectiveAdded(scoreObjective);
			return scoreObjective;
		}
	}

	public Collection getObjectivesByCriteria(ObjectiveCriteria objectiveCriteria) {
		Collection collection = (Collection) this.objectivesByCriteria.get(objectiveCriteria);
		// Returns a copy, so callers can change it without touching the index, and an unknown
		// criteria yields a new empty list.
		return collection == null ? new ArrayList() : new ArrayList(collection);
	}

	/**
	 * Creates the player's map and then the score on first request, so repeated calls with the
	 * same name and objective return the same Score instance.
	 */
	public Score getOrCreateScore(String string, ScoreObjective scoreObjective) {
		Map map = (Map) this.scoresByPlayer.get(string);
		if (map == null) {
			map = new HashMap();
			this.scoresByPlayer.put(string, map);
		}

		Score score = (Score) ((Map) map).get(scoreObjective);
		if (score == null) {
			score = new Score(this, scoreObjective, string);
			((Map) map).put(scoreObjective, score);
		}

		return score;
	}

	/**
	 * Collects each tracked player's score for the objective, skips players who have none, and
	 * sorts the result with Score.COMPARATOR.
	 */
	public Collection getSortedScores(ScoreObjective scoreObjective) {
		ArrayList sortedScores = new ArrayList();
		Iterator iterator = this.scoresByPlayer.values().iterator();

		while (iterator.hasNext()) {
			Map map = (Map) iterator.next();
			Score score = (Score) map.get(scoreObjective);
			if (score != null) {
				sortedScores.add(score);
			}
		}

		Collections.sort(sortedScores, Score.COMPARATOR);
		return sortedScores;
	}

	/**
	 * Returns the map's live values view rather than a copy, so it reflects later additions and
	 * removals.
	 */
	public Collection getObjectives() {
		return this.objectivesByName.values();
	}

	public Collection getTrackedPlayers() {
		return this.scoresByPlayer.keySet();
	}

	/**
	 * Drops every score the player has, and onPlayerRemoved fires only if the player was being
	 * tracked.
	 */
	public void removePlayer(String string) {
		if ((Map) this.scoresByPlayer.remove(string) != null) {
			this.onPlayerRemoved(string);
		}

	}

	public Collection getAllScores() {
		Collection collection = this.scoresByPlayer.values();
		ArrayList allScores = new ArrayList();
		Iterator iterator = collection.iterator();

		while (iterator.hasNext()) {
			Map map = (Map) iterator.next();
			allScores.addAll(map.values());
		}

		return allScores;
	}

	/**
	 * For an untracked player this returns a new empty map that is not stored, so adding to it
	 * does not register the player.
	 */
	public Map getPlayerScores(String string) {
		Map map = (Map) this.scoresByPlayer.get(string);
		if (map == null) {
			map = new HashMap();
		}

		return (Map) map;
	}

	/**
	 * Removes the objective from the name index, from any display slot holding it, from its
	 * criteria list and from every player's score map, then fires onObjectiveRemoved.
	 */
	public void removeObjective(ScoreObjective scoreObjective) {
		this.objectivesByName.remove(scoreObjective.getName());

		// The comparison is by identity, so a slot is cleared only if it holds this exact
		// instance.
		for (int i = 0; i < 3; ++i) {
			if (this.getDisplaySlot(i) == scoreObjective) {
				this.setDisplaySlot(i, (ScoreObjective) null);
			}
		}

		List list = (List) this.objectivesByCriteria.get(scoreObjective.getCriteria());
		if (list != null) {
			list.remove(scoreObjective);
		}

		Iterator iterator = this.scoresByPlayer.values().iterator();

		while (iterator.hasNext()) {
			Map map = (Map) iterator.next();
			map.remove(scoreObjective);
		}

		this.onObjectiveRemoved(scoreObjective);
	}

	/**
	 * An index outside 0..2 throws ArrayIndexOutOfBoundsException, and passing null empties the
	 * slot.
	 */
	public void setDisplaySlot(int i, ScoreObjective scoreObjective) {
		this.displaySlots[i] = scoreObjective;
	}

	/** The same as getDisplaySlot: the objective shown in the slot (0 list, 1 sidebar, 2 below the name), or null. */
	public ScoreObjective getObjectiveInDisplaySlot(int slot) {
		return this.getDisplaySlot(slot);
	}

	/** The same as getOrCreateScore. */
	public Score getValueFromObjective(String name, ScoreObjective objective) {
		return this.getOrCreateScore(name, objective);
	}

	public ScoreObjective getDisplaySlot(int i) {
		return this.displaySlots[i];
	}

	public Team addTeam(String string) {
		if (this.getTeam(string) != null) {
			throw new IllegalArgumentException("A team with the name \'" + string + "\' already exists!");
		} else {
			Team team = new Team(this, string);
			this.teamsByName.put(string, team);
			this.onTeamAdded(team);
			return team;
		}
	}

	public Team getTeam(String string) {
		return (Team) this.teamsByName.get(string);
	}

	public Collection getTeamNames() {
		return this.teamsByName.keySet();
	}

	public Collection getTeams() {
		return this.teamsByName.values();
	}

	public Team getPlayerTeam(String string) {
		return (Team) this.teamsByPlayer.get(string);
	}

	public void onObjectiveAdded(ScoreObjective scoreObjective) {
	}

	public void onObjectiveUpdated(ScoreObjective scoreObjective) {
	}

	public void onObjectiveRemoved(ScoreObjective scoreObjective) {
	}

	public void onScoreUpdated(Score score) {
	}

	public void onPlayerRemoved(String s) {
	}

	public void onTeamAdded(Team team) {
	}

	public void onTeamUpdated(Team team) {
	}

	public void onTeamRemoved(Team team) {
	}

	public static String getSlotName(int i) {
		switch (i) {
		case 0:
			return "list";
		case 1:
			return "sidebar";
		case 2:
			return "belowName";
		default:
			return null;
		}
	}

	/**
	 * Inverse of getSlotName and ignores case, so "SideBar" gives 1 and an unknown name gives -1,
	 * while a null name throws NullPointerException.
	 */
	public static int getSlotIndex(String string) {
		return string.equalsIgnoreCase("list") ? 0
				: (string.equalsIgnoreCase("sidebar") ? 1
						: (string.equalsIgnoreCase("belowName") ? 2 : -1));
	}

	/**
	 * Unmaps each member from teamsByPlayer, then fires onTeamRemoved.
	 */
	public void removeTeam(Team team) {
		this.teamsByName.remove(team.getName());
		Iterator iterator = team.getPlayers().iterator();

		while (iterator.hasNext()) {
			String string1 = (String) iterator.next();
			this.teamsByPlayer.remove(string1);
		}

		this.onTeamRemoved(team);
	}

	/**
	 * string1 is the player and string2 the team name. Returns false for an unknown team, and
	 * otherwise first takes the player out of any current team so that each player belongs to at
	 * most one team.
	 */
	public boolean addPlayerToTeam(String string1, String string2) {
		if (!this.teamsByName.containsKey(string2)) {
			return false;
		} else {
			Team team = this.getTeam(string2);
			if (this.getPlayerTeam(string1) != null) {
				removePlayerFromTeam(string1);
			}

			this.teamsByPlayer.put(string1, team);
			team.getPlayers().add(string1);
			return true;
		}
	}

	public boolean removePlayerFromTeam(String string) {
		Team team = this.getPlayerTeam(string);
		if (team != null) {
			this.removeFromTeam(string, team);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Requires that the player currently belongs to this exact team; otherwise it throws
	 * IllegalStateException and changes nothing.
	 */
	public void removeFromTeam(String string, Team team) {
		if (this.getPlayerTeam(string) != team) {
			throw new IllegalStateException("Player is either on another team or not on any team. Cannot remove from team \'"
					+ team.getName() + "\'.");
		} else {
			this.teamsByPlayer.remove(string);
			team.getPlayers().remove(string);
		}
	}
}
