/*
 * A widget that shows the camera viewfinder and takes JPEG snapshots through the Mobile Media API.
 * activate opens the capture player and places its direct video over this widget's area on the
 * app's canvas. snapshot then grabs a frame, and stopCamera hides and releases the player. The
 * widget itself draws and prepares nothing, and scaleImage is a separate helper that resizes an
 * image to a given height.
 */
package unnamed;

import App.App_2;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class VideoCapture extends Widget {
    private Player player;
    private VideoControl videoControl;

    public final void prepare() {
    }

    public final void drawAt(int x, int y) {
    }

    public final Object duplicate() {
        return null;
    }

    public final void activate() {
        // Any failure here is printed and swallowed, leaving player and videoControl set only as
        // far as the steps got; snapshot then returns null.
        try {
            this.player = Manager.createPlayer("capture://video");
            this.player.realize();
            this.videoControl = (VideoControl) this.player.getControl("VideoControl");
            if (this.videoControl != null) {
                // USE_DIRECT_VIDEO shows the video directly on the canvas, placed at this widget's
                // position and size.
                this.videoControl.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, App_2.instance.core);
                this.videoControl.setDisplayLocation(this.posX, this.posY);
                this.videoControl.setDisplaySize(this.width, this.height);
                this.videoControl.setVisible(true);
            }
            this.player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void stopCamera() {
        try {
            if (this.videoControl != null) {
                this.videoControl.setVisible(false);
            }
            if (this.player != null) {
                this.player.stop();
                this.player.close();
            }
        } catch (MediaException e) {
            e.printStackTrace();
        }
        // Both fields are cleared even if stopping failed, so a later activate starts from
        // scratch.
        this.player = null;
        this.videoControl = null;
    }

    public final byte[] snapshot() {
        try {
            try {
                return this.videoControl.getSnapshot("encoding=jpeg");
            } catch (MediaException e) {
                e.printStackTrace();
                return null;
            }
        } catch (Throwable e) {
            // Catching Throwable also covers a call made before activate, when videoControl is
            // null, so the result is null rather than an exception.
            return null;
        }
    }

    public static Image scaleImage(Image src, int screenHeight) {
        int w = src.getWidth();
        int h = src.getHeight();
        int newHeight = screenHeight;
        // The width keeps the aspect ratio: a 320 by 240 image scaled to height 180 becomes 240
        // wide.
        int newWidth = screenHeight * w / h;
        Image scaled = Image.createImage(newWidth, newHeight);
        Graphics g = scaled.getGraphics();
        for (int y = 0; y < newHeight; y++) {
            for (int x = 0; x < newWidth; x++) {
                g.setClip(x, y, 1, 1);
                // Each 1 by 1 clip draws the whole source shifted so that source pixel
                // x*w/newWidth lands at x. For x 100 in that example, source column 133 gives dx
                // -33.
                int dx = x - x * w / newWidth;
                int dy = y - y * h / newHeight;
                g.drawImage(src, dx, dy, 0);
            }
        }
        return scaled;
    }
}
