/*
 * Keeps the whole reply in data and a read position, pos, that every reader advances. Reads must
 * come in the same order and types the server wrote them, since nothing marks field boundaries.
 * The composite readers are built from readInt, readString and readBytes. Reading past the end
 * throws ArrayIndexOutOfBoundsException.
 */
package unnamed;

/**
 * Reads a reply written in ByteWriter's encoding: little-endian ints, strings of two-byte chars
 * ended by a zero char, arrays behind their count.
 */
public final class SoapResponse {
    private byte[] data;
    private int pos;

    public SoapResponse(byte[] data) {
        this.data = data;
    }

    public final boolean readBoolean() {
        // One byte. Any non-zero value is true.
        return this.data[this.pos++] != 0;
    }

    public final int readInt() {
        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Byte i is shifted left by 8*i, so bytes 01 02 00 00 give 0x0201, which is 513. The &
            // 0xff keeps negative bytes from sign-extending into the higher bits.
            value |= (this.data[this.pos++] & 0xff) << (8 * i);
        }
        return value;
    }

    public final String readString() {
        StringBuffer text = new StringBuffer();
        while (true) {
            // Low byte first: bytes 41 00 give 'A'. A zero char ends the string; its two bytes are
            // consumed but not appended.
            char c = (char) ((this.data[this.pos] & 0xff) | ((this.data[this.pos + 1] & 0xff) << 8));
            this.pos += 2;
            if (c == 0) {
                return text.toString();
            }
            text.append(c);
        }
    }

    public final byte[] readBytes() {
        // A count comes first, then that many raw bytes. A count of zero gives an empty array.
        byte[] value = new byte[this.readInt()];
        System.arraycopy(this.data, this.pos, value, 0, value.length);
        this.pos += value.length;
        return value;
    }

    public final String[] readStrings() {
        String[] value = new String[this.readInt()];
        for (int i = 0; i < value.length; i++) {
            value[i] = this.readString();
        }
        return value;
    }

    public final Payload readPayload() {
        Payload payload = new Payload();
        payload.text = this.readString();
        payload.imageData = this.readBytes();
        payload.count = this.readInt();
        payload.answers = this.readStrings();
        // Votes carry their own count, read after the answers, so the two arrays may differ in
        // length.
        payload.votes = new int[this.readInt()];
        for (int i = 0; i < payload.votes.length; i++) {
            payload.votes[i] = this.readInt();
        }
        return payload;
    }

    public final TextHolder readTextHolder() {
        TextHolder holder = new TextHolder();
        holder.text = this.readString();
        return holder;
    }

    public final PhotoInfo[] readPhotoInfos() {
        PhotoInfo[] infos = new PhotoInfo[this.readInt()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = new PhotoInfo();
            infos[i].id = this.readInt();
            infos[i].name = this.readString();
        }
        return infos;
    }

    public final Profile[] readProfiles() {
        Profile[] profiles = new Profile[this.readInt()];
        for (int i = 0; i < profiles.length; i++) {
            // Each profile's fields are read in this fixed order, mixing strings and ints, and
            // must match the server's writing order.
            Profile p = profiles[i] = new Profile();
            p.name = this.readString();
            p.email = this.readString();
            p.password = this.readString();
            p.gender = this.readInt();
            p.age = this.readInt();
            p.login = this.readString();
            p.location = this.readString();
            p.bio = this.readString();
        }
        return profiles;
    }

    public final Credentials readCredentials() {
        Credentials credentials = new Credentials();
        credentials.username = this.readString();
        credentials.password = this.readString();
        return credentials;
    }

    public final ItemDetails[] readItemDetails() {
        ItemDetails[] details = new ItemDetails[this.readInt()];
        for (int i = 0; i < details.length; i++) {
            ItemDetails d = details[i] = new ItemDetails();
            // Each entry is one int followed by three strings, in this order.
            d.level = this.readInt();
            d.title = this.readString();
            d.author = this.readString();
            d.summary = this.readString();
        }
        return details;
    }
}
