/*
 * Keeps a dots-and-boxes grid of Dot objects on top of BaseDotsBoard, along with the drawn
 * Connections and the completed boxes. Adding a connection first pairs up the neighbours of both
 * its ends to find squares it completes and gives each one the given owner. Only after that does
 * it link the two dots. The closing helpers find moves that would complete a box:
 * IsBoxReadyToClose tests neighbour patterns around one connection, and IsPossibleToClose scans
 * pairs of connections. The CloseAll overloads keep applying such moves and add up the area won.
 * Boards travel as '%'-separated connection and box strings that the constructor replays.
 */
package elmelio.boxes;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.board.FigureColor;
import elmelio.games.dots.BaseDotsBoard;
import elmelio.games.dots.Connection;
import elmelio.games.dots.Dot;
import elmelio.games.dots.Square;
import elmelio.utility.StringUtils;

public class Board extends BaseDotsBoard {
	/**
	 * Completed squares, appended only by AddConnection in the order they are found. FixBoxOwner
	 * can later overwrite their owners, and GetBoxesData and GetOwnerArea read from here.
	 */
	public List<Square> Boxes = new ArrayList<Square>();

	/**
	 * Used only by Clone, which sets the sizes and fills every collection itself.
	 */
	private Board() {

	}
	
	public Board(int xSize, int ySize, String connData, String boxData) {
		// Sizes below 2 return before the sizes are set or any dot is added.
		if (xSize < 2 || ySize < 2)
			return;
		XSize = xSize;
		YSize = ySize;

		// Dots are added row by row, and the Dot constructor takes Y before X. A 3 by 2 board gets
		// (0,0),(0,1),(0,2),(1,0),(1,1),(1,2).
		for (int y = 0; y < YSize; y++) {
			for (int x = 0; x < XSize; x++) {
				Dots.add(new Dot(y, x));
			}
		}

		// Each saved connection is replayed through AddConnection, so the boxes are rebuilt as a
		// side effect, all owned by WHITE. Owners are corrected only afterwards from boxData,
		// because FixBoxOwner can update only boxes that already exist.
		if (!StringUtils.IsNullOrEmpty(connData)) {
			String[] arrayConnData = connData.split("%");
			for (String connStr : arrayConnData) {
				Connection conn = Connection.Parse(connStr);
				AddConnection(conn.DotA.Y, conn.DotA.X, conn.DotB.Y, conn.DotB.X, FigureColor.WHITE);
			}
		}

		if (!StringUtils.IsNullOrEmpty(boxData)) {
			String[] arrayBoxData = boxData.split("%");
			for (String boxStr : arrayBoxData) {
				FixBoxOwner(boxStr);
			}
		}
	}

	/**
	 * Every disabled dot, connection and box is re-created against the clone's own dots, found by
	 * Y and X, so none of them points back at this board's Dot objects.
	 */
	@Override
	public BaseDotsBoard Clone() {
		Board boardClone = new Board();
		boardClone.XSize = XSize;
		boardClone.YSize = YSize;
		boardClone.IsClosingStarted = IsClosingStarted;

		// copy all dots
		CloneDots(boardClone);
		
		// copy disabled dots
		for (Dot dot : disabledDots) {
			Dot clonedDot = boardClone.GetDot(dot.Y, dot.X);						
			boardClone.disabledDots.add(clonedDot);
		}

		// re-create all connections
		for (Connection connection : Connections) {
			Dot dotA = boardClone.GetDot(connection.DotA.Y, connection.DotA.X);
			Dot dotB = boardClone.GetDot(connection.DotB.Y, connection.DotB.X);
			boardClone.Connections.add(new Connection(dotA, dotB));
		}

		// re-create all boxes
		for (Square box : Boxes) {
			Dot dotA = boardClone.GetDot(box.DotA.Y, box.DotA.X);
			Dot dotB = boardClone.GetDot(box.DotB.Y, box.DotB.X);
			Dot dotC = boardClone.GetDot(box.DotC.Y, box.DotC.X);
			Dot dotD = boardClone.GetDot(box.DotD.Y, box.DotD.X);
			boardClone.Boxes.add(new Square(dotA, dotB, dotC, dotD));
		}

		return boardClone;
	}

	/**
	 * Copies the parsed owner onto each existing box that IsLike it. A box string that matches no
	 * box changes nothing.
	 */
	private void FixBoxOwner(String boxData) {
		Square fromData = Square.Parse(boxData);
		for (Square box : Boxes) {
			if (fromData.IsLike(box))
				box.Owner = fromData.Owner;
		}
	}

	/**
	 * The separator goes in only once data is non-empty, so boxes a and b give "a%b". A board with
	 * no boxes gives "".
	 */
	public String GetBoxesData() {
		String data = "";
		for (Square box : Boxes) {
			if (!StringUtils.IsNullOrEmpty(data))
				data += "%";

			data += box.toString();
		}
		return data;
	}

	/**
	 * Searches only dotA's adjacency list. This is enough because AddConnection always links both
	 * dots to each other.
	 */
	private boolean HasConnection(Dot dotA, Dot dotB) {
		for (Dot dot : dotA.ConnectedDots) {
			if (dot.Equals(dotB))
				return true;
		}

		return false;
	}

	/**
	 * Does no CanConnect or duplicate check, so callers must pass a legal, new connection.
	 */
	public List<Square> AddConnection(Connection connection, FigureColor owner) {
		Connections.add(connection);

		Dot dotA = connection.DotA;
		Dot dotB = connection.DotB;

		List<Square> list = new ArrayList<Square>();
		
		// every pair of neighbours of both ends that are connected to each other completes a box
		for (Dot dA : dotA.ConnectedDots) {
			for (Dot dB : dotB.ConnectedDots) {
				if (HasConnection(dA, dB)) {
					Square square = new Square(dotA, dotB, dB, dA);
					square.Owner = owner;
					
					list.add(square);
					
					Boxes.add(square);
				}
			}
		}

		// Linking must come after the search. Otherwise dotB would show up among dotA's
		// neighbours, and the pair (dotB, dotA) would count as linked and produce a false square.
		dotA.ConnectedDots.add(dotB);
		dotB.ConnectedDots.add(dotA);
		
		return list;
	}
	
	/**
	 * Resolves the coordinates through GetDot so that the new connection uses this board's own Dot
	 * objects.
	 */
	public List<Square> AddConnection(int yA, int xA, int yB, int xB, FigureColor owner) {		
		return AddConnection(new Connection(GetDot(yA, xA), GetDot(yB, xB)), owner);
	}
	
	@Override
	public void AddConnection(int yA, int xA, int yB, int xB) {
		AddConnection(new Connection(GetDot(yA, xA), GetDot(yB, xB)), FigureColor.WHITE);
	}

	/**
	 * Scans every dot, so the result holds the up to four orthogonal neighbours of d that are not
	 * yet linked to it.
	 */
	public List<Dot> GetPossibleConnectingDots(Dot d) {
		List<Dot> dots = new ArrayList<Dot>();

		for (Dot dot : Dots) {
			if (CanConnect(d, dot))
				dots.add(dot);
		}

		return dots;
	}	
	
	@Override
	public boolean CanConnect(Dot dA, Dot dB) {
		// Requires two different dots exactly one step apart along a row or a column, and not
		// already linked. (2,3)-(2,4) passes if unlinked, while (2,3)-(3,4) fails as a diagonal.
		return !dA.Equals(dB)
				&& (dA.X == dB.X && Math.abs(dA.Y - dB.Y) == 1 || dA.Y == dB.Y && Math.abs(dA.X - dB.X) == 1)
				&& !HasConnection(dA, dB);
	}

	@Override
	public int CloseAll(Connection initialConnection, Connection firstClosingConnection, int maxArea) {
		if (maxArea <= 0)
			return 0;
		
		int sum = 0;
		
		// The connection is resolved to this board's dots by coordinates, so one built on another
		// board, such as a clone, still works.
		List<Connection> connections = IsBoxReadyToClose(new Connection(GetDot(initialConnection.DotA.Y, initialConnection.DotA.X), GetDot(initialConnection.DotB.Y, initialConnection.DotB.X)));

		for (Connection connection : connections) {			
			List<Square> list = AddConnection(connection.DotA.Y, connection.DotA.X, connection.DotB.Y, connection.DotB.X, FigureColor.BLACK);
			
			for (Square t : list) 
				sum += t.getArea();		
		}		
				
		// The budget is checked only after a round is applied, so the total can overshoot maxArea.
		// Each recursive call gets maxArea - sum at the moment it starts. For example, with
		// maxArea 3, a first round worth 2 leaves 1 for the first branch and less for later ones.
		if (sum <= maxArea) {
            for (Connection conn : connections) {
                int area = CloseAll(conn, null, maxArea - sum);
                sum += area;
            }		    
		}
		
		return sum;
	}
    
	@Override
	public int CloseAll(FigureColor owner) {
		int sum = 0;

		while (true) {
			Connection connection = IsPossibleToClose();
			if (connection != null) {
				List<Square> list = AddConnection(connection.DotA.Y, connection.DotA.X, connection.DotB.Y, connection.DotB.X, owner);
				
				for (Square t : list)
					sum += t.getArea();
			} else
				break;
		}

		return sum;
	}

	/**
	 * Tries the four pairings of end points in a fixed order. It returns the first linked pair as
	 * a new Connection, or null when no end of conA is linked to an end of conB.
	 */
	private Connection HasCommonConnection(Connection conA, Connection conB) {
		return HasConnection(conA.DotA, conB.DotA) ? new Connection(conA.DotA, conB.DotA) : 
			HasConnection(conA.DotA, conB.DotB) ? new Connection(conA.DotA, conB.DotB) : 
				HasConnection(conA.DotB, conB.DotA) ? new Connection(conA.DotB, conB.DotA) : 
					HasConnection(conA.DotB, conB.DotB) ? new Connection(conA.DotB, conB.DotB) : null;
	}

	public int GetOwnerArea(FigureColor owner) {
		int sum = 0;
		for (Square box : Boxes) {
			// Owners are compared with ==, so only boxes whose Owner is exactly that FigureColor
			// value count.
			if (box.Owner == owner)
				sum += box.getArea();
		}
		return sum;
	}

	/**
	 * Tests five neighbour patterns around a central connection, with mirrored checks for
	 * horizontal and vertical connections. Each getter result is null-checked before a getter is
	 * called on it.
	 */
	public boolean IsTwinFigure(Connection twinCenterConnection) {
		boolean result = false;
		if (twinCenterConnection.IsHorizontal()) {
			Dot right = twinCenterConnection.GetRightDot();
			Dot left = twinCenterConnection.GetLeftDot();

			Dot rightD = right.GetDownDot();
			Dot rightU = right.GetUpDot();
			Dot leftD = left.GetDownDot();
			Dot leftU = left.GetUpDot();

			if (
			// upper pattern
			(rightD != null && rightU != null && leftD != null && leftU != null
					&& rightD.GetLeftDot() == null && rightU.GetLeftDot() == null)
					||
					// lower pattern
					(rightD != null && rightD.GetLeftDot() != null && leftU != null && leftU.GetRightDot() != null
							&& rightU == null && leftD == null)
					||
					// alt-upper
					(rightU != null && rightU.GetLeftDot() != null && leftD != null && leftD.GetRightDot() != null
							&& rightD == null && leftU == null)
					||
					// alt-lower
					(rightD != null && rightD.GetLeftDot() != null && rightU != null && rightU.GetLeftDot() != null
							&& leftD == null && leftU == null) ||
					// alt-alt-lower
					(leftD != null && leftD.GetRightDot() != null && leftU != null && leftU.GetRightDot() != null
							&& rightD == null && rightU == null))
				result = true;
		} else {
			Dot up = twinCenterConnection.GetUpDot();
			Dot down = twinCenterConnection.GetDownDot();

			Dot upL = up.GetLeftDot();
			Dot upR = up.GetRightDot();
			Dot downL = down.GetLeftDot();
			Dot downR = down.GetRightDot();

			if (
			// upper pattern
			(upL != null && upR != null && downL != null && downR != null
					&& upL.GetDownDot() == null && upR.GetDownDot() == null) ||
					// lower pattern
					(upL != null && upL.GetDownDot() != null && downR != null && downR.GetUpDot() != null && upR == null
							&& downL == null) ||
					// alt-upper
					(upR != null && upR.GetDownDot() != null && downL != null && downL.GetUpDot() != null && upL == null
							&& downR == null) ||
					// alt-lower
					(upL != null && upL.GetDownDot() != null && upR != null && upR.GetDownDot() != null && downL == null
							&& downR == null) ||
					// alt-alt-lower
					(downL != null && downL.GetUpDot() != null && downR != null && downR.GetUpDot() != null && upL == null
							&& upR == null))
				result = true;
		}

		return result;
	}

	@Override
	public Connection IsPossibleToLeaveOpened(Connection connectionToClose) {
		if (connectionToClose.IsHorizontal()) {
			Dot right = connectionToClose.GetRightDot();
			Dot left = connectionToClose.GetLeftDot();

			Dot rightD = right.GetDownDot();
			Dot rightU = right.GetUpDot();
			Dot leftD = left.GetDownDot();
			Dot leftU = left.GetUpDot();

			if (
			// upper pattern
			(rightD == null && rightU != null && leftD != null && leftU != null
					&& leftD.GetRightDot() != null && leftU.GetRightDot() != null))
				// leaving first dot opened
				return new Connection(right, leftD.GetRightDot());
			else if (
			// lower pattern
			(rightU == null && rightD != null && leftU != null && leftD != null
					&& leftU.GetRightDot() != null && leftD.GetRightDot() != null))
				return new Connection(right, leftU.GetRightDot());
			else if (
			// alt-upper
			(rightD != null && rightU != null && leftD == null && leftU != null
					&& rightD.GetLeftDot() != null && rightU.GetLeftDot() != null))
				return new Connection(left, rightD.GetLeftDot());
			else if (
			// alt-lower
			(rightU != null && rightD != null && leftU == null && leftD != null
					&& rightU.GetLeftDot() != null && rightD.GetLeftDot() != null))
				return new Connection(left, rightU.GetLeftDot());
			else if (
			// alt-alt-upper
			(rightD != null && rightU != null && leftD != null && leftU != null
					&& rightD.GetLeftDot() == null && rightU.GetLeftDot() != null))
				return new Connection(leftD, rightD);
			else if (
			// alt-alt-lower
			(rightD != null && rightU != null && leftD != null && leftU != null
					&& rightU.GetLeftDot() == null && rightD.GetLeftDot() != null))
				return new Connection(leftU, rightU);
		} else {
			Dot up = connectionToClose.GetUpDot();
			Dot down = connectionToClose.GetDownDot();

			Dot upL = up.GetLeftDot();
			Dot upR = up.GetRightDot();
			Dot downL = down.GetLeftDot();
			Dot downR = down.GetRightDot();

			if (
			// upper pattern
			(upL == null && upR != null && downL != null && downR != null
					&& downL.GetUpDot() != null && downR.GetUpDot() != null))
				// leaving first dot opened
				return new Connection(up, downL.GetUpDot());
			else if (
			// lower pattern
			(upR == null && upL != null && downR != null && downL != null
					&& downR.GetUpDot() != null && downL.GetUpDot() != null))
				return new Connection(up, downR.GetUpDot());
			else if (
			// alt-upper
			(upL != null && upR != null && downL == null && downR != null
					&& upL.GetDownDot() != null && upR.GetDownDot() != null))
				return new Connection(down, upL.GetDownDot());
			else if (
			// alt-lower
			(upR != null && upL != null && downR == null && downL != null
					&& upR.GetDownDot() != null && upL.GetDownDot() != null))
				return new Connection(down, upR.GetDownDot());
			else if (
			// alt-alt-upper
			(upL != null && upR != null && downL != null && downR != null
					&& upL.GetDownDot() == null && upR.GetDownDot() != null))
				return new Connection(downL, upL);
			else if (
			// alt-alt-lower
			(upL != null && upR != null && downL != null && downR != null
					&& upR.GetDownDot() == null && upL.GetDownDot() != null))
				return new Connection(downR, upR);
		}

		return null;
	}

	/**
	 * Collects every candidate closing connection from up to six independent pattern checks. The
	 * initial capacity of 2 does not cap the list. Candidates are not checked with CanConnect
	 * here.
	 */
	private List<Connection> IsBoxReadyToClose(Connection boxConnection) {
		List<Connection> list = new ArrayList<Connection>(2);
		
		if (boxConnection.IsHorizontal()) {			
			Dot right = boxConnection.GetRightDot();
			Dot left = boxConnection.GetLeftDot();

			Dot rightD = right.GetDownDot();
			Dot rightU = right.GetUpDot();
			Dot leftD = left.GetDownDot();
			Dot leftU = left.GetUpDot();

			if (rightD != null && 
				leftD != null && 
				rightD.GetLeftDot() == null)
				
				// closing first dot
				list.add(new Connection(rightD, leftD));
			
			if (rightU != null && 
				leftU != null && 
				rightU.GetLeftDot() == null)
				
				list.add(new Connection(rightU, leftU));
			
			if (rightD == null && 
				leftD != null && 
				leftD.GetRightDot() != null)
				
				list.add(new Connection(right, leftD.GetRightDot()));
			
			if (rightU == null && 
				leftU != null && 
				leftU.GetRightDot() != null)
				
				list.add(new Connection(right, leftU.GetRightDot()));
			
			if (rightD != null && 
				leftD == null && 
				rightD.GetLeftDot() != null) 
				
				list.add(new Connection(left, rightD.GetLeftDot()));
				
			if (rightU != null && 
				leftU == null && 
				rightU.GetLeftDot() != null) 
				
				list.add(new Connection(left, rightU.GetLeftDot()));			
						
		} else {
			Dot up = boxConnection.GetUpDot();
			Dot down = boxConnection.GetDownDot();

			Dot upL = up.GetLeftDot();
			Dot upR = up.GetRightDot();
			Dot downL = down.GetLeftDot();
			Dot downR = down.GetRightDot();						
						
			if (upL != null && 
				downL != null && 
				upL.GetDownDot() == null) 
				
				// closing first dot
				list.add(new Connection(upL, downL));
			
			if (upR != null && 
				downR != null && 
				upR.GetDownDot() == null)
				
				list.add(new Connection(upR, downR));
			
			if (upL == null && 
				downL != null && 
				downL.GetUpDot() != null) 
				
				list.add(new Connection(up, downL.GetUpDot()));
			
			if (upR == null && 
				downR != null && 
				downR.GetUpDot() != null) 
				
				list.add(new Connection(up, downR.GetUpDot()));			
			
			if (upL != null && 
				downL == null && 
				upL.GetDownDot() != null)

				list.add(new Connection(down, upL.GetDownDot()));
				
			if (upR != null && 
				downR == null && 
				upR.GetDownDot() != null)
				
				list.add(new Connection(down, upR.GetDownDot()));
		}
		
		return list;
	}
	
	@Override
	public Connection IsPossibleToClose(Connection lastConnection) {
		List<Connection> connections = IsBoxReadyToClose(lastConnection);
		// Returns only the first candidate, so the order of the checks in IsBoxReadyToClose sets
		// the priority.
		return connections.size() > 0 ? connections.get(0) : null;
	}

	@Override
	public Connection IsPossibleToClose() {
		List<Connection> withConnections = new ArrayList<Connection>();

		for (Connection connA : Connections) {
			if (connA.HasConnections())
				withConnections.add(connA);
		}

		for (Connection connA : withConnections) {
			for (Connection connB : withConnections) {
				// The check is by reference, so two distinct Connection objects with the same ends
				// are still paired.
				if (connB == connA)
					continue;

				Connection commonConn = HasCommonConnection(connA, connB);

				if (commonConn != null) {
					Dot dotA;
					// The end of connA that is not part of the shared link becomes one corner of
					// the proposed move.
					if (connA.DotA.Equals(commonConn.DotA) || connA.DotA.Equals(commonConn.DotB))
						dotA = connA.DotB;
					else
						dotA = connA.DotA;

					Dot dot;
					if (connB.DotA.Equals(commonConn.DotA) || connB.DotA.Equals(commonConn.DotB))
						dot = connB.DotB;
					else
						dot = connB.DotA;

					if (CanConnect(dotA, dot))
						return new Connection(dotA, dot);
				}
			}
		}

		return null;
	}

	@Override
	public int GetTotalArea() {
		return (XSize - 1) * (YSize - 1);
	}
}
