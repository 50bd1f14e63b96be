/*
 * Stand-in for Nokia's FullCanvas, a device API that MicroEmulator does not ship: a plain Canvas
 * that the MIDlet's MainCanvas extends.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Unlike Nokia's, this FullCanvas does not take the whole screen.
 */
public abstract class FullCanvas extends Canvas {
}
