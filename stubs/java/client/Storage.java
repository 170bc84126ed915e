// Stand-in for the maps engine's client storage: named files in one directory.
package client;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Storage {
    private final File dir;

    public Storage(File dir) {
        this.dir = dir;
    }

    /** The file's bytes, or null when there is no such file. */
    public byte[] readFile(String name) throws IOException {
        File f = new File(dir, name);
        return f.exists() ? Files.readAllBytes(f.toPath()) : null;
    }

    public void writeFile(byte[] data, String name) throws IOException {
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), data);
    }
}
