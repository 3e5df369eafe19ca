/*
 * Restores a saved game: reads six progress counters from records s1 to s6, loads the saved
 * stage's level at the fixed spawn (155, 433), flags the transition to hand over to it and zeroes
 * the four collectible counts. A missing s1 reads as -1, which makes the level lookup throw, and
 * any exception is shown as a form holding its text.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;

final class GameRestorer implements Runnable {
  public final void run() {
    try {
      int spawnX;
      int spawnY;
      WifeErrand.stage = SaveData.readValue("s1");
      WifeErrand.levelIndex = SaveData.readValue("s2");
      WifeErrand.delayIndex = SaveData.readValue("s3");
      WifeErrand.taskIndex = SaveData.readValue("s4");
      WifeErrand.altBubbleSet = SaveData.readValue("s5");
      WifeErrand.bubbleSet = SaveData.readValue("s6");

      Player2.isMovingBetweenRooms = false;
      spawnX = 155;
      spawnY = 433;
      GameCanvas.currentLevel = new Level(LevelData.levelNames[WifeErrand.stage], spawnX, spawnY);
      GameCanvas.transitionScreen.transitioning = true;

      Player2.tomatoCount = 0;
      Player2.crabCount = 0;
      Player2.melonCount = 0;
      Player2.snailCount = 0;
    } catch (Exception e) {
      Display.getDisplay(GameMidlet.instance).setCurrent(new Form(e.toString()));
    } 
  }
}
