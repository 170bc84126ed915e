// Stand-in for the maps engine's GL wrapper that offers GL 1.1 buffer objects whatever the driver says.
package graphics;

import javax.microedition.khronos.opengles.GL11;

public interface GL11Shim extends GL11 {
}
