/*
 * Checks that EmulatorCheck reports the Robolectric device as no emulator, and that the answer is
 * kept even after the hardware name is changed to "goldfish".
 */
package app.device;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class EmulatorCheckTest {
    @Test
    public void robolectricDeviceIsNoEmulatorAndTheAnswerIsKept() {
        assertFalse(EmulatorCheck.isEmulator());
        ShadowBuild.setHardware("goldfish");
        assertFalse(EmulatorCheck.isEmulator());
    }
}
