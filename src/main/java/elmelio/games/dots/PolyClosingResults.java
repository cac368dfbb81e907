/*
 * Holds a closed area total and the connections created while closing it.
 */
package elmelio.games.dots;

import java.util.ArrayList;
import java.util.List;

public class PolyClosingResults {

    public int ClosedArea = 0;
    public List<Connection> CreatedConnections = new ArrayList<Connection>();
}
