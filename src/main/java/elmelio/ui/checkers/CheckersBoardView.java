/*
 * Checkers board view that places checker drawings on a grid and animates moves. After a move
 * finishes, it swaps a checker's drawing for its promoted form, and it can show an animated cancel
 * button on one cell. Every constructor calls init, so the layout hooks run at creation. The
 * drawing for each checker comes from GetCheckerDraw, which returns null in this class.
 */
package elmelio.ui.checkers;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import elmelio.games.board.BoardPosition;
import elmelio.games.checkers.Checker;
import elmelio.games.checkers.CheckersBoardCell;
import elmelio.games.checkers.CheckersBoardData;
import elmelio.ui.R;
import elmelio.ui.games.CustomDraw;
import elmelio.ui.games.board.GeneralBoardView;
import com.nineoldandroids.animation.ObjectAnimator;
import elmelio.utility.GeneralListener;

public class CheckersBoardView extends GeneralBoardView {	
	protected CustomDraw cancelButton = new CustomDraw(this, R.drawable.btn_cancel);
	protected BoardPosition cancelButtonPos = null;
		
	public GeneralListener OnPromoteListener = null;
	
	public CheckersBoardView(Context context) {
		super(context);
		
		init(context);
	}
	
	public CheckersBoardView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		init(context);
	}
	
	public CheckersBoardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		init(context);
	}
	
	/**
	 * Scans every row and column of the data and adds each checker found with animation.
	 * BoardPosition takes the horizontal index first.
	 */
	public void BuildBoard(CheckersBoardData boradData) throws Exception {
		for (int v = 0; v < CheckersBoardData.Size; ++v)
			for (int h = 0; h < CheckersBoardData.Size; ++h)
			{
				CheckersBoardCell cell = boradData.GetCell(new BoardPosition(h,v));
				
				if (cell.getChecker() != null)
					AddChecker(cell.getChecker(), new BoardPosition(h, v), true);
			}
		
		invalidate();
	}
	
	/**
	 * Replaces whatever is drawn at the cell with the cell's current checker, without animation;
	 * an empty cell ends up empty.
	 */
	public void RebuildBoardCell(CheckersBoardCell cell) throws Exception { 
		if (GetFigure(cell.Position.HorPos, cell.Position.VerPos) != null)
			RemoveFigure(cell.Position.HorPos, cell.Position.VerPos, false);
		
		if (cell.getChecker() != null)
			AddChecker(cell.getChecker(), cell.Position, false);
	}
	
	public void MoveChecker (BoardPosition fromPos, BoardPosition toPos) {
		MoveFigure(fromPos.HorPos, fromPos.VerPos, toPos.HorPos, toPos.VerPos);
	}
	
	/**
	 * Target cell of a pending promotion, kept from the move call until the promoted drawing is
	 * placed.
	 */
	BoardPosition promotePos = null;
	ObjectAnimator cancelAnimator = null;
	/**
	 * A non-null checker marks toPos for promotion. If a promotion is still pending at the cell
	 * this move starts from, the mark follows the piece to toPos. The promotion runs once the move
	 * animation ends.
	 */
	public void MoveAndPromoteChecker (BoardPosition fromPos, BoardPosition toPos, final Checker checker) {
		if (checker != null)
			promotePos = toPos;
		
		if (promotePos != null && fromPos.IsEqual(promotePos))
			promotePos = toPos;
		
		MoveFigure(fromPos.HorPos, fromPos.VerPos, toPos.HorPos, toPos.VerPos, new GeneralListener(){
			@Override
			public void OnEvent(Object serder) {
				PromoteChecker(checker);
			}
		});
	}

	/**
	 * Figures are indexed row first. Fires OnPromoteListener, clears the grid slot, then places
	 * the drawing for the new checker without animation. promotePos is cleared only when placing
	 * succeeds.
	 */
	protected void PromoteChecker(Checker checker) {
		if (checker != null && getFigures()[promotePos.VerPos][promotePos.HorPos] != null) {
			if (OnPromoteListener != null)
				OnPromoteListener.OnEvent(this);
			
			getFigures()[promotePos.VerPos][promotePos.HorPos] = null;
			
			try {
				PlaceFigure(GetCheckerDraw(checker), promotePos.HorPos, promotePos.VerPos, false);
				promotePos = null;
			} catch (Exception e) {
			}
		}
	}

	protected CustomDraw GetCheckerDraw(Checker checker) {
		return null;
	}
	
	public void AddChecker(Checker checker, BoardPosition position, boolean useAnimation) throws Exception { 
		CustomDraw draw = GetCheckerDraw(checker);
		PlaceFigure(draw, position.HorPos, position.VerPos, useAnimation);
	}
	
	/**
	 * Keeps the cancel button on the same grid coordinates and size as the figures after each
	 * layout.
	 */
	@Override
	protected void arrangeFigures() {
		super.arrangeFigures();
		
		if (cancelButtonPos != null)
			cancelButton.arrange (CalcFigureXCoord(cancelButtonPos.HorPos), CalcFigureYCoord(cancelButtonPos.VerPos), getFigureSize());
	}
	
	/**
	 * The cancel button is drawn after the figures, so it covers any figure on its cell.
	 */
	@Override
	protected void drawFigures(Canvas canvas) {
		super.drawFigures(canvas);
		
		if (cancelButtonPos != null)
			drawFigure(canvas, cancelButton);
	}
	
	/**
	 * Stops any earlier button animation, then shows the button at pos with an 800 ms animation.
	 * Its animator is kept so hideCancelButton can cancel it.
	 */
	public void showCancelButton(BoardPosition pos){
		hideCancelButton();
		
		cancelButtonPos = pos;
		
		try {
			cancelAnimator = PlaceCustomDraw(cancelButton, pos.HorPos, pos.VerPos, true, 800);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void hideCancelButton() {
		cancelButtonPos = null;
		
		if (cancelAnimator != null) {
			cancelAnimator.cancel();
			cancelAnimator = null;
		}
	}
	
	/**
	 * Compares grid coordinates, not pixels; returns false whenever the button is hidden.
	 */
	public boolean isCancel(int x, int y){
		return cancelButtonPos != null && cancelButtonPos.HorPos == x && cancelButtonPos.VerPos == y;
	}
}
