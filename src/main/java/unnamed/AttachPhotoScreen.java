/*
 * Offers a list of preset questions; choosing one copies its text into the shared draft and then
 * goes back with command 4.
 */
package unnamed;

/**
 * 选择要附加的留言
 */
public final class AttachPhotoScreen extends BaseScreen {
    
    /**
     * 构建界面
     */
    public final void build() {
        // The left key and every row both issue command 45, so either path runs the same handler.
        bottomBar.leftLabel.setText("Attach");
        bottomBar.leftCommand = 45;
        bottomBar.rightLabel.setText("Back");
        bottomBar.rightCommand = 4;

        ItemList list = createPanel();
        this.addItem(list);
        Group group = createItem();
        group.command = 45;
        TextBox textBox = createTextBox();
        group.addChild(textBox);
        textBox.setText("What do you think?");
        list.addItem(group);
        // Each row is duplicated from the previous one, keeping its command 45 and layout; only
        // the text box's text is replaced.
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
            // The panel is the only item added in build, so it sits at index 0.
            ItemList list = (ItemList)this.items.elementAt(0);
            Group group = list.selected;
            TextBox textBox = (TextBox)group.children.elementAt(0);
            // The chosen text is the question attached to the photo draft.
            BaseScreen.draft.question = new String(textBox.buffer, 0, textBox.length);
            // Command 4 comes back into this same method, falls to the default case and is handled
            // by the base screen.
            this.handleCommand(4);
            break;
        default:
            super.handleCommand(command);
            break;
        }
    }

}
