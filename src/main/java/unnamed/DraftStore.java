package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The photo being shared: its file, its bytes and the question attached to it. It is sent now, or
 * kept as a record of the "outbox" store (file name and question, each with writeUTF).
 */
public final class DraftStore {
    public String fileName;
    public byte[] data;
    /**
     * Starts empty, not null, because save writes it with writeUTF, which needs a string.
     */
    public String question = "";

    public final void save(boolean now) {
        if (now) {
            MainCanvas.loading = true;
            MainCanvas.repaintCore();
            try {
                // The question is the photo's name on the server, and so its poll's text.
                new PhotoApiClient().uploadPhoto(MainCanvas.resources.login, MainCanvas.resources.password, this.question, this.data.length, this.data);
                MainCanvas.statusMessage = "Photo sent";
            } catch (IOException e) {
                MainCanvas.statusMessage = "No connection";
            }
            MainCanvas.loading = false;
        } else {
            // A kept draft holds only the file name and the question. The image bytes are not
            // stored in the record.
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(baos);
            try {
                // listDrafts reads the file name first and the question second, so this order must
                // not change.
                dos.writeUTF(this.fileName);
                dos.writeUTF(this.question);
                Storage.writeRecord(baos.toByteArray(), "outbox", -1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * One line per record of the store, in the order Storage.recordIdAt counts them.
     */
    public static String[] listDrafts(String storeName) {
        // A record that fails to decode leaves its slot null. The array still has count entries.
        int count = Storage.countRecords(storeName);
        String[] drafts = new String[count];
        for (int i = 0; i < count; i++) {
            byte[] data = Storage.readRecord(storeName, Storage.recordIdAt(storeName, i));
            DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
            try {
                // A file "a.jpg" with the question "Why?" is listed as "a.jpg: Why?".
                drafts[i] = dis.readUTF() + ": " + dis.readUTF();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return drafts;
    }
}
