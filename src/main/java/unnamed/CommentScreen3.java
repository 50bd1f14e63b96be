/*
 * Shows one photo entry for photoId, which must be set before build runs. It fetches the photo's
 * payload and its comments with the stored login, then builds a list of the text, a half-height
 * image and up to two hidden answer rows. The left soft key opens the comments screen for the same
 * photo. The right key sends command 4, and so does a failed fetch.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public final class CommentScreen3 extends BaseScreen
{
	public int photoId;

	public final void build()
	{
		// The loading flag is raised and a repaint forced before the blocking network calls, so
		// the indicator shows while they run.
		MainCanvas.loading = true;
		MainCanvas.repaintCore();
		PhotoApiClient qc = new PhotoApiClient();
		Payload poll=null;
		CommentFetcher cf=new CommentFetcher();
		try
		{
			poll = qc.fetchPhotos(MainCanvas.resources.login, MainCanvas.resources.password, photoId);
			cf.fetchComments(MainCanvas.resources.login, MainCanvas.resources.password, photoId, 0,7);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			// On failure the screen sends the same command as its Back key and builds nothing.
			handleCommand(4);
			return;
		}
		MainCanvas.loading = false;
		bottomBar.leftLabel.setText("Comments");
		bottomBar.leftCommand = 39;
		bottomBar.rightLabel.setText("Back");
		bottomBar.rightCommand = 4;
		ItemList il = createPanel();
		addItem(il);
		TextBox r1 = createTextBox();
		r1.setText(poll.text);
		Group g = createItem();
		g.addChild(r1);
		il.addItem(g);

		// The template for the answer rows is taken before g.border is cleared, so it is
		// duplicated from the row while that row still has its border.
		Group qg = (Group) g.duplicate();
		g.border = null;
		Image im = Image.createImage(poll.imageData, 0, poll.imageData.length);
		im = VideoCapture.scaleImage(im, MainCanvas.screenHeight / 2);
		// Once the bytes are decoded they are released, so only the scaled image stays referenced.
		poll.imageData = null;
		ImageItem iv = new ImageItem(im);
		// Centres the image: on a 240-wide screen a 160-wide image gets posX (240 - 160) >> 1 =
		// 40.
		iv.posX = ((MainCanvas.screenWidth - iv.width) >> 1);
		iv.posY = 4;
		Group gr = createItem();
		// posY 4 plus the extra 8 leaves 4 pixels above and below the image.
		gr.height = iv.height + 8;
		gr.addChild(iv);
		gr.visible = false;
		il.addItem(gr);

		qg.visible = false;
				
		// A count of 0 gives rows labelled Yes and No with the two answers, and a count of 1 gives
		// rows prefixed by vote numbers. Any other count adds no rows. Each row is a copy of the
		// hidden template, and both cases read index 0 and 1.
		switch (poll.count+1)
		{
		case 1:
			Group qg1 = (Group) qg.duplicate();
			TextBox qr = (TextBox) qg1.children.elementAt(0);
			qr.setText("Yes: " + poll.answers[0]);
			il.addItem(qg1);
			Group qg2 = (Group) qg1.duplicate();
			qr = (TextBox) qg2.children.elementAt(0);
			qr.setText("No: " + poll.answers[1]);
			il.addItem(qg2);
			break;
		case 2:
			Group qg3 = (Group) qg.duplicate();
			qr = (TextBox) qg3.children.elementAt(0);
			qr.setText(poll.votes[0] + " " + poll.answers[0]);
			il.addItem(qg3);
			Group qg4 = (Group) qg3.duplicate();
			qr = (TextBox) qg4.children.elementAt(0);
			qr.setText(poll.votes[1] + " " + poll.answers[1]);
			il.addItem(qg4);
			break;
		}
		
		MainCanvas.loading = false;
	}

	public final void handleCommand(int commandId)
	{
		switch (commandId)
		{
		// The comment screen gets this photoId and a count of 7 before navigation.
		case 39:
			((CommentScreen) MainCanvas.commentsScreen).photoId = photoId;
			((CommentScreen) MainCanvas.commentsScreen).commentCount = 7;
			MainCanvas.navigator.show(MainCanvas.commentsScreen);
			return;
		default:
			super.handleCommand(commandId);
			return;
		}
	}
}
