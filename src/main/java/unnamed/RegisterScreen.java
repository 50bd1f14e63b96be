/*
 * Registration form for login, email, password and gender, with a pop-up menu to Register, go Back
 * or Close. build creates one ItemList as the screen's only item and fills it with label and input
 * rows in pairs, cloning earlier rows for later ones, then adds a gender carousel. On command 47,
 * handleCommand reads the four fields by row position and calls the register request with the
 * loading layer up. It then turns the result code into a status message and goes back on success.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public final class RegisterScreen extends BaseScreen {
    public final void build() {
        this.bottomBar.leftLabel.setText("Menu");
        this.bottomBar.leftCommand = 2;
        this.bottomBar.rightLabel.setText("Clear");
        this.bottomBar.rightCommand = Integer.MAX_VALUE;
        DialogBox menu = new DialogBox();
        // The titled item is the template for the three menu rows; each copy changes only its
        // label text and command.
        Group templateItem = createTitledItem();
        ((TextBox) templateItem.children.elementAt(0)).setText("Register");
        templateItem.command = 47;
        menu.content.addItem(templateItem);
        Group backItem = (Group) templateItem.duplicate();
        ((TextBox) backItem.children.elementAt(0)).setText("Back");
        backItem.command = 4;
        menu.content.addItem(backItem);
        Group closeItem = (Group) backItem.duplicate();
        ((TextBox) closeItem.children.elementAt(0)).setText("Close");
        closeItem.command = 2;
        menu.content.addItem(closeItem);
        this.overlay = menu;
        ItemList form = createPanel();
        this.addItem(form);
        Group labelRow = createItem();
        labelRow.visible = false;
        TextBox label = createTextBox();
        label.alignment = Graphics.TOP | Graphics.HCENTER;
        labelRow.addChild(label);
        label.setText("Login");
        // Form row order matters: handleCommand reads login, email, password and gender from rows 1,
        // 3, 5 and 7.
        form.addItem(labelRow);
        // This input row is built by hand; the email and password input rows are duplicates of it.
        Group inputRow = createItem();
        TextBox input = createTextBox();
        input.editable = true;
        inputRow.addChild(input);
        form.addItem(inputRow);
        Group emailLabelRow = (Group) labelRow.duplicate();
        ((TextBox) emailLabelRow.children.elementAt(0)).setText("Email");
        form.addItem(emailLabelRow);
        Group emailInputRow = (Group) inputRow.duplicate();
        form.addItem(emailInputRow);
        Group passwordLabelRow = (Group) emailLabelRow.duplicate();
        ((TextBox) passwordLabelRow.children.elementAt(0)).setText("Password");
        form.addItem(passwordLabelRow);
        Group passwordInputRow = (Group) emailInputRow.duplicate();
        form.addItem(passwordInputRow);
        ((TextBox) passwordInputRow.children.elementAt(0)).passwordMode = true;
        Group genderLabelRow = (Group) passwordLabelRow.duplicate();
        ((TextBox) genderLabelRow.children.elementAt(0)).setText("Gender");
        form.addItem(genderLabelRow);
        form.moveDown();
        // The gender carousel is sized like the label row and uses the shared border and arrow
        // images; white marks the focused state and black the normal one.
        ChoiceGroup genderChoice = new ChoiceGroup();
        genderChoice.border = itemBigSprite;
        genderChoice.arrows = comboBox;
        genderChoice.width = genderLabelRow.width;
        genderChoice.height = genderLabelRow.height;
        genderChoice.focusColor = 16777215;
        genderChoice.normalColor = 0;
        genderChoice.removeFirstPending = false;
        Group genderRow = createItem();
        // The holder row keeps no border and no template child, so the carousel is its only child,
        // at index 0, where handleCommand looks for it.
        genderRow.border = null;
        genderRow.children.removeAllElements();
        genderRow.addChild(genderChoice);
        form.addItem(genderRow);
        TextBox genderOption = new TextBox(MainCanvas.titleFont, false, false);
        genderOption.width = genderChoice.width;
        genderOption.height = genderChoice.height;
        genderOption.setText("Not saying");
        genderOption.alignment = Graphics.TOP | Graphics.HCENTER;
        // Option order is Not saying, Male, Female; handleCommand maps index 0..2 to gender 2..0.
        genderChoice.addChild(genderOption, Integer.MAX_VALUE);
        TextBox option2 = (TextBox) genderOption.duplicate();
        option2.setText("Male");
        genderChoice.addChild(option2, Integer.MAX_VALUE);
        TextBox option3 = (TextBox) option2.duplicate();
        option3.setText("Female");
        genderChoice.addChild(option3, Integer.MAX_VALUE);
    }

    public final void handleCommand(int command) {
        switch (command) {
            case 47 -> {
                // Runs command 2, the same one the Close menu row sends, before the form is read.
                this.handleCommand(2);
                TextBox loginInput = (TextBox) ((Group) ((ItemList) this.items.elementAt(0)).items.elementAt(1)).children.elementAt(0);
                String loginText = new String(loginInput.buffer, 0, loginInput.length);
                TextBox emailInput = (TextBox) ((Group) ((ItemList) this.items.elementAt(0)).items.elementAt(3)).children.elementAt(0);
                String emailText = new String(emailInput.buffer, 0, emailInput.length);
                TextBox passwordInput = (TextBox) ((Group) ((ItemList) this.items.elementAt(0)).items.elementAt(5)).children.elementAt(0);
                String passwordText = new String(passwordInput.buffer, 0, passwordInput.length);
                CarouselPanel genderChoice = (CarouselPanel) ((Group) ((ItemList) this.items.elementAt(0)).items.elementAt(7)).children.elementAt(0);
                // If the active item is not among the options, indexOf gives -1 and gender becomes
                // 3.
                int genderIndex = genderChoice.items.indexOf(genderChoice.activeItem);
                int gender = 2 - genderIndex;
                QueryClient api = new QueryClient();
                try {
                    MainCanvas.loading = true;
                    MainCanvas.repaintCore();
                    // The request blocks; setting the loading flag and repainting just before it
                    // let MainCanvas draw the Loading layer while it runs.
                    int result = api.register(emailText, loginText, passwordText, gender);
                    MainCanvas.loading = false;
                    // Codes from -5 to 0 each set a message; any other result leaves the status
                    // unchanged and the form open.
                    switch (result) {
                        case -5 -> MainCanvas.statusMessage = "Password is too short";
                        case -4 -> MainCanvas.statusMessage = "Login taken";
                        case -3 -> MainCanvas.statusMessage = "Login invalid";
                        case -2 -> MainCanvas.statusMessage = "Email taken";
                        case -1 -> MainCanvas.statusMessage = "Email is not valid";
                        case 0 -> {
                            MainCanvas.statusMessage = "Registration complete";
                            // Command 4 is the Back command the menu also uses, so on success the
                            // screen sets the message and then leaves.
                            this.handleCommand(4);
                        }
                    }
                } catch (IOException e) {
                    // On a network error the overlay is cleared and the form stays, to send again.
                    MainCanvas.loading = false;
                    MainCanvas.statusMessage = "No connection";
                    e.printStackTrace();
                }
            }
            default -> super.handleCommand(command);
        }
    }
}
