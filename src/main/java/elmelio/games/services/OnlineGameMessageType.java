/*
 * Names each kind of online message and maps it to and from the one-character code that
 * OnlineGameMessage puts at the front of its bytes.
 */
package elmelio.games.services;

public enum OnlineGameMessageType
{
	Undefined("Undefined"), Chat("Chat"), Move("Move"), StartType("StartType"), Version("Version"), Stats("Stats"), Surrender("Surrender"), ProposeDraw(
			"ProposeDraw"), AcceptDraw("AcceptDraw"), ProposeRematch("ProposeRematch"), AcceptRematch("AcceptRematch"), StartTimeout("StartTimeout"), Dice("Dice"), ProposeTurnOffTimer(
			"ProposeTurnOffTimer"), AcceptTurnOffTimer("AcceptTurnOffTimer"), Avatar("Avatar");

	/**
	 * Display name returned by toString; each constant passes its own name.
	 */
	private final String	name;

	private OnlineGameMessageType(String s)
	{
		name = s;
	}

	/**
	 * Every character not listed, including the 'U' that toChar gives Undefined, decodes to
	 * Undefined, so unknown codes never throw.
	 */
	public static OnlineGameMessageType fromChar(char _char)
	{
		OnlineGameMessageType result;
		switch (_char)
		{
			case 'C':
				result = Chat;
				break;
			case 'M':
				result = Move;
				break;
			case 'S':
				result = StartType;
				break;
			case 'V':
				result = Version;
				break;
			case 'T':
				result = Stats;
				break;
			case 'R':
				result = Surrender;
				break;
			case 'P':
				result = ProposeDraw;
				break;
			case 'A':
				result = AcceptDraw;
				break;
			case 'O':
				result = ProposeRematch;
				break;
			case 'E':
				result = AcceptRematch;
				break;
			case 'L':
				result = StartTimeout;
				break;
			case 'D':
				result = Dice;
				break;
			case 'B':
				result = ProposeTurnOffTimer;
				break;
			case 'F':
				result = AcceptTurnOffTimer;
				break;
			case 'W':
				result = Avatar;
				break;
			default:
				result = Undefined;
				break;
		}

		return result;
	}

	/**
	 * Must stay the exact inverse of fromChar: a new type needs one unique letter added to both
	 * switches. Letters do not always follow the name, e.g. Stats is 'T' and Surrender is 'R'.
	 */
	public char toChar()
	{
		char result;
		switch (this)
		{
			case Chat:
				result = 'C';
				break;
			case Move:
				result = 'M';
				break;
			case StartType:
				result = 'S';
				break;
			case Version:
				result = 'V';
				break;
			case Stats:
				result = 'T';
				break;
			case Surrender:
				result = 'R';
				break;
			case ProposeDraw:
				result = 'P';
				break;
			case AcceptDraw:
				result = 'A';
				break;
			case ProposeRematch:
				result = 'O';
				break;
			case AcceptRematch:
				result = 'E';
				break;
			case StartTimeout:
				result = 'L';
				break;
			case Dice:
				result = 'D';
				break;
			case ProposeTurnOffTimer:
				result = 'B';
				break;
			case AcceptTurnOffTimer:
				result = 'F';
				break;
			case Avatar:
				result = 'W';
				break;
			default:
				result = 'U';
				break;
		}

		return result;
	}

	/**
	 * OnlineGameMessage.toString prints this name before the text.
	 */
	@Override
	public String toString()
	{
		return this.name;
	}
}
