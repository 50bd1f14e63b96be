package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

// Login screen: a "Login" title row, the login field, a "Password" label and the password
// field, plus a menu with Login / Register / Exit Application / Close. When both stored
// credentials are present, the login is started automatically on the next update.
public final class LoginMenu extends BaseScreen
{
	/**
	 * Set in build when both stored credentials are non-empty; cleared before use, so the
	 * automatic login runs once.
	 */
	private boolean loginPending;

	// --- Overriden -----------------------------------------------------------

	public final void build()
	{
		loginPending = false;

		// try to read login & password from record store
		MainCanvas.resources.syncCredentials(true);

		// commands
		bottomBar.leftLabel.setText("Menu");
		bottomBar.leftCommand = 2;
		bottomBar.rightLabel.setText("Clear");
		bottomBar.rightCommand = Integer.MAX_VALUE;

		// menu
		DialogBox menu = new DialogBox();
		Group item = createTitledItem();
		((TextBox)item.children.elementAt(0)).setText("Login");
		item.command = 16;
		menu.content.addItem(item);
		// Each menu row is a copy of the previous one; only its text and command are replaced.
		item = (Group)item.duplicate();
		((TextBox)item.children.elementAt(0)).setText("Register");
		item.command = 48;
		menu.content.addItem(item);
		item = (Group)item.duplicate();
		((TextBox)item.children.elementAt(0)).setText("Exit Application");
		item.command = 1;
		menu.content.addItem(item);
		item = (Group)item.duplicate();
		((TextBox)item.children.elementAt(0)).setText("Close");
		item.command = 2;
		menu.content.addItem(item);
		overlay = menu;

		// widgets
		ItemList list = createPanel();

		// -- header ---------------------------------------------------------
		TextBox header = new TextBox(MainCanvas.titleFont, false, false);
		header.width = MainCanvas.screenWidth;
		header.height = itemSprite.sheet.logicalHeight;
		header.alignment = Graphics.TOP | Graphics.HCENTER;
		header.setText("Login");

		Group headerGroup = createItem();
		headerGroup.addChild(header);

		list.addItem(headerGroup);

		// -- login ----------------------------------------------------------
		// editable field, inset by the width of a 'w' on both sides
		int inset = MainCanvas.titleFont.charWidth('w');

		TextBox loginBox = new TextBox(MainCanvas.titleFont, false, true);
		loginBox.posX = inset;
		// Inset on both sides: with a 240-pixel screen and a 10-pixel 'w', the field is 220 wide.
		loginBox.width = header.width - (inset << 1);
		loginBox.height = header.height;
		loginBox.posY = header.posY;
		loginBox.setText(MainCanvas.resources.login);

		// Copies the header row's layout, then swaps its child for the editable field.
		Group loginBoxGroup = (Group)headerGroup.duplicate();
		loginBoxGroup.children.removeAllElements();
		loginBoxGroup.addChild(loginBox);

		list.addItem(loginBoxGroup);

		headerGroup.visible = false;

		// -- password -------------------------------------------------------
		Group passwordGroup = (Group)headerGroup.duplicate();
		((TextBox)passwordGroup.children.elementAt(0)).setText("Password");

		list.addItem(passwordGroup);

		Group passwordBoxGroup = (Group)loginBoxGroup.duplicate();
		((TextBox)passwordBoxGroup.children.elementAt(0)).passwordMode = true;
		((TextBox)passwordBoxGroup.children.elementAt(0)).setText(MainCanvas.resources.password);

		list.addItem(passwordBoxGroup);

		list.moveDown();

		addItem(list);

		if( 0 < MainCanvas.resources.login.length() && 0 < MainCanvas.resources.password.length() )
		{
			loginPending = true;
		}
	}

	public final void handleCommand(int command)
	{
		switch( command )
		{
		case 16:
		{
			// mark as loading and repaint before the blocking request
			MainCanvas.loading = true;
			MainCanvas.repaintCore();

			// verify credentials
			QueryClient q = new QueryClient();

			// Rows by index are 0 header, 1 login field, 2 password label and 3 password field, as
			// added in build; these indices must follow that order.
			TextBox loginBox = (TextBox)((Group)((ItemList)items.elementAt(0)).items.elementAt(1)).children.elementAt(0);
			TextBox passwordBox = (TextBox)((Group)((ItemList)items.elementAt(0)).items.elementAt(3)).children.elementAt(0);

			// Only the first length characters of the buffer are the entered text.
			String login = new String(loginBox.buffer, 0, loginBox.length);
			String password = new String(passwordBox.buffer, 0, passwordBox.length);

			try
			{
				if( true == q.verify(login, password) )
				{
					// fetch the values returned by the server for this login
					MainCanvas.resources.name = q.fetchName(login, password);
					// If either fetch throws, login and password are neither saved nor used for a
					// session, though name may already be replaced.
					MainCanvas.resources.token = q.fetchToken(login, password);

					MainCanvas.resources.login = login;
					MainCanvas.resources.password = password;

					MainCanvas.resources.syncCredentials(false);
					MainCanvas.session = new HttpSession(MainCanvas.resources.token.getBytes());

					super.handleCommand(10);
				}
				else
				{
					MainCanvas.statusMessage = "Wrong login/password";
				}
			}
			catch( IOException e )
			{
				MainCanvas.statusMessage = "No connection";

				// A connection failure moves on the same way as a successful login, but without a
				// new session.
				super.handleCommand(10);
			}

			MainCanvas.loading = false;

			break;
		}
		default:
		{
			super.handleCommand(command);
			break;
		}
		}
	}

	public final void update()
	{
		// -5: fire key; on the login field it activates the list, elsewhere it logs in
		if( -5 == MainCanvas.lastKey )
		{
			ItemList list = (ItemList)items.elementAt(0);
			if( list.selected == list.items.elementAt(1) )
			{
				list.moveDown();
			}
			else
			{
				handleCommand(16);
			}
		}

		super.update();

		// Runs after super.update, so the automatic login happens once the screen has updated.
		if( true == loginPending )
		{
			loginPending = false;
			handleCommand(16);
		}
	}
}
