/*
 * Checks how elvoriaParameter turns arguments into the option string passed on, the endpoint and
 * the debug flag, and that checkArgs returns null for any argument list it refuses.
 */
package elvoria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class elvoriaParameterTest {

    @Test
    public void optionsArePassedOnOneTokenEach() {
	elvoriaParameter p = new elvoriaParameter(
	    new String[] {"-kyt", "-s", "cj", "-x", "ku", "-c", "CT", "-m", "h", "-u", "http://h/axis/services/s"});
	// The bundled "-kyt" comes out as three options, each followed by a space, while the -u value
	// is kept apart for getEndpoint and is not in the string.
	assertEquals("-k -y -t -s cj -x ku -c CT -m h  ", p.getParameter());
	assertEquals("http://h/axis/services/s", p.getEndpoint());
	assertEquals(false, p.getDebug());
    }

    @Test
    public void debugIsSetAndNotPassedOn() {
	elvoriaParameter p = new elvoriaParameter(new String[] {"-D", "-k"});
	assertTrue(p.getDebug());
	assertEquals("-k ", p.getParameter());
    }

    @Test
    public void rejectsLettersOutsideTheClassAndUnknownOptions() {
	elvoriaParameter p = new elvoriaParameter(new String[0]);
	assertEquals("", p.getParameter());
	// Each call holds one refused case: an unknown value letter, an unknown option, or -s with no
	// value after it.
	assertNull(p.checkArgs(new String[] {"-s", "cz"}));
	assertNull(p.checkArgs(new String[] {"-x", "kj"}));
	assertNull(p.checkArgs(new String[] {"-c", "J"}));
	assertNull(p.checkArgs(new String[] {"-m", "x"}));
	assertNull(p.checkArgs(new String[] {"-Z"}));
	assertNull(p.checkArgs(new String[] {"-k", "-s"}));
    }
}
