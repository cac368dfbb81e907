/*
 * Holds a skin's image IDs as public ints. The checker drawings pass wBitmap, wABitmap, bBitmap,
 * bABitmap and the two slim IDs to MBitmap when they build or rebuild.
 */
package elmelio.ui.backgammon;

public class BGResources {

	public int cellWTop;
	public int cellBTop;
	public int cellWBottom;
	public int cellBBottom;
	public int cellActiveTop;
	public int cellActiveBottom;
	public int leftSide;
	public int rightSide;
	public int rightSideOverlay;
	public int leftSideOverlay;
	public int middleDraw;
	public int boxATopDraw;
	public int boxABottomDraw;

	public int boxTopDraw;
	public int boxBottomDraw;

	public int boxTopFigureDraw;
	public int boxBottomFigureDraw;

	public int wBitmap;
	public int wABitmap;
	public int bBitmap;
	public int bABitmap;
	public int wBitmapSlim;
	public int bBitmapSlim;
	public int newGameWhite;
	public int newGameBlack;
}
