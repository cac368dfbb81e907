/*
 * Describes a grid cell by its four corner dots and the player who owns it. Its text form is "A#"
 * for white or "B#" for any other owner, followed by the corners as "X_Y" joined by "#". IsLike
 * matches corners in any order, and getArea counts every square as one.
 */
package elmelio.games.dots;

import elmelio.games.board.FigureColor;

public class Square {

    public Dot DotA;
    public Dot DotB;
    public Dot DotC;
    public Dot DotD;
    public FigureColor Owner;

    public int getArea() {
        return 1;
    }

    public Square() {}

    public Square(Dot a, Dot b, Dot c, Dot d)
    {
        DotA = a; DotB = b; DotC = c; DotD = d;
    }

    public boolean Contains(Dot dot)
    {
        return (dot.Equals(DotA) ||
                 dot.Equals(DotB) ||
                 dot.Equals(DotC) ||
                 dot.Equals(DotD));
    }

    public boolean IsLike(Square square)
    {
        return (Contains(square.DotA) &&
               Contains(square.DotB) &&
               Contains(square.DotC) &&
               Contains(square.DotD));

    }
    
    public String toString() {
        return (Owner == FigureColor.WHITE ? "A#" : "B#") + DotA + "#" + DotB + "#" + DotC + "#" + DotD;
    }

    /**
     * Any owner tag other than "A" parses as black, and fewer than five parts fail on the array
     * index.
     */
    public static Square Parse(String value)
    {
        String[] ab = value.split("\\#");
        Square square = new Square(Dot.Parse(ab[1]), Dot.Parse(ab[2]), Dot.Parse(ab[3]), Dot.Parse(ab[4]));
        square.Owner = (ab[0].equals("A") ? FigureColor.WHITE : FigureColor.BLACK);

        return square;
    }
}
