// Runnable for asynchronous game loading
final class GameLoader implements Runnable
{
	GameLoader(WifeErrand owner)
	{
	}

	@Override
	public final void run()
	{
		// Runs off the main thread; ready is set only after the level has been built, so the
		// transition screen does not proceed too early.
		try
		{
			// Load the level of the current stage
			GameCanvas.currentLevel = new Level(LevelData.levels[WifeErrand.stage], 155, 433);
			// Mark transition screen as ready after level is loaded
			GameCanvas.transitionScreen.ready = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
