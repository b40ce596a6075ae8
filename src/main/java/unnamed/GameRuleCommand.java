/*
 * Server command that reads, sets or lists game rules, always against the rules of world server 0.
 * The argument count picks the branch: two arguments set a rule, one prints its value, none lists
 * all rule names. Tab completion follows the same positions.
 */
package unnamed;

import java.util.List;

public class GameRuleCommand extends CommandBase {
	@Override
	public String getName() {
		return "gamerule";
	}

	@Override
	public int getRequiredPermissionLevel() {
		return 2;
	}

	@Override
	public String getUsage(ICommandSender icommandsender) {
		return "commands.gamerule.usage";
	}

	@Override
	public void execute(ICommandSender icommandsender, String[] astring) {
		// Example: "gamerule X false" sets X only if it already exists; unknown names are never
		// created and only report norule.
		if (astring.length == 2) {
			String s = astring[0];
			String s1 = astring[1];
			GameRules gamerules = this.getGameRules();
			if (gamerules.hasRule(s)) {
				gamerules.setRule(s, s1);
				notifyOperators(icommandsender, this,
						"commands.gamerule.success", new Object[0]);
			} else {
				notifyOperators(icommandsender, this,
						"commands.gamerule.norule", new Object[] { s });
			}
		} else if (astring.length == 1) {
			String s2 = astring[0];
			GameRules gamerules1 = this.getGameRules();
			if (gamerules1.hasRule(s2)) {
				String s3 = gamerules1.getRule(s2);
				icommandsender.sendMessage(new TextComponent(s2).appendText(" = ").appendText(s3));
			} else {
				notifyOperators(icommandsender, this,
						"commands.gamerule.norule", new Object[] { s2 });
			}
		} else {
			// Three or more arguments reach this branch and throw the usage error; only the
			// zero-argument case lists the rules.
			if (astring.length != 0) {
				throw new FormattedException("commands.gamerule.usage");
			}
			GameRules gamerules2 = this.getGameRules();
			icommandsender.sendMessage(new TextComponent(joinNiceString(gamerules2
					.getRuleNames())));
		}
	}

	@Override
	public List getTabCompletions(ICommandSender icommandsender, String[] astring) {
		// The first word completes from rule names, the second from true/false, and any later
		// position returns null.
		return astring.length == 1 ? getListOfStringsMatchingLastWord(astring,
				this.getGameRules().getRuleNames())
				: (astring.length == 2 ? getListOfStringsMatchingLastWord(
						astring, new String[] { "true", "false" }) : null);
	}

	/**
	 * Every branch reads the rules through this, so they live on the first world server rather
	 * than on the sender's own world.
	 */
	private GameRules getGameRules() {
		return MinecraftServer.getInstance().getWorldServer(0).getGameRules();
	}
}
