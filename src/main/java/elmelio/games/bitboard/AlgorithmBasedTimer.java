package elmelio.games.bitboard;

/// <summary>
/// Таймер алгоритма, основанный на определенном алгоритме. 
/// Заложено, что алгоритм для работы требует вызова метода проверки 
/// соответствующего таймера, а сами таймера следят только за прошедшим с начала работы
/// временем.
/// </summary>
public class AlgorithmBasedTimer extends AbstractTimer {

	private static final int CHECK_CALLS = 10000;
	
	/// <summary>
	/// Время последней проверки.
	/// </summary>
	private long lastCheckTime;

	/// <summary>
	/// Количество вызовов между двумя проверками времени.
	/// </summary>
	private int callsBetweenChecks = CHECK_CALLS;

	/// <summary>
	/// Итерация, на которой нужно делать следующую проверку.
	/// </summary>
	private int calls = 0;

	/// <summary>
	/// Алгоритм, проверкой которого занимаемся определенный таймер.
	/// </summary>
	private TimerAlgorithm algorithm;
	
	/// <summary>
	/// Создает новый объект класса <see cref="AlgorithmBasedTimer"/>.
	/// </summary>
	/// <param name="theAlgorithm">Алгоритм, проверкой которого занимаемся <see cref="AlgorithmBasedTimer"/>.</param>
	public AlgorithmBasedTimer(TimerAlgorithm theAlgorithm)
	{
		this.algorithm = theAlgorithm;
	}

	@Override
	public void check() throws TimeOutException
	{
		// Reading the clock is skipped for most calls; the clock is read only when the countdown
		// reaches zero.
		if (--this.calls <= 0)
		{
			long now = System.currentTimeMillis();

			// If the clock hasn't moved since the last check, the countdown stays at or below zero
			// and the next call checks again.
			if (now > this.lastCheckTime)
			{
				this.algorithm.check((int)(now - startTime));

				// The interval is rescaled so checks fall about 100 ms apart. With 10000 calls in
				// 50 ms, the factor is 2 and the next interval is 20000 calls.
				double factor = 100.0 / (now - this.lastCheckTime);

				this.callsBetweenChecks = (int)(this.callsBetweenChecks * factor);
				this.calls = this.callsBetweenChecks;
				this.lastCheckTime = now; 
			}
		}
	}

	@Override
	public void start()
	{
		super.start();

		// The first interval is measured from the start, using the call count the previous run
		// learned.
		this.lastCheckTime = this.startTime;
		this.calls = callsBetweenChecks;
	}

	@Override
	public void iterationFinished(int iteration) throws TimeOutException
	{
		this.algorithm.iterationFinished(iteration);
	}

	@Override
	public void failLow()
	{
		this.algorithm.failLow();
	}
}
