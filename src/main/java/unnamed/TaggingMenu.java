package unnamed;

import javax.microedition.lcdui.Graphics;

// Tagging screen: a single toggleable row "Enable tagging". On save the row's state is copied
// to TaggingState.enabled and the stored login & password are written back.
public final class TaggingMenu extends BaseScreen
{
	// --- Overriden -----------------------------------------------------------

	public final void build()
	{
		// commands
		bottomBar.leftLabel.setText("Menu");
		bottomBar.leftCommand = 2;
		bottomBar.rightLabel.setText("Back");
		bottomBar.rightCommand = 4;

		// menu
		DialogBox menu = new DialogBox();
		Group item = createTitledItem();
		((TextBox)item.children.elementAt(0)).setText("Select");
		item.command = 3;
		menu.content.addItem(item);
		item = (Group)item.duplicate();
		((TextBox)item.children.elementAt(0)).setText("Close");
		item.command = 2;
		menu.content.addItem(item);
		overlay = menu;

		// widgets
		ItemList list = createPanel();
		addItem(list);

		Group base = createItem();
		base.addChild(checkBox);

		TextBox description = new TextBox(MainCanvas.titleFont, false, false);
		description.width = base.width;
		description.height = base.height;
		description.setText("Enable tagging");
		description.alignment = Graphics.TOP | Graphics.LEFT;
		base.addChild(description);

		// The row is toggleable; its hidden flag is what dispose reads back as the tagging state.
		base.toggleable = true;
		// the row and its shared check box start as tagging was left
		base.hidden = checkBox.hidden = TaggingState.enabled;

		list.addItem(base);
	}

	public final void dispose()
	{
		// Reads the state from row 0, so the tagging row must stay first in the list.
		TaggingState.enabled = ((Group)((ItemList)items.elementAt(0)).items.elementAt(0)).hidden;

		MainCanvas.resources.syncCredentials(false);
		
		super.dispose();
	}
}
