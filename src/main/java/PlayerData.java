import javax.microedition.lcdui.Graphics;

/**
 * Registration screen, shown while no licence is stored under "reg" plus registrationId; the left
 * soft key sends the registration SMS, and QuitAction stores the licence once it has gone out.
 */
public final class PlayerData extends Screen {
	/**
	 * Appended to "reg" to make the licence key "regAT", and sent as the SMS text.
	 */
	final String registrationId = "AT";
	private String[] lines = TextDrawer.TextRenderer.wrapText("G\u1eedi 1 tin nh\u1eafn \u0111\u1ec3 \u0111\u0103ng k\u00fd v\u00e0 ch\u01a1i ti\u1ebfp game", 200);

	public final void render(Graphics g) {
		g.setColor(0x96CEFF);
		g.fillRect(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		for (int i = 0; i < lines.length; i++) {
			TextDrawer.TextRenderer.drawText(g, lines[i], GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 3 + i * 20, 2);
		}
		TextDrawer.TextRenderer.drawText(g, "G\u1eedi", 10, GameCanvas.screenHeight - 20, 0);
	}

	public final void update() {
		// Index 12 is the left soft key; clearing it means one press sends one SMS.
		if (GameCanvas.keyJustPressed[12]) {
			GameCanvas.keyJustPressed[12] = false;
			// The send runs on a thread of its own, off the game loop; QuitAction gets the result.
			new Thread(new SmsSender("sms://9999", "AT " + registrationId, new QuitAction(this))).start();
		}
	}
}
