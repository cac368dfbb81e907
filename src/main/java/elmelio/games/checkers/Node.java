/*
 * A search entry pairing a move and its board value with the first move of its line. This lets
 * minimax hand back both a score and the root move that leads to it.
 */
package elmelio.games.checkers;

public class Node {
	public CheckerRoutedMove RootMove = null;
	public CheckerRoutedMove Move = null;
	public int BoardValue = 0;

	public Node() { }

	public Node(CheckerRoutedMove rMove, int bValue) {
		this.Move = rMove;
		this.BoardValue = bValue;
	}

	/**
	 * RootMove comes from the parent, or from the parent's Move when the parent has none. For
	 * example, move A under an empty parent has a null RootMove, its child gets A, and deeper
	 * nodes keep A.
	 */
	public Node(Node parentNode, CheckerRoutedMove rMove, int bValue) {
		if (parentNode != null) {
			if (parentNode.RootMove != null)
				this.RootMove = parentNode.RootMove;
			else
				this.RootMove = parentNode.Move;
		}

		this.Move = rMove;
		this.BoardValue = bValue;
	}

	/**
	 * On equal values both Min and Max return a.
	 */
	public static Node Min(Node a, Node b) {
		return a.BoardValue > b.BoardValue ? b : a;
	}

	public static Node Max(Node a, Node b) {
		return a.BoardValue < b.BoardValue ? b : a;
	}

	/**
	 * Integer.MIN_VALUE here and MAX_VALUE in Beta are sentinels, so any scored node replaces
	 * them.
	 */
	public static Node Alpha() {
		return new Node(null, Integer.MIN_VALUE);
	}

	public static Node Beta() {
		return new Node(null, Integer.MAX_VALUE);
	}
}
