/*
 * Contract for scoring a BGBoard as a long value.
 */
package elmelio.games.backgammon;

public interface IBGLScoreEvaluator {
	long evaluate(BGBoard data);
}
