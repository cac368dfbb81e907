package elmelio.example;

/**
 * The game library's example: one computer-against-computer game of each engine, wired as a
 * program using the library would, with each game's moves and result printed.
 */
public class LibraryExample {

	/**
	 * The engines run one after another. Each run returns only after its games have ended or been
	 * stopped.
	 */
	public static void main(String[] args) {
		ReversiExample.run();
		CheckersExample.run();
		BackgammonExample.run();
	}
}
