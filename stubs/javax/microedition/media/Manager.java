/*
 * Stand-in for JSR-135's Manager with a camera: MicroEmulator's own Manager gives no player for
 * "capture://video". This one serves that locator with a camera that shows no preview and whose
 * snapshot is a picture it draws and encodes as JPEG itself. It comes before the emulator's jar on
 * the classpath.
 */
package javax.microedition.media;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Date;

import javax.imageio.ImageIO;
import javax.microedition.media.control.VideoControl;

public final class Manager {
    public static Player createPlayer(String locator) throws IOException, MediaException {
        // Only this locator gives a player; any other, null included, throws MediaException here.
        // JSR-135's Manager throws IllegalArgumentException for null and serves other supported
        // locators.
        if (!"capture://video".equals(locator)) {
            throw new MediaException("No player for " + locator);
        }
        return new Camera();
    }

    private static final class Camera implements Player, VideoControl {
        private int state = UNREALIZED;

        public void realize() {
            state = REALIZED;
        }

        public void prefetch() {
            state = PREFETCHED;
        }

        public void start() {
            state = STARTED;
        }

        public void stop() {
            state = PREFETCHED;
        }

        public void deallocate() {
            state = REALIZED;
        }

        public void close() {
            state = CLOSED;
        }

        public long setMediaTime(long now) {
            return 0;
        }

        public long getMediaTime() {
            return TIME_UNKNOWN;
        }

        public int getState() {
            return state;
        }

        public long getDuration() {
            return TIME_UNKNOWN;
        }

        public String getContentType() {
            return "video/x-camera";
        }

        public void setLoopCount(int count) {
        }

        /**
         * Listeners are dropped, so no PlayerListener events are ever sent, unlike a real Player.
         */
        public void addPlayerListener(PlayerListener listener) {
        }

        public void removePlayerListener(PlayerListener listener) {
        }

        public Control[] getControls() {
            return new Control[] {this};
        }

        public Control getControl(String type) {
            return type.endsWith("VideoControl") ? this : null;
        }

        public Object initDisplayMode(int mode, Object arg) {
            return null;
        }

        public void setDisplayLocation(int x, int y) {
        }

        public void setDisplaySize(int width, int height) {
        }

        public void setVisible(boolean visible) {
        }

        /** A 320x240 frame: a gradient and the time it was taken. */
        public byte[] getSnapshot(String imageType) throws MediaException {
            if (state != STARTED) {
                throw new MediaException("Camera not started");
            }
            // imageType is ignored: the frame is always encoded as JPEG.
            BufferedImage frame = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = frame.createGraphics();
            for (int y = 0; y < 240; y++) {
                g.setColor(new Color(y, 120, 255 - y));
                g.drawLine(0, y, 319, y);
            }
            g.setColor(Color.WHITE);
            g.drawString(new Date().toString(), 10, 120);
            g.dispose();
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            try {
                ImageIO.write(frame, "jpeg", jpeg);
            } catch (IOException e) {
                throw new MediaException(e.toString());
            }
            return jpeg.toByteArray();
        }
    }
}
