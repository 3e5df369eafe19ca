// Runnable for asynchronous game loading
final class GameLoader implements Runnable
{
	GameLoader(WifeErrand owner)
	{
	}

	@Override
	public final void run()
	{
		// Runs off the main thread; transitioning is set only after the level has been built, so the
		// transition screen does not proceed too early.
		try
		{
			// Load the level of the current stage
			GameCanvas.currentLevel = new Level(LevelData.levelNames[WifeErrand.stage], 155, 433);
			// Mark transition screen as ready after level is loaded
			GameCanvas.transitionScreen.transitioning = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
