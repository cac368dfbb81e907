/*
 * Holds the Narde move rules as one lazily created shared object, generating single moves,
 * multi-step routed moves and per-die destination tables for the active side of a BGBoard. Every
 * destination comes from calcValue, which turns a point and a die into a landing point, a bear-off
 * marker or an invalid marker, with separate arithmetic for white and black. Generation splits on
 * whether all active checkers are in home, which means bearing off, including the overshoot with
 * the largest die, or not, which means ordinary moves, the optional head restriction and the ban
 * on six-point blocks. The block rule runs a cheap three-point precheck, getBlocked, before
 * simulating each move point by point.
 */
package elmelio.games.backgammon.narde;

import java.util.ArrayList;
import java.util.List;

import elmelio.games.backgammon.BGBaseRules;
import elmelio.games.backgammon.BGBoard;
import elmelio.games.backgammon.BGBoardSide;
import elmelio.games.backgammon.BGConstants;
import elmelio.games.backgammon.BGDiceMoves;
import elmelio.games.backgammon.BGDiceResult;
import elmelio.games.backgammon.BGMove;
import elmelio.games.backgammon.BGRoutedMove;
import elmelio.games.board.FigureColor;

public class NardeRules extends BGBaseRules {

    /**
     * This is the shared object that get() returns, created on its first call.
     */
    protected static NardeRules instance;

    protected NardeRules() {
    }

    /**
     * The method creates the object once and returns the same one afterwards, so the rules keep no
     * board of their own and work only on the board passed to each method.
     */
    public static BGBaseRules get() {
        if (instance == null || !(instance instanceof NardeRules)) instance = new NardeRules();
        return instance;
    }

    /**
     * White counts down, so the landing point is value - dice. Landing exactly one step past point
     * 0 (res -1) is a bear-off, and going further is invalid. For example, from 2 a 3 gives -1, a
     * bear-off, while from 2 a 5 gives -3, which becomes NARDE_INVALID_POS.
     */
    private static int calcWValue(int value, int dice) {
        int res = value - dice;
        if (res == -1) res = BGConstants.POS_COLLECTED;
        else if (res < -1) res = BGConstants.NARDE_INVALID_POS;
        return res;
    }

    /**
     * Black also counts down but wraps. From a point at or below NARDE_HEAD_BLACK a negative
     * result continues from NARDE_HEAD_WHITE, so -1 becomes NARDE_HEAD_WHITE and -2 becomes
     * NARDE_HEAD_WHITE - 1. After that wrap, or when starting above NARDE_HEAD_BLACK, landing
     * exactly on NARDE_HEAD_BLACK bears off and landing below it is invalid. A non-negative result
     * from at or below NARDE_HEAD_BLACK is returned unchanged.
     */
    private static int calcBValue(int value, int dice) {
        int res = value - dice;
        if (value > BGConstants.NARDE_HEAD_BLACK || res < 0) {
            if (value <= BGConstants.NARDE_HEAD_BLACK && res < 0)
                res = BGConstants.NARDE_HEAD_WHITE + res + 1;
            res = res == BGConstants.NARDE_HEAD_BLACK ? BGConstants.POS_COLLECTED :
                    res < BGConstants.NARDE_HEAD_BLACK ? BGConstants.NARDE_INVALID_POS : res;
        }
        return res;
    }

    /**
     * Callers test this result against POS_COLLECTED, against NARDE_INVALID_POS or against the
     * range 0..23.
     */
    private static int calcValue(FigureColor color, int value, int dice) {
        return color == FigureColor.WHITE ? calcWValue(value, dice) : calcBValue(value, dice);
    }

    @Override
    public List<BGMove> getPossibleMoves(BGBoard data, BGDiceResult dice, boolean allowHeadMove) {
        List<BGMove> moves = new ArrayList<BGMove>();

        // isLastDiceValue is true when totalValues() equals valueA or valueB, and only then does
        // the helper run the block precheck. A zero totalValues() yields an empty list rather than
        // null.
        if (dice.totalValues() != 0) moves =
                getPossibleMovesHelper(data, dice, allowHeadMove,
                        (dice.valueA == dice.totalValues() || dice.valueB == dice.totalValues()));

        return moves;
    }

    /**
     * The helper tries every distinct die value against every occupied point and collects the
     * moves for all dice in one list.
     */
    private List<BGMove> getPossibleMovesHelper(BGBoard data, BGDiceResult dice, boolean allowHeadMove, boolean isLastDiceValue) {
        List<BGMove> moves = new ArrayList<BGMove>();
        if (dice.totalValues() != 0) {
            int[] diceValues = dice.getDifferentValues();
            BGBoardSide activeBoard = data.getActiveSide();
            BGBoardSide passiveBoard = data.getPassiveSide();
            FigureColor activeColor = data.getActiveColor();

            //все шашки в доме
            if (NardeBoardAnalyser.allInHome(activeBoard)) {
                // maxDiceValue and longMoveFound allow the overshoot bear-off. With the largest
                // die, the first occupied point met in the scan from homeScope[1] downward may
                // bear off even when the die goes past the exit, and no later point may. For
                // example, with white's first occupied point at 2 and dice 6 and 1, 2 - 6 = -4 is
                // invalid, so a bear-off from 2 valued 6 is added. Point 1 with a 6 then gets
                // nothing, because longMoveFound is already set.
                int maxDiceValue = Math.max(dice.valueA, dice.valueB);
                boolean longMoveFound = false;

                int[] homeScope = NardeBoardAnalyser.getHomePosScope(activeBoard);

                for (int d = 0; d < diceValues.length; d++)
                    for (int from = homeScope[1]; from >= homeScope[0]; from--) {
                        // Positions holds the active color's checker count per point, and empty
                        // points are skipped.
                        if (activeBoard.Positions[from] != 0) {
                            int res = calcValue(activeColor, from, diceValues[d]);

                            if (res == BGConstants.POS_COLLECTED) {
                                BGMove move = new BGMove(activeColor, from, BGConstants.POS_COLLECTED, diceValues[d]);
                                moves.add(move);
                            } else if (res > BGConstants.NARDE_INVALID_POS && passiveBoard.Positions[res] == 0) {
                                BGMove move = new BGMove(activeColor, from, res, diceValues[d]);
                                moves.add(move);
                            } else if (!longMoveFound && diceValues[d] == maxDiceValue &&
                                    res == BGConstants.NARDE_INVALID_POS) {
                                BGMove move = new BGMove(activeColor, from, BGConstants.POS_COLLECTED, maxDiceValue);
                                moves.add(move);
                            }
                            // The flag is set once the first occupied point has been tried with
                            // the largest die, whether or not a move resulted.
                            if (diceValues[d] == maxDiceValue) longMoveFound = true;
                        }
                    }
            } else {
                //ход вне дома
                boolean isBlocked = isLastDiceValue && getBlocked(activeBoard, passiveBoard, 3);

                // isBlocked arms the full six-point test in calcNonHomeMove only when one die
                // value remains and the three-point precheck fires.
                for (int d = 0; d < diceValues.length; d++)
                    for (int from = 0; from < BGConstants.POSITIONS; from++) {
                        // Head checkers are skipped unless allowHeadMove is set, and the engine
                        // derives that flag from the history.
                        if (activeBoard.Positions[from] != 0 && (allowHeadMove || !NardeBoardAnalyser.isHeadPos(activeColor, from))) {
                            BGMove m = calcNonHomeMove(from, isBlocked, activeColor, activeBoard, passiveBoard, diceValues[d]);
                            if (m != null) moves.add(m);
                        }
                    }
            }
        }
        return moves;
    }

    @Override
    public List<BGRoutedMove> getPossibleRoutedMoves(BGBoard data, BGDiceResult dice, boolean allowHeadMove) {

        if (dice.valueA != dice.totalValues() && dice.valueB != dice.totalValues()) {
        }

        List<BGRoutedMove> moves = new ArrayList<BGRoutedMove>();

        if (dice.totalValues() != 0) {
            // Each row of diceSeqValues is a series of die values applied one after another from a
            // single start point.
            int[][] diceSeqValues = dice.getValuesSequences();
            BGBoardSide activeBoard = data.getActiveSide();
            BGBoardSide passiveBoard = data.getPassiveSide();
            FigureColor activeColor = data.getActiveColor();

            //все шашки в доме
            if (NardeBoardAnalyser.allInHome(activeBoard)) {
                int maxDiceValue = Math.max(dice.valueA, dice.valueB);
                // maxDiceValue plays the same overshoot role as in getPossibleMovesHelper, with
                // one flag per sequence row.
                boolean[] longMoveFound = new boolean[2];

                int[] homeScope = NardeBoardAnalyser.getHomePosScope(activeBoard);

                for (int from = homeScope[1]; from >= homeScope[0]; from--) {
                    if (activeBoard.Positions[from] != 0) {

                        for (int sd = 0; sd < diceSeqValues.length; sd++) {

                            BGRoutedMove rMove = new BGRoutedMove();
                            // nFrom advances to each step's landing point. The board is not
                            // changed between steps, so later steps are checked only against the
                            // opponent's checkers.
                            int nFrom = from;

                            for (int d = 0; d < diceSeqValues[sd].length; d++) {
                                int diceValue = diceSeqValues[sd][d];
                                int res = calcValue(activeColor, nFrom, diceValue);
                                BGMove move = null;

                                // The three cases match getPossibleMovesHelper: an exact bear-off,
                                // a move to a point free of opponent checkers, or an overshoot
                                // bear-off with the largest die.
                                if (res == BGConstants.POS_COLLECTED) {
                                    move = new BGMove(activeColor, nFrom, BGConstants.POS_COLLECTED, diceValue);
                                } else if (res > BGConstants.NARDE_INVALID_POS && passiveBoard.Positions[res] == 0) {
                                    move = new BGMove(activeColor, nFrom, res, diceValue);
                                } else if (!longMoveFound[sd] && diceValue == maxDiceValue &&
                                        res == BGConstants.NARDE_INVALID_POS) {
                                    move = new BGMove(activeColor, nFrom, BGConstants.POS_COLLECTED, maxDiceValue);
                                }
                                // The flag is set after every step, so within a sequence row only
                                // the very first step evaluated, at the first occupied point, may
                                // use the overshoot bear-off.
                                longMoveFound[sd] = true;

                                // A failed step ends this sequence for this start point.
                                if (move == null) break;

                                nFrom = move.ToPos;

                                // Each step takes rMove.getCopy(), appends the move and adds that
                                // route to the result, so a two-step chain contributes both its
                                // one-step and its two-step entries.
                                rMove = rMove.getCopy();
                                rMove.add(move);
                                moves.add(rMove);

                                // A checker that has borne off, whether exactly or by overshoot
                                // where res is invalid, cannot continue, so the chain stops.
                                if (res == BGConstants.NARDE_INVALID_POS || res == BGConstants.POS_COLLECTED)
                                    break;
                            }
                        }
                    }
                }
            } else {
                //ход вне дома

                boolean isBlocked = getBlocked(activeBoard, passiveBoard, 3);

                // Unlike getPossibleMovesHelper, the three-point precheck here does not depend on
                // how many dice remain.
                for (int from = 0; from < BGConstants.POSITIONS; from++) {
                    if (activeBoard.Positions[from] != 0) {

                        // The first head point met is skipped and the flag is then set, so points
                        // after it are no longer tested for head status.
                        if (!allowHeadMove && NardeBoardAnalyser.isHeadPos(activeColor, from)) {
                            allowHeadMove = true;
                        } else {
                            for (int sd = 0; sd < diceSeqValues.length; sd++) {

                                BGRoutedMove rMove = new BGRoutedMove();
                                int nFrom = from;

                                for (int d = 0; d < diceSeqValues[sd].length; d++) {

                                    // блокировка проверяется только на последнем шаге последовательности
                                    BGMove m = calcNonHomeMove(nFrom,
                                            isBlocked && (d + 1 == diceSeqValues[sd].length),
                                            activeColor, activeBoard, passiveBoard, diceSeqValues[sd][d]);
                                    // A failed step ends the chain, and the shorter routes already
                                    // added remain in the result.
                                    if (m == null) break;
                                    nFrom = m.ToPos;

                                    rMove = rMove.getCopy();
                                    rMove.add(m);
                                    moves.add(rMove);
                                }
                            }
                        }
                    }
                }
            }
        }
        return moves;
    }

    /**
     * This method adds the overshoot bear-off for the largest die when all active checkers are in
     * home. Only the first occupied point in the descending scan is examined. For example, with
     * white's first occupied point at 2 and maxDiceValue 5, the result -3 is invalid, so a
     * bear-off from 2 valued 5 is added. With 3 the result is -1, an exact bear-off, and nothing
     * is added. If any checker is outside home the list is left unchanged.
     */
    protected void checkPossibleMovesFromHome(List<BGMove> moves, BGBoard data, int maxDiceValue) {

        BGBoardSide activeBoard = data.getActiveSide();

        if (NardeBoardAnalyser.allInHome(activeBoard)) {
            FigureColor activeColor = data.getActiveColor();
            int[] homeScope = NardeBoardAnalyser.getHomePosScope(activeBoard);

            for (int i = homeScope[1]; i >= homeScope[0]; i--) {
                if (activeBoard.Positions[i] == 0) continue;
                int res = calcValue(activeColor, i, maxDiceValue);
                if (res == BGConstants.NARDE_INVALID_POS) {
                    BGMove move = new BGMove(activeColor, i, BGConstants.POS_COLLECTED, maxDiceValue);
                    moves.add(move);
                }
                // The scan stops after the first occupied point, whether or not a move was added.
                break;
            }
        }
    }

    // есть ли у blocker blockedLength занятых подряд полей перед первой шашкой victim
    private static boolean getBlocked(BGBoardSide blocker, BGBoardSide victim, int blockedLength) {
        // The walk runs over the raw index 0..23 for a black blocker and over
        // NARDE_BLACK_SEQ_INV[j] for a white one. Any point the blocker doesn't hold resets the
        // run. For example, with blockedLength 3, blocker checkers on three consecutive walked
        // points before any victim checker return true at the third, while a gap after two starts
        // the count over.
        boolean isBlocked = false;
        int blockingLen = 0;
        for (int j = 0; j <= 23; j++) {
            int p = j;

            if (blocker.isWhite()) {
                p = BGConstants.NARDE_BLACK_SEQ_INV[j];
            }

            if (victim.Positions[p] > 0) break;

            if (blocker.Positions[p] > 0) {
                blockingLen++;
                if (blockingLen >= blockedLength) return true;
            } else {
                blockingLen = 0;
            }
        }
        return isBlocked;
    }

    /**
     * This single-die variant works differently in home: it scans home upward and uses
     * calcHomeMove, so it offers exact bear-offs and ordinary moves but never the overshoot
     * bear-off. checkBlocking plays the role that isLastDiceValue plays in the BGDiceResult
     * version.
     */
    public List<BGMove> getPossibleMovesHelper(BGBoard data, int diceValue, boolean allowHeadMove, boolean checkBlocking) {
        List<BGMove> moves = new ArrayList<BGMove>();
        if (diceValue != 0) {
            BGBoardSide activeBoard = data.getActiveSide();
            BGBoardSide passiveBoard = data.getPassiveSide();
            FigureColor activeColor = data.getActiveColor();

            //все шашки в доме
            if (NardeBoardAnalyser.allInHome(activeBoard)) {
                int[] homeScope = NardeBoardAnalyser.getHomePosScope(activeBoard);

                for (int from = homeScope[0]; from <= homeScope[1]; from++) {
                    if (activeBoard.Positions[from] != 0) {
                        BGMove m = calcHomeMove(from, activeColor, activeBoard, passiveBoard, diceValue);
                        if (m != null) moves.add(m);
                    }
                }
            } else {
                //ход вне дома
                boolean isBlocked = checkBlocking && getBlocked(activeBoard, passiveBoard, 3);

                for (int from = 0; from < BGConstants.POSITIONS; from++) {
                    if (activeBoard.Positions[from] != 0 && (allowHeadMove || !NardeBoardAnalyser.isHeadPos(activeColor, from))) {
                        BGMove m = calcNonHomeMove(from, isBlocked, activeColor, activeBoard, passiveBoard, diceValue);
                        if (m != null) moves.add(m);
                    }
                }
            }
        }
        return moves;
    }

    /**
     * The method returns a bear-off for an exact hit, a move to a point with no opponent checker,
     * or null otherwise, including when the die overshoots the exit.
     */
    private BGMove calcHomeMove(int from, FigureColor activeColor, BGBoardSide activeBoard, BGBoardSide passiveBoard, int diceValue) {
        int res = calcValue(activeColor, from, diceValue);
        return res == BGConstants.POS_COLLECTED ? new BGMove(activeColor, from, BGConstants.POS_COLLECTED, diceValue) :
                res > BGConstants.NARDE_INVALID_POS && passiveBoard.Positions[res] == 0 ?
                        new BGMove(activeColor, from, res, diceValue) : null;
    }

    private BGMove calcNonHomeMove(int from, boolean checkBlocking, FigureColor activeColor, BGBoardSide activeBoard,
                                   BGBoardSide passiveBoard, int diceValue) {
        BGMove move = null;
        // A move is produced only for a landing in 0..23 with no opponent checker, and it can
        // still be refused below.
        int to = calcValue(activeColor, from, diceValue);

        if (to >= 0 && to <= 23 && passiveBoard.Positions[to] == 0) {
            if (checkBlocking) {
                // ход, образующий блок из шести полей перед шашками соперника, запрещён
                boolean isBlocked = false;
                int blockingLen = 0;
                // This loop simulates the board after the move, walking in the same order as
                // getBlocked and stopping at the opponent's first checker. A point extends the run
                // if it is the destination, holds two or more checkers, or holds one checker that
                // is not the one moving. A point breaks the run if it is empty or its only checker
                // is leaving. For example, with checkers on five consecutive points and a move
                // from a point holding two onto the next free point before the opponent, the run
                // reaches six and the move is refused.
                for (int j = 0; j <= 23; j++) {
                    int p = j;

                    if (activeColor == FigureColor.WHITE) {
                        p = BGConstants.NARDE_BLACK_SEQ_INV[j];
                    }

                    if (passiveBoard.Positions[p] > 0) break;
                    else if (p != to && (p == from || activeBoard.Positions[p] != 1) && activeBoard.Positions[p] <= 1) {
                        blockingLen = 0;
                    } else {
                        blockingLen++;
                        if (blockingLen >= 6) {
                            isBlocked = true;
                            break;
                        }
                    }
                }
                // A null return removes the move from every caller's list.
                if (isBlocked) return move;
            }
            move = new BGMove(activeColor, from, to, diceValue);
        }
        return move;
    }

    /**
     * Список возможных ходов для каждого значения кубика
     */
    public static BGDiceMoves getAllPossibleDiceMoves(BGBoard data, boolean allowHeadMove, boolean calcCount) {

        //если нет ходов то возвращаем пустой результат (а не null)
        BGDiceMoves result = new BGDiceMoves();

        BGBoardSide activeBoard = data.getActiveSide();
        BGBoardSide passiveBoard = data.getPassiveSide();
        FigureColor activeColor = data.getActiveColor();

        for (int from = 0; from < BGConstants.POSITIONS; from++)
        {
            // When calcCount is set, count weights each destination by the checkers on the start
            // point; otherwise every point, occupied or not, counts as 1. No home, bear-off or
            // block rules apply here, and only landings in 0..23 free of opponent checkers are
            // recorded per die value.
            int count = calcCount ? activeBoard.Positions[from] : 1;
            if (count != 0 && (allowHeadMove || !NardeBoardAnalyser.isHeadPos(activeColor, from))) {
                for (int diceValue = 1; diceValue <= 6; diceValue++)
                {
                    int to = calcValue(activeColor, from, diceValue);

                    if (to >= 0 && to <= 23 && passiveBoard.Positions[to] == 0) {
                        result.addValue(diceValue, to, count);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Список возможных ходов для каждого значения кубика
     * с учётом блокировки, дублей и полей, уже занятых в previousResults
     */
    public static BGDiceMoves getAllPossibleDiceMoves(BGBoard data, boolean allowHeadMove, boolean checkBlocking,
                                                      BGDiceMoves previousResults, boolean calcCount, boolean calcDoubles, boolean calcHead) {
        //если нет ходов то возвращаем пустой результат (а не null)
        BGDiceMoves result = new BGDiceMoves();

        BGBoardSide activeBoard = data.getActiveSide();
        BGBoardSide passiveBoard = data.getPassiveSide();
        FigureColor activeColor = data.getActiveColor();

        // The three-point precheck runs once for the whole board, and the per-move six-point
        // simulation below runs only when it fires.
        boolean isBlocked = checkBlocking && getBlocked(activeBoard, passiveBoard, 3);

        for (int from = 0; from < BGConstants.POSITIONS; from++)
        {
            int count = calcCount ? activeBoard.Positions[from] : 1;
            if (count != 0 && (allowHeadMove || !NardeBoardAnalyser.isHeadPos(activeColor, from))) {
                // With calcHead false, a head point holding several checkers contributes a count
                // of 1.
                if (!calcHead && count > 1 && NardeBoardAnalyser.isHeadPos(activeColor, from)) count = 1;

                for (int diceValue = 1; diceValue <= 6; diceValue++)
                {
                    int to = calcValue(activeColor, from, diceValue);

                    // ход, образующий блок из шести полей перед шашками соперника, пропускается
                    if (isBlocked) {
                        // This is the same six-point simulation as in calcNonHomeMove, but it runs
                        // before the range test, so it is also run for bear-off or invalid
                        // results. A die value whose move would complete the block is skipped with
                        // continue.
                        boolean isBlockedPos = false;
                        int blockingLen = 0;
                        for (int j = 0; j <= 23; j++) {
                            int p = j;

                            if (activeColor == FigureColor.WHITE) {
                                p = BGConstants.NARDE_BLACK_SEQ_INV[j];
                            }

                            if (passiveBoard.Positions[p] > 0) break;
                            else if (p != to && (p == from || activeBoard.Positions[p] != 1) && activeBoard.Positions[p] <= 1) {
                                blockingLen = 0;
                            } else {
                                blockingLen++;
                                if (blockingLen >= 6) {
                                    isBlockedPos = true;
                                    break;
                                }
                            }
                        }
                        if (isBlockedPos) continue;
                    }

                    // A destination already nonzero in previousResults.Board is not recorded.
                    if (to >= 0 && to <= 23 && passiveBoard.Positions[to] == 0 && previousResults.Board[to] == 0) {
                        result.addValue(diceValue, to, count);

                        // For doubles, up to three further steps with the same die are tried from
                        // the landing, and each free step adds count again at the first landing
                        // to, not at dto. For example, if die 2 lands on to and two more steps are
                        // free before an opponent checker, addValue(2, to, count) runs three
                        // times.
                        if (calcDoubles) {
                            int dfrom = to;
                            for (int di = 0; di < 3; di++) {
                                int dto = calcValue(activeColor, dfrom, diceValue);

                                if (dto < 0 || dto > 23 || passiveBoard.Positions[dto] != 0 || previousResults.Board[dto] != 0)
                                    break;

                                result.addValue(diceValue, to, count);

                                dfrom = dto;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }


    /**
     * This method follows the seven-argument getAllPossibleDiceMoves statement for statement, so
     * both return the same table for the same arguments.
     */
    public static BGDiceMoves NEWgetAllPossibleDiceMoves(BGBoard data, boolean allowHeadMove, boolean checkBlocking,
                                                         BGDiceMoves previousResults, boolean calcCount, boolean calcDoubles, boolean calcHead) {
        //если нет ходов то возвращаем пустой результат (а не null)
        BGDiceMoves result = new BGDiceMoves();

        BGBoardSide activeBoard = data.getActiveSide();
        BGBoardSide passiveBoard = data.getPassiveSide();
        FigureColor activeColor = data.getActiveColor();

        boolean isBlocked = checkBlocking && getBlocked(activeBoard, passiveBoard, 3);

        for (int from = 0; from < BGConstants.POSITIONS; from++)
        {
            int count = calcCount ? activeBoard.Positions[from] : 1;
            if (count != 0 && (allowHeadMove || !NardeBoardAnalyser.isHeadPos(activeColor, from))) {
                if (!calcHead && count > 1 && NardeBoardAnalyser.isHeadPos(activeColor, from)) count = 1;

                for (int diceValue = 1; diceValue <= 6; diceValue++)
                {
                    int to = calcValue(activeColor, from, diceValue);

                    if (isBlocked) {
                        boolean isBlockedPos = false;
                        int blockingLen = 0;
                        for (int j = 0; j <= 23; j++) {
                            int p = j;

                            if (activeColor == FigureColor.WHITE) {
                                p = BGConstants.NARDE_BLACK_SEQ_INV[j];
                            }

                            if (passiveBoard.Positions[p] > 0) break;
                            else if (p != to && (p == from || activeBoard.Positions[p] != 1) && activeBoard.Positions[p] <= 1) {
                                blockingLen = 0;
                            } else {
                                blockingLen++;
                                if (blockingLen >= 6) {
                                    isBlockedPos = true;
                                    break;
                                }
                            }
                        }
                        if (isBlockedPos) continue;
                    }

                    if (to >= 0 && to <= 23 && passiveBoard.Positions[to] == 0 && previousResults.Board[to] == 0) {
                        result.addValue(diceValue, to, count);

                        if (calcDoubles) {
                            int dfrom = to;
                            for (int di = 0; di < 3; di++) {
                                int dto = calcValue(activeColor, dfrom, diceValue);

                                if (dto < 0 || dto > 23 || passiveBoard.Positions[dto] != 0 || previousResults.Board[dto] != 0)
                                    break;

                                result.addValue(diceValue, to, count);

                                dfrom = dto;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

}
