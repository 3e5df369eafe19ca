/*
 * Runs the title menu: a tile-map backdrop with drifting clouds, a title that drops in, five
 * entries that slide up to the screen middle, and paged story and help panels. update is called
 * each frame to advance the animations and act on key presses. render draws the view that the
 * showingStory and showingHelp flags select. An entry is chosen by comparing cursorY with the
 * entry positions, so the cursor and those positions must stay on the same 20-pixel grid anchored
 * at menuTop.
 */
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

public final class MenuScreen extends Screen {
  private String storyPart1 = "Mai An Tiêm vốn là nô bộc, được vua tin yêu cho làm quan, trở nên phú quý. Sau vì làm phật ý vua, An Tiêm bị đày ra đảo hoang";
  private String storyPart2 = "Tại đây, An Tiêm cùng vợ chăm chỉ làm ăn, gây được giống dưa hấu quý";
  private String storyPart3 = "Hàng ngày, An Tiêm trồng dưa, tìm lương thực để trao đổi, mua bán ,mong có ngày trở về đất liền";
  private String[] controlsHelp = new String[]{"Các phím :", "", "Di chyển: phím 4 và 6 ", "Nhảy : Phím 2 ", "Ném : Phím 5", "Xuống cống : Phím 8", "Nói chuyện : Phím 5"};
  private String[] missionHelp = new String[]{"Nhiệm vụ :", "", "Làm theo lời vợ dặn", " ", "Quay về gặp vợ ", "nếu hoàn thành"};
  private String[] tipsHelp = new String[]{"Đạp đầu các con", "cua và ốc", " ", "Đội các mảnh đất vỡ", "đề nhặt item", " "};
  private String[] itemHelp = new String[]{"Item dưa hấu : tăng máu", "và bắn hạt dưa", "", "Item nho : tàn hình"};
  private String[][] helpPages = new String[][]{this.controlsHelp, this.missionHelp, this.tipsHelp, this.itemHelp};
  private String[] storyLines1 = TextDrawer.TextRenderer.wrapText(storyPart1, 150);
  private String[] storyLines2 = TextDrawer.TextRenderer.wrapText(storyPart2, 150);
  private String[] storyLines3 = TextDrawer.TextRenderer.wrapText(storyPart3, 150);
  private String[][] storyPages;
  /**
   * Layout values are static, so all instances share them. The constructor resets panelX and the
   * entry positions each time a menu is built.
   */
  private static int panelX;
  private static int panelSpeed;
  private static int menuTop;
  private static int continueY;
  private static int helpY;
  private static int otherGamesY;
  private static int exitY;
  private static int cursorY;
  private Image titleImage;
  private Image backgroundImage;
  private boolean showingStory = false;
  private boolean showingHelp = false;
  /**
   * The array is sized 20x20, but only the first 15 columns and rows are filled and drawn. It is
   * indexed [col][row].
   */
  private byte[][] mapData = new byte[20][20];
  private Image tileImage;
  private int cloud1X;
  private int cloud2X;
  /**
   * A value of -1 means no page has been shown yet. The select press that opens a panel also
   * increments the index, so the first page shown is 0.
   */
  private int storyIndex;
  private int helpIndex;
  private int titleY;
  private int titleVelocity;
  private int fallSpeed;
  private int frameCounter;
  /**
   * This flag is read through SaveData under the key isS. A value of 1 makes Continue restore a
   * saved game and 0 makes it play the story. It is written back on exit.
   */
  static int savedState = 0;
  private boolean slideIn;
  private boolean menuSlid;

  public MenuScreen() {
    this.storyIndex = -1;
    this.helpIndex = -1;
    this.titleVelocity = 0;
    this.fallSpeed = 0;
    this.frameCounter = 0;
    this.slideIn = false;
    this.menuSlid = false;
    this.storyPages = new String[][]{this.storyLines1, this.storyLines2, this.storyLines3};
    panelX = 0;
    this.titleY = 0;
    savedState = SaveData.readValue("isS");
    System.out.println(savedState);
    if (SoundPromptScreen.soundOn) {
      MusicPlayer.startThread();
      MusicPlayer.resumeMusic(50);
      MusicPlayer.playMusic("/4.mid");
    }

    try {
      this.titleImage = Image.createImage("/title.png");
      this.tileImage = Image.createImage("/tile1.png");
      this.backgroundImage = Image.createImage("/background.png");
    } catch (IOException e) {
      e.printStackTrace();
    }

    // 15x15 tile map drawn behind the menu
    InputStream mapStream = this.getClass().getResourceAsStream("/menumap");

    // Bytes are read row by row, so the resource holds 15 rows of 15 tile numbers. A read error
    // leaves that cell at 0, which render skips.
    for (int row = 0; row < 15; ++row) {
      for (int col = 0; col < 15; ++col) {
        try {
          this.mapData[col][row] = (byte) mapStream.read();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    try {
      mapStream.close();
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Entries start at the bottom edge, 20 pixels apart, and update slides them up. The cursor
    // starts at the middle, where the first entry settles.
    menuTop = GameCanvas.screenHeight;
    continueY = menuTop + 20;
    helpY = continueY + 20;
    otherGamesY = helpY + 20;
    exitY = otherGamesY + 20;
    cursorY = GameCanvas.screenHeight / 2;
  }

  public final void render(Graphics g) {
    int line;
    int row;
    int i;
    // The story view replaces the menu. Help is drawn afterwards and fills the whole screen, so it
    // covers whatever the first branch drew.
    if (this.showingStory) {
      g.setColor(9883391);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

      for (i = 0; i < 5; ++i) {
        g.drawImage(this.backgroundImage, i * this.backgroundImage.getWidth(), 60, 0);
      }

      g.drawImage(Level.cloudImage1, this.cloud1X, 50, 0);
      g.drawImage(Level.cloudImage2, this.cloud2X, 140, 0);
      TextDrawer.TextRenderer.drawText(g, "Tiếp", GameCanvas.screenWidth / 2, GameCanvas.screenHeight - 15, 3);

      for (line = 0; line < this.storyPages[this.storyIndex].length; ++line) {
        // Lines are spaced 25 pixels apart from y 40. They are placed at panelX, which update
        // slides from 0 to half the screen width.
        TextDrawer.TextRenderer.drawText(g, this.storyPages[this.storyIndex][line], panelX, 40 + line * 25, 3);
      }

    } else {
      g.setColor(9883391);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

      for (i = 0; i < 5; ++i) {
        g.drawImage(this.backgroundImage, i * this.backgroundImage.getWidth(), 60, 0);
      }

      g.drawImage(Level.sunImage, 100, 80, 0);
      g.drawImage(Level.cloudImage1, this.cloud1X, 50, 0);
      g.drawImage(Level.cloudImage2, this.cloud2X, 140, 0);
      g.drawImage(Level.treeImage, 30, 160, 0);
      g.drawImage(Level.cocoImage, 0, 165, 0);

      for (row = 0; row < 15; ++row) {
        for (int col = 0; col < 15; ++col) {
          byte tile;
          // Tile 0 is empty. Tile n is cut from a vertical strip at source y (n-1)*24, so tile 3
          // uses y 48, and it is drawn at col*24, row*24.
          if ((tile = this.mapData[col][row]) != 0) {
            g.drawRegion(this.tileImage, 0, (tile - 1) * 24, 24, 24, 0, col * 24, row * 24, 0);
          }
        }
      }

      g.drawImage(this.titleImage, GameCanvas.screenWidth / 2, this.titleY, Graphics.HCENTER | Graphics.VCENTER);
      // The highlight bar is drawn before the labels so the text sits on top of it. It appears
      // only once the entries have settled.
      if (this.menuSlid) {
        g.setColor(15463753);
        g.fillRect(0, cursorY, GameCanvas.screenWidth, 20);
      }

      // Labels sit at menuTop plus 0 to 80 in 20-pixel steps, which matches continueY, helpY,
      // otherGamesY and exitY.
      TextDrawer.TextRenderer.drawText(g, "CHƠI MỚI", GameCanvas.screenWidth / 2, menuTop, 2);
      TextDrawer.TextRenderer.drawText(g, "CHƠI TIẾP", GameCanvas.screenWidth / 2, menuTop + 20, 2);
      TextDrawer.TextRenderer.drawText(g, "CHỈ DẪN", GameCanvas.screenWidth / 2, menuTop + 40, 2);
      TextDrawer.TextRenderer.drawText(g, "GAME KHÁC", GameCanvas.screenWidth / 2, menuTop + 60, 2);
      TextDrawer.TextRenderer.drawText(g, "THOÁT GAME", GameCanvas.screenWidth / 2, menuTop + 80, 2);
    }

    if (this.showingHelp) {
      g.setColor(9883391);
      g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);

      for (i = 0; i < 5; ++i) {
        g.drawImage(this.backgroundImage, i * this.backgroundImage.getWidth(), 60, 0);
      }

      g.drawImage(Level.cloudImage1, this.cloud1X, 50, 0);
      g.drawImage(Level.cloudImage2, this.cloud2X, 140, 0);

      for (line = 0; line < this.helpPages[this.helpIndex].length; ++line) {
        TextDrawer.TextRenderer.drawText(g, this.helpPages[this.helpIndex][line], panelX, 30 + line * 20, 3);
      }

      TextDrawer.TextRenderer.drawText(g, "Tiếp", GameCanvas.screenWidth / 2, GameCanvas.screenHeight - 15, 3);
    }

  }

  public final void update() {
    // Pending keys are dropped while the cursor is above the screen middle.
    if (cursorY < GameCanvas.screenHeight / 2) {
      GameCanvas.clearKeys();
    }

    // The title's speed grows by 2 per frame. Once the title is clamped at a third of the screen
    // height, the speed drops by only 1, so the title stays pinned there.
    this.titleVelocity += 2;
    this.titleY += this.titleVelocity;
    if (this.titleY > GameCanvas.screenHeight / 3) {
      this.titleY = GameCanvas.screenHeight / 3;
      --this.titleVelocity;
    }

    // menu items slide up until they reach the middle of the screen
    if (!this.menuSlid) {
      // The slide accelerates. With screen height 320, menuTop goes 316, 308, 296, 280, 260, 236,
      // 208, 176, 140, and that last step sets menuSlid.
      this.fallSpeed += 4;
      menuTop -= this.fallSpeed;
      if (menuTop < GameCanvas.screenHeight / 2) {
        this.menuSlid = true;
      }
    }

    if (this.menuSlid) {
      // Once slid, the entries are snapped to a fixed layout on every frame. The overshoot below
      // the middle is therefore never drawn, and the cursor comparisons line up exactly.
      menuTop = GameCanvas.screenHeight / 2;
      continueY = menuTop + 20;
      helpY = continueY + 20;
      otherGamesY = helpY + 20;
      exitY = otherGamesY + 20;
    }

    // These two key flags are cleared every frame, so presses of them never stay pending on this
    // screen.
    GameCanvas.keyJustPressed[12] = false;
    GameCanvas.keyJustPressed[13] = false;
    ++this.frameCounter;
    // Clouds move only every third frame, the first by 2 pixels and the second by 1. Each wraps to
    // the right edge once it is fully off the left.
    if (this.frameCounter == 3) {
      this.frameCounter = 0;
      this.cloud1X -= 2;
      --this.cloud2X;
    }

    if (this.cloud1X + Level.cloudImage1.getWidth() < 0) {
      this.cloud1X = GameCanvas.screenWidth;
    }

    if (this.cloud2X + Level.cloudImage2.getWidth() < 0) {
      this.cloud2X = GameCanvas.screenWidth;
    }

    if (this.showingHelp) {
      // Up and down presses are discarded while help is open, so the cursor stays on the help
      // entry.
      GameCanvas.keyJustPressed[2] = false;
      GameCanvas.keyJustPressed[8] = false;
      if (this.slideIn) {
        // panelSpeed grows by 4 each frame, so the panel accelerates until it is clamped at half
        // the screen width.
        panelSpeed += 4;
        panelX += panelSpeed;
        if (panelX > GameCanvas.screenWidth / 2) {
          panelX = GameCanvas.screenWidth / 2;
          this.slideIn = false;
        }
      }
    }

    if (this.showingStory && this.slideIn) {
      panelSpeed += 4;
      panelX += panelSpeed;
      if (panelX > GameCanvas.screenWidth / 2) {
        panelX = GameCanvas.screenWidth / 2;
        this.slideIn = false;
      }
    }

    if (GameCanvas.keyJustPressed[8]) {
      GameCanvas.keyJustPressed[8] = false;
      // Down moves the cursor one entry. Clamping at menuTop + 80 keeps it on the last entry.
      cursorY += 20;
      if (cursorY > menuTop + 80) {
        cursorY = menuTop + 80;
      }
    }

    if (GameCanvas.keyJustPressed[2]) {
      GameCanvas.keyJustPressed[2] = false;
      cursorY -= 20;
      if (cursorY < menuTop) {
        cursorY = menuTop;
      }
    }

    if (GameCanvas.keyJustPressed[5]) {
      GameCanvas.keyJustPressed[5] = false;
      // New game clears the Player2 counters and opens the story. The showingStory block below
      // then shows page 0 on this same press.
      if (cursorY == menuTop) {
        this.showingStory = true;
        Player2.tomatoCount = 0;
        Player2.crabCount = 0;
        Player2.melonCount = 0;
        Player2.snailCount = 0;
      }

      if (cursorY == continueY) {
        // With a save, Continue restores the game on a separate thread and shows the transition
        // screen. With no save, it plays the story without clearing the counters.
        if (savedState == 1) {
          (new Thread(new GameRestorer())).start();
          GameCanvas.currentScreen = GameCanvas.transitionScreen;
        }

        if (savedState == 0) {
          this.showingStory = true;
        }
      }

      if (cursorY == helpY) {
        this.showingHelp = true;
      }

      // This entry issues a platform request and then ends the MIDlet, whether or not the request
      // throws.
      if (cursorY == otherGamesY) {
        try {
          GameMidlet.instance.platformRequest("http://wap.gamestudio.example");
          GameMidlet.instance.notifyDestroyed();
        } catch (Exception e) {
          GameMidlet.instance.notifyDestroyed();
          e.printStackTrace();
        }
      }

      if (cursorY == exitY) {
        try {
          // The saved-game flag is written back before the MIDlet is destroyed.
          SaveData.saveValue("isS", savedState);
          GameMidlet.instance.destroyApp(true);
        } catch (MIDletStateChangeException e) {
          e.printStackTrace();
        }
      }

      // Each select press while help is open restarts the slide from x 0 and moves to the next
      // page. Past the fourth page, a new MenuScreen replaces this one, which reruns the
      // constructor and its slide-in.
      if (this.showingHelp) {
        this.slideIn = true;
        panelX = 0;
        ++this.helpIndex;
        if (this.helpIndex == this.helpPages.length) {
          this.helpIndex = -1;
          this.showingHelp = false;
          GameCanvas.currentScreen = GameCanvas.menuScreen = new MenuScreen();
        }
      }

      if (this.showingStory) {
        this.slideIn = true;
        panelX = 0;
        ++this.storyIndex;
        // After the third page the index steps back to 2 so render still has a valid page. The
        // game then starts on its own thread behind the transition screen.
        if (this.storyIndex > this.storyPages.length - 1) {
          --this.storyIndex;
          this.showingStory = false;
          (new Thread(new GameStarter(this))).start();
          GameCanvas.currentScreen = GameCanvas.transitionScreen;
        }
      }
    }

  }
}
