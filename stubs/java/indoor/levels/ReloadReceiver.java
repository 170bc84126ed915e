// Stand-in for the maps engine's text style reference: an index into the tile's styles (-1: none), the
// style and the locale (stream: varint index + 1, the style, the locale as UTF, "" for none).
package indoor.levels;

import java.io.DataInput;
import java.io.IOException;

public final class ReloadReceiver {
    private final Style style;
    private final String locale;
    private final int index;

    public ReloadReceiver(Style style, String locale, int index) {
        this.style = style;
        this.locale = locale;
        this.index = index;
    }

    public static ReloadReceiver read(DataInput in, DataVersion version) throws IOException {
        int index = VarintReader.read(in) - 1;
        Style style = Style.read(in);
        String locale = in.readUTF();
        return new ReloadReceiver(style, locale.isEmpty() ? null : locale, index);
    }

    public Style getStyle() {
        return style;
    }

    public String getLocale() {
        return locale;
    }

    public int getIndex() {
        return index;
    }
}
