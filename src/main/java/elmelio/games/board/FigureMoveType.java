/*
 * Move kinds, of which FigureMove.toString treats every kind except SimpleMove alike.
 */
package elmelio.games.board;

public enum FigureMoveType {

	SimpleMove, BeatMove, Castling, Enpassant
}
