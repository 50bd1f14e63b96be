/*
 * A text widget, single- or multi-line, with optional phone-keypad editing. Text lives in a char
 * buffer with a separate length. prepare runs each frame to scroll, move the cursor, delete and
 * enter multi-tap characters, and drawAt paints the text along with the cursor and any pending
 * character. setText, insertChar and deletion call wrapLines, which rebuilds the line lengths that
 * multi-line drawing walks. Non-editable single-line text wider than the box scrolls sideways.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class TextBox extends Widget
{
	public Font font;

	/**
	 * Read only by setText, and only for single-line, non-editable boxes.
	 */
	public boolean truncate;

	public char[] buffer;

	/**
	 * Holds 256 asterisks that are drawn instead of the text in password mode. It is built on the
	 * first prepare call, so prepare must run before drawAt in that mode.
	 */
	private char[] maskBuffer;

	public boolean passwordMode;

	public boolean editable;

	public boolean wrapEnabled = true;

	private boolean multiLine;

	public int length;

	public int alignment = Graphics.LEFT | Graphics.TOP;

	/**
	 * Holds the char count of each wrapped line, not counting the space between lines; drawAt
	 * therefore advances by lineLength + 1.
	 */
	private Vector lineLengths = new Vector();

	/**
	 * Frames left before a pending multi-tap char is committed; each digit press sets it back to
	 * 15.
	 */
	private int blinkTimer;

	private int scrollX, scrollLine;

	private int textWidth;

	/**
	 * keyIndex is the digit key being tapped and charIndex its position in that key's keyMap row;
	 * -1 means nothing is pending.
	 */
	private int charIndex = -1, keyIndex = -1;

	/**
	 * Row n lists, in order, the chars that digit key n cycles through; the press after the last
	 * one wraps back to the first.
	 */
	public final static char[][] keyMap =
	{
	{ '.', ',', 0x30 },
	{ 0x20, 0x40, 0x31 },
	{ 0x61, 0x62, 0x63, 0x32 },
	{ 0x64, 0x65, 0x66, 0x33 },
	{ 0x67, 0x68, 0x69, 0x34 },
	{ 0x6A, 0x6B, 0x6C, 0x35 },
	{ 0x6D, 0x6E, 0x6F, 0x36 },
	{ 0x70, 0x71, 0x72, 0x73, 0x37 },
	{ 0x74, 0x75, 0x76, 0x38 },
	{ 0x77, 0x78, 0x79, 0x7A, 0x39 } };

	/**
	 * While this holds '%', no multi-tap char is pending and drawing skips it.
	 */
	private char currentChar = '%';

	/**
	 * Runs from 0 to 17 and wraps. The cursor bar shows while it is 8 or less, which makes it
	 * blink.
	 */
	private int cursorTick;

	/**
	 * Static, so the # toggle affects every box, and constructing any box turns it off for all of
	 * them.
	 */
	public static boolean upperCase;

	/**
	 * Insertion point as an index into buffer, from 0 to length.
	 */
	private int cursor;

	public TextBox(Font font, boolean multiLine, boolean editable)
	{
		this.font = font;
		this.multiLine = multiLine;
		this.editable = editable;
		width = MainCanvas.screenWidth;
		// 256 chars to start; it grows with the text, which always leaves two chars past its end for
		// drawing the cursor and the pending char.
		buffer = new char[256];
		length = 0;
		charIndex = -1;
		keyIndex = -1;
		currentChar = '%';
		blinkTimer = 15;
		upperCase = false;
		cursor = 0;
		passwordMode = false;
		scrollX = 0;
	}

	/**
	 * Copies state into an existing box, whose buffer becomes as long as this one; only the first
	 * length chars are copied and copied line lengths are added to any already there.
	 */
	public Object copyInto(Object into)
	{
		TextBox copy = (TextBox) into;
		copy.length = length;
		copy.buffer = new char[buffer.length];
		System.arraycopy(buffer, 0, copy.buffer, 0, length);
		copy.passwordMode = passwordMode;
		copy.wrapEnabled = wrapEnabled;
		copy.multiLine = multiLine;
		copy.truncate = truncate;
		copy.alignment = alignment;
		int lineCount = lineLengths.size();
		copy.lineLengths.ensureCapacity(lineCount);
		for (int i = 0; i < lineCount; i++)
		{
			copy.lineLengths.addElement(lineLengths.elementAt(i));
		}
		return super.copyInto(copy);
	}

	public Object duplicate()
	{
		return copyInto(new TextBox(font, multiLine, editable));
	}

	public final void insertChar()
	{
		// Needs keyIndex and charIndex set; called with -1 in either, the lookup is out of range.
		char c = keyMap[keyIndex][this.charIndex];
		if (upperCase)
			c = Character.toUpperCase(c);
		// Grows once fewer than three slots are free, so after the insert two spare chars remain
		// for drawAt. For example, length 254 in a 256 buffer grows it to 510.
		if (buffer.length < length + 3)
		{
			char[] grown = new char[length + 256];
			System.arraycopy(buffer, 0, grown, 0, length);
			buffer = grown;
		}
		// Shifts the tail right by one to open a slot at the cursor.
		System.arraycopy(buffer, cursor, buffer, cursor + 1, length - cursor);
		buffer[cursor] = c;
		length++;
		cursor++;
		wrapLines();
		charIndex = -1;
		keyIndex = -1;
		currentChar = '%';
	}

	public final void prepare()
	{
		if (wrapEnabled && !multiLine && !editable)
		{
			// Marquee: moves 3 pixels per frame, and once the whole text has passed, restarts at
			// offset -width so the text enters again from the right edge.
			if (textWidth > width)
			{
				scrollX += 3;
				if (scrollX > textWidth)
					scrollX = -width;
			}
		}
		if (passwordMode)
		{
			if (maskBuffer == null)
			{
				maskBuffer = new char[256];
				for (int i = 0; i < 256; i++)
					maskBuffer[i] = '*';
			}
		}
		if (multiLine)
		{
			switch (MainCanvas.lastKey)
			{
			case -2:
				// -2 moves down a line and -1 up, keeping scrollLine between 0 and the line count.
				if (scrollLine < lineLengths.size())
					scrollLine++;
				break;
			case -1:
				if (scrollLine > 0)
					scrollLine--;
			}
		}
		if (editable && active)
		{
			if (cursorTick++ > 16)
				cursorTick = 0;
			if (blinkTimer != 0)
				blinkTimer--;
			// a pending multi-tap character is committed once the timer runs out
			if (-1 != charIndex && 0 == blinkTimer)
			{
				insertChar();
			}
			switch (MainCanvas.lastKey)
			{
			case 0x30:
			case 0x31:
			case 0x32:
			case 0x33:
			case 0x34:
			case 0x35:
			case 0x36:
			case 0x37:
			case 0x38:
			case 0x39:
				// multi-tap: repeated presses of one key cycle through its characters
				int newKey = MainCanvas.lastKey - 0x30;
				// A different key commits the pending char and starts the new key at its first
				// char. The same key, or a first press from -1, advances charIndex. On a four-char
				// row, a fifth press moves it from 3 to 4, which wraps to 0.
				if (keyIndex != newKey && keyIndex != -1)
				{
					insertChar();
					charIndex = 0;
				}
				else
				{
					charIndex++;
				}
				keyIndex = newKey;
				blinkTimer = 15;
				if (charIndex > keyMap[keyIndex].length - 1)
					charIndex = 0;
				currentChar = keyMap[keyIndex][charIndex];
				break;
			case '#':
				upperCase = !upperCase;
				break;
			// -3 and -4 move the cursor left and right, staying within 0..length.
			case -3:
				if (cursor > 0)
					cursor--;
				else break;
				break;
			case -4:
				if (cursor < length)
					cursor++;
				else break;
				break;
			case -7:
				if (length > 0 && cursor > 0)
				{
					// Deletes the char before the cursor by shifting the tail left over it.
					System.arraycopy(buffer, cursor, buffer, cursor - 1, length - cursor);
					cursor--;
					length--;
					wrapLines();
				}
				break;
			default:
				break;
			}
		}
	}

	public void drawAt(int x, int y)
	{
		if (buffer == null)
			return;
		super.drawAt(x, y);
		{
			MainCanvas.graphics.setFont(font);
			int ax = x;
			// HCENTER moves the anchor to the middle of the box and RIGHT to its right edge; the
			// same alignment goes to every draw call.
			if ((alignment & Graphics.HCENTER) == Graphics.HCENTER)
				ax = x + (width / 2);
			if ((alignment & Graphics.RIGHT) == Graphics.RIGHT)
				ax += width;

			if (wrapEnabled)
			{
				if (!multiLine && !editable)
				{
					if (textWidth > width)
					{
						ax -= scrollX;
					}
				}
			}

			char[] source = (passwordMode ? maskBuffer : buffer);
			// the cursor and the pending character are appended past the text end without changing its length
			int length = this.length;

			char cursorChar = ' ';
			if (editable && active)
			{
				cursorChar = cursorTick > 8 ? ' ' : '|';
				buffer[length++] = cursorChar;
				if (currentChar != '%')
				{
					currentChar = upperCase ? Character.toUpperCase(currentChar) : currentChar;
					buffer[length++] = currentChar;
				}
			}
			if (multiLine)
			{
				int lineCount = lineLengths.size();
				if (lineCount == 0)
				{
					// With no wrapped lines yet, only the cursor and the pending char are drawn.
					MainCanvas.graphics.drawChar(cursorChar, posX + ax, posY + y, alignment);
					if (currentChar != '%')
					{
						MainCanvas.graphics.drawChar(currentChar, 
								posX + ax + font.charWidth(currentChar), posY + y, alignment);
					}
				}
				int ln = 0;
				int ay = y - scrollLine * font.getHeight();
				for (int i = 0; i < lineCount; i++)
				{
					int lineLength = ((Integer) lineLengths.elementAt(i)).intValue();
					{
						// The line holding the cursor is drawn in three parts: the text before the
						// cursor, then the cursor and pending char, then the rest shifted right by
						// their widths.
						if (editable && ln <= cursor && ln + lineLength >= cursor)
						{
							int cw = font.charsWidth(buffer, ln, cursor - ln);
							int charX = cw + font.charWidth(cursorChar);
							int aw = charX;
							if (currentChar != '%')
							{
								aw += font.charWidth(currentChar);
							}
							MainCanvas.graphics.drawChars(buffer, 
									ln, cursor - ln, posX + ax, posY + ay, alignment);
							MainCanvas.graphics.drawChar(cursorChar, posX + ax + cw, posY + ay, alignment);
							if (currentChar != '%')
							{
								MainCanvas.graphics.drawChar(currentChar, posX + ax + charX, posY + ay, alignment);
							}
							MainCanvas.graphics.drawChars(buffer, 
									cursor, ln + lineLength - cursor, posX + ax + aw, posY + ay, alignment);
						}
						else
							MainCanvas.graphics.drawChars(buffer, 
									ln, lineLength, posX + ax, posY + ay, alignment);
					}
					ay += font.getHeight();
					// The +1 steps over the space that ended the line.
					ln += lineLength + 1;
				}
			}
			else
			{
				font.charsWidth(source, 0, length);
				int ln = 0;
				int dx = 0;
				int cursorX;
				if ((cursorX = font.charsWidth(source, 0, cursor)) < 0)
					dx = cursorX;
				// Centres the text vertically: a 30-high box with a 14-high font puts it (30 - 14)
				// / 2 = 8 pixels down.
				int ay = posY + y + (height - font.getHeight()) / 2;
				{
					if (editable && active)
					{
						int cw = font.charsWidth(source, 0, cursor);
						int charX = cw + font.charWidth(cursorChar);
						int aw = charX;
						if (currentChar != '%')
						{
							aw += font.charWidth(currentChar);
						}
						MainCanvas.graphics.drawChars(source, 
								0, cursor, posX + ax - dx, ay, alignment);
						MainCanvas.graphics.drawChar(cursorChar, posX + ax - dx + cw, ay, alignment);
						if (currentChar != '%')
						{
							MainCanvas.graphics.drawChar(currentChar, posX + ax - dx + charX, ay, alignment);
						}
						// Uses this.length and not the local count, so only real text follows the
						// cursor.
						MainCanvas.graphics.drawChars(source, 
								cursor, this.length - cursor, posX + ax - dx + aw, ay, alignment);
					}
					else
						MainCanvas.graphics.drawChars(source, 
								0, this.length, posX + ax - dx, ay, alignment);
				}
			}
		}
	}

	/**
	 * Copies the text, growing the buffer to length + 256 if it has no room for the text and two more
	 * chars, and puts the cursor at the end.
	 */
	public final void setText(String value)
	{
		length = value.length();
		if (buffer.length < length + 2)
			buffer = new char[length + 256];
		char[] d = (value.toCharArray());
		System.arraycopy(d, 0, buffer, 0, length);
		if (!multiLine && !editable)
		{
			if (truncate)
			{
				if (font.charsWidth(buffer, 0, length) > width)
				{
					// cut the text so that it fits together with "..."
					int ss = font.stringWidth("...");
					// Drops one char at a time until text plus ellipsis fits. The three ellipsis
					// chars then fit, because the buffer held length + 2 and at least one char was
					// dropped.
					while (font.charsWidth(buffer, 0, length) + ss > width)
					{
						length--;
					}
					System.arraycopy("...".toCharArray(), 0, buffer, length, 3);
					length+=3;
				}
			}
		}
		wrapLines();
		cursor = length;
		// textWidth drives the marquee in prepare and drawAt.
		textWidth = font.charsWidth(buffer, 0, length);
	}

	// Splits the text at spaces into lines that fit the width.
	private void wrapLines()
	{
		// Only multi-line boxes are wrapped; for others lineLengths stays as it was.
		if (multiLine)
		{
			boolean end = false;
			int ln, len, start, i;
			String s = new String(buffer, 0, length);
			ln = length;
			buffer[ln + 1] = ' ';
			lineLengths.removeAllElements();
			i = 0;
			start = 0;
			ln = 0;
			do
			{
				// Walks from space to space. When the text from the line start to the next space
				// no longer fits, the line is closed at the previous space. Example: "aa bb cc"
				// with room for five chars gives lines of 5 and 2.
				len = s.indexOf(' ', start);
				if (-1 == len)
				{
					len = s.length();
					end = true;
				}
				if (font.substringWidth(s, ln, len - ln) > width)
				{
					lineLengths.addElement(new Integer(start - ln - 1));
					ln = start;
				}
				start = len + 1;
			}
			while (!end);
			// What is left after the last break becomes the final line.
			if (ln != len)
				lineLengths.addElement(new Integer(len - ln));
		}
	}
}
