/*
 * Paints the static backgammon board into one offscreen bitmap, using sizes read from BGView
 * fields. Images come from the skin's BGResources, loaded lazily in init and scaled to the current
 * layout each time arrange runs. Layers are painted in a fixed order (sides, middle border, boxes,
 * point cells, overlays, then point numbers), so each later layer covers the earlier ones. The
 * side, overlay and middle images are static and therefore shared by every instance. The box and
 * cell images belong to each instance.
 */
package elmelio.ui.backgammon;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import elmelio.games.backgammon.BGConstants;
import elmelio.ui.games.board.MBitmap;
import elmelio.ui.games.board.MDraw;

public class BGBkgDraw extends MDraw {

	/**
	 * Never read in the code shown here. Number colour comes from the settings in getTextPaint.
	 */
	protected boolean showNumbers = true;	
	
	protected BGView		bgView = null;
	
	/**
	 * Static, so a rebuild on one instance clears and reloads these images for all instances.
	 */
	protected static MBitmap leftSide = null;
	protected static MBitmap rightSide = null;
	
	protected static MBitmap leftSideOverlay = null;
	protected static MBitmap rightSideOverlay = null;
	
	protected static MBitmap middleDraw = null;
		
	protected MBitmap boxTopDraw = null;
	protected MBitmap boxBottomDraw = null;
		
	protected MBitmap cellWTop = null;
	protected MBitmap cellBTop = null;
	protected MBitmap cellWBottom = null;
	protected MBitmap cellBBottom = null;
	
	public BGBkgDraw(BGView view) {
		super(view);
		bgView = view;
		
		// A null paint makes every drawBitmap here use the default paint.
		p = null;
		
		if (bitmap == null)
			bitmap = new MBitmap(view);				
		
		// ForceResize is set on the target bitmap, which may have been created just above or
		// inherited from the base class.
		bitmap.ForceResize = true;				
		
		init();		
	}

	/**
	 * Clears every cached image so that init reloads them from the skin currently chosen, then
	 * repaints the whole board. Call it after the skin changes.
	 */
	public void rebuild() {			
		leftSide = null;
		rightSide = null;
		middleDraw = null;	
		
		boxTopDraw = null;	
		boxBottomDraw = null;	
		
		leftSideOverlay = null;
		rightSideOverlay = null;			
		
		cellWTop = null;
		cellBTop = null;
		cellWBottom = null;
		cellBBottom = null;						
		
		init();		
		arrange();
	}	
	
	/**
	 * Creates only the images that are still null. A second call without rebuild keeps the images
	 * already loaded, even if the skin has changed.
	 */
	void init(){		
		BGResources res = bgView.getSettings().getBGSkin().getResources();
		
		if (leftSide == null)
			leftSide = new MBitmap(view, res.leftSide);
		
		if (rightSide == null)
			rightSide = new MBitmap(view, res.rightSide);
		
		if (middleDraw == null)
			middleDraw = new MBitmap(view, res.middleDraw);                

		if (boxTopDraw == null)
			boxTopDraw = new MBitmap(view, res.boxTopDraw);

		if (boxBottomDraw == null)
			boxBottomDraw = new MBitmap(view, res.boxBottomDraw);

		if (leftSideOverlay == null)
			leftSideOverlay = new MBitmap(view, res.leftSideOverlay);

		if (rightSideOverlay == null)
			rightSideOverlay = new MBitmap(view, res.rightSideOverlay);		

		if (cellWTop == null)
			cellWTop = new MBitmap(view, res.cellWTop);

		if (cellBTop == null)
			cellBTop = new MBitmap(view, res.cellBTop);

		if (cellWBottom == null)
			cellWBottom = new MBitmap(view, res.cellWBottom);

		if (cellBBottom == null)
			cellBBottom = new MBitmap(view, res.cellBBottom);
	}

    protected void arrangeSides(Canvas canvas) {
    	// dy is the playing height between the top and bottom borders. Both side images and both
    	// overlays are stretched to it.
    	int dy = bgView.boardSizeY - bgView.borderTop - bgView.borderBottom;
    	
        leftSide.resize(bgView.sideWidth, dy);
        canvas.drawBitmap(leftSide.getBitmap(), bgView.borderLeft, bgView.borderTop, p);

        rightSide.resize(bgView.sideWidth, dy);
        // The right half starts after the left border, the left side's width and the middle
        // border.
        canvas.drawBitmap(rightSide.getBitmap(), bgView.borderLeft + bgView.borderMiddle + bgView.sideWidth, bgView.borderTop, p);
    }
    
    protected void arrangeOverlay(Canvas canvas) {
    	int dy = bgView.boardSizeY - bgView.borderTop - bgView.borderBottom;
    	
    	leftSideOverlay.resize(bgView.sideWidth, dy);
        canvas.drawBitmap(leftSideOverlay.getBitmap(), bgView.borderLeft, bgView.borderTop, p);

        rightSideOverlay.resize(bgView.sideWidth, dy);
        canvas.drawBitmap(rightSideOverlay.getBitmap(), bgView.borderLeft + bgView.borderMiddle + bgView.sideWidth, bgView.borderTop, p);
    }

    protected void arrangeMiddleBorder(Canvas canvas) {    	
        // The middle border covers the full board height from y = 0, not just the playing area.
        middleDraw.resize(bgView.borderMiddle, bgView.boardSizeY);
        canvas.drawBitmap(middleDraw.getBitmap(), bgView.borderLeft + bgView.sideWidth, 0, p);
    }
    
    protected void arrangeBox(Canvas canvas) {    	    	
    	// Both boxes sit in the right border at x = boardSizeX - borderRight. The top box is inset
    	// borderBox from the top edge and the bottom box is inset the same amount from the bottom
    	// edge.
    	boxTopDraw.resize(bgView.borderBox, bgView.boxHeight);
        canvas.drawBitmap(boxTopDraw.getBitmap(), bgView.boardSizeX - bgView.borderRight, bgView.borderBox, p);
        
        boxBottomDraw.resize(bgView.borderBox, bgView.boxHeight);
        canvas.drawBitmap(boxBottomDraw.getBitmap(), bgView.boardSizeX - bgView.borderRight, bgView.boardSizeY - bgView.boxHeight - bgView.borderBox, p);
    }
    
    /**
     * Resizes all four shared cell images once, then stamps one of them at every position.
     */
    protected void arrangeCells(Canvas canvas) {
    	cellWTop.resize(bgView.cellWidth, bgView.cellMaxHeight);
    	cellBTop.resize(bgView.cellWidth, bgView.cellMaxHeight);
    	cellWBottom.resize(bgView.cellWidth, bgView.cellMaxHeight);
    	cellBBottom.resize(bgView.cellWidth, bgView.cellMaxHeight);
    	
    	for (int i = 0; i < BGConstants.POSITIONS; i++)
        	arrangeCell(canvas, i);
    }
    
    /**
     * Indexes below 12 form the bottom row, where even indexes are black. Indexes from 12 up form
     * the top row, where odd indexes are black. For example, 0 gives cellBBottom, 1 gives
     * cellWBottom, 12 gives cellWTop and 13 gives cellBTop.
     */
    protected MBitmap getCell(int i){
    	boolean even = (i % 2 == 0);
    	MBitmap cell;
    	
    	if (i < 12)
    		cell = even ? cellBBottom : cellWBottom;
    	else
    		cell = !even ? cellBTop : cellWTop;    	
    	
    	return cell;
    }
    
    /**
     * Bottom-row indexes run right to left from the right border, and top-row indexes run left to
     * right from the left border. Indexes 6 to 11 and from 18 up are shifted by borderMiddle to
     * jump the middle bar. For example, with boardSizeX 500, borderRight 30, borderLeft 30,
     * cellWidth 40 and borderMiddle 20: index 0 gives x 430, index 5 gives 230, index 6 gives 170,
     * index 12 gives 30 and index 18 gives 290.
     */
    protected Point getCellPos(int i){
    	int cellw = bgView.cellWidth; 
    	int cellh = bgView.cellMaxHeight;
    	
    	int posY = 0;        	
    	
    	if (i < 12)
    		posY = bgView.boardSizeY -  bgView.borderBottom - cellh;
    	else
    		posY = bgView.borderTop; 

    	int posX;
    	
    	if (i < 6)
    		posX = bgView.boardSizeX - bgView.borderRight - cellw * i - cellw; 
    	else if (i < 12)
    		posX = bgView.boardSizeX - bgView.borderRight - cellw * i - cellw - bgView.borderMiddle; 
    	else if (i < 18)
    		posX = bgView.borderLeft + (i - 12) * cellw;
    	else
    		posX = bgView.borderLeft + (i - 12) * cellw + bgView.borderMiddle;
    	
    	return new Point (posX, posY);
    }
    
    protected void arrangeCell(Canvas canvas, int i){   	
    	Point p = getCellPos(i);    	
        canvas.drawBitmap(getCell(i).getBitmap(), p.x, p.y, this.p);       
    }                 
    
    /**
     * Builds a new Paint on each call. The text is gray when board numbers are enabled in
     * settings, otherwise black and fake-bold. Text size is borderBottom / 1.8, so a borderBottom
     * of 36 gives 20.
     */
    protected Paint getTextPaint(){
    	Paint pText = new Paint();
    	
        if (((BGView)view).CustomFont != null)
        	pText.setTypeface(((BGView)view).CustomFont);
        
        if(bgView.getSettings().getBoardNumbers()){
       		pText.setColor(Color.GRAY);	       		
        }
        else{
        	pText.setColor(Color.BLACK);
        	pText.setFakeBoldText(true);
        }
        
        pText.setAntiAlias(true);
        pText.setStyle(Paint.Style.FILL);
        pText.setTextAlign(Paint.Align.CENTER);
        pText.setTextSize(bgView.borderBottom / 1.8f);
        
        return pText;
    }
    
    protected void arrangeCellNumber(Canvas canvas, Paint pText, int pos, int width, int height){
    	Point p = getCellPos(pos);
    	// Numbers go in the bottom border for the bottom row and in the strip starting at y = 0
    	// for the top row, not over the cells.
    	p.y = (pos < 12) ? bgView.boardSizeY - bgView.borderBottom : 0;    	
    	
    	int x = p.x + width / 2;
    	// Centres the text in a box of width by height. ascent is negative, so subtracting
    	// (descent + ascent) / 2 moves the baseline down to centre the glyphs vertically.
    	int y = (int) (p.y + height / 2 - (pText.descent() + pText.ascent()) / 2);
    	
        // Labels are 1-based, so index 0 is drawn as "1".
        canvas.drawText(pos + 1 + "", x, y, pText);
    }
    
    protected void arrangeNumbers(Canvas canvas) {
    	Paint pText = getTextPaint();
    	
    	for (int i = 0; i < BGConstants.POSITIONS; i++)
    		arrangeCellNumber(canvas, pText, i, bgView.cellWidth, bgView.borderBottom);
    }
    
	@Override
	public void arrange(int x, int y, int dx, int dy) {
		super.arrange(x, y, dx, dy);
		// After the base class sets the new bounds, the whole board is repainted at the new sizes.
		arrange();
	}
    
    void arrange() {
    	Canvas canvas = new Canvas(bitmap.getBitmap());    	
    	
    	arrangeSides(canvas);
    	arrangeMiddleBorder(canvas);
    	arrangeBox(canvas);
    	arrangeCells(canvas);
    	arrangeOverlay(canvas);
    	arrangeNumbers(canvas);
    }
    
    /**
     * Paints the numbers again over whatever the bitmap already holds, without redrawing the
     * layers beneath them.
     */
    public void refreshNumbers(){    	
    	Canvas canvas = new Canvas(bitmap.getBitmap());    	
    	arrangeNumbers(canvas);
    }       
}
