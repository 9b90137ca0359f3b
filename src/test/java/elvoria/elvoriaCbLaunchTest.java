/*
 * Checks that elvoriaCbLaunch runs a command on the clipboard text and puts its output back on the
 * clipboard, or keeps the text behind an error marker when the command fails.
 */
package elvoria;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Needs a display (xvfb-run).
 */
public class elvoriaCbLaunchTest {

    /**
     * The clipboard is both input and output, so the value read back holds whatever main left
     * there after this call.
     */
    private String launch(String text, String... command) {
	elvoriaClipboard cb = new elvoriaClipboard();
	cb.setmisimaClipboard(text);
	elvoriaCbLaunch.main(command);
	return cb.getmisimaClipboard();
    }

    @Test
    public void commandOutputReplacesTheClipboard() {
	assertEquals("ABC かな\n", launch("abc かな\n", "tr", "a-z", "A-Z"));
    }

    @Test
    public void failedCommandKeepsTheTextBehindAMarker() {
	// "false" exits non-zero, giving the abnormal marker; with no command at all the process error
	// marker is given instead.
	assertEquals("*** abnormal ended.\nabc", launch("abc", "false"));
	assertEquals("*** Error occured in process.\nabc", launch("abc"));
    }
}
