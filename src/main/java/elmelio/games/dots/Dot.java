/*
 * Represents a grid point together with the list of dots it is linked to, and finds its linked
 * neighbour in each direction by comparing coordinates. Equality goes by coordinates, not
 * identity, and the static Contains, Intersect and Except filter lists by that rule. The text form
 * is "X_Y", the reverse of the constructor's (y, x) order.
 */
package elmelio.games.dots;

import java.util.ArrayList;
import java.util.List;

public class Dot
{
    public int Y;
    public int X;
    public List<Dot> ConnectedDots;

    public Dot() {
        ConnectedDots = new ArrayList<Dot>();
    }

    public Dot(int y, int x)
    {
        Y = y; X = x;
        ConnectedDots = new ArrayList<Dot>();
    }

    /**
     * Up means a linked dot in the same column with a smaller Y; the first one found is returned,
     * or null if there is none.
     */
    public Dot GetUpDot()
    {
        for (Dot d : ConnectedDots)
        {
            if (d.X == X && d.Y < Y)
            {
                return d;
            }
        }
        return null;
    }

    public Dot GetDownDot()
    {
        for (Dot d : ConnectedDots)
        {
            if (d.X == X && d.Y > Y)
            {
                return d;
            }
        }
        return null;
    }

    public Dot GetRightDot()
    {
        for (Dot d : ConnectedDots)
        {
            if (d.Y == Y && d.X > X)
            {
                return d;
            }
        }
        return null;
    }

    public Dot GetLeftDot()
    {
        for (Dot d : ConnectedDots)
        {
        	if (d.Y == Y && d.X < X)
            {
                return d;
            }
        }
        return null;
    }

    /**
     * Linked dots are copied as new dots that carry coordinates only, so the copy's neighbours
     * have empty link lists of their own.
     */
    public Dot Clone()
    {
        Dot dot = new Dot(Y, X);
        for (Dot d : ConnectedDots)
        {
            dot.ConnectedDots.add(new Dot(d.Y, d.X));
        }

        return dot;
    }

    public boolean Equals(Dot other)
    {
        if (other == null) return false;

        return (this == other || (Y == other.Y && X == other.X));
    }

    @Override
    public String toString() {
        return X + "_" + Y;
    }

    /**
     * Swaps the parts back into constructor order, e.g. "3_5" gives X 3 and Y 5.
     */
    public static Dot Parse(String value)
    {
        String[] xy = value.split("\\_");

        return new Dot(Integer.parseInt(xy[1]), Integer.parseInt(xy[0]));
    }

    public static boolean Contains(List<Dot> dots, Dot dot)
    {
        for (Dot d : dots)
        {
            if (d.Equals(dot))
            {
                return true;
            }
        }
        return false;
    }

    public static List<Dot> Intersect(List<Dot> dotsA, List<Dot> dotsB)
    {
        List<Dot> filteredList = new ArrayList<Dot>();

        for (Dot d : dotsA)
        {
            if (Contains(dotsB, d))
            {
                filteredList.add(d);
            }
        }
        return filteredList;
    }

    /**
     * Matching uses coordinates, but removal uses the object taken from dots itself, so one entry
     * is dropped for each match.
     */
    public static List<Dot> Except(List<Dot> dots, List<Dot> except)
    {
        List<Dot> filteredList = new ArrayList<Dot>();
        filteredList.addAll(dots);

        for (Dot d : dots)
        {
            if (Dot.Contains(except, d))
            {
                filteredList.remove(d);
            }
        }
        return filteredList;
    }
}
