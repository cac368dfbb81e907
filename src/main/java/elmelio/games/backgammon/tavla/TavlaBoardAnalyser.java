package elmelio.games.backgammon.tavla;

/// <summary>
/// Класс для анализа данных о позиции на <b>Tavla</b>.
/// </summary>
public class TavlaBoardAnalyser {

}
