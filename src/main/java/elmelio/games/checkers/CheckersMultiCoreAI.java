/*
 * Chooses a move by alpha-beta minimax, with a ParallelJobController creating one ParallelJob per
 * legal root move. InitialMinimaxAB returns an empty Node when StartJobs reports failure.
 * Otherwise it waits and takes the controller's alpha node. Each job plays its root move on the
 * judge's shared rules object and searches the opponent's replies, scoring every position from its
 * own colour's view. It undoes each move it made, so the board is back in place for the next one.
 */
package elmelio.games.checkers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import elmelio.games.board.FigureColor;

public abstract class CheckersMultiCoreAI extends CheckersAI {
	public int ParallelThreadsCount = 1;
	
	public CheckersMultiCoreAI(CheckersPlayerBrain b) {
		super(b);
	}
	
	/**
	 * Depth counts the root move itself, since each job searches the replies with Depth - 1.
	 */
	protected Node InitialMinimaxAB(int depth) throws Exception {
		ParallelJobController controller = new ParallelJobController(this.brain, depth);
        
		Node node;
		if (!controller.StartJobs()) {
			node = new Node();
		} else {
			controller.WaitForEnd();
			node = controller.getAlphaNode();
		}
		
        return node;
    }
	
	public class ParallelJob {
		CheckerRoutedMove Move;
		CheckersGameRules Rules;
		FigureColor MyFigureColor;
		int Depth;
		
		public ParallelJob(CheckerRoutedMove move, CheckersPlayerBrain brain, int depth) {
			this.Move = move;
			this.Rules = brain.Player.judge.Rules;
			this.MyFigureColor = brain.Player.MyFigureColor;
			this.Depth = depth;
		}
		
		public void PerformJob() throws Exception {
			Node alphaNode = Node.Alpha();
            Node betaNode = Node.Beta();
            
            // This changes the rules object shared with the player's judge, and the undo below
            // restores it; an exception from the search skips that undo.
            this.Rules.MakeRoutedMove(Move);
            int stateValue = this.Rules.GetPositionValue(this.MyFigureColor); 
            
            // begin recursive search, with opponent
            Node nextBoard = this.MinimaxAB(new Node(new Node(), Move, stateValue), this.Depth - 1, MyFigureColor.getOpponentColor(), alphaNode, betaNode);
            
            this.Rules.UndoRoutedMove(this.Move);
            
            Node.Max(alphaNode, nextBoard);
        }
		
		/**
		 * Returns initialNode unchanged at depth zero, or when the side to move has no moves, so
		 * its value is the one scored when it was created. The bounds are object references
		 * reassigned locally, so changes never reach the caller's alpha or beta.
		 */
		protected Node MinimaxAB(Node initialNode, int depth, FigureColor checkerType, Node alphaNode, Node betaNode) throws Exception {
	        if (depth <= 0)
	            return initialNode;
	
	        List<CheckerRoutedMove> moves = this.Rules.GetPossibleRoutedMoves(checkerType);
	        if (moves.size() == 0)
	            return initialNode;
	
	        int stateValue;
	
	        // The opponent's turn minimises. For example, with alpha 5, a reply worth 3 drops beta
	        // to 3 and cuts off, returning the alpha node.
	        if (checkerType == this.MyFigureColor.getOpponentColor()) {
	            for (CheckerRoutedMove m : moves) {
	                this.Rules.MakeRoutedMove(m);
	                stateValue = this.Rules.GetPositionValue(this.MyFigureColor);

	                Node nextBoard = MinimaxAB(new Node(initialNode, m, stateValue), depth - 1, checkerType.getOpponentColor(), alphaNode, betaNode);

	                // Undone before comparing, so each sibling move starts from the same position.
	                this.Rules.UndoRoutedMove(m);
	                
	                betaNode = Node.Min(betaNode, nextBoard);
	
	                if (alphaNode.BoardValue >= betaNode.BoardValue) {
	                    initialNode = alphaNode;
	                    return initialNode;
	                }
	            }
	
	            initialNode = betaNode;
	        } else {
	            for (CheckerRoutedMove m : moves) {
	                this.Rules.MakeRoutedMove(m);
	                stateValue = this.Rules.GetPositionValue(this.MyFigureColor);
	
	                Node nextBoard = MinimaxAB(new Node(initialNode, m, stateValue), depth - 1, checkerType.getOpponentColor(), alphaNode, betaNode);
	
	                this.Rules.UndoRoutedMove(m);
	                
	                alphaNode = Node.Max(alphaNode, nextBoard);
	
	                // cutoff on the maximizing side yields the beta bound
	                if (alphaNode.BoardValue >= betaNode.BoardValue) {
	                	initialNode = betaNode;
	                    return initialNode;
	                }
	            }
	
	            // No cutoff: return the alpha node, which is the passed-in bound unless a child
	            // scored higher.
	            initialNode = alphaNode;
	        }
	        
	        return initialNode;
	    }
	}
	
	/**
	 * Holds one ParallelJob for each legal move of the brain's player colour, listed when the
	 * controller is constructed.
	 */
	public class ParallelJobController {
		List<ParallelJob> Jobs = new ArrayList<ParallelJob>();
		List<CheckerRoutedMove> Moves;
		
		public ParallelJobController(CheckersPlayerBrain brain, int depth) throws Exception {
			CheckersGameRules rules = brain.Player.judge.Rules;
			FigureColor myFigureColor = brain.Player.MyFigureColor;

	        this.Moves = rules.GetPossibleRoutedMoves(myFigureColor);

	        for (CheckerRoutedMove m : this.Moves) {
	        	ParallelJob job = new ParallelJob(m, brain, depth);
	        	this.Jobs.add(job);
	        }
		}
		
		public Node getAlphaNode() {
			synchronized (this) {
				return null;
			}
		}
		public void setAlphaNode(Node node) {
			synchronized (this) {
			}
		}
		
		// Parallel execution is not implemented; no jobs are ever started.
		public boolean StartJobs() {
            if (this.Moves.size() == 0) {
                this.setAlphaNode(new Node());
            }

            return false;
        }
		
		public void WaitForEnd() {
		}
	}
}
