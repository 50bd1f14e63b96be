/*
 * Checks, without the running app, three rules the rest relies on. SoapResponse must read back, in
 * order, what a ByteWriter wrote. ItemList must move its selection correctly. A CarouselPanel copy
 * must behave.
 */
package unnamed;

import org.junit.Test;

import static org.junit.Assert.*;

/** The rules the screens and clients rest on: the wire encoding, the list's selection and the chooser's copies. */
public class RulesTest {
    @Test
    public void repliesReadBackWhatByteWriterWrote() {
        ByteWriter w = new ByteWriter();
        w.writeInt(-2);
        // Non-ASCII text checks that strings survive the encoding both ways.
        w.writeString("Grüße €");
        w.writeBoolean(true);
        // A negative byte and an empty string cover edge cases of the byte and string arrays.
        w.writeBytes(new byte[] {(byte) 0xff, 0, 7});
        w.writeStrings(new String[] {"", "b"});
        SoapResponse r = new SoapResponse(w.toByteArray());
        assertEquals(-2, r.readInt());
        assertEquals("Grüße €", r.readString());
        assertTrue(r.readBoolean());
        assertArrayEquals(new byte[] {(byte) 0xff, 0, 7}, r.readBytes());
        assertArrayEquals(new String[] {"", "b"}, r.readStrings());
    }

    @Test
    public void selectionSkipsHiddenAndDisabledRowsAndStopsAtTheEnds() {
        ItemList list = new ItemList();
        Group[] rows = new Group[4];
        for (int i = 0; i < rows.length; i++) {
            list.addItem(rows[i] = new Group());
        }
        rows[0].visible = false;
        rows[2].enabled = false;
        // Row 0 is hidden, so the first move from no selection lands on row 1; the next skips
        // disabled row 2 and lands on row 3.
        list.moveDown();
        assertSame(rows[1], list.selected);
        assertTrue(rows[1].active);
        list.moveDown();
        assertSame(rows[3], list.selected);
        // Only the selected row is active; the row left behind is cleared.
        assertFalse(rows[1].active);
        list.moveDown();
        assertSame(rows[3], list.selected);
        // reset drops both the selection and the active flag.
        list.reset();
        assertNull(list.selected);
        assertFalse(rows[3].active);
    }

    @Test
    public void copiedCarouselRestsOnItsItemAndAnEmptyOneCopies() {
        // Duplicating an empty carousel must not throw.
        new CarouselPanel().duplicate();
        CarouselPanel choice = new CarouselPanel();
        choice.addItem(new Widget());
        choice.addItem(new Widget());
        CarouselPanel copy = (CarouselPanel) choice.duplicate();
        // After prepare, the copy's active item must be its own first item.
        copy.prepare();
        assertSame(copy.items.elementAt(0), copy.activeItem);
    }
}
