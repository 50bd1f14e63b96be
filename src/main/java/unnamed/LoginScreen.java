/*
 * Login form screen: build lays out a title row, a login field, a "Password" label row and a
 * password field, both fields filled from the shared resources, plus a menu overlay with Save,
 * Back and Close. saveCredentials reads the fields back by row index 1 and 3, stores them in the
 * shared resources and syncs them; it runs on Save (command 25, then command 2) and again whenever
 * the screen is disposed.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * 登录界面
 */
public final class LoginScreen extends BaseScreen {
    
    /**
     * 构建界面
     */
    public final void build() {
        this.bottomBar.leftLabel.setText("Menu");
        this.bottomBar.leftCommand = 2;
        this.bottomBar.rightLabel.setText("Clear");
        this.bottomBar.rightCommand = Integer.MAX_VALUE;

        DialogBox dialogBox = new DialogBox();
        Group group = createTitledItem();
        TextBox textBox = (TextBox)group.children.elementAt(0);
        textBox.setText("Save");
        group.command = 25;
        dialogBox.content.addItem(group);
        group = (Group)group.duplicate();
        textBox = (TextBox)group.children.elementAt(0);
        textBox.setText("Back");
        group.command = 4;
        dialogBox.content.addItem(group);
        group = (Group)group.duplicate();
        textBox = (TextBox)group.children.elementAt(0);
        textBox.setText("Close");
        group.command = 2;
        dialogBox.content.addItem(group);
        this.overlay = dialogBox;

        ItemList list = createPanel();
        TextBox textBox2 = new TextBox(MainCanvas.titleFont, false, false);
        textBox2.width = MainCanvas.screenWidth;
        textBox2.height = itemSprite.sheet.logicalHeight;
        textBox2.alignment = Graphics.TOP | Graphics.HCENTER;
        textBox2.setText("Login");
        Group group2 = createItem();
        group2.addChild(textBox2);
        list.addItem(group2);

        // The login field is inset by one 'w' on each side: with a 12 pixel 'w' on a 240 pixel
        // wide screen it starts at 12 and is 216 wide.
        int charWidth = MainCanvas.titleFont.charWidth('w');
        TextBox loginBox = new TextBox(MainCanvas.titleFont, false, true);
        loginBox.posX = charWidth;
        loginBox.width = textBox2.width - (charWidth * 2);
        loginBox.height = textBox2.height;
        loginBox.posY = textBox2.posY;
        loginBox.setText(MainCanvas.resources.login);
        // The duplicate keeps group2's settings, but its children are replaced by the field
        // for the login name.
        Group group3 = (Group)group2.duplicate();
        group3.children.removeAllElements();
        group3.addChild(loginBox);
        list.addItem(group3);

        // Clearing visible here affects both the title row already added and the Password row
        // copied from it next.
        group2.visible = false;
        Group group4 = (Group)group2.duplicate();
        TextBox textBox3 = (TextBox)group4.children.elementAt(0);
        textBox3.setText("Password");
        list.addItem(group4);

        // The password field copies the login row, so it keeps the inset position and size;
        // passwordMode is set on the copy only.
        Group group5 = (Group)group3.duplicate();
        textBox3 = (TextBox)group5.children.elementAt(0);
        textBox3.passwordMode = true;
        list.addItem(group5);
        textBox3.setText(MainCanvas.resources.password);
        list.moveDown();
        this.addItem(list);
    }

    /**
     * 处理命令
     * @param command 命令编号
     */
    public final void handleCommand(int command) {
        switch (command) {
        case 25:
            this.saveCredentials();
            this.handleCommand(2);
            break;
        default:
            super.handleCommand(command);
            break;
        }
    }

    /**
     * 释放界面
     */
    public final void dispose() {
        // Credentials are saved on every dispose, so leaving by any command, not only Save, keeps
        // what was typed.
        this.saveCredentials();
        super.dispose();
    }

    /**
     * 保存登录信息
     */
    private void saveCredentials() {
        // Row indices follow build: 1 is the login field and 3 the password field; each text is
        // copied out of its box's buffer up to its length.
        ItemList list = (ItemList)this.items.elementAt(0);
        Group group = (Group)list.items.elementAt(1);
        TextBox textBox = (TextBox)group.children.elementAt(0);
        MainCanvas.resources.login = new String(textBox.buffer, 0, textBox.length);
        group = (Group)list.items.elementAt(3);
        textBox = (TextBox)group.children.elementAt(0);
        MainCanvas.resources.password = new String(textBox.buffer, 0, textBox.length);
        MainCanvas.resources.syncCredentials(false);
    }

}
