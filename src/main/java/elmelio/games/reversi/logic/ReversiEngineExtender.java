/*
 * Adapter between the game's move and result types and a Reversi engine that encodes squares as
 * ints 0 to 63, row times 8 plus column. One engine instance holds the live position. Moves,
 * passes and undos are forced into it, and legal moves and the board string are read back from it.
 * A separate random engine is reset to the live position whenever a weak move is wanted.
 */
package elmelio.games.reversi.logic;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import elmelio.games.bitboard.IntVector;
import elmelio.games.board.BoardGameResult;
import elmelio.games.board.BoardPosition;
import elmelio.games.board.FigureColor;
import elmelio.games.reversi.AmyEngine2;
import elmelio.games.reversi.RandomEngine;
import elmelio.games.reversi.ReversiBoard;
import elmelio.games.reversi.ReversiEngine;

public class ReversiEngineExtender
{
	Random random = new Random();
	/**
	 * Keeps its own position, so GetBestMove resets it from the live board string before each use.
	 */
	ReversiEngine randomEngine = new RandomEngine();
	ReversiEngine reversiEngine = null;

	public ReversiEngineExtender() throws Exception 
	{
		reversiEngine = new AmyEngine2();
		reversiEngine.reset();
	}

	public ReversiEngineExtender(String data) throws Exception
	{
		reversiEngine = new AmyEngine2();
		reversiEngine.reset(data);
	}

	public ReversiBoard GetBoard()
	{
		return reversiEngine.getBoard();
	}

	public static String GetInitialBoardData()
	{
		return new ReversiBoard().toDataString();
	}

	public String GetBoardData()
	{
		return reversiEngine.getBoard().toDataString();
	}

	/**
	 * Returns Undefined while the side to move has a move and the board is not final. Otherwise a
	 * positive balance is a white win, zero a draw and a negative balance a black win.
	 */
	public BoardGameResult CheckGameResult(boolean possibleToMove) throws Exception
	{
		return (possibleToMove && !reversiEngine.getBoard().isFinalPosition()) ? BoardGameResult.Undefined :
				(reversiEngine.getBoard().getBalance() > 0 ? BoardGameResult.WhitesWin :
				(reversiEngine.getBoard().getBalance() == 0 ? BoardGameResult.Draw : BoardGameResult.BlacksWin));
	}

	public void UndoMove() 
	{
		reversiEngine.getBoard().undoMove();
	}

	public List<ReversiFigureMove> GetPossibleMoves()
	{
		List<ReversiFigureMove> moves = new ArrayList<ReversiFigureMove>();
		IntVector intVector = new IntVector();
		reversiEngine.getBoard().generateLegalMoves(intVector);
		for (int i = 0; i < intVector.size(); i++)
		{
			ReversiFigureMove move = ConvertIntToMove(intVector.get(i));
			if (reversiEngine.getBoard().isWtm())
			{
				move.Color = FigureColor.WHITE;
			}
			else
			{
				move.Color = FigureColor.BLACK;
			}
			moves.add(move);
		}
		return moves;
	}

	public void SkipMove()
	{
		reversiEngine.forceNull();
	}

	/**
	 * Square index is row times 8 plus column; e.g. VerPos 2, HorPos 3 gives 19.
	 */
	private int ConvertMoveToInt(ReversiFigureMove move)
	{
		return move.ToPos.VerPos * 8 + move.ToPos.HorPos;
	}

	/**
	 * Inverse of ConvertMoveToInt: 19 gives column 3, row 2, colored for the side to move.
	 */
	private ReversiFigureMove ConvertIntToMove(int move)
	{
		return new ReversiFigureMove(new BoardPosition(move % 8, move / 8), GetBoard().isWtm() ? FigureColor.WHITE : FigureColor.BLACK);
	}

	public void PerformMove(ReversiFigureMove move)
	{
		reversiEngine.forceMove(ConvertMoveToInt(move));
	}

	/**
	 * Maps the difficulty depth to a move source. 1 or less always picks a random legal move. 2
	 * picks randomly about one time in three, since nextInt() % 3 is zero for multiples of three
	 * including negative ones, and otherwise searches one ply. Higher depths search maxDepth minus
	 * 2, e.g. 5 searches 3.
	 */
	public ReversiFigureMove GetBestMove(int maxDepth)
	{
		int intMove;
		if (maxDepth <= 1)
		{
			try 
			{
				randomEngine.reset(reversiEngine.getBoard().toDataString());
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
			intMove = randomEngine.getMove();
		}
		else if (maxDepth == 2)
		{
			if (random.nextInt() % 3 == 0)
			{
				try 
				{
					randomEngine.reset(reversiEngine.getBoard().toDataString());
				}
				catch (Exception e) 
				{
					e.printStackTrace();
				}
				intMove = randomEngine.getMove();
			}
			else
			{
				reversiEngine.setDepth(1);
				intMove = reversiEngine.getMove();
			}
		}
		else
		{
			reversiEngine.setDepth(maxDepth - 2);
			intMove = reversiEngine.getMove();
		}
		// Color follows the side to move in the live engine.
		ReversiFigureMove move = ConvertIntToMove(intMove);
		if (reversiEngine.getBoard().isWtm())
		{
			move.Color = FigureColor.WHITE;
		}
		else
		{
			move.Color = FigureColor.BLACK;
		}
		return move;
	}
}
