/*
 * Lets the user view and edit a status text. build fetches the current status into an editable box
 * and puts a menu overlay over the screen, and the overlay's Save entry sends the edited text
 * back. Menu entries and soft keys map to command ids, which are handled here or in the base
 * screen.
 */
package unnamed;

import java.io.IOException;

public final class MenuScreen extends BaseScreen
{
	public final void build()
	{
		bottomBar.leftLabel.setText("Menu");
		bottomBar.leftCommand = 2;
		bottomBar.rightLabel.setText("Clear");
		// No case here matches Integer.MAX_VALUE, so this key always goes to the base screen's
		// handler.
		bottomBar.rightCommand = Integer.MAX_VALUE;
		backdropVisible = true;
		DialogBox db = new DialogBox();
		Group g = createTitledItem();
		TextBox r = (TextBox) g.children.elementAt(0);
		r.setText("Save");
		g.command = 25;
		db.content.addItem(g);
		// Each entry duplicates the previous one and replaces its label and command, so all three
		// share one layout.
		g = (Group) g.duplicate();
		r = (TextBox) g.children.elementAt(0);
		r.setText("Back");
		g.command = 4;
		db.content.addItem(g);
		g = (Group) g.duplicate();
		r = (TextBox) g.children.elementAt(0);
		r.setText("Close");
		g.command = 2;
		db.content.addItem(g);
		overlay = db;

		TextBox title2 = new TextBox(MainCanvas.titleFont, false, false);
		title2.width = MainCanvas.screenWidth;
		title2.height = MainCanvas.titleFont.getHeight();
		title2.setText("Status");
		addItem(title2);
		
		TextBox text = new TextBox(MainCanvas.titleFont, true, true);
		text.width = MainCanvas.screenWidth;
		// The box gets the height left over once the top bar slot, the soft-key bar and the title
		// are taken away.
		text.height = MainCanvas.screenHeight - topBar.getSlotHeight() - bottomBar.getBarHeight() - title2.height;
		text.active = true;
		addItem(text);
		
		// Loading info
		MainCanvas.loading = true;
		MainCanvas.repaintCore();
		QueryClient qc = new QueryClient();
		try
		{
			// If the fetch fails, the box keeps its empty text and the screen still opens.
			text.setText(qc.fetchStatus(MainCanvas.resources.login, MainCanvas.resources.password));
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		MainCanvas.loading = false;
	}

	public final void handleCommand(int commandId)
	{
		switch (commandId)
		{
		case 25:
			// Sending data
			MainCanvas.loading = true;
			MainCanvas.repaintCore();
			// Index 1 is the editable box, because build adds the title first; changing that order
			// breaks this cast.
			TextBox statusBox = (TextBox) items.elementAt(1);
			// Only the first length chars are text; the rest of the buffer is spare room that
			// drawing uses for cursor marks.
			String status = new String(statusBox.buffer, 0, statusBox.length);
			
			QueryClient qc = new QueryClient();
			try
			{
				qc.setStatus(MainCanvas.resources.login, MainCanvas.resources.password, status);
			}
			catch (Exception e)
			{
				// The screen stays with the status typed, to send it again.
				MainCanvas.loading = false;
				MainCanvas.statusMessage = "No connection";
				return;
			}
			MainCanvas.loading = false;
			// On success the commands of the Close and Back entries run, in that order.
			handleCommand(2);
			handleCommand(4);
			return;
		default:
			super.handleCommand(commandId);
			return;
		}
	}
}
