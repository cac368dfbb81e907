/*
 * Names four debut categories: Base, Open, SemiOpen and Closed.
 */
package elmelio.ui.games;

public enum DebutCategory {
    Base,
    Open,
    SemiOpen,
    Closed,
}
