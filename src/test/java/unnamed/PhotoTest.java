/*
 * Drives the photo flow of the running app from the main list: picking from the folder or taking a
 * snapshot, attaching a question, and sending now or keeping for later. sendPhoto writes the file
 * and then picks it twice, once to attach the question and once to send; FeedTest reuses it.
 * Results are checked on the server through PhotoApiClient, in the record counts kept by Storage,
 * and in the photo folder on disk.
 */
package unnamed;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.*;
import static unnamed.AppDriver.*;

/** The main list's photo flow: from the folder or the camera, with a question, sent or kept. */
public class PhotoTest {
    @BeforeClass
    public static void startApp() throws Exception {
        AppDriver.start();
    }

    /** From the main list: Add photo, From memory, the photo; its menu is then open. */
    static void pickPhoto(String name) {
        choose("Add photo");
        await(MainCanvas.addPhotoScreen);
        choose("From memory");
        await(MainCanvas.photoFolderScreen);
        choose(name);
        // A pick ends when the current screen's overlay menu is expanded, and the menu calls that
        // follow act on that menu.
        waitFor(() -> screen().overlay != null && screen().overlay.expanded);
    }

    /** Sends a photo from the folder with this question, as the user does. */
    static void sendPhoto(String name, String question) throws Exception {
        writePhoto(name);
        pickPhoto(name);
        menu("Attach question");
        await(MainCanvas.questionScreen);
        choose(question);
        // After a question is chosen the app returns to the folder, so the photo is picked again
        // before sending.
        await(MainCanvas.photoFolderScreen);
        choose(name);
        menu("Send now");
        assertEquals("Photo sent", status());
    }

    @Test
    public void photoFromTheFolderReachesTheServerWithItsQuestion() throws Exception {
        String login = newUser();
        sendPhoto(login + ".jpg", "Hot or not?");
        PhotoInfo[] sent = new PhotoApiClient().listPhotoInfo(login, "secret");
        assertEquals(1, sent.length);
        // The server keeps the chosen question as the photo's name.
        assertEquals("Hot or not?", sent[0].name);
        Payload poll = new PhotoApiClient().fetchPhotos(login, "secret", sent[0].id);
        // The poll must carry exactly the bytes of the file written to the photo folder.
        assertArrayEquals(Files.readAllBytes(new File(photos, login + ".jpg").toPath()), poll.imageData);
    }

    @Test
    public void keptPhotoIsListedInTheOutboxAndDeleted() throws Exception {
        String login = newUser();
        writePhoto(login + ".jpg");
        // Counts are taken first because earlier tests may have left rows in the outbox and upload
        // stores.
        int before = Storage.countRecords("outbox");
        UploadStore queued = new UploadStore();
        queued.text = login + " queued";
        // The queued upload is saved straight to its own store, without going through any screen.
        queued.save();
        int uploads = Storage.countRecords("upload");
        pickPhoto(login + ".jpg");
        menu("Keep for later");
        await(MainCanvas.listScreen);
        choose("Outbox");
        await(MainCanvas.outboxScreen);
        // The outbox screen lists every outbox row followed by every upload row, so there is one
        // more than before plus the uploads.
        assertEquals(before + 1 + uploads, list().items.size());
        // An outbox row is named by file name, colon and question, which is empty here. Choosing
        // it deletes it from both the store and the list.
        choose(login + ".jpg: ");
        assertEquals(before, Storage.countRecords("outbox"));
        assertEquals(before + uploads, list().items.size());
        // A row of the upload queue, listed after the outbox, goes from its own store.
        choose(login + " queued");
        assertEquals(before, Storage.countRecords("outbox"));
        assertFalse(Arrays.asList(UploadStore.loadAll()).contains(login + " queued"));
        // Deleting the upload row shrinks only the upload store, by one; the outbox count stays
        // unchanged.
        assertEquals(uploads - 1, Storage.countRecords("upload"));
    }

    @Test
    public void cameraSavesASnapshotThatBecomesTheDraft() {
        newUser();
        choose("Add photo");
        await(MainCanvas.addPhotoScreen);
        choose("From camera");
        waitFor(() -> screen() == MainCanvas.cameraScreen);
        // The left soft key takes the snapshot, after which the photo menu opens as it does after
        // a folder pick.
        press(LEFT_SOFT);
        waitFor(() -> screen().overlay != null && screen().overlay.expanded);
        File saved = new File(photos, BaseScreen.draft.fileName);
        // The snapshot goes into the photo folder under the draft's file name: img, digits, .jpg.
        assertTrue(saved.getName().matches("img\\d+\\.jpg"));
        assertTrue(saved.length() > 0);
    }
}
