/*
 * Stand-in for the app's backend server: one HTTP endpoint on this machine that answers every
 * request code the app's clients send, in the app's own binary encoding (ByteWriter out,
 * SoapResponse in), from the users, statuses, photos and comments it keeps in memory.
 * Run: java -cp target/classes backend.Server [port]   (default 8080)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import unnamed.ByteWriter;
import unnamed.SoapResponse;

public final class Server {
    static final class User {
        String login, email, password, status = "", token;
        int gender;
    }

    static final class Photo {
        int id, yes, no;
        String owner, name;
        byte[] data;
    }

    static final class Comment {
        int level;
        String title, author, text;
    }

    private final Map<String, User> users = new HashMap<>();
    private final List<Photo> photos = new ArrayList<>();
    private final Map<Integer, List<Comment>> comments = new HashMap<>();
    private final Map<String, String> accountLogins = new HashMap<>();
    private int nextPhotoId = 1;

    /** Thrown for a request whose login and password do not match: answered with HTTP 403. */
    static final class Refused extends Exception {
    }

    public static HttpServer start(int port) throws IOException {
        Server state = new Server();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", exchange -> state.serve(exchange));
        http.start();
        return http;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + port + "/");
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            ByteWriter out = new ByteWriter();
            answer(new SoapResponse(exchange.getRequestBody().readAllBytes()), out);
            reply = out.toByteArray();
        } catch (Refused e) {
            status = 403;
            reply = new byte[0];
        } catch (RuntimeException e) {
            status = 400;
            reply = new byte[0];
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(reply);
        }
    }

    private User user(SoapResponse in) throws Refused {
        User user = users.get(in.readString());
        String password = in.readString();
        if (user == null || !user.password.equals(password)) {
            throw new Refused();
        }
        return user;
    }

    private Photo photo(int id) {
        for (Photo p : photos) {
            if (p.id == id) {
                return p;
            }
        }
        throw new IllegalArgumentException("no photo " + id);
    }

    private Photo photo(String name) {
        for (Photo p : photos) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        throw new IllegalArgumentException("no photo " + name);
    }

    private void addPhoto(User owner, String name, byte[] data) {
        Photo p = new Photo();
        p.id = nextPhotoId++;
        p.owner = owner.login;
        p.name = name;
        p.data = data;
        photos.add(p);
    }

    private void answer(SoapResponse in, ByteWriter out) throws Refused {
        int code = in.readInt();
        switch (code) {
            case 1 -> { // verify
                User user = users.get(in.readString());
                out.writeBoolean(user != null && user.password.equals(in.readString()));
            }
            case 2 -> { // token: a new one at each login
                User user = user(in);
                user.token = UUID.randomUUID().toString();
                out.writeString(user.token);
            }
            case 4 -> out.writeString(user(in).login); // name
            case 5 -> photos.remove(photo(in.readString())); // delete item
            case 7 -> { // upload photo
                User user = user(in);
                String name = in.readString();
                int length = in.readInt();
                byte[] data = in.readBytes();
                if (length != data.length) {
                    throw new IllegalArgumentException("length " + length + " for " + data.length + " bytes");
                }
                addPhoto(user, name, data);
            }
            case 8 -> { // delete photo
                User user = user(in);
                Photo p = photo(in.readString());
                if (!p.owner.equals(user.login)) {
                    throw new Refused();
                }
                photos.remove(p);
            }
            case 13 -> { // photo with its poll: yes/no with the votes so far
                user(in);
                Photo p = photo(in.readInt());
                out.writeString(p.name);
                out.writeBytes(p.data);
                out.writeInt(0);
                out.writeStrings(new String[] {String.valueOf(p.yes), String.valueOf(p.no)});
                out.writeInt(0);
            }
            case 16 -> { // search: names containing the text, one page, in name order
                user(in);
                String text = in.readString();
                int page = in.readInt();
                int pageLength = in.readInt();
                List<String> only = List.of(in.readStrings());
                in.readInt();
                boolean descending = in.readBoolean();
                List<String> found = new ArrayList<>();
                for (Photo p : photos) {
                    if (p.name.contains(text) && (only.isEmpty() || only.contains(p.name))) {
                        found.add(p.name);
                    }
                }
                found.sort(descending ? java.util.Comparator.reverseOrder() : java.util.Comparator.naturalOrder());
                int from = Math.min(found.size(), page * pageLength);
                out.writeString(String.join("\n", found.subList(from, Math.min(found.size(), from + pageLength))));
            }
            case 17 -> { // account login
                User user = user(in);
                accountLogins.put(user.login, in.readInt() + "/" + in.readInt());
            }
            case 22 -> { // upload data, named by its category
                User user = user(in);
                byte[] data = in.readBytes();
                addPhoto(user, in.readString(), data);
            }
            case 24 -> { // set status
                User user = user(in);
                user.status = in.readString();
            }
            case 25 -> out.writeString(user(in).status);
            case 26 -> {
                user(in);
                out.writeBytes(photo(in.readString()).data);
            }
            case 41 -> {
                user(in);
                out.writeBytes(photo(in.readInt()).data);
            }
            case 27 -> { // profiles of the registered users
                user(in);
                out.writeInt(users.size());
                for (User u : users.values()) {
                    out.writeString(u.login);
                    out.writeString(u.email);
                    out.writeString("");
                    out.writeInt(u.gender);
                    out.writeInt(0);
                    out.writeString(u.login);
                    out.writeString("");
                    out.writeString(u.status);
                }
            }
            case 37 -> { // credentials: a new account for a name and age
                String login = (in.readString() + in.readString() + in.readInt()).toLowerCase();
                User user = new User();
                user.login = login;
                user.email = login + "@localhost";
                user.password = UUID.randomUUID().toString().substring(0, 8);
                users.put(login, user);
                out.writeString(user.login);
                out.writeString(user.password);
            }
            case 39 -> { // the user's photos
                User user = user(in);
                List<Photo> own = new ArrayList<>();
                for (Photo p : photos) {
                    if (p.owner.equals(user.login)) {
                        own.add(p);
                    }
                }
                out.writeInt(own.size());
                for (Photo p : own) {
                    out.writeInt(p.id);
                    out.writeString(p.name);
                }
            }
            case 42 -> out.writeInt(register(in.readString(), in.readString(), in.readString(), in.readInt()));
            case 43 -> { // a page of comments
                user(in);
                List<Comment> all = comments.getOrDefault(in.readInt(), List.of());
                int from = Math.min(all.size(), in.readInt());
                List<Comment> page = all.subList(from, Math.min(all.size(), from + in.readInt()));
                out.writeInt(page.size());
                for (Comment c : page) {
                    out.writeInt(c.level);
                    out.writeString(c.title);
                    out.writeString(c.author);
                    out.writeString(c.text);
                }
            }
            case 44 -> { // send a comment
                User user = user(in);
                Photo p = photo(in.readInt());
                Comment c = new Comment();
                c.author = user.login;
                c.title = p.name;
                c.text = in.readString();
                in.readInt();
                c.level = in.readInt();
                comments.computeIfAbsent(p.id, id -> new ArrayList<>()).add(c);
            }
            default -> throw new IllegalArgumentException("unknown request " + code);
        }
    }

    /** RegisterScreen's codes: -5 short password, -4 login taken, -3 login invalid, -2 email taken, -1 email invalid, 0 done. */
    private int register(String email, String login, String password, int gender) {
        if (!login.matches("[A-Za-z0-9_.]{3,20}")) {
            return -3;
        }
        if (users.containsKey(login)) {
            return -4;
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return -1;
        }
        for (User u : users.values()) {
            if (u.email.equalsIgnoreCase(email)) {
                return -2;
            }
        }
        if (password.length() < 4) {
            return -5;
        }
        User user = new User();
        user.login = login;
        user.email = email;
        user.password = password;
        user.gender = gender;
        users.put(login, user);
        return 0;
    }
}
