/*
 * Models the player in a tile-based platformer: movement, collisions, pickups, damage, room
 * changes through doors and pipes, shooting, and the on-screen counters. Each update() call is one
 * tick. It runs pickups, size flicker, enemy contact, respawn and game-over checks, the ball list,
 * then a state machine on currentState that moves the player against Level tile flags, then
 * collectibles, the invulnerability blink and shooting. render() draws the HUD, landed balls, the
 * player sprite and the particles. Position, velocity, state, size and counters are static, so
 * every instance shares them and other classes can read and set them directly.
 */
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Player2
{
    /**
     * Values of currentState, dispatched by the switch in update(); applyDoorClip and
     * applyPipeClip also read them to decide clipping.
     */
    static final int STATE_WALKING = 0x00;
    static final int STATE_FALLING = 0x01;
    static final int STATE_JUMPING = 0x02;
    static final int STATE_IDLE = 0x03;
    static final int STATE_DEAD = 0x04;
    static final int STATE_ENTERING_DOOR = 0x06;
    static final int STATE_INPIPE = 0x07;
    static final int STATE_LEAVING_DOOR = 0x08;
    static final int STATE_TALKING = 0x09;

    static int currentState;
    /**
     * True after the right key and false after the left key; it also selects the transform given
     * to every ball each tick.
     */
    static boolean facingDirection;
    /**
     * Index into idleAnim, advanced by advanceAnimation and reset to 0 on landing.
     */
    private static int idleAnimIndex = 0;
    /**
     * Index into walkAnim, advanced only on even ticks while walking.
     */
    private static int walkIndex = 0;
    /**
     * Counts 1 to 6 during a shot; the ball is spawned when it reaches 3.
     */
    private static int shootTimer = 0;
    /**
     * Index into blinkAnim while invulnerable, wrapping at 6 and reset to 0 when not invulnerable.
     */
    private static int blinkFrame = 0;
    /**
     * Column and row of the tile at the head while jumping, kept between calls only because they
     * are fields.
     */
    private int tileX;
    private int tileY;
    /**
     * Position of the last door entered, used to place the player back under that door when
     * returning through STATE_INPIPE.
     */
    private static int doorX = 0;
    private static int doorY = 0;
    /**
     * Wall-probe column used while walking; moveHorizontal sets it only while a direction key is
     * held, so otherwise it keeps its last value.
     */
    private static int tileColumn;
    /**
     * Horizontal speed set each tick a direction key is held; moveHorizontal then decays it by 1
     * per tick.
     */
    private static int walkSpeed = 6;
    private Image spriteSmall;
    private Image spriteLarge;
    private Image livesHUDSprite;
    private Image coinHUDSprite;
    /**
     * Row in the sprite sheet: frame f is cut from y = f times the sprite height, so frame 12 of
     * the small sheet starts at y 336.
     */
    private int currentFrame = 0;
    /**
     * Tile edge in pixels for all the tile arithmetic in this class.
     */
    private int spriteSize;

    /**
     * playerX is the horizontal centre and playerY the bottom (feet) of the player, as render
     * draws the sprite at x minus half the width and y minus the height.
     */
    static int playerX;
    static int playerY;
    private static int velocityX;
    /**
     * Positive values move down; gravity adds 1 per tick in the falling, jumping and dead states.
     */
    static int velocityY;

    /**
     * Tile under the feet point (playerX, playerY), recomputed in walking, falling and idle before
     * floor tests.
     */
    private static int tileCol;
    private static int tileRow;

    /**
     * Transform passed to drawRegion: 0 draws the sheet as is when facing right, 2 is the lcdui
     * horizontal mirror used when facing left.
     */
    private int spriteIndex = 0;
    /**
     * Collision box of the current size, switched from the small to the large pair by powerLevel
     * at the start of each update.
     */
    private static int spriteWidth;
    static int spriteHeight;
    private static int smallWidth = 19;
    private static int smallHeight = 28;
    private static int largeWidth = 21;
    private static int largeHeight = 35;

    /**
     * Cleared and set by the invulnerability blink; when false, render skips the player and the
     * particles but still draws the HUD.
     */
    private static boolean visible = true;
    /**
     * One flag per door by its index in the level's door list; once set, that door cannot be
     * entered again.
     */
    private boolean[] doorUsed = new boolean[3];
    static boolean isLarge = false;
    private static boolean shrinking = false;
    private int shrinkStep = 0;
    private int growStep = 0;
    private boolean growing = false;
    private static boolean invulnerable = false;
    private static boolean shooting = false;
    /**
     * 0 is small and 1 is large; only 1 allows firing and gives jumpHeight 14.
     */
    static int powerLevel = 0;

    /**
     * Clamped to at most 5 each update; reaching -1 opens the game-over menu.
     */
    static int currentLives = 5;

    /**
     * Initial upward speed of a jump. With gravity of 1 per tick, 12 makes the player rise
     * 11+10+...+1 = 66 pixels before velocityY hits 0 and the state turns to falling; 14 rises 91
     * pixels.
     */
    private static int jumpHeight = 12;
    /**
     * BouncingBall objects created by shooting; update() moves only those flagged landed and later
     * drops any that are not.
     */
    public static Vector fireballs = new Vector();
    /**
     * Effect objects added on stomps and collections; render paints them and the particle pass in
     * update() calls update on an Effect and removes it from the list.
     */
    public static Vector particles = new Vector();

    /**
     * Counts up while invulnerable and ends invulnerability at 300; a respawn starts it at 260, so
     * only 40 ticks of blinking follow.
     */
    private static int invulnerableTimer;
    /**
     * Counters drawn on the HUD; melonCount grows from Coin pickups and tomatoCount from
     * TomatoItem pickups, while crabCount and snailCount are only drawn in this class.
     */
    static int melonCount;
    static int tomatoCount;
    static int crabCount;
    static int snailCount;

    /**
     * Set after entering a door and cleared when coming back; while set, the HUD uses altFont.
     */
    static boolean isMovingBetweenRooms = false;

    /**
     * Horizontal speed given to a new ball: -7 after the left key, 7 after the right key, 0 before
     * either is pressed.
     */
    private int fireballDirection = 0;

    /**
     * Resource name of the room to load when a door or pipe is entered.
     */
    private static String levelName;

    /**
     * Per-tick visibility while invulnerable: 0 hides and 1 shows the player, three ticks of each.
     */
    private int[] blinkAnim;

    /**
     * Frame numbers for idle and room-change animation, 38 entries, which is the wrap value in
     * advanceAnimation.
     */
    private int[] idleAnim;

    private int[] walkAnim;

    /**
     * Tick counter from 0 to 99, used to run the walk cycle at half speed.
     */
    private int ticks;

    /**
     * Takes the start point as centre-bottom coordinates and starts small and facing left. If an
     * image fails to load the stack trace is printed and that image field stays null.
     */
    public Player2(int startX, int startY){

        blinkAnim = new int[]{0,0,0,1,1,1};

        idleAnim = new int[]{16,16,16,16,16,4,4,4,4,4,16,16,16,16,16,4,4,4,4,4,16,16,16,16,16,4,4,4,4,4,16,16,16,16,16,5,5,5};

        walkAnim = new int[]{1,2,3,4};

        int[] longBlink = new int[]{0,1,0,1,0,1,0,1,0,1,0,1,0,1,0};
        int[] shortBlink = new int[]{0,1,0,1,0,1,0,1,0,1};

        // Mirror transform, matching facingDirection false.
        spriteIndex = 2;
        facingDirection = false;
        playerX = startX;
        playerY = startY;
        spriteSize = 24;
        spriteWidth = smallWidth;
        spriteHeight = smallHeight;

        try
        {
            // Images are loaded from the application's resources by absolute path.
            spriteSmall = Image.createImage("/little.png");
            spriteLarge = Image.createImage("/big.png");
            livesHUDSprite = Image.createImage("/life.png");
            coinHUDSprite = Image.createImage("/money.png");
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        invulnerableTimer = 0;
    }

    public final void render(Graphics g){
        // Resets any narrow clip left by a door or pipe in the previous frame so the HUD is drawn
        // in full.
        g.setClip(0, 0, 4000, 2000);

        // Every HUD position adds the camera offset, so the counters stay in the same place on
        // screen as the camera moves.
        g.drawImage(coinHUDSprite, 10 + MapCanvas.cameraX, 30 + MapCanvas.cameraY, 0);
        g.drawImage(TomatoItem.image, 75 + MapCanvas.cameraX, 30 + MapCanvas.cameraY, 0);
        // First 24 by 24 cell of each sheet, used as an icon beside the bottom-row counters.
        g.drawRegion(Hopper.sprite, 0, 0, 24, 24, 0, 20 + MapCanvas.cameraX, GameCanvas.screenHeight - 30 + MapCanvas.cameraY, 0);
        g.drawRegion(CrabEnemy.crabImage, 0, 0, 24, 24, 0, 80 + MapCanvas.cameraX, GameCanvas.screenHeight - 28 + MapCanvas.cameraY, 0);

        // Picks the font only: altFont on the level named /level4 or /level8 or while in another
        // room, otherwise defaultFont; the text and positions are the same.
        if(GameCanvas.currentLevel.levelName != "/level4" && GameCanvas.currentLevel.levelName != "/level8" && isMovingBetweenRooms == false){
            TextDrawer.TextRenderer.defaultFont.drawString(g, "x", 48 + MapCanvas.cameraX, GameCanvas.screenHeight - 17 + MapCanvas.cameraY, 0);
            TextDrawer.TextRenderer.defaultFont.drawString(g, String.valueOf(crabCount), 60 + MapCanvas.cameraX, GameCanvas.screenHeight - 17 + MapCanvas.cameraY, 0);
            TextDrawer.TextRenderer.defaultFont.drawString(g, "x", 108 + MapCanvas.cameraX, GameCanvas.screenHeight - 17 + MapCanvas.cameraY, 0);
            TextDrawer.TextRenderer.defaultFont.drawString(g, String.valueOf(snailCount), 120 + MapCanvas.cameraX, GameCanvas.screenHeight - 17 + MapCanvas.cameraY, 0);
            TextDrawer.TextRenderer.defaultFont.drawString(g, "x", 40 + MapCanvas.cameraX, 35 + MapCanvas.cameraY, 0);
            TextDrawer.TextRenderer.defaultFont.drawString(g, "x", 110 + MapCanvas.cameraX, 35 + MapCanvas.cameraY, 0);
            TextDrawer.TextRenderer.defaultFont.drawString(g, String.valueOf(melonCount), 55 + MapCanvas.cameraX, 35 + MapCanvas.cameraY, 0);
            TextDrawer.TextRenderer.defaultFont.drawString(g, String.valueOf(tomatoCount), 125 + MapCanvas.cameraX, 35 + MapCanvas.cameraY, 0);
        }

        else{
            TextDrawer.TextRenderer.altFont.drawString(g, "x", 48 + MapCanvas.cameraX, GameCanvas.screenHeight - 17 + MapCanvas.cameraY, 0);
            TextDrawer.TextRenderer.altFont.drawString(g, String.valueOf(crabCount), 60 + MapCanvas.cameraX, GameCanvas.screenHeight - 17 + MapCanvas.cameraY, 0);
            TextDrawer.TextRenderer.altFont.drawString(g, "x", 108 + MapCanvas.cameraX, GameCanvas.screenHeight - 17 + MapCanvas.cameraY, 0);
            TextDrawer.TextRenderer.altFont.drawString(g, String.valueOf(snailCount), 120 + MapCanvas.cameraX, GameCanvas.screenHeight - 17 + MapCanvas.cameraY, 0);
            TextDrawer.TextRenderer.altFont.drawString(g, "x", 40 + MapCanvas.cameraX, 35 + MapCanvas.cameraY, 0);
            TextDrawer.TextRenderer.altFont.drawString(g, "x", 110 + MapCanvas.cameraX, 35 + MapCanvas.cameraY, 0);
            TextDrawer.TextRenderer.altFont.drawString(g, String.valueOf(melonCount), 55 + MapCanvas.cameraX, 35 + MapCanvas.cameraY, 0);
            TextDrawer.TextRenderer.altFont.drawString(g, String.valueOf(tomatoCount), 125 + MapCanvas.cameraX, 35 + MapCanvas.cameraY, 0);
        }


        // One life icon per life, stepped right by the icon width from x 5; with currentLives at
        // -1 or 0 none is drawn.
        for(int i = 0; i < currentLives; i++){
            g.drawImage(livesHUDSprite, i * livesHUDSprite.getWidth() + 5 + MapCanvas.cameraX, 5 + MapCanvas.cameraY, 0);
        }

        for(int i = 0; i < fireballs.size();i++){
            BouncingBall fb = (BouncingBall)fireballs.elementAt(i);
            // Only landed balls are drawn, using row fallTimer of the hat sheet and hitCount as
            // the transform, anchored at the ball's bottom centre.
            if(fb.landed){
                g.drawRegion(BouncingBall.hatImage, 0, fb.fallTimer * fb.height, fb.width, fb.height, fb.hitCount, fb.posX - fb.width / 2, fb.posY - fb.height, 0);
            }
        }

        // The clip is narrowed after the HUD and before the player, so only the player and the
        // particles are cut off at the door or pipe.
        applyDoorClip(g);
        applyPipeClip(g);


        if(!visible) return;
        // The large sprite is chosen by isLarge rather than powerLevel, which lets the grow and
        // shrink sequences flicker between the two sizes without changing power.
        if(!isLarge)
            g.drawRegion(spriteSmall, 0, currentFrame * smallHeight, smallWidth, smallHeight, spriteIndex, playerX - smallWidth / 2, playerY - smallHeight, 0);
        if(isLarge)
            g.drawRegion(spriteLarge, 0, currentFrame * largeHeight, largeWidth, largeHeight, spriteIndex, playerX - largeWidth / 2, playerY - largeHeight, 0);
        for(int i  = 0; i < particles.size();i++){
            Effect p = (Effect)particles.elementAt(i);
            p.paint(g);
        }

    }

    /**
     * While entering or leaving a door, finds a door whose 24-pixel column holds playerX with the
     * feet at or below door.y, and clips drawing to the one-tile-wide box whose bottom is door.y.
     * Example: door.y 240, small height 28, playerY 250 gives a clip from y 212 to 240, so the
     * bottom 10 of the sprite's pixels from 222 to 250 are hidden. If several doors match, the
     * last one's setClip stands.
     */
    private static void applyDoorClip(Graphics g) {
        if (currentState == STATE_ENTERING_DOOR || currentState == STATE_LEAVING_DOOR) {
            for (int i = 0; i < GameCanvas.currentLevel.doors.size(); i++) {
                Location door = (Location) GameCanvas.currentLevel.doors.elementAt(i);
                if (door.x < playerX && playerX < door.x + 24
                    && playerY >= door.y) {
                    g.setClip(door.x, door.y - spriteHeight, Level.tileSize, spriteHeight);
                }
            }
        }
    }

    /**
     * Same clip as for doors, applied to pipes while in STATE_INPIPE.
     */
    private static void applyPipeClip(Graphics g) {
        if (currentState == STATE_INPIPE) {
            for (int i = 0; i < GameCanvas.currentLevel.pipes.size(); i++) {
                Point pipe = (Point) GameCanvas.currentLevel.pipes.elementAt(i);
                if (pipe.x < playerX && playerX < pipe.x + 24
                    && playerY >= pipe.y) {
                    g.setColor(0X000000);
                    g.setClip(pipe.x, pipe.y - spriteHeight, Level.tileSize, spriteHeight);
                }
            }
        }
    }

    /**
     * Left takes priority over right. A held key resets velocityX to 6 every tick, the player
     * moves, then speed decays by 1, so after release the player glides 5+4+3+2+1 = 15 pixels.
     * Every movement state calls this, so the glide continues through idle, falling and jumping.
     */
    private void moveHorizontal() {
        if(GameCanvas.keyDown[KEY_LEFT]){
            facingDirection = false;
            spriteIndex = 2;
            velocityX = -walkSpeed;
            // Left probe is a full width left of the centre: small player at x 100 gives
            // (100-19)/24 = column 3; the right probe at (100+9)/24 gives column 4.
            tileColumn = (playerX - spriteWidth) / spriteSize;
            fireballDirection = -7;
        }
        else if(GameCanvas.keyDown[KEY_RIGHT]){
            facingDirection = true;
            spriteIndex = 0;
            velocityX = walkSpeed;
            tileColumn = (playerX + spriteWidth / 2) / spriteSize;
            fireballDirection = 7;
        }

        playerX += velocityX;

        if (velocityX > 0){
            velocityX--;
        }

        if (velocityX < 0){
            velocityX++;
        }

        // Keeps the centre between x 10 and 20 pixels short of the map's right edge.
        if(playerX > Level.mapWidth * spriteSize - 20){
            playerX = Level.mapWidth * spriteSize- 20;
        }

        if(playerX < 10){
            playerX = 10;
        }
    }

    /**
     * Only adds Effect particles when a falling player's feet are inside an enemy's box, which
     * spans 12 pixels either side of posX and 24 pixels above posY. It changes no enemy or player
     * state. update() calls it twice, before enemy contact and at the end, so one tick can add two
     * effects.
     */
    private static void addStompEffects(){
        for(int i = 0; i < GameCanvas.currentLevel.walkers.size();i++){
            Hopper walker = (Hopper) GameCanvas.currentLevel.walkers.elementAt(i);
            if(walker.posX - 12 < playerX && playerX < walker.posX + 12
               && walker.posY - 24 < playerY && playerY < walker.posY){
                if(walker.state != 3
                   && Player2.currentState != Player2.STATE_DEAD){
                    if(Player2.currentState == Player2.STATE_FALLING){
                        particles.addElement(new Effect(playerX, playerY));
                    }
                }
            }
        }
        for(int i = 0; i < GameCanvas.currentLevel.crawlers.size();i++){
            CrabEnemy crawler = (CrabEnemy) GameCanvas.currentLevel.crawlers.elementAt(i);
            if(crawler.posX - 12 < playerX && playerX < crawler.posX + 12
            && crawler.posY - 24 < playerY && playerY < crawler.posY){
                if(crawler.state != 0
                && crawler.state != 3
                && Player2.currentState != Player2.STATE_DEAD){
                    if(Player2.currentState == Player2.STATE_FALLING){
                        particles.addElement(new Effect(playerX, playerY));
                    }
                }
            }
        }
        // The boss box is centred on centerX with frameWidth and frameHeight, and its bottom is
        // bottomY; the player's feet are offset 5 pixels down. It only applies on the two boss
        // levels.
        if(currentState == STATE_FALLING && Boss.centerX - Boss.frameWidth / 2 < playerX
           && playerX < Boss.centerX + Boss.frameWidth / 2 && Boss.bottomY - Boss.frameHeight < playerY + 5
           && playerY + 5 < Boss.bottomY && currentState != STATE_DEAD && Boss.state != 4 && !Boss.hit
           && ((GameCanvas.currentLevel.levelName == "/level5" || GameCanvas.currentLevel.levelName == "/level9"))){
            particles.addElement(new Effect(playerX, playerY));
        }
    }

    /**
     * Loops over idleAnim; 38 is the length of that array.
     */
    private void advanceAnimation() {
        // Pre-increment means a call after a reset to 0 shows entry 1 first.
        if (++idleAnimIndex == 38) {
            idleAnimIndex = 0;
        }
        currentFrame = idleAnim[idleAnimIndex];
    }


    /**
     * One hit: a large player loses power and starts the shrink flicker, while a small one gets a
     * -10 upward speed and is marked dead. Calls do nothing once dead.
     */
    private static void die(){
        if(currentState != STATE_DEAD){
            if(isLarge){
                powerLevel = 0;
                shrinking = true;
            }
            // This test reads isLarge after it may have been changed above, and it relies on
            // shrinking to stop the same hit from also killing a large player during the
            // flicker.
            if(!isLarge && !shrinking){
                velocityY = -10;
                currentState = STATE_DEAD;
            }
            // Below the bottom of the map the player is marked dead whatever the size.
            if(playerY > Level.mapHeight * 24) currentState = STATE_DEAD;
        }
    }

    public final void update(){

        // Wraps so the walking state's even-tick test keeps working without overflow.
        ticks = (ticks + 1) % 100;
        try{
            // Player box is narrowed 5 pixels on each side and compared with a drop box starting 4
            // pixels left of drop.x and spriteWidth wide, with the player's mid-height inside the
            // drop's 24-pixel band. Small player at x 100: the player spans 96 to 104, so drop.x
            // must be between 81 and 108. A pickup sets powerLevel 1 and starts the grow flicker;
            // drops off the map are removed.
            for(int i = 0; i < GameCanvas.currentLevel.drops.size(); i++){
                Watermelon drop = (Watermelon) GameCanvas.currentLevel.drops.elementAt(i);
                if(drop.x - 4 < playerX + spriteWidth / 2 - 5 && playerX - spriteWidth / 2 + 5 < drop.x + spriteWidth - 4
                    && drop.y < playerY - spriteHeight / 2 && playerY - spriteHeight / 2 < drop.y + 24){
                    growing = true;
                    powerLevel = 1;
                    GameCanvas.currentLevel.drops.removeElementAt(i);
                }
                else if(drop.y > Level.mapHeight * 24 || drop.x < 0 || drop.x > Level.mapWidth * 24){
                    GameCanvas.currentLevel.drops.removeElementAt(i);
                }

            }
        }catch(Exception e){
            // Any exception in the drop pass is printed and the update goes on.
            e.printStackTrace();
        }
        // powerLevel is the source of truth for size and jump; isLarge is reset from it each
        // tick before the flicker sequences override it.
        if(powerLevel == 0){
            isLarge = false;
            spriteWidth = smallWidth;
            spriteHeight = smallHeight;
            jumpHeight = 12;
        }
        if(powerLevel == 1){
            isLarge = true;
            spriteWidth = largeWidth;
            spriteHeight = largeHeight;
            jumpHeight = 14;
        }


        //flicker between sizes after shrinking
        if(shrinking){
            // Counts 1 to 15, toggling size each tick from large to small, then stops. The final
            // step leaves isLarge true, but the powerLevel check on the next tick puts it back
            // to false.
            shrinkStep++;
        }
        // These overrides change only isLarge, which render reads; spriteWidth and spriteHeight
        // were already set from powerLevel, so collisions use the new size during the whole
        // flicker.
        if(shrinkStep == 1){
            isLarge = true;
        }
        if(shrinkStep == 2){
            isLarge = false;
        }
        if(shrinkStep == 3){
            isLarge = true;
        }
        if(shrinkStep == 4){
            isLarge = false;
        }
        if(shrinkStep == 5){
            isLarge = true;
        }
        if(shrinkStep == 6){
            isLarge = false;
        }
        if(shrinkStep == 7){
            isLarge = true;
        }
        if(shrinkStep == 8){
            isLarge = false;
        }
        if(shrinkStep == 9){
            isLarge = true;
        }
        if(shrinkStep == 10){
            isLarge = false;
        }
        if(shrinkStep == 11){
            isLarge = true;
        }
        if(shrinkStep == 12){
            isLarge = false;
        }
        if(shrinkStep == 13){
            isLarge = true;
        }
        if(shrinkStep == 14){
            isLarge = false;
        }
        if(shrinkStep == 15){
            isLarge = true;
        }
        if(shrinkStep == 15){//the step counter resets after the last frame
            shrinkStep = 0;
            shrinking = false;
        }

        //flicker between sizes after growing
        if(growing){
            // Counts 1 to 10, alternating small and large. At 10 the counter resets without
            // changing isLarge, so the size from the powerLevel check stands.
            growStep++;
        }
        // As with shrinking, the large collision box is already in effect while the sprite
        // alternates.
        if(growStep == 1){
            isLarge = false;
        }
        if(growStep == 2){
            isLarge = true;
        }
        if(growStep == 3){
            isLarge = false;
        }
        if(growStep == 4){
            isLarge = true;
        }
        if(growStep == 5){
            isLarge = false;
        }
        if(growStep == 6){
            isLarge = true;
        }
        if(growStep == 7){
            isLarge = false;
        }
        if(growStep == 8){
            isLarge = true;
        }
        if(growStep == 9){
            isLarge = false;
        }
        if(growStep == 10){//the step counter resets after the last frame
            growStep = 0;
            growing = false;
        }

        //enemy collision check
        addStompEffects();

        // Contact tests use the point 12 pixels above the feet against each enemy's box. Enemies
        // that left the map are removed only inside this block, so while invulnerable they stay in
        // the lists.
        if(!invulnerable){
            for(int i = 0 ; i < GameCanvas.currentLevel.crawlers.size(); i++){
                CrabEnemy crawler = (CrabEnemy) GameCanvas.currentLevel.crawlers.elementAt(i);
                if(crawler.posX - 12 < playerX && playerX < crawler.posX + 12
                && (crawler.posY - 24 < playerY - 12 && playerY - 12 < crawler.posY)){
                    if(crawler.state != 3)
                        die();
                }
                // Crawlers are removed once below the map or left of x 0; walkers only once below
                // the map.
                if(crawler.posY > Level.mapHeight * 24 || crawler.posX < 0){
                    GameCanvas.currentLevel.crawlers.removeElementAt(i);
                }
            }

            for(int i = 0; i < GameCanvas.currentLevel.walkers.size(); i++){
                Hopper walker = (Hopper) GameCanvas.currentLevel.walkers.elementAt(i);
                if(walker.posX - 12 < playerX && playerX < walker.posX + 12
                && walker.posY - 24 < playerY - 12 && playerY - 12 < walker.posY){
                    if(walker.state != 3)
                        die();
                }
                if(walker.posY > Level.mapHeight * 24){
                    GameCanvas.currentLevel.walkers.removeElementAt(i);
                }
            }

            for(int i = 0; i < GameCanvas.currentLevel.flowers.size();i++){
                Flower flower = (Flower) GameCanvas.currentLevel.flowers.elementAt(i);
                // Flower box is 24 pixels wide from posX, with the feet between posY+48 and
                // posY+80.
                if(flower.posX < playerX && playerX < flower.posX + 24
                && flower.posY + 48 < playerY && playerY < flower.posY + 80){
                    if(flower.state != 4 && currentState != STATE_DEAD)
                        die();
                }
            }
            //collision check with BossBody
            if(Boss.centerX - Boss.frameWidth / 2 < playerX
           && playerX < Boss.centerX + Boss.frameWidth / 2
           && (Boss.bottomY - Boss.frameHeight < playerY - 8 && playerY < Boss.bottomY - 8
           || Boss.bottomY - Boss.frameHeight < playerY - spriteHeight / 2 && playerY - spriteHeight / 2 < Boss.bottomY
           || Boss.bottomY - Boss.frameHeight < playerY - spriteHeight && playerY - spriteHeight < Boss.bottomY)
           && currentState != STATE_DEAD && Boss.state != 4
           && (GameCanvas.currentLevel.levelName == "/level5" || GameCanvas.currentLevel.levelName == "/level9") && !invulnerable){
            die();
            }
        }

        // Falling off the map shrinks a large player or kills a small one; door and pipe travel
        // are excluded because they sink below the map on purpose.
        if(playerY > Level.mapHeight * 24 && currentState != STATE_ENTERING_DOOR && currentState != STATE_INPIPE && currentState != STATE_DEAD)die();

        // A dead player keeps falling until below y 1000, and then respawns at a fixed point with
        // one life fewer, small, and invulnerable for 40 ticks. followMode goes back to 1, since
        // the dead state sets it to 0.
        if(playerY > 1000){
            MapCanvas.followMode = 1;
            playerX = 155;
            playerY = 443;
            currentLives--;
            invulnerable = true;
            invulnerableTimer = 260;
            velocityY = 0;
            powerLevel = 0;
            currentState = STATE_FALLING;
        }

        // Lives are kept between -1 and 5; -1 clears the keys and switches to the game-over menu.
        if(currentLives < 0) currentLives = -1;
        if(currentLives > 5) currentLives = 5;
        if(currentLives == -1){
        GameCanvas.clearKeys();
        GameCanvas.currentScreen = GameCanvas.gameOverMenu;
        }

        //balls
        for(int i = 0; i < fireballs.size(); i++){

            BouncingBall fire = (BouncingBall) fireballs.elementAt(i);

            // bounceCount cycles 0 to 11 and picks the sheet row: 1 to 2 give row 0, 4 to 5 row 1,
            // 7 to 8 row 2, and 0, 3, 6, 9, 10 and 11 row 3.
            fire.bounceCount++;
            if(fire.bounceCount == 12) fire.bounceCount = 0;
            if(fire.bounceCount > 0 && fire.bounceCount < 3) fire.fallTimer = 0;
            else if(fire.bounceCount > 3 && fire.bounceCount < 6) fire.fallTimer = 1;
            else if(fire.bounceCount > 6 && fire.bounceCount < 9) fire.fallTimer = 2;
            else fire.fallTimer = 3;

            // The transform follows the player's current facing, not the ball's own travel
            // direction.
            if(facingDirection) fire.hitCount = 0;
            else fire.hitCount = 2;

            // Only balls within half a screen of the player and right of x 0 are moved; others are
            // flagged not landed, and the removal pass at the end drops them.
            if(fire.posX < playerX + GameCanvas.screenWidth / 2 && fire.posX > 0 && fire.posX >= playerX - GameCanvas.screenWidth / 2){
                if(fire.landed){
                    fire.ticks++;

                    // Row 4 shows after 50 ticks; at 55 the ball is flagged not landed and is
                    // dropped by the removal pass.
                    if(fire.ticks > 50) fire.fallTimer = 4;
                    if(fire.ticks == 55){
                        fire.ticks = 0;
                        fire.landed = false;
                    }

                    // speedLimit is the ball's phase. In 2 it falls faster each tick until the
                    // tile under posY is solid, then it snaps to that tile's top and bounces with
                    // -4. In 4 it rises: from -4 it moves 3, 2, 1, 0, then +1 pixels, about 6
                    // pixels up, before returning to phase 2. It also returns to phase 2 early if
                    // the tile at its top is solid.
                    switch (fire.speedLimit) {
                    case 2:
                        fire.update();
                        fire.minSpeed++;
                        fire.posY += fire.minSpeed;
                        fire.cell = fire.posX / fire.tileSize;
                        fire.spin = fire.posY / fire.tileSize;
                        if(GameCanvas.currentLevel.hasFlag(fire.cell, fire.spin, Level.FLAG_SOLID)){
                            fire.minSpeed = -4;
                            fire.posY = fire.spin * fire.tileSize;
                            fire.speedLimit = 4;
                        }
                        break;

                    case 4:
                        fire.update();
                        fire.minSpeed++;
                        fire.posY += fire.minSpeed;
                        if(fire.minSpeed > 0){
                            fire.minSpeed = 0;
                            fire.speedLimit = 2;
                        }
                        if(GameCanvas.currentLevel.hasFlag(fire.posX / fire.tileSize, (fire.posY - fire.height) / fire.tileSize, Level.FLAG_SOLID))
                            fire.speedLimit = 2;
                        break;
                    }
                }
            }else{
                fire.landed = false;
                fire.minSpeed = -4;
            }
        }

        // Each Effect gets one update call here and is taken out of the list in the same step.
        for(int i = 0; i < particles.size(); i++){
            Effect ep = (Effect)particles.elementAt(i);
            ep.update();
            particles.removeElementAt(i);
        }

		switch (currentState) {

		case STATE_WALKING: {
			// walkIndex moves on even ticks only, so each of the four walk frames shows for two
			// ticks.
			if (ticks % 2 == 0 && ++walkIndex > walkAnim.length - 1){
                walkIndex = 0;
            }
            currentFrame = walkAnim[walkIndex];
            moveHorizontal();

            // Wall test at the probe column across three rows: mid-body, head and 4 pixels above
            // the feet.
            int tx = tileColumn;
            int ty1 = (playerY - spriteHeight / 2) / spriteSize;
            int ty2 = (playerY - spriteHeight) / spriteSize;
            int ty3 = (playerY - 4) / spriteSize;

            if (GameCanvas.currentLevel.hasFlag(tx, ty2, Level.FLAG_SOLID)
                    || GameCanvas.currentLevel.hasFlag(tx, ty1, Level.FLAG_SOLID)
                    || GameCanvas.currentLevel.hasFlag(tx, ty3, Level.FLAG_SOLID)) {
                // The snap puts the facing edge on the wall: facing right at column 4, small,
                // gives x 96-9 = 87 (right edge 96); facing left at column 3 gives x 72+9+24 = 105
                // (left edge 96).
                if(facingDirection){
                    playerX = tx * spriteSize - spriteWidth / 2;
                }
                if(!facingDirection){
                   playerX = tx * spriteSize + spriteWidth / 2 + spriteSize;
                }
            }

            tileCol = playerX / spriteSize;
            tileRow = playerY / spriteSize;

            // With no floor flagged under the feet the player starts falling.
            if (GameCanvas.currentLevel.hasFlag(tileCol, tileRow, Level.FLAG_BLOCK))
                currentState = STATE_FALLING;
            else if (velocityX == 0)
                currentState = STATE_IDLE;
            else if (!GameCanvas.keyDown[KEY_LEFT] && !GameCanvas.keyDown[KEY_RIGHT]) {
                velocityX = 0;
                currentState = STATE_IDLE;
            }

            // The jump press is consumed so it fires once, and it overrides the falling or idle
            // choice just made.
            if (GameCanvas.keyJustPressed[KEY_JUMP]) {
                GameCanvas.keyJustPressed[KEY_JUMP] = false;
                velocityY = -jumpHeight;
                if (currentState == STATE_JUMPING) {}
                else {
                    currentState = STATE_JUMPING;
                }
            }
			break;
		}

		case STATE_FALLING:
            // Jump keys are cleared in the air so a press made mid-air is not acted on after
            // landing.
            GameCanvas.keyJustPressed[KEY_JUMP] = false;
            GameCanvas.keyDown[KEY_JUMP] = false;
            moveHorizontal();
            velocityY += 1;
            playerY += velocityY;

            tileCol = playerX / spriteSize;
            tileRow = playerY / spriteSize;
            // Landing snaps the feet to the top of the solid tile they entered and restarts the
            // idle animation from its start.
            if (GameCanvas.currentLevel.hasFlag(tileCol, tileRow, Level.FLAG_SOLID)) {
                playerY = tileRow * spriteSize;
                currentState = STATE_IDLE;
                idleAnimIndex = 0;
            } else {

                // Here ty1 and ty2 hold the left and right edge columns, and tx2 to tx4 hold rows
                // at mid-body, 6 pixels below the head and 2 above the feet; a solid hit pushes
                // that edge out of the tile.
                int ty1 = (playerX - spriteWidth / 2) / spriteSize;
                int ty2 = (playerX + spriteWidth / 2) / spriteSize;
                int tx2 = (playerY - spriteHeight / 2) / spriteSize;
                int tx3 = (playerY - (spriteHeight - 6)) / spriteSize;
                int tx4 = (playerY - 2) / spriteSize;

                if (GameCanvas.currentLevel.hasFlag((playerX - spriteWidth / 2) / spriteSize, tx2, Level.FLAG_SOLID)
                        || GameCanvas.currentLevel.hasFlag((playerX - spriteWidth / 2) / spriteSize, tx3, Level.FLAG_SOLID)
                        || GameCanvas.currentLevel.hasFlag((playerX - spriteWidth / 2) / spriteSize, tx4, Level.FLAG_SOLID)) {

                    playerX = ty1 * spriteSize + spriteWidth / 2 + spriteSize;
                }
                if (GameCanvas.currentLevel.hasFlag((playerX + spriteWidth / 2) / spriteSize, tx2, Level.FLAG_SOLID)
                        || GameCanvas.currentLevel.hasFlag((playerX + spriteWidth / 2) / spriteSize, tx3, Level.FLAG_SOLID)
                        || GameCanvas.currentLevel.hasFlag((playerX + spriteWidth / 2) / spriteSize, tx4, Level.FLAG_SOLID)) {
                    playerX = ty2 * spriteSize - spriteWidth / 2;
                }
            }
			currentFrame = 12;
			break;

        case STATE_JUMPING:
            GameCanvas.keyJustPressed[KEY_JUMP] = false;
            GameCanvas.keyDown[KEY_JUMP] = false;
            moveHorizontal();
            {
                velocityY += 1;
                playerY += velocityY;

                // Head tile: on a solid hit the feet are placed so the head sits at the tile's
                // bottom edge, and velocityY 0 turns the state to falling below.
                tileX = playerX / spriteSize;
                tileY = (playerY - spriteHeight) / spriteSize;
                currentFrame = 11;

                if(GameCanvas.currentLevel.hasFlag(tileX, tileY, Level.FLAG_SOLID)){
                playerY = tileY * spriteSize + spriteHeight + spriteSize;
                velocityY = 0;
                }else{
                    int tx1 = (playerY - spriteHeight / 2) / spriteSize;
                    int tx2 = (playerY - (spriteHeight - 4)) / spriteSize;
                    int tx3 = (playerY) / spriteSize;
                    int ty1 = (playerX - spriteWidth / 2) / spriteSize;
                    int ty2 = (playerX + spriteWidth / 2) / spriteSize;

                    if(GameCanvas.currentLevel.hasFlag(ty1, tx1, Level.FLAG_SOLID)
                    || GameCanvas.currentLevel.hasFlag(ty1, tx3, Level.FLAG_SOLID)
                    || GameCanvas.currentLevel.hasFlag(ty1, tx2, Level.FLAG_SOLID)){
                        playerX = ty1 * spriteSize + spriteWidth / 2  + spriteSize;
                    }

                    if(GameCanvas.currentLevel.hasFlag(ty2, tx1, Level.FLAG_SOLID)
                    || GameCanvas.currentLevel.hasFlag(ty2, tx3, Level.FLAG_SOLID)
                    || GameCanvas.currentLevel.hasFlag(ty2, tx2, Level.FLAG_SOLID)){
                        playerX = ty2 * spriteSize - spriteWidth / 2;
                    }
                }

                // Uses the head tile from before any snap; a hazard-flagged tile there is set to 0
                // in the map and Level.spawnParticles is called for it.
                if(GameCanvas.currentLevel.hasFlag(tileX, tileY, Level.FLAG_HAZARD)){
                    GameCanvas.currentLevel.tileMap[tileX][tileY] = 0;
                    Level.spawnParticles(tileX, tileY);
                }

                if(velocityY == 0 || playerY == 40){
                    currentState = STATE_FALLING;
                }
            }
            break;

		case STATE_IDLE: {
            // moveHorizontal still runs so a glide left over from walking finishes, then both
            // edges are pushed out of any solid tile.
            moveHorizontal();
            int tx1 = (playerY - spriteHeight / 2) / spriteSize;
            int tx2 = (playerY - spriteHeight) / spriteSize;
            int tx3 = (playerY - 4) / spriteSize;
            int tx4 = (playerX - spriteWidth / 2) / spriteSize;
            int tx5 = (playerX + spriteWidth / 2) / spriteSize;

            if(GameCanvas.currentLevel.hasFlag(tx4, tx1, Level.FLAG_SOLID)
            || GameCanvas.currentLevel.hasFlag(tx4, tx2, Level.FLAG_SOLID)
            ||GameCanvas.currentLevel.hasFlag(tx4, tx3, Level.FLAG_SOLID)){
                playerX = tx4 * spriteSize + spriteWidth / 2 + spriteSize;
            }

            if(GameCanvas.currentLevel.hasFlag(tx5, tx1, Level.FLAG_SOLID)
            || GameCanvas.currentLevel.hasFlag(tx5, tx2, Level.FLAG_SOLID)
            || GameCanvas.currentLevel.hasFlag(tx5, tx3, Level.FLAG_SOLID)){
                playerX = tx5 * spriteSize - spriteWidth / 2;
            }

            advanceAnimation();
            // velocityY is zeroed so a fall from idle starts from rest.
            tileCol = playerX / spriteSize; tileRow = playerY / spriteSize; velocityY = 0;
            if (GameCanvas.keyDown[KEY_LEFT]) {
                spriteIndex = 2;
                currentState = STATE_WALKING;
            } else if (GameCanvas.keyDown[KEY_RIGHT]) {
                spriteIndex = 0;
                currentState = STATE_WALKING;
            } else if (GameCanvas.keyDown[KEY_DOWN]) {
                try {
                    // Entering a door needs an unused door, playerX inside its 24-pixel column and
                    // the feet exactly at door.y. The room name depends on the current level name,
                    // and the door position is saved for the return trip.
                    String[] pathNames = new String[]{ "/underground1", "/underground2" };

                    for (int i = 0; i < GameCanvas.currentLevel.doors.size(); i++) {
                        Location door = (Location) GameCanvas.currentLevel.doors.elementAt(i);
                        if (!this.doorUsed[i] && door.x < playerX
                                && playerX < door.x + 24 && playerY == door.y) {
                            if (GameCanvas.currentLevel.levelName == "/level6") {
                                levelName = pathNames[0];
                            }
                            if (GameCanvas.currentLevel.levelName == "/level8") {
                                levelName = pathNames[1];
                            }
                            playerX = door.x + spriteWidth / 2;
                            currentState = STATE_ENTERING_DOOR;
                            doorUsed[i] = true;
                            doorX = door.x;
                            doorY = door.y;

                        }
                    }
                    // Pipes are tested after doors, so if both match the pipe's state and room
                    // name win.
                    for (int i = 0; i < GameCanvas.currentLevel.pipes.size(); i++) {
                        Point pipe = (Point) GameCanvas.currentLevel.pipes.elementAt(i);
                        if (pipe.x < playerX
                                && playerX < pipe.x + 24 && playerY == pipe.y) {
                            levelName = "/level6";
                            playerX = pipe.x + spriteWidth / 2;
                            currentState = STATE_INPIPE;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (GameCanvas.currentLevel.hasFlag(tileCol, tileRow, Level.FLAG_BLOCK)) {
                currentState = STATE_FALLING;
            }
            // A jump press overrides any state chosen above in this tick, door or pipe entry
            // included.
            if (GameCanvas.keyJustPressed[KEY_JUMP]) {
                GameCanvas.keyJustPressed[KEY_JUMP] = false;
                velocityY = -jumpHeight;
                currentState = STATE_JUMPING;
            }
            break;
        }

        // Position moves before gravity is added, so the -10 hop from die() rises 10+9+...+1
        // pixels; the fall then goes on until the y 1000 respawn at the top of a later update.
        case STATE_DEAD:
            currentFrame = 15;
            MapCanvas.followMode = 0;
			playerY += velocityY;
			velocityY += 1;
            break;

        // Sinks 2 pixels per tick under the door clip. Below the map it keeps the current level in
        // nextLevel for the return trip, sets the static map size, builds the room named by
        // levelName and shows it, with the player falling.
        case STATE_ENTERING_DOOR:
            advanceAnimation();
            playerY += 2;
            if (playerY > Level.mapHeight * Level.tileSize) {
                currentState = STATE_FALLING;
                isMovingBetweenRooms = true;
                Level.mapWidth = 20;
                Level.mapHeight = 15;
                GameCanvas.nextLevel = GameCanvas.currentLevel;
                GameCanvas.currentLevel = new Level(levelName, 100, 100);
                GameCanvas.currentScreen = GameCanvas.currentLevel;
            }
            break;

        // Sinks 2 pixels per tick. Below the map it restores the map size and the saved level,
        // puts the player one tile below the saved door and switches to leaving the door.
        case STATE_INPIPE:
            advanceAnimation();
            playerY += 2;
            try {
                if (playerY > Level.mapHeight * Level.tileSize) {
                    isMovingBetweenRooms = false;
                    Level.mapWidth = 130;
                    Level.mapHeight = 20;
                    playerX = doorX + spriteWidth / 2;
                    playerY = doorY + 24;
                    GameCanvas.currentScreen = GameCanvas.currentLevel = GameCanvas.nextLevel;
                    currentState = STATE_LEAVING_DOOR;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

			break;

		// Rises 2 pixels per tick inside the door column. Starting 24 pixels below door.y, it
		// reaches door.y exactly after 12 ticks and becomes idle there.
		case STATE_LEAVING_DOOR:
            advanceAnimation();
            for (int i = 0; i < GameCanvas.currentLevel.doors.size(); i++) {
                Location door = (Location) GameCanvas.currentLevel.doors.elementAt(i);
                if (door.x < playerX && playerX < door.x + 24
                        && playerY > door.y) {
                    playerY -= 2;
                    isMovingBetweenRooms = false;
                }
                if(playerY == door.y){
                    System.out.println("aa");
                    currentState = STATE_IDLE;
                }
            }


			break;
		// Talking freezes movement, and the shooting block below is skipped too.
		case STATE_TALKING:
			advanceAnimation();
			break;
		}


        for(int i = 0; i < GameCanvas.currentLevel.birds.size(); i++){
            Coin bird = (Coin) GameCanvas.currentLevel.birds.elementAt(i);
            // Same narrowed overlap test as for drops, but inclusive at the vertical ends. A
            // touched item in state 1 spawns an effect and goes to state 2.
            if(bird.x - 4 < playerX + spriteWidth / 2 - 5 && playerX - spriteWidth / 2 + 5 < bird.x + spriteWidth - 4
               && bird.y <= playerY - spriteHeight / 2 && playerY - spriteHeight / 2 <= bird.y + 24){
                if(bird.state == 1){
                    particles.addElement(new Effect(playerX, playerY - 10));
                    bird.state = 2;
                }
            }
            // An item in state 2 is counted and removed only once its y is within 36 pixels below
            // the camera top, about where the melon counter sits.
            if(bird.state == 2 && bird.y <= MapCanvas.cameraY + 36){
				melonCount++;
                GameCanvas.currentLevel.birds.removeElementAt(i);
            }
        }

        for(int i = 0; i < GameCanvas.currentLevel.tomatoes.size();i++){
            TomatoItem gem = (TomatoItem) GameCanvas.currentLevel.tomatoes.elementAt(i);
            if(gem.x - 4 < playerX + spriteWidth / 2 - 5 && playerX - spriteWidth / 2 + 5 < gem.x + spriteWidth - 4
                && gem.y <= playerY - spriteHeight / 2 && playerY - spriteHeight / 2 <= gem.y + 24){
                    if(gem.state == 1){
                        particles.addElement(new Effect(playerX, playerY - 10));
                        gem.state = 2;
                    }
            }

            // Same as the melon pickup, with the threshold at 48 pixels below the camera top.
            if(gem.state == 2 && gem.y <= MapCanvas.cameraY + 48){
                tomatoCount++;
                GameCanvas.currentLevel.tomatoes.removeElementAt(i);
            }
        }

        for(int i = 0; i < GameCanvas.currentLevel.grapes.size();i++){
            GrapeItem grape = (GrapeItem) GameCanvas.currentLevel.grapes.elementAt(i);
            if(grape.x - 4 < playerX + spriteWidth / 2 - 5 && playerX - spriteWidth / 2 + 5 < grape.x + spriteWidth - 4
            && grape.y < playerY - spriteHeight / 2 && playerY - spriteHeight / 2 < grape.y + 24
            && grape.frame == 3){
                invulnerable = true;
                GameCanvas.currentLevel.grapes.removeElementAt(i);
            }
        }

        // From 0 the timer reaches 300 after 300 ticks, which ends invulnerability and shows the
        // player again.
        if(invulnerable) invulnerableTimer++;
        if(invulnerableTimer == 300){
            invulnerableTimer = 0;
            invulnerable = false;
            visible = true;
        }

        if(invulnerable){
            if(++blinkFrame == 6){
                blinkFrame = 0;
            }
            int flag = this.blinkAnim[blinkFrame];
                if(flag == 0){
                    visible = false;
                }
                if(flag == 1){
                    visible = true;
                }
        }
        if(!invulnerable){
            blinkFrame = 0;
        }

        if(currentState != STATE_TALKING){

            // Firing needs the large power level and consumes the press. A new shot cannot start
            // until the current one ends.
            if(GameCanvas.keyJustPressed[KEY_FIRE] && !shooting && powerLevel == 1){
                GameCanvas.keyJustPressed[KEY_FIRE] = false;
                shooting = true;
            }
            if(shooting){
                // Trace: ticks 1 and 2 show frame 13, tick 3 shows 14 and spawns the ball, ticks 4
                // and 5 show 14, and tick 6 resets the timer to 0, shows 13 and ends the shot.
                if(++shootTimer == 6){
                    shootTimer = 0;
                    shooting = false;
                }
                if(shootTimer >= 0 && shootTimer < 3) currentFrame = 13;
                if(shootTimer >= 3 && shootTimer < 6) currentFrame = 14;

                if(shootTimer == 3){
                    // The ball starts 5 pixels above the feet with the last direction's speed;
                    // when this makes six, the whole list is cleared, the new ball included.
                    fireballs.addElement(new BouncingBall(playerX, playerY - 5, fireballDirection /* x speed */));
                    if(fireballs.size() == 6){
                        fireballs.removeAllElements();
                    }
                    // Every remaining ball, the new one included, is flagged landed; only landed
                    // balls are moved, drawn and kept.
                    for(int i = 0; i < fireballs.size(); i++){
                        BouncingBall fire = (BouncingBall)fireballs.elementAt(i);
                        fire.landed = true;
                    }
                }
                // Shooting stops walking, so the next tick runs the idle branch.
                if(currentState == STATE_WALKING) currentState = STATE_IDLE;
            }

            for(int i = 0; i < fireballs.size();i++){
                BouncingBall fire = (BouncingBall)fireballs.elementAt(i);
                // Balls more than half a screen from the player, at or left of x 0, or outside the
                // map's height are dropped.
                if(fire.posX >= playerX + GameCanvas.screenWidth / 2 || fire.posX <= 0 || fire.posX < playerX - GameCanvas.screenWidth / 2
                || fire.posY >= (Level.mapHeight * 24) || fire.posY <= 0){
                    fireballs.removeElementAt(i);
                }
            }

            for(int i = 0; i < fireballs.size(); i++){
                BouncingBall fire = (BouncingBall)fireballs.elementAt(i);
                if(!fire.landed) fireballs.removeElementAt(i);
            }
        }
        // Second pass after movement, so a stomp reached in this tick also gets an effect.
        addStompEffects();
    }

    /**
     * Indices into GameCanvas.keyDown and keyJustPressed: left, right and down are read while
     * held, while jump and fire are consumed from keyJustPressed.
     */
    private static final int KEY_LEFT = 4;
    private static final int KEY_RIGHT = 6;
    private static final int KEY_DOWN = 8;
    private static final int KEY_JUMP = 2;
	private static final int KEY_FIRE = 5;
}
