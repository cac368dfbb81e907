/*
 * Pairs two dots as one drawn line, with helpers that order its ends by position, compare lines
 * regardless of direction and convert them to and from the "a#b" text form used in the board's
 * connection data. Contains and Except build on that direction-free Equals to filter lists of
 * lines.
 */
package elmelio.games.dots;

import java.util.ArrayList;
import java.util.List;

public class Connection
{
    public Dot DotA;
    public Dot DotB;

    public Connection() {}

    public Connection(Dot a, Dot b)
    {
        DotA = a; DotB = b;
    }

    /**
     * Smaller Y counts as up; when both ends have the same Y, DotB is returned.
     */
    public Dot GetUpDot()
    {
        return (DotA.Y < DotB.Y ? DotA : DotB);
    }

    public Dot GetDownDot()
    {
        return (DotA.Y < DotB.Y ? DotB : DotA);
    }

    public Dot GetRightDot()
    {
        return (DotA.X > DotB.X ? DotA : DotB);
    }

    public Dot GetLeftDot()
    {
        return (DotA.X > DotB.X ? DotB : DotA);
    }

    public boolean IsHorizontal()
    {
        return (DotA.Y == DotB.Y);
    }

    public boolean IsVertical()
    {
        return (DotA.X == DotB.X);
    }

    /**
     * True when either end is already linked to more than one dot.
     */
    public boolean HasConnections()
    {
        return (DotA.ConnectedDots.size() > 1 || DotB.ConnectedDots.size() > 1);
    }

    public boolean Equals(Connection other)
    {
        if (other == null) return false;
        return (this == other || (DotA.Equals(other.DotA) && DotB.Equals(other.DotB)) || (DotA.Equals(other.DotB) && DotB.Equals(other.DotA)));
    }

    public String toString() {
        return DotA.toString() + "#" + DotB.toString();
    }

    public static Connection Parse(String value)
    {
        String[] ab = value.split("\\#");

        return new Connection(Dot.Parse(ab[0]), Dot.Parse(ab[1]));
    }

    public static boolean Contains(List<Connection> cons, Connection con)
    {
        for (Connection c : cons)
        {
            if (c.Equals(con))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the order of cons and drops each line that matches one in except, in either direction.
     */
    public static List<Connection> Except(List<Connection> cons, List<Connection> except)
    {
        List<Connection> filteredList = new ArrayList<Connection>();
        filteredList.addAll(cons);

        for (Connection c : cons)
        {
            if (Contains(except, c))
            {
                filteredList.remove(c);
            }
        }
        return filteredList;
    }
}
