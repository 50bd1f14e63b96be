/*
 * Screen listing the accounts stored on the phone, each row showing an icon and "host, username".
 * build loads them from the "accounts" record store, saves the current login as a new account if
 * no stored one matches, and reselects the previously chosen row. Command 28 remembers the chosen
 * row and hands its account to the account detail screen before the base screen handles the
 * command.
 */
package unnamed;

import App.App_2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

/**
 * 照片列表界面
 */
public final class PhotoListScreen extends BaseScreen {

    /**
     * 账号列表
     */
    public Vector accounts = new Vector();
    /**
     * 账号图标
     */
    public ImageItem[] icons;
    
    /**
     * 选中的项目下标
     */
    private int selectedIndex;

    /**
     * 构建界面
     */
    public final void build() {
        // Seven icons load from /1.png to /7.png; an account's accountId indexes this array when
        // its row is built.
        icons = new ImageItem[7];
        for (int i = 0; i < icons.length; i++) {
            icons[i] = new ImageItem(0, "/" + (i+1) + ".png");
        }

        // Accounts are the logins used on this phone, one Account record each in the "accounts"
        // store: the current login is added the first time, then all of them are listed.
        this.accounts.removeAllElements();
        boolean known = false;
        int count = Storage.countRecords("accounts");
        for (int i = 0; i < count; i++) {
            Account account = new Account();
            account.readFrom(new DataInputStream(new ByteArrayInputStream(Storage.readRecord("accounts", Storage.recordIdAt("accounts", i)))));
            // known stays true once any stored record matches the current login, so later records
            // cannot reset it.
            known |= account.username.equals(MainCanvas.resources.login);
            this.accounts.addElement(account);
        }
        if (!known) {
            Account account = new Account();
            // The new account's icon index wraps with the record count: with 9 stored records, 9 %
            // 7 = 2 picks icon /3.png.
            account.accountId = count % icons.length;
            account.host = App_2.instance.getAppProperty("Server-URL");
            account.username = MainCanvas.resources.login;
            account.token = MainCanvas.resources.token;
            account.secret = "";
            account.name = MainCanvas.resources.name;
            Storage.writeRecord(account.toBytes(), "accounts", -1);
            this.accounts.addElement(account);
        }

        bottomBar.leftLabel.setText("Menu");
        bottomBar.leftCommand = 2;
        bottomBar.rightLabel.setText("Back");
        bottomBar.rightCommand = 4;

        DialogBox dialogBox = new DialogBox();
        Group group = createTitledItem();
        TextBox textBox = (TextBox)group.children.elementAt(0);
        textBox.setText("View");
        group.command = 28;
        dialogBox.content.addItem(group);
        group = (Group)group.duplicate();
        textBox = (TextBox)group.children.elementAt(0);
        textBox.setText("Close");
        group.command = 2;
        dialogBox.content.addItem(group);
        this.overlay = dialogBox;

        ItemList list = createPanel();
        this.addItem(list);
        // This template row, with icon 0 and a non-wrapping text box, is never added itself; each
        // loop pass duplicates the previous row and swaps in the account's icon and text.
        group = createItem();
        group.children.addElement(this.icons[0]);
        TextBox textBox2 = createTextBox();
        textBox2.wrapEnabled = false;
        group.addChild(textBox2);
        group.command = 28;
        int size = this.accounts.size();
        for (int i = 0; i < size; i++) {
            group = (Group)group.duplicate();
            Account account = (Account)this.accounts.elementAt(i);
            group.children.setElementAt(this.icons[account.accountId], 0);
            TextBox textBox3 = (TextBox)group.children.elementAt(1);
            textBox3.setText(account.host + ", " + account.username);
            list.addItem(group);
        }
        // 选中初始的项目
        while (this.selectedIndex > 0) {
            // selectedIndex is counted down to zero while moving the selection, so a row saved at
            // index 2 is reselected after two moves.
            list.moveDown();
            this.selectedIndex--;
        }
    }

    /**
     * 处理命令
     * @param command 命令编号
     */
    public final void handleCommand(int command) {
        switch (command) {
        case 28:
            ItemList list = (ItemList)super.items.elementAt(0);
            // With no row selected there is no account to view.
            if (list.selected == null) {
                return;
            }
            // The index is kept so the next build reselects the same row.
            this.selectedIndex = list.items.indexOf(list.selected);
            DetailScreen screen = (DetailScreen)MainCanvas.accountDetailScreen;
            // Rows were added in the same order as accounts, so the list index is also the account
            // index.
            screen.account = (Account)this.accounts.elementAt(list.items.indexOf(list.selected));
            break;
        default:
            break;
        }
        // Every command, including 28 after its setup, reaches the base handler; only an empty
        // selection returns before it.
        super.handleCommand(command);
    }
}
