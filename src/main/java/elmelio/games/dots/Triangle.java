/*
 * Describes a triangle by three dots and the player who owns it. It uses the same "A#" or "B#"
 * text form as Square, and its IsLike test accepts the corners in any of their six orders.
 */
package elmelio.games.dots;

import elmelio.games.board.FigureColor;

public class Triangle
{
    public Dot DotA;
    public Dot DotB;
    public Dot DotC;
    public FigureColor Owner;

    /**
     * Shoelace sum without halving, so the result is twice the geometric area, e.g. corners (0,0),
     * (1,0), (0,1) give 0 + 1*(1-0) + 0 = 1, twice the area of 0.5.
     */
    public int getArea()
    {
        return Math.abs(DotA.X * (DotB.Y - DotC.Y) + DotB.X * (DotC.Y - DotA.Y) + DotC.X * (DotA.Y - DotB.Y));
    }

    public Triangle() {}

    public Triangle(Dot a, Dot b, Dot c)
    {
        DotA = a; DotB = b; DotC = c;
    }

    public boolean Equals(Triangle other)
    {
         return false;
    }

    public boolean IsLike(Triangle tri)
    {
    	return ((DotA.Equals(tri.DotA) && DotB.Equals(tri.DotB) && DotC.Equals(tri.DotC)) ||
                 (DotA.Equals(tri.DotA) && DotB.Equals(tri.DotC) && DotC.Equals(tri.DotB)) ||
                 (DotA.Equals(tri.DotB) && DotB.Equals(tri.DotA) && DotC.Equals(tri.DotC)) ||
                 (DotA.Equals(tri.DotB) && DotB.Equals(tri.DotC) && DotC.Equals(tri.DotA)) ||
                 (DotA.Equals(tri.DotC) && DotB.Equals(tri.DotA) && DotC.Equals(tri.DotB)) ||
                 (DotA.Equals(tri.DotC) && DotB.Equals(tri.DotB) && DotC.Equals(tri.DotA)));
    }

    public String toString() {
        return (Owner == FigureColor.WHITE ? "A#" : "B#") + DotA.toString() + "#" + DotB.toString() + "#" + DotC.toString();
    }
    
    /**
     * Expects "owner#a#b#c"; any owner tag other than "A" becomes black, and fewer than four parts
     * fail on the array index.
     */
    public static Triangle Parse(String value)
    {
        String[] ab = value.split("\\#");

        Triangle tri = new Triangle(Dot.Parse(ab[1]), Dot.Parse(ab[2]), Dot.Parse(ab[3]));
        tri.Owner = (ab[0].equals("A") ? FigureColor.WHITE : FigureColor.BLACK);

        return tri;
    }
}
