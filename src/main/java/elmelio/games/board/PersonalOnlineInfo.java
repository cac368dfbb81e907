/*
 * Stores player statistics: results, play time, an Elo rating, coins and bonus. Append counts
 * results, updateNewELO adjusts the rating after a game, and getScores derives a capped score from
 * the counts. Parse and toString convert one semicolon-separated row using the same field order.
 */
package elmelio.games.board;

public class PersonalOnlineInfo {
	public static int ELO_MIDDLE = 1806
	, ELO_DEFAULT = 1598,
			ELO_MAX = 2843;

	public enum GameResult {
		Win, Lost, Draw
	}

	public long Scores = 0;
	public int Wins = 0;
	public int Losts = 0;
	public int Draws = 0;
	public int Level = 1;
	public float ELO = ELO_DEFAULT;
	public long TotalPlayTime = 0;
	public String DisplayName = "";
	public String CountryCode = "";
	public int Bonus = 0; 
	public int PuzzlesScore = 0;
	private int Coins = 0;
	public int synchCounter = -1;
	
	public void reset() {
		this.Scores = 0;
		this.Wins = 0;
		this.Losts = 0;
		this.Draws = 0;
		this.ELO = ELO_DEFAULT;
		this.TotalPlayTime = 0;
		this.PuzzlesScore = 0;
		this.Coins = 0;
	}
	
	public void addCoins(int v) {
		this.Coins += v;
	}
	
	public int getCoins() {
		return this.Coins;
	}

	public int getTotalGames() {
		return this.Wins + this.Losts + this.Draws;
	}

	public float getWinLostRate() {
		// Returns 0 when either the win count or the loss count is zero.
		return (this.Losts == 0 || this.Wins == 0 ? 0
				: ((float) this.Wins / (float) this.Losts));
	}

	/**
	 * Draws count as half a win: 4 wins, 2 draws and 4 losses give 5/10 = 0.5.
	 */
	public float getWinRate() {
		return (this.Losts + this.Wins + this.Draws == 0 ? 0
				: (((float) this.Wins + ((float) this.Draws) / 2) / (float) (this.Losts
						+ this.Wins + this.Draws)));
	}

	public long getScores() {
		
		// Bonus counts at most 100, and the first 10 games add 2 each. For example, 10 wins and 5
		// losses give 30 - 5 + 15/5 + 20 = 48.
		int val = Math.min(100, Bonus) + 
				Wins * 3 + Draws - Losts + getTotalGames()/5 +  Math.min(getTotalGames(), 10) * 2;
		
		// Points above 6000 are kept at a tenth, computed before clamping: 7000 becomes 6000 +
		// 100. The final total is capped at 8000.
		int enhancedVal = val > 6000 ? val - 6000 : 0;
		enhancedVal /= 10;
		
		val = Math.max(0, val);
		val = Math.min(6000, val);

 		// enhance On users with above 6000 Scores
		
		val += enhancedVal;
		
		return Math.min(8000, val);
	}

	
	/**
	 * Computes the Elo expected score: equal ratings give 0.5, and an opponent rated 400 points
	 * higher gives about 0.09.
	 */
	public float getELOWinProbability(float opponentELO) {
		return (float) (1.0 /  (1.0 + Math.pow(10,
				(opponentELO - this.ELO) / 400.0f)));
	}

	/**
	 * The update step shrinks as the rating rises, from 35 at 1000 or below to 2 above 2600.
	 */
	public float getELOConstant() {
		return this.ELO > 2600 ? 2
				: this.ELO > 2400 ? 5 : this.ELO > 2200 ? 10
						: this.ELO > 2000 ? 15 : this.ELO > 1800 ? 20
								: this.ELO > 1600 ? 25 : this.ELO > 1000 ? 30
										: 35;
	}

	public float updateNewELO(float opponentELO, float winPoint) {
		float probability = this
				.getELOWinProbability(opponentELO);
		
		// Moves the rating by constant times (winPoint minus expected score), clamped to
		// 0..ELO_MAX. For example, a win at 1598 against 1598 adds 30 * 0.5 = 15.
		this.ELO = Math.min(ELO_MAX, Math.max(0, this.ELO + this.getELOConstant() * (winPoint - probability)));
		
		// A rating below ELO_DEFAULT, with a win rate over one half and more than 10 wins, is
		// raised to ELO_DEFAULT plus the win rate in hundredths: a rate of 0.6 gives 1658.
		if (this.ELO < ELO_DEFAULT && getWinRate() > 0.5 && Wins > 10)
			this.ELO = ELO_DEFAULT + (int) (getWinRate() * 100);
		
		return this.ELO;
	}

	public void Append(GameResult result, int level, long time) {
		switch (result) {
		case Win:
			this.Wins++;
			break;
		case Lost:
			this.Losts++;
			break;
		case Draw:
			this.Draws++;
			break;

		}

		this.TotalPlayTime += time;
	}

	/**
	 * Returns defaultValue when str does not parse, null included.
	 */
	public static int TryParseInt(String str, int defaultValue) {
		try {
			defaultValue = Integer.parseInt(str);

		} catch (Exception ex) {
		}

		return defaultValue;
	}

	public static long TryParseLong(String str, long defaultValue) {
		try {
			defaultValue = Long.parseLong(str);

		} catch (Exception ex) {
		}

		return defaultValue;
	}

	/**
	 * Works like TryParseInt but also prints the stack trace on failure.
	 */
	public static float TryParseFloat(String str, float defaultValue) {
		try {
			defaultValue = Float.parseFloat(str);

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return defaultValue;
	}

	/**
	 * Reads fields by index: level, ELO, scores, wins, losses, draws, play time and country, then
	 * optional name at index 9, puzzle score, bonus, coins and sync counter. Index 8 is skipped. A
	 * row with fewer than 8 fields throws inside the try, and the fields read so far are kept.
	 */
	public static PersonalOnlineInfo Parse(String dataRow) {
		String[] list = dataRow.split(";");

		PersonalOnlineInfo row = new PersonalOnlineInfo();
		try {
			row.Level = TryParseInt(list[0], 1);
			// An unreadable ELO gives 0, not ELO_DEFAULT.
			row.ELO = TryParseFloat(list[1], 0);
			row.Scores = TryParseInt(list[2], 0);
			row.Wins = TryParseInt(list[3], 0);
			row.Losts = TryParseInt(list[4], 0);
			row.Draws = TryParseInt(list[5], 0);
			row.TotalPlayTime = TryParseLong(list[6], 0);
			row.CountryCode = list[7];
			
			if (list.length > 9)
				row.DisplayName = list[9];

			if (list.length > 10)
				row.PuzzlesScore = TryParseInt(list[10], 0);

			if (list.length > 11)
				row.Bonus = TryParseInt(list[11], 0);
			
			if (list.length > 12)
				row.Coins = TryParseInt(list[12], 0);
			
			if (list.length > 13)
				row.synchCounter = TryParseInt(list[13], -1);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return row;
	}

	public String toString() {
		// Writes the fields in Parse's order, with a literal 0 at index 8.
		return this.Level + ";" + this.ELO + ";" + this.Scores + ";" + this.Wins
				+ ";" + this.Losts + ";" + this.Draws + ";" + this.TotalPlayTime
				+ ";" + this.CountryCode	+ ";" + "0;" + this.DisplayName + ";" + this.PuzzlesScore
				+ ";" + this.Bonus + ";" + this.Coins + ";" + this.synchCounter;
	}

}
