/*
 * Contract for scoring a BGBoard as an int value.
 */
package elmelio.games.backgammon;

public interface IBGScoreEvaluator {
	int evaluate(BGBoard data);
}
