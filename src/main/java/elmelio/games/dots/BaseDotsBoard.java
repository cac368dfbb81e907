/*
 * Holds a grid of dots stored row by row, the connections drawn between them and a growing cache
 * of dots that can no longer connect, and leaves the rules for connecting and closing shapes to
 * subclasses. GetPossibleConnections drops the dots that GetDisabledDots has marked. It then pairs
 * each remaining dot with every later one through CanConnect and removes pairs already in
 * Connections. GetDot assumes Dots holds its entries in row-major order, and CloneDots keeps that
 * order when it builds a copy.
 */
package elmelio.games.dots;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import elmelio.games.board.FigureColor;
import elmelio.utility.StringUtils;

public abstract class BaseDotsBoard {

    public int XSize;
    public int YSize;
    
    protected Random random = new Random();

    public List<Connection> Connections = new ArrayList<Connection>();
    protected List<Dot> disabledDots = new ArrayList<Dot>();
    public List<Dot> Dots = new ArrayList<Dot>();

    public boolean IsClosingStarted = false;
    
    /**
     * The first pass adds bare dots in the same order, so the copy's GetDot indexing matches the
     * original's. The second pass can only look up neighbours once every dot exists, and it links
     * each cloned dot to the clone's own dots rather than to the originals.
     */
    protected void CloneDots(BaseDotsBoard boardClone)
    {
    	for (Dot dot : Dots)
        {
            boardClone.Dots.add(new Dot(dot.Y, dot.X));
        }

        for (Dot dot : Dots)
        {
            Dot cloneDot = boardClone.GetDot(dot.Y, dot.X);
            for (Dot connDot : dot.ConnectedDots)
            {
                cloneDot.ConnectedDots.add(boardClone.GetDot(connDot.Y, connDot.X));
            }
        }
    }
    
    public abstract BaseDotsBoard Clone();
    
    public abstract boolean CanConnect(Dot dotA, Dot dotB);
    
    public boolean CanDotConnect(Dot d)
    {
        for (Dot dot : Dots)
        {
            if (CanConnect(d, dot))
            {
                return true;
            }
        }
        
        return false;
    }

    /**
     * Joins the connections with "%", e.g. two lines give "0_0#1_0%1_0#1_1", and no connections
     * give an empty string.
     */
    public String GetConnectionsData()
    {
        String data = "";
        for (Connection conn : Connections)
        {
            if (!StringUtils.IsNullOrEmpty(data))
            	data += "%";
            
            data += conn.toString();
        }

        return data;
    }

    /**
     * The list only grows: a dot that is disabled once stays in it on later calls, and only dots
     * not yet listed are checked again with CanDotConnect.
     */
    public List<Dot> GetDisabledDots()
    {
        for (Dot d : Dots)
        {
            if (!disabledDots.contains(d) && !CanDotConnect(d))
            {
                disabledDots.add(d);
            }
        }
        return disabledDots;
    }

    /**
     * Counts two units per grid cell, the same unit Triangle.getArea uses, e.g. 3 by 3 dots give
     * 2*2*2 = 8.
     */
    public int GetTotalArea()
    {
        return (XSize - 1) * (YSize - 1) * 2;
    }

    public abstract int CloseAll(Connection singleClosingConnection, Connection nearFirstCompensation, int maxClosing);
    
    public abstract int CloseAll(FigureColor clr);
    
    public abstract Connection IsPossibleToClose();
    
    public abstract Connection IsPossibleToClose(Connection nearestCompConnection);
    
    public abstract Connection IsPossibleToLeaveOpened(Connection first);
    
    public abstract void AddConnection(int yA, int xA, int yB, int xB);

    /**
     * Row-major index, e.g. with XSize 4 the dot at y 1, x 2 is entry 1*4+2 = 6.
     */
    public Dot GetDot(int y, int x)
    {
        return Dots.get(XSize * y + x);
    }

    public int GetDotSequance(Dot dot)
    {
        return dot.Y * XSize + dot.X;
    }

    public boolean IsPossibleToConnect()
    {
        List<Dot> disabled = GetDisabledDots();
        List<Dot> enabledDots = Dot.Except(Dots, disabled);

        if (enabledDots.size() > 0)
        {
            return true;
        }

        return false;
    }

    public List<Connection> GetPossibleConnections()
    {
        List<Dot> disabled = GetDisabledDots();
        List<Dot> enabledDots = Dot.Except(Dots, disabled);

        List<Connection> list = new ArrayList<Connection>();
        for (int aid = 0; aid < enabledDots.size(); aid++)
        {
            for (int bid = aid + 1; bid < enabledDots.size(); bid++)
            {
                if (CanConnect(enabledDots.get(aid), enabledDots.get(bid)))
                {
                    list.add(new Connection(enabledDots.get(aid), enabledDots.get(bid)));
                }
            }
        }

        return Connection.Except(list, Connections);
    }
}
