package elmelio.games.bitboard;

/// <summary>
/// Алгоритм таймера, в основании которого лежат "минимальные" возможности таймера.
/// Нижняя граница ("минимальные возможности") - это время на выполнение минимальной глубины.
/// </summary>
public class LowerBoundTimerAlgorithm extends TimerAlgorithm {
	
	/// <summary>
	/// "Жесткое" время.
	/// </summary>
	private int hard;

	/// <summary>
    /// Предварительное время, при котором стоит выйти из цикла поиска, чтобы вовремя вернуть результат.
    /// </summary>
    private int time;

	/// <summary>
    /// Нужно ли прервать считать?
    /// </summary>
    private boolean terminate;

	/// <summary>
	/// Макимальная глубина, на которую можно опускаться при выполнении.
	/// </summary>
	private int maxDepth;

	/// <summary>
	/// Создает новый объект класса <see cref="LowerBoundTimerAlgorithm"/>.
	/// </summary>
	public LowerBoundTimerAlgorithm(int theTime) {
        this.terminate = false;
        this.maxDepth = 0;

		setDuration(theTime);
	}

	/// <summary>
	/// Устанавливает максимальную глубину, на которой может находиться алгоритм.
	/// </summary>
	/// <param name="depth">Глубина.</param>
	public void setMaxDepth(int depth)
	{
		this.maxDepth = depth;
	}

	/// <summary>
	/// Проверки на завершение.
	/// </summary>
	/// <param name="currentTime">Текущее время.</param>
	/// <exception cref="TimeOutException">Выбрасывается в случае выхода за границы времени.</exception>
	@Override
	public void check(int currentTime) throws TimeOutException
	{
		// Past the soft limit, search stops after the current iteration; past the hard limit, it
		// aborts at once.
		if (currentTime >= this.time)
        {
			// "Мягкие" границы на пределе
			if (currentTime > this.hard)
			{
				// Пора валить.
				throw new TimeOutException();
			}

			// Приготовиться к скорому завершению (в конце итерации)
			this.terminate = true;
        }
	}

	/// <summary>
	/// Выполняется для каждой из итераций выполнения.
	/// </summary>
	/// <param name="currentDepth">Текущая глубина итерации</param>
	/// <exception cref="TimeOutException">Выбрасывается, если в любой момент времени было превышено допустимое время.</exception>
	@Override
	public void iterationFinished(int currentDepth) throws TimeOutException
	{
		// Depth 1 always completes, so a stop request raised during it is cancelled.
		if (currentDepth == 1)
        {
            // поскольку до проверки на terminate дело у нас доходит, только если мы успеваем осилить хотя бы первую глубину,
            // обнуляем этот флаг 
            this.terminate = false;
        }

		// A maxDepth of 0 means no depth limit.
		if (this.maxDepth != 0 && currentDepth >= this.maxDepth)
		{
			this.terminate = true;
		}

		if (this.terminate)
        {
			// Пора завершать поиск
            
			throw new TimeOutException();
        }
	}

	/// <summary>
	/// Устанавливает длительность в тысячных секунды с текущего момента.
	/// </summary>
	/// <param name="theTime">Время.</param>
	public void setDuration(int theTime)
	{
		// Times are in milliseconds from the timer start. The hard limit is six times the soft
		// one. For example, 1000 gives 6000.
		this.time = theTime;

		// Даем 5-кратный запас по времени
		this.hard = this.time * 6;
	}
}
