// Stand-in for the maps engine's compiler of a custom map style spec: the style takes the spec's colours
// ("#rrggbb" or "#aarrggbb", in order).
package indoor.levels;

import android.graphics.Color;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StyleBuilder {
    private static final Pattern COLOR = Pattern.compile("#(?:[0-9a-fA-F]{8}|[0-9a-fA-F]{6})(?![0-9a-fA-F])");
    private String spec = "";

    public StyleBuilder setSpec(String spec) {
        this.spec = spec;
        return this;
    }

    public Style build() {
        java.util.List<Integer> colors = new java.util.ArrayList<>();
        Matcher m = COLOR.matcher(spec);
        while (m.find()) {
            colors.add(Color.parseColor(m.group()));
        }
        int[] out = new int[colors.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = colors.get(i);
        }
        return new Style(out, null);
    }
}
