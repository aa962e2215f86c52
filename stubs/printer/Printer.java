/*
 * Stand-in Vjet printer, for runs and tests on this machine (a real printer is a device that can't
 * be had here). It speaks the UDP protocol as the app's code does: bound to 8888 and 8080 on every
 * address of its own network namespace, it answers the search query with its name, the status
 * request with its 25 status fields, and start and purge with a reply code sent to the sender's
 * port 8888 some 200 ms later; nothing else is answered. Every datagram it receives is appended to
 * its log, one line each: the port, a space, then the payload with non-text bytes escaped (\xHH).
 *
 * Run with the JDK alone:
 *   java Printer.java NAME LOGFILE [CODE] [FIELD=VALUE ...]
 * CODE is the start/purge reply code (00 done, 01 printer error, 02 no cartridge, 03 cartridge
 * locked, 7f unknown, 0f invalid cartridge; 00 when left out). FIELD=VALUE sets status field FIELD
 * (0..24) to VALUE instead of the value it starts with.
 */
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class Printer {
    static final String SEARCH = "#PRINTER:WHERE-ARE-YOU?#";

    final String name;
    final String code;
    final String[] status = {
        "S", "", "1234", "250", "30-0-1", "2", "4", "1.5", "2.0", "0", "1", "0.5", "1.0",
        "0", "0", "10", "FW1.0", "0", "0000", "0", "0-50", "BLACK", "10300012122026", "5", "0"};
    final OutputStream log;

    Printer(String name, String logFile, String code) throws IOException {
        this.name = name;
        this.code = code;
        this.status[1] = name;
        this.log = new FileOutputStream(logFile, true);
    }

    public static void main(String[] args) throws Exception {
        Printer printer = new Printer(args[0], args[1], args.length > 2 ? args[2] : "00");
        for (int i = 3; i < args.length; i++) {
            String[] field = args[i].split("=", 2);
            printer.status[Integer.parseInt(field[0])] = field[1];
        }
        DatagramSocket commands = new DatagramSocket(8080);
        DatagramSocket queries = new DatagramSocket(8888);
        queries.setBroadcast(true);
        new Thread(() -> printer.serve(commands)).start();
        printer.serve(queries);
    }

    void serve(DatagramSocket socket) {
        byte[] buffer = new byte[65536];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                byte[] data = java.util.Arrays.copyOf(packet.getData(), packet.getLength());
                record(socket.getLocalPort(), data);
                answer(socket, packet, new String(data, StandardCharsets.ISO_8859_1));
            } catch (IOException e) {
                System.err.println("printer " + name + ": " + e);
            }
        }
    }

    void answer(DatagramSocket socket, DatagramPacket packet, String text) throws IOException {
        String command = text.replaceAll("[\n\0]+$", "");
        if (socket.getLocalPort() == 8888 && text.equals(SEARCH)) {
            send(socket, name, new InetSocketAddress(packet.getAddress(), packet.getPort()));
        } else if (socket.getLocalPort() == 8888 && command.startsWith("^1x01CS")) {
            send(socket, String.join("#", status), new InetSocketAddress(packet.getAddress(), packet.getPort()));
        } else if (socket.getLocalPort() == 8080 && (command.equals("^1R01CS1") || command.equals("^1G01CS"))) {
            InetSocketAddress phone = new InetSocketAddress(packet.getAddress(), 8888);
            new Thread(() -> {
                try {
                    Thread.sleep(200);
                    send(socket, code, phone);
                } catch (Exception e) {
                    System.err.println("printer " + name + ": " + e);
                }
            }).start();
        }
    }

    static void send(DatagramSocket socket, String text, InetSocketAddress to) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.ISO_8859_1);
        socket.send(new DatagramPacket(data, data.length, to));
    }

    synchronized void record(int port, byte[] data) throws IOException {
        StringBuilder line = new StringBuilder().append(port).append(' ');
        for (byte b : data) {
            int c = b & 0xff;
            if (c == '\\') line.append("\\\\");
            else if (c >= 0x20 && c < 0x7f) line.append((char) c);
            else line.append(String.format("\\x%02x", c));
        }
        log.write(line.append('\n').toString().getBytes(StandardCharsets.ISO_8859_1));
        log.flush();
    }
}
