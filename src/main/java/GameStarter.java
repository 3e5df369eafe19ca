/**
 * Starts a new game: sets lives to 5 and every WifeErrand progress counter to 0, loads the first
 * level at spawn (155, 433) and flags the transition screen to hand over to it when done.
 */
final class GameStarter implements Runnable {
  GameStarter(MenuScreen menu) {}
  
  public final void run() {
    try {
      Player2.currentLives = 5;
      WifeErrand.taskIndex = 0;
      WifeErrand.altBubbleSet = 0;
      WifeErrand.delayIndex = 0;
      WifeErrand.stage = 0;
      WifeErrand.bubbleSet = 0;
      WifeErrand.levelIndex = 0;
      Player2.isMovingBetweenRooms = false;
      int spawnX = 155;
      int spawnY = 433;
      GameCanvas.currentLevel = new Level(LevelData.levelNames[0], spawnX, spawnY);
      GameCanvas.transitionScreen.transitioning = true;
    } catch (Exception e) {
      e.printStackTrace();
    } 
  }
}
