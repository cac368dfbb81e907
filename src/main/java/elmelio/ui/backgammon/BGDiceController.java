/*
 * Groups four dice that share one view and lays them out in a row. A and B show a normal roll, and
 * L and R appear outside them only for doubles. A roll hides L and R and spins A and B. When B's
 * animation ends, stop sets the final values and shows L and R only if both values match.
 */
package elmelio.ui.backgammon;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import elmelio.games.backgammon.BGDiceResult;
import elmelio.ui.games.board.MDraw;
import elmelio.utility.GeneralListener;

public class BGDiceController extends MDraw {
	
	protected BGDiceDraw diceL;
	protected BGDiceDraw diceA;
	protected BGDiceDraw diceB;
	protected BGDiceDraw diceR;
	
	public BGDiceController(View view){
		this.view = view;
		
		diceL = new BGDiceDraw(view);
		diceA = new BGDiceDraw(view);
		diceB = new BGDiceDraw(view);
		diceR = new BGDiceDraw(view);
	}
	
	/**
	 * Places the dice so that A ends at middlePos and B starts one spacer (size / 8) after it. L
	 * and R sit one spacer further out, and all four are centred vertically on top. For example,
	 * middlePos 200, top 150 and size 40 give a spacer of 5, y 130, A at 160, B at 205, L at 115
	 * and R at 250.
	 */
	public void arrange(int middlePos, int top, int size){
		int y = top - size / 2;
		int spacer = size / 8;
		
		int posA = middlePos - size;
		int posB = middlePos + spacer;
		
		int posL = posA - size - spacer;
		int posR = posB + spacer + size;
		
		diceL.arrange(posL, y, size);
		diceA.arrange(posA, y, size);
		diceB.arrange(posB, y, size);
		diceR.arrange(posR, y, size);
	}
	
	/**
	 * Left empty. Placement happens only through the three-argument arrange.
	 */
	@Override
	public void arrange(int x, int y, int dx, int dy) {
	}
	
	@Override
	public void setAlpha(int alpha) {
		diceL.setAlpha(alpha);
		diceA.setAlpha(alpha);
		diceB.setAlpha(alpha);
		diceR.setAlpha(alpha);
		
		view.invalidate();
	}
	
	@Override
	public Rect getBounds() {
		// Returns null, so callers cannot take bounds from the controller. Each die has its own.
		return null;
	}
	
	@Override
	public void draw(Canvas canvas) {
		diceL.draw(canvas);    
		diceA.draw(canvas); 
		diceB.draw(canvas); 
		diceR.draw(canvas); 
	}
	
	public void roll(final BGDiceResult dice, final GeneralListener listener){
		show();
		
		diceL.hide();
		diceR.hide();
		
		// Only B carries the listener. Both dice use the same animation timing, so B finishing
		// stands for the whole roll.
		diceA.roll(null);
		diceB.roll(new GeneralListener() {			
			@Override
			public void OnEvent(Object obj) {
				// listener is called without a null check, so it must not be null. It runs before
				// stop sets the final values.
				listener.OnEvent(obj);
				stop(dice.valueA, dice.valueB);
			}
		});
	}
	
	public void stop(int valueA, int valueB){
		diceA.setValue(valueA);
		diceB.setValue(valueB);
		
		show();
		
		// For doubles, all four dice show the same value. Otherwise the outer pair is hidden.
		if (valueA == valueB){
			diceL.setValue(valueA);
			diceR.setValue(valueB);
			
			diceL.show();
			diceR.show();						
		}else{
			diceL.hide();
			diceR.hide();
		}
	}	
}
