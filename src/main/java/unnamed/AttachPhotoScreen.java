package unnamed;

/**
 * 选择要附加的留言
 */
public final class AttachPhotoScreen extends BaseScreen {
    
    /**
     * 构建界面
     */
    public final void build() {
        commands.left.setText("Attach");
        commands.leftAction = 45;
        commands.right.setText("Back");
        commands.rightAction = 4;

        ItemList list = createList();
        this.setList(list);
        Group group = createGroup();
        // All rows share command 45, so picking any row attaches its text.
        group.command = 45;
        TextBox textBox = createTextBox();
        group.addChild(textBox);
        textBox.setText("What do you think?");
        list.addItem(group);
        // Each new row is a duplicate of the row before it with its text replaced; there are six
        // in all.
        group = (Group)group.duplicate();
        textBox = (TextBox)group.children.elementAt(0);
        textBox.setText("Do you like?");
        list.addItem(group);
        group = (Group)group.duplicate();
        textBox = (TextBox)group.children.elementAt(0);
        textBox.setText("Which one?");
        list.addItem(group);
        group = (Group)group.duplicate();
        textBox = (TextBox)group.children.elementAt(0);
        textBox.setText("Which is better?");
        list.addItem(group);
        group = (Group)group.duplicate();
        textBox = (TextBox)group.children.elementAt(0);
        textBox.setText("Hot or not?");
        list.addItem(group);
        group = (Group)group.duplicate();
        textBox = (TextBox)group.children.elementAt(0);
        textBox.setText("Check this out!");
        list.addItem(group);
    }

    /**
     * 处理命令
     * @param command 命令编号
     */
    public final void handleCommand(int command) {
        switch (command) {
        case 45:
            ItemList list = (ItemList)this.lists.elementAt(0);
            Group group = list.selected;
            TextBox textBox = (TextBox)group.children.elementAt(0);
            // The chosen text goes into storage.login, not into a message field.
            BaseScreen.storage.login = new String(textBox.buffer, 0, textBox.length);
            // Goes back after the text is stored.
            this.handleCommand(4);
            break;
        default:
            super.handleCommand(command);
            break;
        }
    }

}
