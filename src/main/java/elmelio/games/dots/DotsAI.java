/*
 * Chooses the computer's next line on a board at one of five levels. Every level first asks the
 * board for a line that closes a shape. Below Expert that line is taken at once, except that
 * Elementary sometimes skips it. Otherwise the choice is random among the board's possible
 * connections. Intermediate first drops lines that would let a shape be closed next. Advanced and
 * Expert do the same, and when every line gives a shape away, they keep the lines whose full
 * closing on a cloned board scores lowest. A null result means no line was found.
 */
package elmelio.games.dots;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import elmelio.games.board.FigureColor;

public class DotsAI {

    /**
     * Moves are read from board, and every AddConnection and CloseAll in this class runs on a
     * clone of it.
     */
    Random random = new Random();
    BaseDotsBoard board = null;

    public enum Difficulty
    {
        Elementary,
        Beginer,
        Intermediate,
        Advanced,
        Expert
    }
    
    /**
     * Values outside 0 to 4 match no case and keep the Elementary default.
     */
    public Difficulty GetDifficulty(int difficultyValue) {
    	Difficulty difficulty = Difficulty.Elementary;

        switch (difficultyValue)
        {
            case 0:
                difficulty = Difficulty.Elementary;
                break;
            case 1:
                difficulty = Difficulty.Beginer;
                break;
            case 2:
                difficulty = Difficulty.Intermediate;
                break;
            case 3:
                difficulty = Difficulty.Advanced;
                break;
            case 4:
                difficulty = Difficulty.Expert;
                break;
        }

        return difficulty;
    }
    
    public DotsAI(BaseDotsBoard b)
    {
        board = b;
    }

    /**
     * Works like Advanced, except that an available closing line is passed through
     * GetConnectionByClosingForExpert.
     */
    public Connection GetBestConnectionForExpert()
    {
        Connection connection = null;
        Connection closingConnection = board.IsPossibleToClose();

        if (closingConnection == null)
        {
            List<Connection> allConnections = board.GetPossibleConnections();

            if (allConnections.size() == 0)
            {
                connection = null;
            }
            else
            {
                //Get the best moves
                List<Connection> filteredConnections = GetConnectionsForAdvanced(allConnections);

                // The candidate list is non-empty here, and GetConnectionsForAdvanced returns a
                // non-empty list for such input, so nextInt gets a positive bound.
                int rand = random.nextInt(filteredConnections.size());
                connection = filteredConnections.get(rand);
            }
        }
        else
        {
            //We should close something in a wise way
            connection = GetConnectionByClosingForExpert(closingConnection);
        }

        return connection;
    }
    
    /**
     * A line that can be left open is added to a clone, which is then closed starting from
     * connectionToClose, leaving the live board untouched; the method returns connectionToClose
     * itself.
     */
    protected Connection GetConnectionByClosingForExpert(Connection connectionToClose)
    {
        Connection connToLeave = board.IsPossibleToLeaveOpened(connectionToClose);

        if (connToLeave != null)
        {
            BaseDotsBoard clone = board.Clone();
            clone.AddConnection(connToLeave.DotA.Y, connToLeave.DotA.X, connToLeave.DotB.Y, connToLeave.DotB.X);

            clone.CloseAll(connectionToClose, null, Integer.MAX_VALUE);
        }

        return connectionToClose;
    }

    public Connection GetBestConnectionForAdvanced()
    {
        Connection connection = null;

        Connection closingConnection = board.IsPossibleToClose();
        if (closingConnection == null)
        {
            List<Connection> allConnections = board.GetPossibleConnections();

            if (allConnections.size() == 0)
            {
                connection = null;
            }
            else
            {
                //Get the best moves
                List<Connection> filteredConnections = GetConnectionsForAdvanced(allConnections);

                int rand = random.nextInt(filteredConnections.size());
                connection = filteredConnections.get(rand);
            }
        }
        else
        {
            connection = closingConnection;
        }

        return connection;
    }

    //Need to filter in two cases:
    //1. If any shape is going to by closed - ignore it
    //2. If all shapes will be closed - than choose ones that have the smaller closed area
    private List<Connection> GetConnectionsForAdvanced(List<Connection> allConnections)
    {
        // A single candidate is returned as it is, without being tried on a clone.
        if (allConnections.size() == 0)
        {
            allConnections = new ArrayList<Connection>();
        }
        else if (allConnections.size() == 1)
        {
            return allConnections;
        }
        else
        {
            List<Connection> filteredConnections = new ArrayList<Connection>();
            List<Connection> filteredConnectionsByScores = new ArrayList<Connection>();

            int minScores = Integer.MAX_VALUE;
            for (Connection conn : allConnections)
            {
                BaseDotsBoard clonedBoard = board.Clone();
                clonedBoard.AddConnection(conn.DotA.Y, conn.DotA.X, conn.DotB.Y, conn.DotB.X);

                if (clonedBoard.IsPossibleToClose() == null)
                {
                    filteredConnections.add(conn);
                }
                else
                {
                    // Scoring runs only until a line is found that leaves nothing to close; after
                    // that the scored list is ignored.
                    if (filteredConnections.size() == 0)
                    {
                        int currentScores = clonedBoard.CloseAll(FigureColor.WHITE);
                        // Keeps every line tied at the lowest score: scores 4, 2, 2 first store
                        // line one with min 4, then clear for line two with min 2, then add line
                        // three on the tie, leaving the last two. The MAX_VALUE check accepts the
                        // first scored line.
                        if (minScores == currentScores || minScores == Integer.MAX_VALUE)
                        {
                            filteredConnectionsByScores.add(conn);
                            minScores = currentScores;
                        }
                        else
                        {
                            if (currentScores < minScores)
                            {
                                filteredConnectionsByScores.clear();
                                filteredConnectionsByScores.add(conn);
                                minScores = currentScores;
                            }
                        }
                    }
                }
            }

            // Lines that leave nothing to close take priority. If there are none, the
            // lowest-scoring lines are used. If both lists are empty, the original candidates come
            // back.
            if (filteredConnections.size() > 0)
            {
                allConnections = filteredConnections;
            }
            else
            {
                if (filteredConnectionsByScores.size() > 0)
                    allConnections = filteredConnectionsByScores;
            }
        }

        return allConnections;
    }

    public Connection GetBestConnectionForIntermediate()
    {
        Connection connection = null;
        Connection closingConnection = board.IsPossibleToClose();
        if (closingConnection == null)
        {
            List<Connection> allConnections = board.GetPossibleConnections();

            if (allConnections.size() == 0)
            {
                connection = null;
            }
            else
            {
                //Get the best moves
                List<Connection> filteredConnections = GetConnectionsForIntermediate(allConnections);

                int rand = random.nextInt(filteredConnections.size());
                connection = filteredConnections.get(rand);
            }
        }
        else
        {
            connection = closingConnection;
        }

        return connection;
    }

    private List<Connection> GetConnectionsForIntermediate(List<Connection> allConnections)
    {
        if (allConnections.size() == 0)
        {
            allConnections = new ArrayList<Connection>();
        }
        else if (allConnections.size() == 1)
        {
            return allConnections;
        }
        else
        {
            List<Connection> filteredConnections = new ArrayList<Connection>();

            for (Connection conn : allConnections)
            {
                BaseDotsBoard clonedBoard = board.Clone();
                clonedBoard.AddConnection(conn.DotA.Y, conn.DotA.X, conn.DotB.Y, conn.DotB.X);

                // A line is kept only if the clone reports no closable shape after it is added; if
                // every line gives one away, all candidates stay.
                if (clonedBoard.IsPossibleToClose() == null)
                    filteredConnections.add(conn);
            }

            if (filteredConnections.size() > 0)
            {
                allConnections = filteredConnections;
            }
        }

        return allConnections;
    }

    public Connection GetBestConnectionForBeginer()
    {
        Connection connection = null;
        Connection closingConnection = board.IsPossibleToClose();

        if (closingConnection == null)
        {
            List<Connection> allConnections = board.GetPossibleConnections();

            if (allConnections.size() == 0)
            {
                connection = null;
            }
            else
            {
                int rand = random.nextInt(allConnections.size());
                connection = allConnections.get(rand);
            }
        }
        else
        {
            connection = closingConnection;
        }

        return connection;
    }

    public Connection GetConnectionForElementary()
    {
        Connection connection = null;
        boolean ignoreClosing = false;

        //Ignore closing in about a third of cases
        Connection closingConnection = board.IsPossibleToClose();
        // The draw happens on every call. When it skips closing, the move falls back to a random
        // pick among all possible connections, or null if there are none.
        if (random.nextInt(3) == 1)
        {
            ignoreClosing = true;
        }

        if (closingConnection == null || ignoreClosing)
        {
            List<Connection> allConnections = board.GetPossibleConnections();

            if (allConnections.size() == 0)
            {
                connection = null;
            }
            else
            {
                int rand = random.nextInt(allConnections.size());
                connection = allConnections.get(rand);
            }
        }
        else
        {
            connection = closingConnection;
        }
        return connection;
    }

    /**
     * GetDifficulty always yields one of the five levels, so each value is routed to the matching
     * method.
     */
    public Connection GetBestConnection(int difficultyValue)
    {
        Difficulty difficulty = GetDifficulty(difficultyValue);

        Connection connection = null;
        switch (difficulty)
        {
            case Elementary:
                connection = GetConnectionForElementary();
                break;
            case Beginer:
                connection = GetBestConnectionForBeginer();
                break;
            case Intermediate:
                connection = GetBestConnectionForIntermediate();
                break;
            case Advanced:
                connection = GetBestConnectionForAdvanced();
                break;
            case Expert:
                connection = GetBestConnectionForExpert();
                break;
            default:
                connection = GetBestConnectionForAdvanced();
                break;
        }

        return connection;
    }

    /**
     * Compares by reference, unlike Connection.Contains, so an equal line held in another object
     * is not found.
     */
    private boolean HasConnection(List<Connection> listToSearch, Connection connection)
    {
        for (Connection c : listToSearch)
        {
            if (connection == c)
            {
                return true;
            }
        }
        return false;
    }
}
