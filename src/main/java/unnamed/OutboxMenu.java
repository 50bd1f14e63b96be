package unnamed;

// Outbox screen: one row per entry of the "outbox" store, then the inbox entries, then the
// upload queue entries. The delete command removes the selected row's record from the
// store it was listed from.
public final class OutboxMenu extends BaseScreen
{
	// --- Overriden -----------------------------------------------------------

	public final void build()
	{
		// header
		bottomBar.leftLabel.setText("");
		bottomBar.leftCommand = Integer.MAX_VALUE;
		bottomBar.rightLabel.setText("Back");
		bottomBar.rightCommand = 4;

		// widgets
		ItemList list = createPanel();

		addItem(list);

		// base group
		Group base = createItem();
		base.addChild(createTextBox());
		// fire on a row deletes it
		base.command = 19;

		// each row is a copy of the previous one with its own text
		String[] listData = DraftStore.listDrafts("outbox");
		Group item = base;
		for( int i = 0; i < listData.length; ++i )
		{
			item = (Group)item.duplicate();
			((TextBox)item.children.elementAt(0)).setText(listData[i]);
			list.addItem(item);
		}

		// Rows must stay in outbox, inbox, upload order, because the delete command maps a row
		// back to its store by that order.
		String[] inbox = Inbox.list();
		for( int i = 0; i < inbox.length; ++i )
		{
			item = (Group)item.duplicate();
			((TextBox)item.children.elementAt(0)).setText(inbox[i]);
			list.addItem(item);
		}

		String[] uploads = UploadStore.loadAll();
		for( int i = 0; i < uploads.length; ++i )
		{
			item = (Group)item.duplicate();
			((TextBox)item.children.elementAt(0)).setText(uploads[i]);
			list.addItem(item);
		}
	}

	public final void handleCommand(int command)
	{
		switch( command )
		{
		case 19:
		{
			ItemList list = (ItemList)items.elementAt(0);
			if( null != list.selected )
			{
				// get current item's index
				Group item = list.selected;
				int pos = list.items.indexOf(item);

				// delete record from the row's record store, in the order build lists them
				String[] stores = { "outbox", "inbox", "upload" };
				int store = 0;
				int count = Storage.countRecords(stores[store]);
				// Walks the stores in list order. With 2 outbox and 3 inbox records, row 4 becomes
				// inbox position 2. pos must be below the total record count.
				while( pos >= count )
				{
					pos -= count;
					count = Storage.countRecords(stores[++store]);
				}
				// Assumes each store's enumeration order matches the order its entries were
				// listed.
				Storage.deleteRecord(stores[store], Storage.recordIdAt(stores[store], pos));
				list.reset();
				// and drop it from the display
				list.items.removeElement(item);

				handleCommand(2);
			}

			break;
		}
		default:
		{
			super.handleCommand(command);
			break;
		}
		}
	}
}
