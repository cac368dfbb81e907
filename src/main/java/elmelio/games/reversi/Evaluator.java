/*
 * Scores the position of a board; searchers and move ordering call evaluate().
 */
package elmelio.games.reversi;

public interface Evaluator
{
    public int evaluate();
}
