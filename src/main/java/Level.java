/*
 * Loads a 70 by 20 tile map from a resource byte stream and turns marker tiles into entity objects
 * kept in one Vector per kind. On each tick it updates and draws those entities together with the
 * player, camera and background. The constructor picks music and calls loadLevel once. update
 * advances clouds, player, errand, boss, particles and camera, then recomputes the visible tile
 * range, and render draws only the range last computed there. Tile behaviour comes from tileFlags,
 * indexed by tile id and tested through hasFlag. Most entity kinds are animated here through their
 * public fields rather than by methods of their own.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Level extends Screen {

    /**
     * Pixel size of one square tile; map cells convert to pixels by multiplying by it, so column 3
     * starts at x 72. The tile drawing in render and its strip offsets use the literal 24, which
     * matches this value.
     */
    public static int tileSize = 24;
    /**
     * Only the first mapWidth columns and mapHeight rows are read from the level file; tileMap is
     * larger, and its extra cells stay 0 and are never drawn.
     */
    public static int mapWidth = 70;
    public static int mapHeight = 20;
    /**
     * Inclusive range of tile columns and rows in view, recomputed from the camera in update;
     * render draws only the tiles inside it.
     */
    private int viewMinCol;
    private int viewMinRow;
    private int viewMaxCol;
    private int viewMaxRow;
    /**
     * Screen x of the two cloud layers; both start at 0 and wrap back to screenWidth once fully
     * past the left edge.
     */
    private int cloudX1;
    private int cloudX2;
    public static Random random = new Random();
    private static Image tileImage;
    public static Image backgroundImage;
    private static Image backgroundAltImage;
    public static Image cloudImage1;
    private static Image cloudAltImage1;
    public static Image cloudImage2;
    private static Image cloudAltImage2;
    public static Image sunImage;
    private static Image moonImage;
    public static Image cocoImage;
    public static Image treeImage;
    /**
     * Indexed [column][row]; each byte is a tile id that selects an entry of tileFlags and, minus
     * one, a 24-pixel strip of tileImage. Id 0 is left undrawn.
     */
    public byte[][] tileMap = new byte[151][21];
    private Player2 player;
    private WifeErrand errand;
    private Boss boss;
    private MapCanvas camera;
    /**
     * Static so the static spawnParticles can reach them, which makes them shared by every Level
     * instance; loadLevel refills all six slots.
     */
    private static BrokenTile[] particles = new BrokenTile[6];
    private int particleCount = 6;
    /**
     * Each flag is a single bit, so a tile's flags combine with |; the unnamed value 1 used by ids
     * 6 and 7 sits in bit 0.
     */
    static int FLAG_SOLID = 2;
    static int FLAG_HAZARD = 4;
    private static int FLAG_SPRING = 8;
    private static int FLAG_PLANT = 16;
    static int FLAG_BLOCK = 32;
    private static int FLAG_WALKER = 64;
    static int FLAG_FLOWER = 256;
    private static int FLAG_CRAWLER = 512;
    private static int FLAG_GRAPE = 1024;
    private static int FLAG_SHOOTER = 2048;
    private static int FLAG_CLOUD = 4096;
    private static int FLAG_DOOR = 16384;
    private static int FLAG_PIPE = 32768;
    private static int FLAG_TOMATO = 65536;
    static int FLAG_EXIT = 131072;
    // Flag bits for each tile id read from the level file
    private static int[] tileFlags = new int[]{
        FLAG_BLOCK,
        FLAG_SOLID,
        FLAG_SOLID,
        FLAG_SOLID,
        FLAG_SOLID,
        FLAG_SOLID,
        1,
        1,
        FLAG_SOLID,
        FLAG_BLOCK,
        FLAG_SOLID,
        FLAG_SOLID,
        FLAG_SOLID,
        FLAG_SOLID,
        FLAG_SOLID,
        FLAG_SOLID,
        FLAG_SOLID,
        FLAG_SOLID,
        FLAG_BLOCK,
        FLAG_BLOCK,
        FLAG_SOLID,
        FLAG_BLOCK,
        FLAG_SOLID,
        FLAG_SOLID,
        FLAG_SOLID,
        FLAG_SOLID,
        FLAG_SOLID,
        FLAG_HAZARD | FLAG_SOLID,
        FLAG_PLANT | FLAG_SPRING | FLAG_SOLID,
        FLAG_SPRING | FLAG_SOLID,
        FLAG_WALKER,
        FLAG_FLOWER | FLAG_SOLID,
        FLAG_CRAWLER,
        FLAG_GRAPE | FLAG_SPRING | FLAG_SOLID,
        FLAG_SHOOTER,
        FLAG_CLOUD | FLAG_BLOCK,
        FLAG_DOOR | FLAG_SOLID,
        FLAG_PIPE | FLAG_SOLID,
        FLAG_TOMATO | FLAG_BLOCK,
        FLAG_EXIT};
    /**
     * Scratch pixel coordinates for the entity just found during loadLevel; each pair is
     * overwritten for every matching tile.
     */
    private int springX;
    private int springY;
    private int dropX;
    private int dropY;
    private int walkerX;
    private int walkerY;
    private int flowerX;
    private int flowerY;
    private int crawlerX;
    private int crawlerY;
    private int grapeX;
    private int grapeY;
    private int plantX;
    private int plantY;
    private int doorX;
    private int doorY;
    private int pipeX;
    private int pipeY;
    private int birdX;
    private int birdY;
    private int cloudX;
    private int cloudY;
    private int tomatoX;
    private int tomatoY;
    /**
     * Runs on across every door tile in the load, so each door gets a distinct number, starting at
     * 1.
     */
    private int doorCount = 0;
    public String levelName;
    /**
     * Filled by loadLevel from marker tiles in map scan order and walked in index order by update
     * and render.
     */
    private Vector springs = new Vector();
    public Vector drops = new Vector();
    public Vector walkers = new Vector();
    public Vector flowers = new Vector();
    public Vector crawlers = new Vector();
    public Vector grapes = new Vector();
    private Vector plants = new Vector();
    public Vector birds = new Vector();
    public Vector doors = new Vector();
    public Vector pipes = new Vector();
    private Vector clouds = new Vector();
    public Vector tomatoes = new Vector();
    /**
     * Counts ticks so the clouds move only on every third update.
     */
    private int frameCounter = 0;

    /**
     * Music changes only with sound on: the current tune stops, then one track plays while moving
     * between rooms; otherwise the track follows WifeErrand.stage (3 or 7, 4 or 8, or any other).
     * The map is loaded afterwards.
     */
    public Level(String name, int playerX, int playerY) {
        if (SoundPromptScreen.soundOn) {
            MusicPlayer.stopMusic();
            if (!Player2.isMovingBetweenRooms) {
                if (WifeErrand.stage == 3 || WifeErrand.stage == 7) {
                    MusicPlayer.playMusic("/1.mid");
                } else if (WifeErrand.stage == 4 || WifeErrand.stage == 8) {
                    MusicPlayer.playMusic("/5.mid");
                } else {
                    MusicPlayer.playMusic("/3.mid");
                }
            } else {
                MusicPlayer.playMusic("/2.mid");
            }
        }
        this.loadLevel(name, playerX, playerY);
    }

    /**
     * Each == test on level names compares String references, so a name matches only the same
     * instance, such as a literal or an element of LevelData.levelNames. errand and boss are
     * created only under the same tests that render and update use before touching them, so those
     * tests must stay in step.
     */
    private void loadLevel(String levelName, int playerX, int playerY) {
        this.levelName = levelName;
        walkers.removeAllElements();
        crawlers.removeAllElements();
        drops.removeAllElements();
        flowers.removeAllElements();
        springs.removeAllElements();
        birds.removeAllElements();
        drops.removeAllElements();
        plants.removeAllElements();
        grapes.removeAllElements();
        doors.removeAllElements();
        pipes.removeAllElements();
        clouds.removeAllElements();
        tomatoes.removeAllElements();
        // The stream is consumed one byte per cell in row order. A shorter file makes read return
        // -1, which becomes tile id -1 and makes hasFlag throw an index exception.
        InputStream stream = this.getClass().getResourceAsStream(levelName);

        for (int i = 0; i < particleCount; ++i) {
            particles[i] = new BrokenTile();
        }

        this.camera = new MapCanvas();
        MapCanvas.followMode = 1;
        this.player = new Player2(playerX, playerY);

        for (int i = 0; i < LevelData.levelNames.length; ++i) {
            if (levelName == LevelData.levelNames[i]) {
                this.errand = new WifeErrand(80, 395);
            }
        }

        if (levelName == "/level5" || levelName == "/level9") {
            boss = new Boss(600, 433);
        }

        // The outer loop walks rows and the inner variable y walks columns, so a file stored row
        // by row fills tileMap[column][row].
        for (int row = 0; row < mapHeight; ++row) {
            for (int y = 0; y < mapWidth; ++y) {
                try {
                    this.tileMap[y][row] = (byte) stream.read();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }

                // One tile can spawn several entities: id 28 carries PLANT, SPRING and SOLID, so
                // it adds a Watermelon, a GrowItem and an ItemSprite at the same pixel spot, and
                // it stays in the map as a solid tile.
                if (this.hasFlag(y, row, FLAG_PLANT)) {
                    this.dropX = y * tileSize;
                    this.dropY = row * tileSize;
                    this.drops.addElement(new Watermelon(this.dropX, this.dropY));
                }
                if (this.hasFlag(y, row, FLAG_PLANT)) {
                    this.plantX = y * tileSize;
                    this.plantY = row * tileSize;
                    this.plants.addElement(new GrowItem(this.plantX, this.plantY));
                }
                if (this.hasFlag(y, row, FLAG_SPRING)) {
                    this.springX = y * tileSize;
                    this.springY = row * tileSize;
                    this.springs.addElement(new ItemSprite(this.springX, this.springY));
                }
                // Walker, crawler and cloud markers are cleared to id 0 after spawning, so they
                // are not drawn as tiles. Later hasFlag tests then see an empty cell, which
                // carries FLAG_BLOCK in tileFlags.
                if (this.hasFlag(y, row, FLAG_WALKER)) {
                    this.walkerX = y * tileSize;
                    this.walkerY = row * tileSize;
                    this.walkers.addElement(new Hopper(this.walkerX, this.walkerY));
                    this.tileMap[y][row] = 0;
                }
                if (this.hasFlag(y, row, FLAG_CRAWLER)) {
                    this.crawlerX = y * tileSize;
                    this.crawlerY = row * tileSize;
                    this.crawlers.addElement(new CrabEnemy(this.crawlerX, this.crawlerY));
                    this.tileMap[y][row] = 0;
                }
                if (this.hasFlag(y, row, FLAG_FLOWER)) {
                    this.flowerX = y * tileSize;
                    this.flowerY = row * tileSize;
                    this.flowers.addElement(new Flower(this.flowerX, this.flowerY));
                }
                if (this.hasFlag(y, row, FLAG_GRAPE)) {
                    this.grapeX = y * tileSize;
                    this.grapeY = row * tileSize;
                    this.grapes.addElement(new GrapeItem(this.grapeX, this.grapeY));
                }
                // A cloud marker (id 35) spawns both a Portrait and a Coin. The Portrait check has
                // to come first, because the Coin branch clears the cell to 0 and a later check
                // would no longer see the flag.
                if (this.hasFlag(y, row, FLAG_CLOUD)) {
                    this.cloudX = y * tileSize;
                    this.cloudY = row * tileSize;
                    this.clouds.addElement(new Portrait(this.cloudX, this.cloudY));
                }
                if (this.hasFlag(y, row, FLAG_CLOUD)) {
                    this.birdX = y * tileSize;
                    this.birdY = row * tileSize;
                    this.birds.addElement(new Coin(this.birdX, this.birdY));
                    this.tileMap[y][row] = 0;
                }
                if (this.hasFlag(y, row, FLAG_DOOR)) {
                    this.doorX = y * tileSize;
                    this.doorY = row * tileSize;
                    ++this.doorCount;
                    this.doors.addElement(new Location(this.doorX, this.doorY, this.doorCount));
                }
                if (this.hasFlag(y, row, FLAG_PIPE)) {
                    this.pipeX = y * tileSize;
                    this.pipeY = row * tileSize;
                    this.pipes.addElement(new Point(this.pipeX, this.pipeY));
                }
                if (this.hasFlag(y, row, FLAG_TOMATO)) {
                    this.tomatoX = y * tileSize;
                    this.tomatoY = row * tileSize;
                    this.tomatoes.addElement(new TomatoItem(this.tomatoX, this.tomatoY));
                }
            }
        }
        // Closed once the whole map is read; a close failure is only printed.
        try {
            stream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Draws in layers, with later layers on top: sky fill and screen-fixed background, then
     * world-space trees, tiles, the entity lists, the player, the errand, flowers and finally the
     * boss.
     */
    public final void render(Graphics g) {
        // The names /level4 and /level8 select the alternate sky colour, background, moon and
        // clouds here; every other level uses the default set.
        if (levelName == "/level4" || levelName == "/level8") {
            g.setColor(76);
        } else {
            g.setColor(9883391);
        }

        g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int x;
        // Background, sun or moon and clouds are drawn before applyCamera at fixed screen
        // positions, so only the clouds' own x values move them. Between rooms the whole screen
        // gets a plain fill instead.
        if (!Player2.isMovingBetweenRooms) {
            // Repeats the background strip mapWidth times side by side at y 60, stepping by
            // backgroundImage's width.
            for (x = 0; x < mapWidth; ++x) {
                if (levelName == "/level4" || levelName == "/level8") {
                    g.drawImage(backgroundAltImage, x * backgroundImage.getWidth(), 60, 0);
                } else {
                    g.drawImage(backgroundImage, x * backgroundImage.getWidth(), 60, 0);
                }
            }

            if (levelName == "/level4" || levelName == "/level8") {
                g.drawImage(moonImage, 100, 80, 0);
                g.drawImage(cloudAltImage1, cloudX1, 50, 0);
                g.drawImage(cloudAltImage2, cloudX2, 140, 0);
            } else {
                g.drawImage(sunImage, 100, 80, 0);
                g.drawImage(cloudImage1, cloudX1, 50, 0);
                g.drawImage(cloudImage2, cloudX2, 140, 0);
            }
        } else {
            g.setColor(0);
            g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }

        // Everything drawn after this call is given in world pixels, like the tiles at column
        // times 24, and is placed through MapCanvas's camera state.
        MapCanvas.applyCamera(g);
        if (!Player2.isMovingBetweenRooms) {
            // Two tree and coconut decorations set 400 pixels apart in world space.
            for (x = 0; x < 2; ++x) {
                g.drawImage(treeImage, 400 + x * 400, 400, 0);
                g.drawImage(cocoImage, 150 + x * 400, 370, 0);
            }
        }

        // x walks rows and y walks columns here. Tile id n is copied from source y (n - 1) * 24 of
        // the vertical strip, so id 5 copies the region starting at y 96.
        for (x = viewMinRow; x <= viewMaxRow; ++x) {
            for (int y = viewMinCol; y <= viewMaxCol; ++y) {
                byte tileId = this.tileMap[y][x];
                if (tileId != 0) {
                    g.drawRegion(tileImage, 0, (tileId - 1) * 24, 24, 24, 0, y * 24, x * 24, 0);
                }
            }
        }

        for (x = 0; x < birds.size(); ++x) {
            Coin block = (Coin) birds.elementAt(x);
            g.drawImage(block.image, block.x, block.y + 5, 0);
        }

        for (x = 0; x < particleCount; ++x) {
            particles[x].draw(g);
        }

        for (x = 0; x < drops.size(); ++x) {
            Watermelon crate = (Watermelon) drops.elementAt(x);
            // frame selects a row of the sprite strip and facing is passed as the draw transform;
            // the sprite sits 3 pixels right of the melon's x.
            g.drawRegion(crate.image, 0, crate.frame * crate.height, crate.width, crate.height, crate.facing, crate.x + 3, crate.y, 0);
        }

        for (x = 0; x < walkers.size(); ++x) {
            Hopper wheel = (Hopper) walkers.elementAt(x);
            wheel.paint(g);
        }

        for (x = 0; x < grapes.size(); ++x) {
            GrapeItem grape = (GrapeItem) grapes.elementAt(x);
            g.drawRegion(grape.image, 0, grape.frame * grape.height, grape.width, grape.height, 0, grape.x, grape.y, 0);
        }

        for (x = 0; x < springs.size(); ++x) {
            ItemSprite spring = (ItemSprite) springs.elementAt(x);
            if (spring.visible) {
                g.drawRegion(ItemSprite.image, 0, 0 * spring.width, spring.height, spring.width, 0, spring.x, spring.y, 0);
            }
        }

        for (x = 0; x < crawlers.size(); ++x) {
            CrabEnemy saw = (CrabEnemy) crawlers.elementAt(x);
            saw.draw(g);
        }

        for (x = 0; x < clouds.size(); ++x) {
            Portrait door = (Portrait) clouds.elementAt(x);
            g.drawImage(door.image, door.x, door.y + 12, 0);
        }

        for (x = 0; x < tomatoes.size(); ++x) {
            TomatoItem tomato = (TomatoItem) tomatoes.elementAt(x);
            tomato.draw(g);
        }

        for (x = 0; x < doors.size(); ++x) {
            doors.elementAt(x);
        }

        for (x = 0; x < plants.size(); ++x) {
            GrowItem growth = (GrowItem) plants.elementAt(x);
            // timer, set from the growth table in update, picks the strip row; the plant is drawn
            // 20 pixels above its tile.
            g.drawRegion(growth.image, 0, growth.timer * growth.height, growth.width, growth.height, 0, growth.x, growth.y - 20, 0);
        }

        this.player.render(g);

        for (x = 0; x < LevelData.levelNames.length; ++x) {
            if (levelName == LevelData.levelNames[x]) {
                this.errand.render(g);
            }
        }

        // Each flower is drawn once per flower tile in the map, clipped to the 24 by frameHeight
        // strip just above that tile, so it shows only where it rises out of a tile. Example: a
        // flower at row 10 has posY 240 and is drawn from y 280, below its strip of 204 to 240.
        // After 76 rising ticks posY is 164, and the frame fills 204 to 240 exactly.
        for (x = 0; x < flowers.size(); ++x) {
            Flower flower = (Flower) flowers.elementAt(x);
            Flower obj = flower;

            for (int m = 0; m < mapHeight; ++m) {
                for (int n = 0; n < mapWidth; ++n) {
                    if (GameCanvas.currentLevel.hasFlag(n, m, FLAG_FLOWER)) {
                        obj.clipX = n * obj.tileSize;
                        obj.clipY = m * obj.tileSize;
                        g.setClip(obj.clipX, obj.clipY - obj.frameHeight, 24, obj.frameHeight);
                        g.drawRegion(obj.flowerImage, 0, obj.frame * obj.frameHeight, obj.frameWidth, obj.frameHeight, 0, obj.posX, obj.posY + 40, 0);
                    }
                }
            }
        }
        // Widens the clip again, so the boss drawn next is not cut to the last flower strip.
        g.setClip(0, 0, 4000, 2000);

        if (levelName == "/level5" || levelName == "/level9") {
            boss.draw(g);
        }
    }

    /**
     * Converts tile column and row to pixels (column 3 gives x 72) and restarts the first four of
     * the six particles there, each with its own pair of offsets. Particles 4 and 5 are only
     * updated and drawn.
     */
    public static void spawnParticles(int worldX, int worldY) {
        int xPos = worldX * tileSize;
        int yPos = worldY * tileSize;
        particles[0].spawn(xPos, yPos, -4, -4);
        particles[1].spawn(xPos, yPos, -4, 2);
        particles[2].spawn(xPos, yPos, 2, 2);
        particles[3].spawn(xPos, yPos, 2, -4);
    }

    /**
     * The camera and the visible range are computed after player.update, so the view follows the
     * player's new position within the same tick.
     */
    public final void update() {
        ++this.frameCounter;
        // Every third call, so cloud layer 1 drifts 2 pixels and layer 2 drifts 1 pixel per three
        // ticks.
        if (this.frameCounter == 3) {
            this.frameCounter = 0;
            this.cloudX1 -= 2;
            --this.cloudX2;
        }

        // A cloud wraps only once its right edge is past x 0, so it leaves the screen fully before
        // reappearing on the right.
        if (this.cloudX1 + cloudImage1.getWidth() < 0) {
            this.cloudX1 = GameCanvas.screenWidth;
        }

        if (this.cloudX2 + cloudImage2.getWidth() < 0) {
            this.cloudX2 = GameCanvas.screenWidth;
        }

        this.player.update();

        // The errand is updated under the same name test that created it.
        for (int i = 0; i < LevelData.levelNames.length; ++i) {
            if (levelName == LevelData.levelNames[i]) {
                this.errand.updateScene();
            }
        }

        if (levelName == "/level5" || levelName == "/level9") {
            boss.update();
        }

        for (int i = 0; i < particleCount; ++i) {
            particles[i].update();
        }

        this.camera.updateCamera(Player2.playerX, Player2.playerY);
        // The bounds include the partly shown last column and row; for cameraX 100 and screenWidth
        // 240, the columns are 100 / 24 = 4 to 340 / 24 = 14.
        this.viewMinCol = MapCanvas.cameraX / tileSize;
        this.viewMaxCol = (MapCanvas.cameraX + GameCanvas.screenWidth) / tileSize;
        this.viewMinRow = MapCanvas.cameraY / tileSize;
        this.viewMaxRow = (MapCanvas.cameraY + GameCanvas.screenHeight) / tileSize;

        int i;
        // A touch lifts the sprite 3 pixels and sets collected. The next three ticks raise index
        // to 3, and then the sprite drops back 3 pixels and resets.
        for (i = 0; i < springs.size(); ++i) {
            ItemSprite spring = (ItemSprite) springs.elementAt(i);
            if (spring.collected) {
                ++spring.index;
            }

            if (spring.index == 3) {
                spring.index = 0;
                spring.y += 3;
                spring.collected = false;
            }

            // Triggered when the player's top, playerY - playerHeight, is inside the spring's tile
            // span and playerX is strictly inside it, unless the player is dead.
            if (spring.y + spring.tileSize >= Player2.playerY - Player2.spriteHeight && Player2.playerY - Player2.spriteHeight >= spring.y && spring.x < Player2.playerX && Player2.playerX < spring.x + spring.tileSize
                    && Player2.currentState != Player2.STATE_DEAD) {
                spring.collected = true;
                if (spring.collected) {
                    spring.y -= 3;
                }
            }
        }

        for (i = 0; i < drops.size(); ++i) {
            Watermelon melon = (Watermelon) drops.elementAt(i);
            // Triggers when the player's top is strictly below the melon's top and within its
            // tile, and playerX runs from x to just short of x + tileSize, since the < test
            // narrows the <=. Statuses 1 and 2 are not restarted.
            if (melon.y + melon.tileSize >= Player2.playerY - Player2.spriteHeight && Player2.playerY - Player2.spriteHeight > melon.y && melon.x <= Player2.playerX && Player2.playerX <= melon.x + melon.tileSize && melon.status != 1
                    && Player2.playerX < melon.x + melon.tileSize && melon.status != 2) {
                melon.status = 1;
            }

            // Status 1 rises out of the tile, 4 is a short hop and 2 is a fall; any other value
            // leaves the melon untouched.
            switch (melon.status) {
                case 1:
                    Watermelon melon2 = melon;
                    // animIndex gives frame 0 below 10, frame 1 below 20, then frame 2; reaching
                    // 20 steps it back to 19, so frame 2 holds.
                    ++melon.animIndex;
                    if (melon2.animIndex >= 0 && melon2.animIndex < 10) {
                        melon2.frame = 0;
                    } else if (melon2.animIndex >= 10 && melon2.animIndex < 20) {
                        melon2.frame = 1;
                    } else {
                        melon2.frame = 2;
                    }

                    if (melon2.animIndex == 20) {
                        --melon2.animIndex;
                    }

                    // Rises one pixel a tick until the cell under its bottom edge has FLAG_BLOCK,
                    // as the empty id 0 does; that starts the hop of status 4.
                    --melon.y;
                    melon.cellColumn = melon.x / melon.tileSize;
                    melon.cellRow = (melon.y + melon.height) / melon.tileSize;
                    if (GameCanvas.currentLevel.hasFlag(melon.cellColumn, melon.cellRow, FLAG_BLOCK)) {
                        melon.cellIndex = -5;
                        melon.status = 4;
                    }
                    break;
                case 2:
                    melon.move();
                    Watermelon melon3 = melon;
                    ++melon.animTimer;
                    // Cycles frames 2 to 5 over eight ticks; at 8 no branch matches, so frame 5
                    // stays in place before the reset.
                    if (melon3.animTimer >= 0 && melon3.animTimer < 2) {
                        melon3.frame = 2;
                    } else if (melon3.animTimer >= 2 && melon3.animTimer < 4) {
                        melon3.frame = 3;
                    } else if (melon3.animTimer >= 4 && melon3.animTimer < 6) {
                        melon3.frame = 4;
                    } else if (melon3.animTimer >= 6 && melon3.animTimer < 8) {
                        melon3.frame = 5;
                    }

                    if (melon3.animTimer == 8) {
                        melon3.animTimer = 0;
                    }

                    // Falls with a speed that grows by one pixel per tick (1, 2, 3 ...). A solid
                    // cell under the bottom edge snaps the melon onto that tile's top and starts
                    // another hop. Below the last map row the check is skipped, so the melon keeps
                    // falling.
                    ++melon.cellIndex;
                    melon.y += melon.cellIndex;
                    melon.cellColumn = melon.x / melon.tileSize;
                    melon.cellRow = (melon.y + melon.height) / melon.tileSize;
                    if (melon.cellRow < mapHeight && GameCanvas.currentLevel.hasFlag(melon.cellColumn, melon.cellRow, FLAG_SOLID)) {
                        melon.y = melon.cellRow * melon.tileSize - melon.height;
                        melon.cellIndex = -5;
                        melon.status = 4;
                    }
                    break;
                default:
                    break;
                // Hop: cellIndex runs from -4 to 0, lifting the melon 10 pixels, then reaches 1,
                // drops it 1 pixel and hands over to falling at speed 0, a net rise of 9 pixels
                // over six ticks.
                case 4:
                    melon.move();
                    ++melon.cellIndex;
                    melon.y += melon.cellIndex;
                    if (melon.cellIndex > 0) {
                        melon.cellIndex = 0;
                        melon.status = 2;
                    }
            }
        }

        for (i = 0; i < plants.size(); ++i) {
            GrowItem guide = (GrowItem) plants.elementAt(i);
            // Triggers only while the player rises, with the player's top within 6 pixels below the
            // plant's tile.
            if (Player2.currentState == Player2.STATE_JUMPING && guide.y + guide.tileSize >= Player2.playerY - Player2.spriteHeight - 6 && Player2.playerY - Player2.spriteHeight - 6 > guide.y
                    && guide.x <= Player2.playerX && Player2.playerX < guide.x + guide.tileSize) {
                System.out.println("aasd");
                guide.count = 5;
                guide.active = true;
            }

            switch (guide.count) {
                case 5:
                    // Growth frame for each tick of the animation
                    int[] frames = new int[]{0, 0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4};
                    if (guide.active) {
                        ++guide.index;
                        if (guide.index == frames.length) {
                            guide.active = false;
                            --guide.index;
                        }

                        guide.timer = frames[guide.index];
                    }
                    break;
                default:
                    break;
            }
        }

        for (i = 0; i < walkers.size(); ++i) {
            Hopper wheel = (Hopper) walkers.elementAt(i);
            wheel.update();
        }

        for (i = 0; i < crawlers.size(); ++i) {
            CrabEnemy saw = (CrabEnemy) crawlers.elementAt(i);
            saw.update();
        }

        for (i = 0; i < flowers.size(); ++i) {
            Flower flower = (Flower) flowers.elementAt(i);
            Flower obj = flower;
            Flower target = flower;
            // timer cycles from 0 to 19. The two frame tests overlap and the second wins, so frame
            // 0 shows for timer 1 to 5 and frame 1 for 6 to 19, while timer 0 keeps frame 1; timer
            // 7 sets frame 0, then frame 1.
            ++flower.timer;
            if (target.timer == 20) {
                target.timer = 0;
            }

            if (target.timer > 0 && target.timer < 10) {
                target.frame = 0;
            }

            if (5 < target.timer && target.timer < 20) {
                target.frame = 1;
            }

            // A landed fireball hits when its posX is strictly within frameWidth / 2 (12 pixels)
            // of the flower's posX and its posY is strictly between posY + 24 and posY + 48. The
            // flower is knocked 3 pixels a tick away from the player's side, keeping velX when
            // level with the player, and sent upward. The fireball is removed.
            for (int k = 0; k < Player2.fireballs.size(); ++k) {
                if (obj.posX - obj.frameWidth / 2 < ((BouncingBall) Player2.fireballs.elementAt(k)).posX && ((BouncingBall) Player2.fireballs.elementAt(k)).posX < obj.posX + obj.frameWidth / 2
                        && obj.posY + 24 < ((BouncingBall) Player2.fireballs.elementAt(k)).posY && ((BouncingBall) Player2.fireballs.elementAt(k)).posY < obj.posY + 48
                        && ((BouncingBall) Player2.fireballs.elementAt(k)).landed) {
                    Flower flower2 = obj;
                    if (obj.posX < Player2.playerX) {
                        flower2.velX = -3;
                    }

                    if (flower2.posX > Player2.playerX) {
                        flower2.velX = 3;
                    }

                    flower2.velY = -12;
                    flower2.state = 4;
                    Player2.fireballs.removeElementAt(k);
                }
            }

            switch (obj.state) {
                default:
                    break;
                // States 0 and 1 form the bob: 76 ticks moving up one pixel a tick, then 76 ticks
                // moving down, so the flower returns to its start height.
                case 0:
                    --obj.posY;
                    ++obj.bobTimer;
                    if (obj.bobTimer >= 76) {
                        obj.bobTimer = 0;
                        obj.state = 1;
                    }
                    break;
                case 1:
                    ++obj.posY;
                    ++obj.bobTimer;
                    if (obj.bobTimer >= 76) {
                        obj.bobTimer = 0;
                        obj.state = 0;
                    }
                    break;
                // Knocked-off flight: starting at velY -12 the flower rises 12, 10, 8, 6, 4 and 2
                // pixels, 42 in all, then falls faster each tick. Nothing here leaves state 4.
                case 4:
                    obj.posY += obj.velY;
                    obj.posX += obj.velX;
                    obj.velY += 2;
            }
        }

        for (i = 0; i < grapes.size(); ++i) {
            GrapeItem grape = (GrapeItem) grapes.elementAt(i);
            // Same touch test as the melons, but bounded on the right by the grape's width; a
            // touch sets count back to 1 on every tick it lasts.
            if (grape.y + grape.tileSize >= Player2.playerY - Player2.spriteHeight && Player2.playerY - Player2.spriteHeight > grape.y && grape.x <= Player2.playerX && Player2.playerX <= grape.x + grape.width) {
                grape.count = 1;
            }

            switch (grape.count) {
                // Rises a pixel a tick. phase and state hold the column and row of the cell under
                // the bottom edge; on a FLAG_BLOCK cell the grape snaps its top to that cell's top
                // and starts its animation.
                case 1:
                    --grape.y;
                    grape.phase = grape.x / grape.tileSize;
                    grape.state = (grape.y + grape.height) / grape.tileSize;
                    if (GameCanvas.currentLevel.hasFlag(grape.phase, grape.state, FLAG_BLOCK)) {
                        grape.y = grape.state * grape.tileSize;
                        grape.count = 2;
                    }
                    break;
                case 2:
                    GrapeItem trap = grape;
                    // Frames 0 to 3 last eight ticks each; at 32 index steps back to 31, so frame
                    // 3 holds.
                    ++grape.index;
                    if (trap.index >= 0 && trap.index < 8) {
                        trap.frame = 0;
                    } else if (trap.index >= 8 && trap.index < 16) {
                        trap.frame = 1;
                    } else if (trap.index >= 16 && trap.index < 24) {
                        trap.frame = 2;
                    } else if (trap.index >= 24 && trap.index < 32) {
                        trap.frame = 3;
                    }

                    if (trap.index == 32) {
                        --trap.index;
                    }
                    break;
                default:
                    break;
            }
        }

        // Only state 2 moves a Coin. count is reset on the very tick it reaches 1, so the easing
        // runs on every tick.
        for (i = 0; i < birds.size(); ++i) {
            Coin cracker = (Coin) birds.elementAt(i);
            switch (cracker.state) {
                default:
                    break;
                case 2:
                    ++cracker.count;
                    if (cracker.count == 1) {
                        cracker.count = 0;
                        // Ease toward a point near the camera's top-left corner
                        cracker.x = ((cracker.x + MapCanvas.cameraX + 10) / 2 + cracker.x) / 2;
                        // Each step closes about a quarter of the gap, as x becomes (3x + target)
                        // / 4 with target cameraX + 10: x 100 with cameraX 0 gives (110 / 2 + 100)
                        // / 2 = 77. y eases the same way toward cameraY + 30.
                        cracker.y = ((cracker.y + MapCanvas.cameraY + 30) / 2 + cracker.y) / 2;
                    }
                    break;
            }
        }

        for (i = 0; i < tomatoes.size(); ++i) {
            TomatoItem tomato = (TomatoItem) tomatoes.elementAt(i);
            tomato.update();
        }
    }

    /**
     * True only when every bit of mask is set in the tile's flags; id 29 has SPRING | SOLID = 10,
     * and 10 & 8 == 8, so it matches FLAG_SPRING. The arguments are column, then row.
     */
    final boolean hasFlag(int col, int row, int mask) {
        return (tileFlags[this.tileMap[col][row]] & mask) == mask;
    }

    static {
        // Loads the shared images once per class. If any load fails, the exception is only printed
        // and every image after it in the list stays unset.
        try {
            tileImage = Image.createImage("/tile1.png");
            backgroundImage = Image.createImage("/background.png");
            backgroundAltImage = Image.createImage("/background2.png");
            cloudImage1 = Image.createImage("/c1.png");
            cloudAltImage1 = Image.createImage("/c3.png");
            cloudImage2 = Image.createImage("/c2.png");
            cloudAltImage2 = Image.createImage("/c4.png");
            sunImage = Image.createImage("/sun.png");
            moonImage = Image.createImage("/moon.png");
            cocoImage = Image.createImage("/coco.png");
            treeImage = Image.createImage("/tree.png");
        } catch (IOException cx) {
            cx.printStackTrace();
        }
    }
}
