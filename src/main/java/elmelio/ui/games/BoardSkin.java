/*
 * Mutable holder of an int skin resource ID and an untyped object.
 */
package elmelio.ui.games;

public class BoardSkin {
	public int SkinResourceID = 0;
	
	public Object ObjectsList = null;
	
	public BoardSkin() {
		
	}
}
