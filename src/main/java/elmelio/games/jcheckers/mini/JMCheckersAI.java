/*
 * Alpha-beta minimax over routed moves, with every position scored from myCheckerColor's side
 * through JMChPositionState. Moves are applied to and undone on the board shared with the rules,
 * so each MakeRoutedMove is matched by an UndoRoutedMove before any return. InitialMinimaxAB loops
 * over the root moves and MinimaxAB alternates between minimizing and maximizing plies.
 */
package elmelio.games.jcheckers.mini;

import java.util.List;

import elmelio.games.board.AITimeLimitController;
import elmelio.games.board.FigureColor;
import elmelio.games.checkers.CheckerRoutedMove;
import elmelio.games.checkers.CheckersAI;
import elmelio.games.checkers.CheckersPlayerBrain;
import elmelio.games.checkers.Node;

public class JMCheckersAI extends CheckersAI
{
	/**
	 * When true, the first level under the root searches this player's own moves again rather than
	 * the opponent's.
	 */
	public boolean ForceOwnMoves=false;
	JMChGameRules rules=null;
	FigureColor myCheckerColor=null;
	
	public JMCheckersAI(CheckersPlayerBrain playerBrain)
	{
		super(playerBrain);
		
		// The cast needs the judge's rules to be JMChGameRules, otherwise construction throws
		// ClassCastException.
		rules=(JMChGameRules)brain.Player.judge.Rules;
		myCheckerColor=brain.Player.MyFigureColor;
	}
	
	public JMCheckersAI(CheckersPlayerBrain playerBrain, int timeLimitInMilliseconds)
	{
		super(playerBrain, timeLimitInMilliseconds);
		
		rules=(JMChGameRules)brain.Player.judge.Rules;
		myCheckerColor=brain.Player.MyFigureColor;
	}
	
	@Override
	protected Node InitialMinimaxAB(int depth) throws Exception
	{
		Node alphaNode;
		List<CheckerRoutedMove> moves=rules.GetPossibleRoutedMoves(myCheckerColor);
		
		// With no legal moves, a default Node is returned.
		if(moves.size()==0)
			return new Node();
		
		AITimeLimitController controller=new AITimeLimitController(3, depth, moves.size(), TimeLimitInMilliseconds).Start();
		
		alphaNode=Node.Alpha();
		Node betaNode=Node.Beta();
		
		for(CheckerRoutedMove m:moves){
			rules.MakeRoutedMove(m);
			
			JMChPositionState state=rules.GetJMPositionState();
			int stateValue=state.GetValue(myCheckerColor, 0);
			
			// A root move that brings either color to MaxScores is returned at once with its
			// value, and the remaining root moves are not tried.
			if(state.IsEndGame()){
				rules.UndoRoutedMove(m);
				return new Node(m, stateValue);
			}
			
			FigureColor color=ForceOwnMoves ? myCheckerColor : myCheckerColor.getOpponentColor();
			Node nextBoard=MinimaxAB(new Node(new Node(), m, stateValue), depth-1, color, alphaNode, betaNode, 1);
			
			rules.UndoRoutedMove(m);
			alphaNode=Node.Max(alphaNode, nextBoard);		
			// The controller can return a smaller depth after each root move, so later root moves
			// may be searched less deeply.
			depth=controller.CheckTimeLimit();
		}
		
		return alphaNode;
	}
	
	@Override
	protected Node MinimaxAB(Node initialNode, int depth, FigureColor checkerType, Node alphaNode, Node betaNode, int step) throws Exception{
		// At depth zero, or with no moves left, the node passed in is the leaf, and its stored
		// value is used.
		if(depth<=0)
			return initialNode;
		
		List<CheckerRoutedMove> moves=rules.GetPossibleRoutedMoves(checkerType);
		
		if(moves.size()==0)
			return initialNode;
		
		// Opponent plies minimize; a terminal position is scored into beta and ends the loop.
		if(checkerType==myCheckerColor.getOpponentColor()){
			for(CheckerRoutedMove m:moves){
				rules.MakeRoutedMove(m);
				
				JMChPositionState state=rules.GetJMPositionState();
				int stateValue=state.GetValue(myCheckerColor, step);
				
				if(state.IsEndGame()){
					rules.UndoRoutedMove(m);
					betaNode=Node.Min(betaNode, new Node(initialNode, m, stateValue));
					break;
				}
				
				Node nextBoard=MinimaxAB(new Node(initialNode, m, stateValue), depth-1, checkerType.getOpponentColor(), alphaNode, betaNode, step+1);
				rules.UndoRoutedMove(m);
				betaNode=Node.Min(betaNode, nextBoard);
				
				// Once alpha reaches beta, the rest of this ply's moves are cut off.
				if(alphaNode.BoardValue>=betaNode.BoardValue){
					return alphaNode;
				}
			}
			
			return betaNode;
		}else{
			// Own plies maximize. A terminal position found here is returned straight away instead
			// of being compared with the remaining moves.
			for(CheckerRoutedMove m:moves){
				rules.MakeRoutedMove(m);
					
				JMChPositionState state=rules.GetJMPositionState();
				int stateValue=state.GetValue(myCheckerColor, step);
					
				if(state.IsEndGame()){
					rules.UndoRoutedMove(m);
					return new Node(initialNode, m, stateValue);
				}
					
				Node nextBoard=MinimaxAB(new Node(initialNode, m, stateValue), depth-1, checkerType.getOpponentColor(), alphaNode, betaNode, step+1);
				rules.UndoRoutedMove(m);
				alphaNode=Node.Max(alphaNode, nextBoard);
					
				if(alphaNode.BoardValue>=betaNode.BoardValue){
					return betaNode;
				}
			}
			
			return alphaNode;
		}
	}
}
