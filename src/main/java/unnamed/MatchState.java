/*
 * Two-valued enum telling whether something matched or not.
 */
package unnamed;

public enum MatchState {
	MATCHED, NOT_MATCHED;
}
