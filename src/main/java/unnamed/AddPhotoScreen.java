/*
 * Builds a two-row menu offering a photo from memory (command 35) or from the camera (command 38),
 * with Back on the right soft key and no left action.
 */
package unnamed;

/**
 * 添加照片
 */
public final class AddPhotoScreen extends BaseScreen {

    /**
     * 构建界面
     */
    public final void build() {
        bottomBar.leftLabel.setText("");
        bottomBar.leftCommand = Integer.MAX_VALUE;
        bottomBar.rightLabel.setText("Back");
        bottomBar.rightCommand = 4;

        ItemList list = createPanel();
        Group group = createItem();
        TextBox textBox = new TextBox(MainCanvas.titleFont, false, false);
        textBox.posX = 4;
        textBox.width = list.width - 8;
        textBox.height = itemSprite.sheet.logicalHeight;
        textBox.setText("From memory");
        group.addChild(textBox);
        group.command = 35;
        list.addItem(group);

        // The second row is a copy of the first, so only its text and command change.
        group = (Group)group.duplicate();
        textBox = (TextBox)group.children.elementAt(0);
        textBox.setText("From camera");
        list.addItem(group);
        group.command = 38;
        this.addItem(list);
    }
    
}
