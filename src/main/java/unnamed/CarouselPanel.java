/*
 * Shows one child widget at a time and slides between them. While active, key codes -4 and -3 in
 * MainCanvas.lastKey move targetItem one step, clamped at the ends. Each later prepare call moves
 * scrollOffset, swaps activeItem for targetItem once the offset passes width, then eases the new
 * child back to offset 0. drawAt draws the border and only activeItem, shifted by scrollOffset.
 */
package unnamed;

import java.util.Vector;

public class CarouselPanel extends Widget {

   public Vector items = new Vector();
   public Widget activeItem;
   public int focusColor;
   public int normalColor;
   /**
    * When set, the first child is removed at the next forward swap, and the flag then clears.
    */
   public boolean removeFirstPending;
   private int scrollOffset = 0;
   public Widget targetItem;
   private boolean scrollForward;

   public CarouselPanel() {
      super();
      removeFirstPending = false;
   }

   public void addItem(Widget item) {
      items.addElement(item);
      if (activeItem == null) {
         targetItem = item;
         activeItem = item;
      }
   }

   public void prepare() {
      if ((targetItem != activeItem) || (scrollOffset != 0)) {

         // This reduces to |scrollOffset|, so each step is two thirds of the current offset plus
         // 2. With width 120 going forward the offset runs 0, 2, 5, 10, 18, 32, 55, 93, 157; there
         // the target becomes active and the offset jumps to -120, then -38, -11, -2 and 1, which
         // is clamped to 0.
         int dist = Math.abs(width - (width - scrollOffset));
         int x = ((2 * dist) / 3) + 2;

         int delta = (scrollForward) ? x : -x;
         scrollOffset += delta;
         if (activeItem == targetItem) {
            // Clamping only once the target is active keeps the eased return from overshooting 0.
            if ((scrollForward) && (scrollOffset > 0)) {
               scrollOffset = 0;
            } else if ((!scrollForward) && (scrollOffset < 0)) {
               scrollOffset = 0;
            }
         }
         if (scrollOffset >= width) {
            activeItem = targetItem;
            scrollOffset = -width;
            if (removeFirstPending) {
               items.removeElementAt(0);
               removeFirstPending = false;
            }
         } else if (scrollOffset <= -width) {
            activeItem = targetItem;
            scrollOffset = width;
         }
      }
      if (active) {
         switch (MainCanvas.lastKey) {
            case -4:
               moveToNext();
               break;

            case -3:
               moveToPrevious();
               return;

            default:
               break;
         }
      }
   }

   /**
    * Expects targetItem to be in items; at the last child targetItem stays unchanged.
    */
   public final void moveToNext() {
      int i = items.indexOf(targetItem);
      i = (i == (items.size() - 1)) ? i : i + 1;
      targetItem = (Widget) items.elementAt(i);
      scrollForward = true;
   }

   /**
    * The same holds at the first child.
    */
   public final void moveToPrevious() {
      int i = items.indexOf(targetItem);
      i = (i == 0) ? i : i - 1;
      targetItem = (Widget) items.elementAt(i);
      scrollForward = false;
   }

   public void drawAt(int x, int y) {
      super.drawAt(x, y);
      super.drawAt(x, y);
      int col = MainCanvas.graphics.getColor();
      if (border != null) {
         int frame = 1;
         if (active) {
            frame = 0;
            MainCanvas.graphics.setColor(focusColor);
         } else {
            MainCanvas.graphics.setColor(normalColor);
         }
         border.draw(posX + x, posY + y, width, height, frame);
      }
      if (activeItem != null) {
         activeItem.drawAt(x + scrollOffset, y);
      }
      MainCanvas.graphics.setColor(col);
   }

   public Object duplicate() {
      CarouselPanel item = new CarouselPanel();
      return copyInto(item);
   }

   public Object copyInto(Object object) {
      CarouselPanel item = (CarouselPanel) object;
      item.focusColor = focusColor;
      item.normalColor = normalColor;
      item.removeFirstPending = removeFirstPending;
      int size = items.size();
      item.items.ensureCapacity(size);
      for (int i = 0; i < size; i++) {
         Widget child = ((Widget) items.elementAt(i));
         item.items.addElement(child.duplicate());
      }
      // The copy's active child is the copy at the same index (none while there are no items); the
      // copy rests on it, as the scroll position is not copied.
      int childIndex = items.indexOf(activeItem);
      if (childIndex >= 0) {
         item.activeItem = (Widget) (item.items.elementAt(childIndex));
      }
      item.targetItem = item.activeItem;
      return super.copyInto(item);
   }
}
