/*
 * Runs an alpha-beta search over routed moves, playing each move on the shared rules board and
 * undoing it before moving on, including on every early return. InitialMinimaxAB tries each own
 * move: a move that ends the game is returned at once, and otherwise MinimaxAB explores the
 * replies. The best result is kept as alpha, and AITimeLimitController may change the depth
 * between root moves. MinimaxAB alternates sides, with opponent levels minimising into beta and
 * own levels maximising into alpha. Every position is valued for myCheckerColor, and step grows by
 * one each ply.
 */
package elmelio.games.jcheckers;

import java.util.List;

import elmelio.games.board.AITimeLimitController;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAI;
import elmelio.games.checkers.CheckersPlayerBrain;
import elmelio.games.checkers.Node;

public class JCheckersAI extends CheckersAI {
    /**
     * When true, the first recursive level searches own moves again instead of the opponent's
     * replies; deeper levels still alternate.
     */
    public boolean ForceOwnMoves = false;
    JChGameRules rules=null;
    FigureColor myCheckerColor=null;

    public JCheckersAI(CheckersPlayerBrain playerBrain) {
        super(playerBrain);
        // The judge's rules must be JChGameRules, or the cast throws.
        rules=(JChGameRules) brain.Player.judge.Rules;
        myCheckerColor=brain.Player.MyFigureColor;
    }

    public JCheckersAI(CheckersPlayerBrain playerBrain, int timeLimitInMilliseconds) {
        super(playerBrain, timeLimitInMilliseconds);
        rules=(JChGameRules) brain.Player.judge.Rules;
        myCheckerColor=brain.Player.MyFigureColor;
    }

    @Override
    protected Node InitialMinimaxAB(int depth) throws Exception {
        // With no legal moves the search yields an empty Node from the last line.
        List<CheckerRoutedMove> moves = rules.GetPossibleRoutedMoves(myCheckerColor);
        if (moves.size() != 0) {
            Node newValue = null;

            AITimeLimitController controller = new AITimeLimitController(3, depth, moves.size(), TimeLimitInMilliseconds).Start();
            Node alphaNode = Node.Alpha();
            Node betaNode = Node.Beta();

            for (CheckerRoutedMove m : moves) {
                rules.MakeRoutedMove(m);

                JChPositionState state = rules.GetPositionState();
                int stateValue = state.GetValue(myCheckerColor, 0);
                // The move is undone before returning, so the caller sees the board unchanged.
                if (state.IsEndGame()) {
                    rules.UndoRoutedMove(m);
                    return new Node(m, stateValue);
                }

                FigureColor color = ForceOwnMoves ? myCheckerColor : myCheckerColor.getOpponentColor();
                // The root-level node starts from an empty parent Node and carries this move and
                // its immediate value.
                newValue = MinimaxAB(new Node(new Node(), m, stateValue), depth - 1, color, alphaNode, betaNode, 1);

                rules.UndoRoutedMove(m);

                // Alpha carries over to the next root moves, so their subtrees are pruned against
                // the best value found so far.
                alphaNode = Node.Max(alphaNode, newValue);

                // the controller may lower the search depth once time runs short
                depth = controller.CheckTimeLimit();
            }
            return alphaNode;
        }
        return new Node();
    }

    @Override
    protected Node MinimaxAB(Node initialNode, int depth, FigureColor checkerType, Node alphaNode, Node betaNode, int step) throws Exception {
        // At depth 0, or when the side has no moves, initialNode comes back unchanged as a leaf
        // carrying the value it was built with.
        if (depth > 0) {
            List<CheckerRoutedMove> moves = rules.GetPossibleRoutedMoves(checkerType);
            if (moves.size() != 0) {
                if (checkerType == myCheckerColor.getOpponentColor()) {
                    for (CheckerRoutedMove m : moves) {
                        rules.MakeRoutedMove(m);
                        JChPositionState state = rules.GetPositionState();
                        int stateValue = state.GetValue(myCheckerColor, step);
                        // An end-game reply is scored into beta and stops scanning the remaining
                        // opponent moves.
                        if (state.IsEndGame()) {
                            rules.UndoRoutedMove(m);
                            betaNode = Node.Min(betaNode, new Node(initialNode, m, stateValue));
                            break;
                        }

                        Node nextBoard = MinimaxAB(new Node(initialNode, m, stateValue), depth - 1, checkerType.getOpponentColor(), alphaNode, betaNode, step + 1);
                        rules.UndoRoutedMove(m);
                        betaNode = Node.Min(betaNode, nextBoard);
                        // The cutoff returns alpha, because this opponent branch can no longer
                        // beat a line already secured higher up.
                        if(alphaNode.BoardValue >= betaNode.BoardValue) {
                            initialNode = alphaNode;
                            return initialNode;
                        }
                    }
                    initialNode = betaNode;

                } else {
                    for (CheckerRoutedMove m : moves) {
                        rules.MakeRoutedMove(m);
                        JChPositionState state = rules.GetPositionState();
                        int stateValue = state.GetValue(myCheckerColor, step);
                        // An own end-game move is taken immediately, without comparing it to the
                        // remaining moves.
                        if (state.IsEndGame()) {
                            rules.UndoRoutedMove(m);
                            initialNode = new Node(initialNode, m, stateValue);
                            return initialNode;
                        }

                        Node nextBoard = MinimaxAB(new Node(initialNode, m, stateValue), depth - 1, checkerType.getOpponentColor(), alphaNode, betaNode, step + 1);
                        rules.UndoRoutedMove(m);
                        alphaNode = Node.Max(alphaNode, nextBoard);
                        // Once alpha reaches beta, the opponent would avoid this line, so beta is
                        // returned.
                        if(alphaNode.BoardValue >= betaNode.BoardValue) {
                            initialNode = betaNode;
                            return initialNode;
                        }
                    }
                    initialNode = alphaNode;
                }
            }
        }

        return initialNode;
    }
}
