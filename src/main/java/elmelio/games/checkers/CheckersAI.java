/*
 * Picks a move by minimax search with alpha-beta cutoffs over routed moves supplied by the
 * player's rules object. Each candidate is applied to the shared board with MakeRoutedMove,
 * scored, searched deeper for the other color, then undone with UndoRoutedMove. Every make must
 * therefore be paired with its undo before the next move is tried.
 */
package elmelio.games.checkers;

import java.util.List;

import elmelio.games.board.AITimeLimitController;
import elmelio.games.board.FigureColor;

public class CheckersAI
{
	public int TimeLimitInMilliseconds = 10000;
	protected CheckersPlayerBrain brain;

	public CheckersAI(CheckersPlayerBrain b)
	{
		this.brain = b;
	}

	public CheckersAI(CheckersPlayerBrain b, int timeLimitInMilliseconds)
	{
		this.brain = b;
		this.TimeLimitInMilliseconds = timeLimitInMilliseconds;
	}

	public CheckerRoutedMove GetBestMove(int depth) throws Exception
	{
		if (this.brain == null)
			throw new Exception("Brain cannot be null.");
		// Depth must be at least 1, since the loop over the player's own moves uses one level.
		if (depth <= 0)
			throw new Exception("Depth should be > 0");

		Node bestNode = InitialMinimaxAB(depth);
		return bestNode.RootMove != null ? bestNode.RootMove : bestNode.Move;
	}

	protected Node InitialMinimaxAB(int depth) throws Exception
	{
		FigureColor myCheckerColor = brain.Player.MyFigureColor;
		CheckersGameRules rules = brain.Player.judge.Rules;
		List<CheckerRoutedMove> moves = rules.GetPossibleRoutedMoves(myCheckerColor);
		Node alphaNode;	
		if (moves.size() == 0)
			alphaNode = new Node();
		else
		{
			AITimeLimitController controller = new AITimeLimitController(3, depth, moves.size(), TimeLimitInMilliseconds).Start();
			alphaNode = Node.Alpha();
			Node betaNode = Node.Beta();
			for (CheckerRoutedMove m : moves)
			{
				rules.MakeRoutedMove(m);
				// Step 0 marks the player's first moves; each deeper level passes step + 1 to
				// GetPositionValue.
				int stateValue = rules.GetPositionValue(myCheckerColor, 0);
				Node b = new Node(new Node(), m, stateValue);
				Node nextBoard = MinimaxAB(b, depth - 1, myCheckerColor.getOpponentColor(), alphaNode, betaNode, 1);
				rules.UndoRoutedMove(m);
				alphaNode = Node.Max(alphaNode, nextBoard);
				
				// the controller may lower the depth for the remaining moves
				depth = controller.CheckTimeLimit();
			}
		}			
		return alphaNode;
	}

	protected Node MinimaxAB(Node initialNode, int depth, FigureColor checkerType, Node alphaNode, Node betaNode, int step)
			throws Exception
	{
		// At depth 0, or when the side to move has no legal moves, the node reached so far is
		// returned as the leaf.
		if (depth > 0)
		{
			FigureColor myCheckerColor = brain.Player.MyFigureColor;
			CheckersGameRules rules = brain.Player.judge.Rules;
			List<CheckerRoutedMove> moves = rules.GetPossibleRoutedMoves(checkerType);
			if (moves.size() == 0)
				return initialNode;
			// On the opponent's turn the search keeps the minimum in betaNode; on the player's own
			// turn it keeps the maximum in alphaNode, always scored from the player's side. Once
			// alpha's value reaches beta's, the remaining moves at that level are skipped.
			if (checkerType == brain.Player.MyFigureColor.getOpponentColor())
			{
				for (CheckerRoutedMove m : moves)
				{
					rules.MakeRoutedMove(m);
					int stateValue = rules.GetPositionValue(myCheckerColor, step);
					Node b = new Node(initialNode, m, stateValue);
					Node nextBoard = MinimaxAB(b, depth - 1, checkerType.getOpponentColor(), alphaNode, betaNode, step + 1);
					rules.UndoRoutedMove(m);
					betaNode = Node.Min(betaNode, nextBoard);
					if (alphaNode.BoardValue >= betaNode.BoardValue)
						return alphaNode;
					else
						initialNode = betaNode;
				}
			}
			else
			{
				for (CheckerRoutedMove m : moves)
				{
					rules.MakeRoutedMove(m);
					int stateValue = rules.GetPositionValue(myCheckerColor, step);
					Node b = new Node(initialNode, m, stateValue);
					Node nextBoard = MinimaxAB(b, depth - 1, checkerType.getOpponentColor(), alphaNode, betaNode, step + 1);
					rules.UndoRoutedMove(m);
					alphaNode = Node.Max(alphaNode, nextBoard);
					if (alphaNode.BoardValue >= betaNode.BoardValue)
						return betaNode;
					else
						initialNode = alphaNode;
				}
			}
		}			
		return initialNode;
	}
}
