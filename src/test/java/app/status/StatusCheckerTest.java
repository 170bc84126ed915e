/*
 * Checks that isRedirect accepts 301 and 307, and rejects 200, 404 and a negative 302.
 */
package app.status;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StatusCheckerTest {
    @Test
    public void onlyThreeHundredsAreRedirects() {
        assertTrue(StatusChecker.isRedirect(301));
        assertTrue(StatusChecker.isRedirect(307));
        assertFalse(StatusChecker.isRedirect(200));
        assertFalse(StatusChecker.isRedirect(404));
        assertFalse(StatusChecker.isRedirect(-302));
    }
}
