import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Text in the phone's small system font. Align codes: 0 left, 1 right, 2 centred across, 3
 * centred both ways; y is the top of the line except for 3.
 */
public final class TextDrawer {
	/**
	 * Every line is both measured and drawn in this font, so wrapText widths match what drawString
	 * shows.
	 */
	private static final javax.microedition.lcdui.Font SMALL = javax.microedition.lcdui.Font.getFont(
			javax.microedition.lcdui.Font.FACE_SYSTEM, javax.microedition.lcdui.Font.STYLE_PLAIN,
			javax.microedition.lcdui.Font.SIZE_SMALL);

	/**
	 * The small font in a colour of its own.
	 */
	static final class Font {
		private final int color;

		Font(int color) {
			this.color = color;
		}

		final void drawString(Graphics g, String text, int x, int y, int align) {
			g.setColor(this.color);
			g.setFont(SMALL);
			if (align == 3) {
				// Align 3 lifts the text by half the font height, so y becomes the middle of the
				// line.
				y -= SMALL.getHeight() / 2;
			}
			// Any code other than 0 and 1 centres across.
			int anchor = align == 0 ? Graphics.LEFT : align == 1 ? Graphics.RIGHT : Graphics.HCENTER;
			g.drawString(text, x, y, Graphics.TOP | anchor);
		}
	}

	static final class TextRenderer {
		/**
		 * Dark, for the sky and the menus' yellow bar; the light one is for the night levels.
		 */
		static final Font defaultFont = new Font(0x000000);
		static final Font altFont = new Font(0xFFFFFF);

		static void drawText(Graphics g, String text, int x, int y, int align) {
			defaultFont.drawString(g, text, x, y, align);
		}

		/**
		 * Splits text at spaces into lines no wider than width pixels; a longer word stands on a
		 * line of its own. There is always at least one line.
		 */
		static String[] wrapText(String text, int width) {
			Vector lines = new Vector();
			String line = "";
			int start = 0;
			while (start < text.length()) {
				int end = text.indexOf(' ', start);
				if (end < 0) {
					end = text.length();
				}
				String word = text.substring(start, end);
				String joined = line.length() == 0 ? word : line + " " + word;
				// A first word always goes in whatever its width, so an over-wide word gets a line
				// of its own and the loop never stalls.
				if (line.length() > 0 && SMALL.stringWidth(joined) > width) {
					lines.addElement(line);
					line = word;
				} else {
					line = joined;
				}
				// Steps over the space; two spaces in a row give an empty word, which adds a space
				// to the line.
				start = end + 1;
			}
			// The last line is added even when empty, so empty text gives one empty line.
			lines.addElement(line);
			String[] result = new String[lines.size()];
			lines.copyInto(result);
			return result;
		}
	}
}
