/*
 * Base class for the app's screens, holding the widgets every screen shares as static fields: the
 * header layer, the soft-key footer, border sprites and the draft store. Constructing a screen
 * wires those shared bars into its Container slots and builds, once, a screen-sized translucent
 * fill image. handleCommand turns numeric command ids into navigation through MainCanvas.navigator
 * or small state changes. The static factories build panels, rows and text boxes sized from the
 * screen and the item sprite.
 */
package unnamed;

import App.App_2;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Image;

public class BaseScreen extends Container {

   /**
    * Class initialisation constructs SplashScreen2, which reads MainCanvas.screenWidth and
    * screenHeight, and SoftKeys with MainCanvas.bodyFont, so those must be set before BaseScreen
    * is first used.
    */
   public static Layer header = new SplashScreen2();
   public static SoftKeys footerBar = new SoftKeys(MainCanvas.bodyFont);

   private static ImageItem backdrop = new ImageItem(0, "/back.png");
   public static TiledBorder footerSprite = new TiledBorder("/footer", true, 1);
   public static ImageItem comboBox = new ImageItem(1, "/combobox");
   public static TiledBorder itemSprite = new TiledBorder("/item", false, 0);
   public static TiledBorder itemBigSprite = new TiledBorder("/itembig", false, 0);
   public static ImageItem shiftButton = new ImageItem(1, "/shift");
   public static ImageItem checkBox = new ImageItem(1, "/checkbox");
   public static ImageItem noImage = new ImageItem(0, "/noimage.png");
   public static Image translucentFill;
   /**
    * One DraftStore shared by all screens; commands 20 and 24 save it.
    */
   public static DraftStore draft = new DraftStore();
   public boolean backdropVisible;

   public BaseScreen() {
      topBar = header;
      bottomBar = footerBar;
      // The footer bar is a single shared instance; each constructor sets the same sprite and
      // white colour on it.
      bottomBar.sprite = footerSprite;
      bottomBar.color = 0xffffff;
      backdropVisible = true;
      // Built by the first screen only: screenWidth times screenHeight pixels of 0xaa000000, black
      // with alpha 0xaa in ARGB, kept static for all screens.
      if (translucentFill == null) {
         int[] pixels = new int[MainCanvas.screenWidth * MainCanvas.screenHeight];
         int col = 0xaa000000;
         for (int i = 0; i < (MainCanvas.screenWidth * MainCanvas.screenHeight); i++) {
            pixels[i] = col;
         }
         translucentFill = Image.createRGBImage(pixels, MainCanvas.screenWidth, MainCanvas.screenHeight, true);
      }
   }

   /**
    * Drops this screen's children and overlay; the shared static bars and sprites stay.
    */
   public void dispose() {
      items.removeAllElements();
      overlay = null;
   }

   public final void updateTopBar() {
      super.updateTopBar();
      // In upper-case text entry the shift icon is drawn at the header's right edge, clipped to
      // the header sheet's logical height.
      if (TextBox.upperCase) {
         MainCanvas.graphics.setClip(0, 0, MainCanvas.screenWidth, topBar.tiles.sheet.logicalHeight);
         shiftButton.drawAt(MainCanvas.screenWidth - shiftButton.animation.logicalWidth, 0);
      }
   }

   /**
    * Ids not listed fall to the default and do nothing beyond the lastKey reset at the end.
    */
   public void handleCommand(int commandId) {
      Group item = null;
      switch (commandId) {
         case 0:
            MainCanvas.navigator.show(MainCanvas.questionScreen);
            break;

         case 1:
            MainCanvas.running = false;
            break;

         case 2:
            // Command 2 only calls onShow on the overlay, when there is one.
            if (overlay != null) {
               overlay.onShow();
            }
            break;

         case 3:
            if (overlay != null) {
               overlay.onShow();
            }
            // Needs items element 0 to be an ItemList with a selected entry; after the command 2
            // step it runs that entry's own command recursively.
            handleCommand(((ItemList) items.elementAt(0)).selected.command);
            break;

         case 4:
            MainCanvas.navigator.goBack();
            break;

         case 5:
            try {
               // Opens the service link through the MIDlet, then stops the main loop even if the
               // request fails.
               App_2.instance.platformRequest("http://www.social-app.example");
            } catch (ConnectionNotFoundException ex) {
            }
            MainCanvas.running = false;
            break;

         case 6:
            MainCanvas.navigator.show(MainCanvas.settingsScreen);
            break;

         case 7:
            MainCanvas.navigator.show(MainCanvas.loginSettingsScreen);
            break;

         case 8:
            // Commands 8 and 9 enable or disable rows 1 and 2 of the first ItemList together; both
            // must be Groups.
            item = (Group) ((ItemList) items.elementAt(0)).items.elementAt(1);
            item.enabled = true;
            item = (Group) ((ItemList) items.elementAt(0)).items.elementAt(2);
            item.enabled = true;
            break;

         case 9:
            item = (Group) ((ItemList) items.elementAt(0)).items.elementAt(1);
            item.enabled = false;
            item = (Group) ((ItemList) items.elementAt(0)).items.elementAt(2);
            item.enabled = false;
            break;

         case 10:
            MainCanvas.navigator.show(MainCanvas.listScreen);
            break;

         case 11:
            MainCanvas.navigator.show(MainCanvas.homeScreen);
            break;

         case 14:
            PhotoScreen2.canUpload = false;
            MainCanvas.navigator.show(MainCanvas.cameraScreen);
            break;

         case 15:
            MainCanvas.navigator.show(MainCanvas.registerScreen);
            break;

         case 18:
            PhotoScreen.uploadMode = false;
            MainCanvas.navigator.show(MainCanvas.photoFolderScreen);
            break;

         case 20:
            draft.save(true);
            break;

         case 22:
            MainCanvas.navigator.show(MainCanvas.accountDetailScreen);
            break;

         case 23:
            MainCanvas.navigator.show(MainCanvas.feedScreen);
            break;

         case 24:
            // Unlike command 20, this saves with false, then clears the navigation history before
            // showing the list screen.
            draft.save(false);
            MainCanvas.navigator.history.removeAllElements();
            MainCanvas.navigator.show(MainCanvas.listScreen);
            break;

         case 27:
            MainCanvas.navigator.show(MainCanvas.accountScreen);
            break;

         case 28:
            MainCanvas.navigator.show(MainCanvas.accountDetailScreen);
            break;

         case 29:
            MainCanvas.navigator.show(MainCanvas.commentsScreen);
            break;

         case 30:
            // With the formatter active, the header blinks its network icon. The rest is
            // command 2.
            MainCanvas.formatter.active = true;
            handleCommand(2);
            break;

         case 31:
            MainCanvas.navigator.show(MainCanvas.statusScreen);
            break;

         case 32:
            MainCanvas.navigator.show(MainCanvas.addCommentScreen);
            break;

         case 33:
            MainCanvas.navigator.show(MainCanvas.photoScreen);
            break;

         case 34:
            MainCanvas.navigator.show(MainCanvas.taggingScreen);
            break;

         case 35:
            PhotoScreen.uploadMode = true;
            MainCanvas.navigator.show(MainCanvas.photoFolderScreen);
            break;

         case 37:
            MainCanvas.navigator.show(MainCanvas.addPhotoScreen);
            break;

         case 38:
            PhotoScreen2.canUpload = true;
            MainCanvas.navigator.show(MainCanvas.cameraScreen);
            break;

         case 39:
            MainCanvas.navigator.show(MainCanvas.outboxScreen);
            break;

         case 40:
            MainCanvas.navigator.show(MainCanvas.splashScreen);
            break;

         case 46:
            MainCanvas.navigator.show(MainCanvas.pollScreen);
            break;

         case 48:
            MainCanvas.navigator.show(MainCanvas.registerScreen);
            break;

         default:
            break;
      }
      // Runs after every id, including unhandled ones; CarouselPanel.prepare's key switch treats
      // Integer.MAX_VALUE as no key.
      MainCanvas.lastKey = Integer.MAX_VALUE;
   }

   public void paint(int x, int y) {
      // Fills white only below the header's slot height, then reopens the clip to the whole screen
      // before drawing the backdrop at (x, y).
      MainCanvas.graphics.setClip(0, topBar.getSlotHeight(), MainCanvas.screenWidth, MainCanvas.screenHeight);
      int oldCol = MainCanvas.graphics.getColor();
      MainCanvas.graphics.setColor(0xffffff);
      MainCanvas.graphics.fillRect(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
      MainCanvas.graphics.setColor(oldCol);
      MainCanvas.graphics.setClip(0, 0, MainCanvas.screenWidth, MainCanvas.screenHeight);
      if (backdropVisible) {
         backdrop.drawAt(x, y);
      }
   }

   public static ItemList createPanel() {
      ItemList panel = new ItemList();
      panel.width = MainCanvas.screenWidth;
      // The panel fills the space between header slot and footer bar, e.g. a 320-pixel screen with
      // a 40-pixel header slot and a 30-pixel footer gives 250.
      panel.height = MainCanvas.screenHeight - header.getSlotHeight() - footerBar.getBarHeight();
      return panel;
   }

   public static Group createItem() {
      Group item = new Group();
      item.border = itemSprite;
      item.width = MainCanvas.screenWidth;
      // Rows take the item sprite's tallest original frame as height, while createTextBox uses its
      // logical height.
      item.height = itemSprite.sheet.maxFrameHeight;
      item.focusColor = 0xffffff;
      item.normalColor = 0x424242;
      return item;
   }

   public static TextBox createTextBox() {
      TextBox textBox = new TextBox(MainCanvas.titleFont, false, false);
      textBox.posX = 0;
      // Leaves 8 pixels, so a text box moved to posX 4 keeps a 4-pixel margin on each side.
      textBox.width = MainCanvas.screenWidth - 8;
      textBox.height = itemSprite.sheet.logicalHeight;
      return textBox;
   }

   /**
    * A full-width row holding one line of text, inset 4 px.
    */
   public static Group createTextItem(String text) {
      Group item = createItem();
      TextBox label = createTextBox();
      label.posX = 4;
      label.setText(text);
      item.addChild(label);
      return item;
   }

   public static Group createTitledItem() {
      Group item = new Group();
      item.border = itemSprite;
      // Seven eighths of the screen, e.g. 210 of 240 pixels; the title is 8 narrower, 202, at posX
      // 4.
      item.width = (7 * MainCanvas.screenWidth) / 8;
      item.height = itemSprite.sheet.logicalHeight;
      item.focusColor = 0xffffff;
      item.normalColor = 0x424242;

      TextBox title = new TextBox(MainCanvas.titleFont, false, false);
      title.posX = 4;
      title.width = item.width - 8;
      title.height = itemSprite.sheet.logicalHeight;
      title.setText("");

      item.addChild(title);
      // Command 3 makes handleCommand run the command of the first list's selected entry.
      item.command = 3;
      return item;
   }
}
