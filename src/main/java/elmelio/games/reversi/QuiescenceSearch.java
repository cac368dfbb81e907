/*
 * Extends the search with a fail-soft negamax that only tries the moves produced by
 * CornerMoveGenerator. The static evaluation stands as a lower bound for the side to move, and
 * each generated move is tried in order to raise it. PVSaver records the line that improves on
 * alpha.
 */
package elmelio.games.reversi;

import elmelio.games.bitboard.Generator;

public class QuiescenceSearch
    {
        private static final int MAX_DEPTH = 64;
        private ReversiBoard board;
        private Evaluator evaluator;
        private Generator[] generators;
        private PVSaver pvsaver;
        private int nodes = 0;

        public QuiescenceSearch(ReversiBoard theBoard, Evaluator theEval, PVSaver thePvsaver)
        {
            this.board = theBoard;
            evaluator = theEval;
            pvsaver = thePvsaver;

            initGenerators();
        }

        private void initGenerators()
        {
            // One generator per ply, because a generator keeps its stage between nextMove() calls
            // and a deeper call would otherwise overwrite that stage; ply must stay below 64.
            generators = new Generator[MAX_DEPTH];

            for (int i = MAX_DEPTH - 1; i >= 0; i--)
                generators[i] = new CornerMoveGenerator(board);
        }

        public int getNodes()
        {
            return nodes;
        }

        public int search(int alpha, int beta, int ply)
        {
            nodes++;

            int best;
            int tmp;

            if (board.isFinalPosition())
            {
                // In a finished game the balance is taken for the side to move and scaled by 100;
                // for example, 6 with black to move gives -600.
                best = board.getBalance();
                if (!board.isWtm()) best = -best;
                best *= 100;
            }
            else
            {
                best = evaluator.evaluate();

                // Stand-pat: if making no further move already reaches beta, the node cuts off
                // with that score.
                if (best >= beta) return best;
                // Marks the line as ending at this ply unless a later move improves on it.
                if (best > alpha) pvsaver.terminal(ply);

                int move;
                Generator gen = generators[ply];
                gen.reset();

                while ((move = gen.nextMove()) != -1)
                {
                    board.doMove(move);
                    // The child's bound is the larger of alpha and the best score so far, so the
                    // window narrows as best rises.
                    tmp = -search(-beta, -Math.max(alpha, best), ply + 1);
                    board.undoMove();

                    if (tmp > best)
                    {
                        best = tmp;

                        if (best >= beta) return best;
                        if (best > alpha) pvsaver.move(ply, move);
                    }
                }
            }

            return best;
        }

        public void resetStats()
        {
            nodes = 0;
        }

        public Evaluator getEvaluator()
        {
            return evaluator;
        }
    }
