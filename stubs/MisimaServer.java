// Stand-in for the elvoria socket server (MISIMAHOST:MISIMAPORT), which is not this project's.
// Start it from the project's root: java stubs/MisimaServer.java PORT
// It listens on loopback. For each connection it reads one UTF-8 line
// "<elvoria_param>OPTIONS</elvoria_param>TEXT", in which line breaks stand as ":#;~", runs
// stubs/elvoria with those options on that text, answers with what that prints, line breaks
// again as ":#;~", and closes the connection.

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MisimaServer {

    private static final Pattern REQUEST =
        Pattern.compile("<elvoria_param>(.*?)</elvoria_param>(.*)");

    public static void main(String[] args) throws Exception {
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50,
                                               InetAddress.getLoopbackAddress());
        while (true) {
            try (Socket sock = server.accept()) {
                BufferedReader in = new BufferedReader(
                    new InputStreamReader(sock.getInputStream(), StandardCharsets.UTF_8));
                Matcher m = REQUEST.matcher(in.readLine());
                if (!m.matches()) {
                    System.err.println("MisimaServer: not a request");
                    continue;
                }
                List<String> cmd = new ArrayList<>();
                cmd.add("stubs/elvoria");
                for (String opt : m.group(1).trim().split("\\s+")) {
                    if (!opt.isEmpty()) cmd.add(opt);
                }
                Process p = new ProcessBuilder(cmd)
                    .redirectError(ProcessBuilder.Redirect.INHERIT).start();
                try (OutputStream stdin = p.getOutputStream()) {
                    stdin.write(m.group(2).replace(":#;~", "\n").getBytes(StandardCharsets.UTF_8));
                }
                String answer = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                p.waitFor();
                sock.getOutputStream().write(answer.replace("\n", ":#;~").getBytes(StandardCharsets.UTF_8));
            } catch (Exception e) {
                System.err.println("MisimaServer: " + e);
            }
        }
    }
}
