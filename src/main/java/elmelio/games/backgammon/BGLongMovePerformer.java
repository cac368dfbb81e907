/*
 * Feeds a routed move to the judge one step at a time: initMoves returns the first step and keeps
 * a copy of the rest, then callers loop on isNextMovePossible, getNextMove and useNextMove.
 */
package elmelio.games.backgammon;

public class BGLongMovePerformer 
{
	BGGameJudge mJudge = null;
	BGRoutedMove mMove = null;
	
	public BGLongMovePerformer() 
	{
		
	}
	
	public BGMove initMoves(BGGameJudge judge, BGRoutedMove move)
	{
		mJudge = judge;
		// Works on a copy, so removing steps leaves the caller's routed move unchanged.
		mMove = move.getCopy();
		BGMove firstMove = move.get(0);
		mMove.remove(0);
		
		return firstMove;
	}
	
	public boolean isNextMovePossible()
	{
		return mJudge != null && mMove != null && mMove.size() > 0 &&
				mJudge.IsMovePossible(mMove.get(0).FromPos, mMove.get(0).ToPos);
	}
	
	public BGMove getNextMove()
	{
		return mMove.get(0);
	}
	
	public void useNextMove()
	{
		mMove.remove(0);
	}
	
	public void reset()
	{
		mJudge = null;
		mMove = null;
	}
}
