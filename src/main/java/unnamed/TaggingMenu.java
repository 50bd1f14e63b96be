package unnamed;

// Tagging screen: a single toggleable row "Enable tagging". On save the row's state is copied
// to TaggingState.enabled and the stored login & password are written back.
public final class TaggingMenu extends BaseScreen
{
	// --- Overriden -----------------------------------------------------------

	public final void buildScreen()
	{
		// commands
		commands.title.setText("Menu");
		commands.leftType = 2;
		commands.rightLabel.setText("Back");
		commands.rightType = 4;

		// menu
		DialogBox menu = new DialogBox();
		Group item = newMenuItem();
		((TextBox)item.children.elementAt(0)).setText("Select");
		item.command = 3;
		menu.children.add(item);
		item = (Group)item.duplicate();
		((TextBox)item.children.elementAt(0)).setText("Close");
		item.command = 2;
		menu.children.add(item);
		dialog = menu;

		// widgets
		ItemList list = newList();
		setRoot(list);

		Group base = newGroup();
		base.addChild(header);

		TextBox description = new TextBox(MainCanvas.titleFont, false, false);
		description.width = base.width;
		description.height = base.height;
		description.setText("Enable tagging");
		description.alignment = 20;
		base.addChild(description);

		base.toggleable = true;

		list.add(base);
	}

	public final void saveSettings()
	{
		TaggingState.enabled = ((Group)((ItemList)screens.elementAt(0)).items.elementAt(0)).selected;

		MainCanvas.resources.syncCredentials(false);
		
		super.saveSettings();
	}
}
