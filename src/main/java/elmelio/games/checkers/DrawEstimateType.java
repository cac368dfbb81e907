/*
 * Draw estimate kinds: None plus the labelled levels L3, L5 and L15.
 */
package elmelio.games.checkers;

public enum DrawEstimateType {
    None,
    L3,
    L5,
    L15
}
