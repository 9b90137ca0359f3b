package elvoria;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.OutputStream;

import org.junit.Test;

/**
 * The clients end in System.exit, so each runs in a JVM of its own against the Invoker.
 */
public class elvoriaSoapClientIT {
    static final String INVOKER = elvoriaSoapServicesIT.SERVICES + "elvoriaSoapInvoker";

    private String run(String input, String... args) throws Exception {
	String[] cmd = new String[args.length + 3];
	cmd[0] = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
	cmd[1] = "-cp";
	cmd[2] = System.getProperty("java.class.path");
	System.arraycopy(args, 0, cmd, 3, args.length);
	Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
	OutputStream stdin = p.getOutputStream();
	stdin.write(input.getBytes("UTF-8"));
	stdin.close();
	String output = new elvoriaReader(p.getInputStream()).read();
	assertEquals(0, p.waitFor());
	return output;
    }

    @Test
    public void soapClientConvertsStandardInput() throws Exception {
	assertEquals("elvoria -k" + elvoriaSoapServicesIT.RC + "\nかな\n漢字\n",
		     run("かな\n漢字\n", "elvoria.elvoriaSoapClient", "-k", "-u", INVOKER));
    }

    @Test
    public void soapCbClientConvertsTheClipboard() throws Exception {
	assertEquals("elvoria -y" + elvoriaSoapServicesIT.RC + "\nかな",
		     run("かな", "elvoria.elvoriaSoapClientIT$CbClient", "-y", "-u", INVOKER));
    }

    /**
     * Puts standard input on the clipboard and runs elvoriaSoapCbClient; the clipboard is written
     * out before the JVM exits, since it empties then. Needs a display (xvfb-run).
     */
    public static class CbClient {
	public static void main(String[] args) throws Exception {
	    final elvoriaClipboard cb = new elvoriaClipboard();
	    cb.setmisimaClipboard(new elvoriaReader().read());
	    Runtime.getRuntime().addShutdownHook(new Thread() {
		public void run() {
		    try {
			new elvoriaWriter().write(cb.getmisimaClipboard());
		    } catch (Exception e) {
			e.printStackTrace();
		    }
		}
	    });
	    elvoriaSoapCbClient.main(args);
	}
    }
}
