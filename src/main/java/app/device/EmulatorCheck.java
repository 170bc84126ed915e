package app.device;

import android.os.Build;

import java.lang.reflect.Field;

public final class EmulatorCheck {
    private static Boolean cachedEmulatorFlag;
    private static Exception cachedFailure;
    
    // Both the result and a failed detection are cached; a cached failure is thrown again on every call.
    public static boolean isEmulator() {
        try {
            // Once a result is cached, Build is never read again.
            if (EmulatorCheck.cachedEmulatorFlag != null) {
                return EmulatorCheck.cachedEmulatorFlag;
            }
            if (EmulatorCheck.cachedFailure != null) {
                throw EmulatorCheck.cachedFailure;
            }
            try {
                // Build.VERSION.SDK is a string, so a non-numeric value throws
                // NumberFormatException, which is then cached.
                if (Integer.parseInt(Build.VERSION.SDK) < 8) {
                    EmulatorCheck.cachedEmulatorFlag = ("sdk".equals(Build.PRODUCT) || "google_sdk".equals(Build.PRODUCT));
                } else {
                    // Build.HARDWARE is read reflectively since it is missing on older SDKs
                    final Class<?> forName = Class.forName("android.os.Build");
                    // A missing field throws NoSuchFieldException, which is cached like any other
                    // failure.
                    final Field field = forName.getField("HARDWARE");
                    field.setAccessible(true);
                    // HARDWARE is static, so the object passed to get is ignored.
                    EmulatorCheck.cachedEmulatorFlag = "goldfish".equals(field.get(forName));
                }
            }
            catch (Exception ex) {
                // Later calls rethrow this exception and never retry detection.
                EmulatorCheck.cachedFailure = ex;
                throw ex;
            }
            return EmulatorCheck.cachedEmulatorFlag;
        }
        catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only tells the compiler this path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Under erasure the cast is unchecked, so the original Throwable passes through unchanged.
        throw (T) thrown;
    }
}
