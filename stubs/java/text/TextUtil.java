// Stand-in for the maps engine's text helper: label text in Unicode composed form.
package text;

import java.text.Normalizer;

public final class TextUtil {
    private TextUtil() {
    }

    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFC);
    }
}
