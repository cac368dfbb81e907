/*
 * Keeps the game's move history as two parallel lists of board snapshot strings, connections and
 * boxes, one pair per stored position. AddMove appends to both lists and RemoveLastMove pops from
 * both, so their sizes stay equal. The GetLast methods read the newest pair.
 */
package elmelio.boxes;

import java.util.ArrayList;
import java.util.List;

/**
 * The history of game moves.
 */
public class BoxesHistory {
	List<String> connectionsData = new ArrayList<String>();
	List<String> figuresData = new ArrayList<String>();
	
// Public methods -----------------------------------------------------------	
	public int GetMovesCount() {
		return connectionsData.size();
	}
	
	public void Reset() {
		connectionsData.clear();
		figuresData.clear();
	}
	
// Properties ---------------------------------------------------------------
	public int getSize() {
		return this.connectionsData.size();
	}
	
	public void AddMove(String connections, String figures) {
		this.connectionsData.add(connections);
		this.figuresData.add(figures);
	}
	
	public void RemoveLastMove() {
		// When either list is empty nothing is removed, so popping an empty history leaves it
		// unchanged.
		if (this.connectionsData.size() > 0 && this.figuresData.size() > 0) {
			this.connectionsData.remove(this.connectionsData.size() - 1);
			this.figuresData.remove(this.figuresData.size() - 1);
		}
	}
	
	public String GetLastMoveConnections() {
		// An empty history yields null instead of throwing.
		return (this.connectionsData.size() > 0) ? 
		    (this.connectionsData.get(this.connectionsData.size() - 1)) : (null);
	}
	
	public String GetLastMoveFigures() {
		return (this.figuresData.size() > 0) ?
			(this.figuresData.get(this.figuresData.size() - 1)) : (null);
	}

}
