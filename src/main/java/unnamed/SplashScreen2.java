/*
 * Header layer: it centres the logo horizontally, uses the "/header" tiled border and draws the
 * logo on each layout call.
 */
package unnamed;

public final class SplashScreen2 extends Layer {

   public ImageItem logo = new ImageItem(0, "/logo.png");
   public static ImageItem netIcon = new ImageItem(1, "/net");
   private int animTick;

   public SplashScreen2() {
      logo.posX = MainCanvas.screenWidth / 2 - logo.image.getWidth() / 2;
      logo.width = MainCanvas.screenWidth;
      logo.height = MainCanvas.screenHeight;
      tiles = new TiledBorder("/header", true, 0);
   }

   public final void layout() {
      logo.drawAt(0, 0);
      // animTick runs 1..17 then 0, an 18-call cycle; the net icon blinks on the 9 calls above 8
      // while the formatter is active.
      if (animTick++ > 16) {
         animTick = 0;
      }
      if (animTick > 8) {
         if ((MainCanvas.formatter != null) && MainCanvas.formatter.active) {
            MainCanvas.graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
            netIcon.drawAt(0, 0);
         }
      }
   }
}
