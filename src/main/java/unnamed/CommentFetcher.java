/*
 * Builds two backend requests on the SoapClient base. Each one starts with beginRequest and its
 * code, writes its arguments in a fixed order and posts them with send. The writes must follow the
 * order and types the server reads, because the encoding does not mark field boundaries.
 */
package unnamed;

import java.io.IOException;

/**
 * Comments on a photo: a page of them, and sending one. Both go with the stored login.
 */
public final class CommentFetcher extends SoapClient {
    /**
     * Request 43. The reply is a count of comments, then each comment's level, title, author and
     * summary.
     */
    public final ItemDetails[] fetchComments(String login, String password, int id, int start, int count) throws IOException {
        this.beginRequest(43);
        this.request.writeString(login);
        this.request.writeString(password);
        this.request.writeInt(id);
        this.request.writeInt(start);
        this.request.writeInt(count);
        this.send();
        return this.response.readItemDetails();
    }

    /**
     * Request 44. Whatever the server replies is left in response; this method does not read it.
     */
    public final void send(int photoId, String comment, int topicId, int mode) throws IOException {
        this.beginRequest(44);
        this.request.writeString(MainCanvas.resources.login);
        this.request.writeString(MainCanvas.resources.password);
        this.request.writeInt(photoId);
        this.request.writeString(comment);
        this.request.writeInt(topicId);
        this.request.writeInt(mode);
        this.send();
    }
}
