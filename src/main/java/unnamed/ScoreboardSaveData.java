/*
 * Saves and restores a Scoreboard as one NBT compound holding objectives, scores, teams with their
 * players, and up to three display slots. Data can be read before a scoreboard is attached. In
 * that case readFromNBT parks the compound in pending, and setScoreboard replays it. Objectives
 * are read before scores and display slots, because both of those look objectives up by name.
 */
package unnamed;

import java.util.Iterator;

/**
 * Saves the world's scoreboard in data/scoreboard.dat: objectives, scores, teams and the
 * objectives shown in the display slots. Marked dirty whenever the scoreboard changes.
 */
public class ScoreboardSaveData extends WorldSavedData {
    private Scoreboard scoreboard;
    /**
     * The compound read while no scoreboard was set; null once it has been applied.
     */
    private NBTTagCompound pending;

    public ScoreboardSaveData() {
        this("scoreboard");
    }

    public ScoreboardSaveData(String name) {
        super(name);
    }

    /** Data read before the scoreboard was known is applied to it now. */
    public void setScoreboard(Scoreboard scoreboard) {
        this.scoreboard = scoreboard;
        if (pending != null) {
            readFromNBT(pending);
        }
    }

    public void readFromNBT(NBTTagCompound compound) {
        if (scoreboard == null) {
            pending = compound;
            return;
        }
        // 10 is the NBT compound type id, so this expects a list of compounds.
        NbtList objectives = compound.getTagList("Objectives", 10);
        for (int i = 0; i < objectives.size(); ++i) {
            NBTTagCompound tag = objectives.getCompound(i);
            ObjectiveCriteria criteria = (ObjectiveCriteria) ObjectiveCriteria.INSTANCES.get(tag.getString("CriteriaName"));
            // Objectives with an unknown criteria name, or with a name the scoreboard already has,
            // are skipped, so reading the same data twice adds no duplicates.
            if (criteria != null && scoreboard.getObjective(tag.getString("Name")) == null) {
                ScoreObjective objective = scoreboard.addObjective(tag.getString("Name"), criteria);
                objective.setDisplayName(tag.getString("DisplayName"));
            }
        }
        NbtList scores = compound.getTagList("PlayerScores", 10);
        for (int i = 0; i < scores.size(); ++i) {
            NBTTagCompound tag = scores.getCompound(i);
            ScoreObjective objective = scoreboard.getObjective(tag.getString("Objective"));
            if (objective != null) {
                // Scores whose objective cannot be found, such as one skipped above, are dropped.
                scoreboard.getOrCreateScore(tag.getString("Name"), objective).setValue(tag.getInteger("Score"));
            }
        }
        NbtList teams = compound.getTagList("Teams", 10);
        for (int i = 0; i < teams.size(); ++i) {
            NBTTagCompound tag = teams.getCompound(i);
            // An existing team of that name is reused, with its display name overwritten and the
            // listed players added.
            Team team = scoreboard.getTeam(tag.getString("Name")) != null ? scoreboard.getTeam(tag.getString("Name")) : scoreboard.addTeam(tag.getString("Name"));
            team.setDisplayName(tag.getString("DisplayName"));
            // 8 is the NBT string type id: each entry is a player name.
            NbtList players = tag.getTagList("Players", 8);
            for (int j = 0; j < players.size(); ++j) {
                scoreboard.addPlayerToTeam(players.getString(j), team.getName());
            }
        }
        NBTTagCompound slots = compound.getCompoundTag("DisplaySlots");
        for (int slot = 0; slot < 3; ++slot) {
            // Only slots 0 to 2 that have a string entry are set, and a missing key leaves that
            // slot unchanged. For a name that matches no objective, the slot receives whatever
            // getObjective returns.
            if (slots.hasKey("slot_" + slot, 8)) {
                scoreboard.setDisplaySlot(slot, scoreboard.getObjective(slots.getString("slot_" + slot)));
            }
        }
        // Cleared so that a later setScoreboard does not apply the same data again.
        pending = null;
    }

    public void writeToNBT(NBTTagCompound compound) {
        // With no scoreboard attached, nothing is added and the compound is left without these
        // keys.
        if (scoreboard == null) {
            return;
        }
        NbtList objectives = new NbtList();
        NbtList scores = new NbtList();
        for (Iterator iterator = scoreboard.getObjectives().iterator(); iterator.hasNext();) {
            ScoreObjective objective = (ScoreObjective) iterator.next();
            NBTTagCompound tag = new NBTTagCompound();
            tag.setString("Name", objective.getName());
            tag.setString("CriteriaName", objective.getCriteriaName());
            tag.setString("DisplayName", objective.getDisplayName());
            objectives.add(tag);
            // Scores are gathered per objective, and each one carries its objective's name, the
            // key readFromNBT uses to find the objective again.
            for (Iterator scoreIterator = scoreboard.getSortedScores(objective).iterator(); scoreIterator.hasNext();) {
                Score score = (Score) scoreIterator.next();
                NBTTagCompound scoreTag = new NBTTagCompound();
                scoreTag.setString("Name", score.getName());
                scoreTag.setString("Objective", objective.getName());
                scoreTag.setInteger("Score", score.getValue());
                scores.add(scoreTag);
            }
        }
        compound.setTag("Objectives", objectives);
        compound.setTag("PlayerScores", scores);
        NbtList teams = new NbtList();
        for (Iterator iterator = scoreboard.getTeams().iterator(); iterator.hasNext();) {
            Team team = (Team) iterator.next();
            NBTTagCompound tag = new NBTTagCompound();
            tag.setString("Name", team.getName());
            tag.setString("DisplayName", team.getDisplayName());
            NbtList players = new NbtList();
            for (Iterator playerIterator = team.getPlayers().iterator(); playerIterator.hasNext();) {
                players.add(new StringTag((String) playerIterator.next()));
            }
            tag.setTag("Players", players);
            teams.add(tag);
        }
        compound.setTag("Teams", teams);
        NBTTagCompound slots = new NBTTagCompound();
        // Empty slots get no key, which readFromNBT treats as leaving that slot unchanged.
        for (int slot = 0; slot < 3; ++slot) {
            ScoreObjective objective = scoreboard.getDisplaySlot(slot);
            if (objective != null) {
                slots.setString("slot_" + slot, objective.getName());
            }
        }
        compound.setTag("DisplaySlots", slots);
    }
}
