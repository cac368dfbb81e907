/*
 * Three fixed node kinds, each linked to a sibling kind: PV to itself, and CUT and ALL to each
 * other.
 */
package elmelio.games.bitboard;

/**
 * Константный класс - тип узла и его кузенов (PV, CUT, ALL).
 */
public final class NodeType
{
    public static final NodeType PV = new NodeType();
    public static final NodeType CUT = new NodeType();
    public static final NodeType ALL = new NodeType();
    private NodeType siblingType;

    /**
     * The links are set here, once, because setSiblingType is private.
     */
    static
    {
        PV.setSiblingType(PV);
        CUT.setSiblingType(ALL);
        ALL.setSiblingType(CUT);
    }

    private NodeType()
    {
    }

    private void setSiblingType(NodeType theSiblingType)
    {
        this.siblingType = theSiblingType;
    }

    public NodeType getSiblingType()
    {
        return this.siblingType;
    }
}
