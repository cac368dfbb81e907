package elmelio.games.backgammon;

import java.util.ArrayList;

// Move sequence 
public class BGMoveSeq extends ArrayList<BGMove>
{
}
