/*
 * One styled piece of a TextBlock, decoded from a flag byte followed by optional fields. Bit 1
 * marks a name and divisor, 2 text, 4 the run's own style data, 8 a line end, 16 an offset, and 32
 * a varint that is read and discarded. The flag byte is stored as is, and the has methods and
 * isLabelOnly answer from it. read never emits a run that ends a line while carrying other flags;
 * it splits such entries into a content run and a bare newline run.
 */
package indoor.levels;

import text.TextUtil;

import java.io.DataInput;
import java.io.IOException;
import java.util.List;

public final class TextRun {
    private final int flags;
    private final String name;
    private final int divisor;
    private final float scale;
    private final String text;
    private final Style style;
    private final String locale;
    private final float offset;

    public TextRun(int flags, String name, int divisor, String text, Style style, String locale,
            float offset) {
        this.flags = flags;
        this.name = name;
        this.divisor = divisor;
        // scale is the reciprocal of divisor, so divisor 4 gives 0.25; a zero divisor yields
        // Infinity rather than an exception.
        this.scale = 1.0f / divisor;
        this.text = text;
        this.style = style;
        this.locale = locale;
        this.offset = offset;
    }

    public static void read(DataInput input, DataVersion version, ReloadReceiver previous,
            List outList) throws IOException {
        // 1 name
        // 2 text
        // 4 style
        // 8 new line
        // 16 offset

        int newFlags = input.readUnsignedByte();
        String newName = null;
        // Without a name the divisor stays 1, so scale is 1.
        int newDivisor = 1;
        // Version 10 stores the name and a divisor byte inline after the flags; other versions
        // take them from the style's label info further down.
        if (DataUtil.hasFlag(newFlags, 1) && version.getVersion() == 10) {
            newName = input.readUTF().intern();
            newDivisor = input.readUnsignedByte();
        }
        String newText = null;
        if (DataUtil.hasFlag(newFlags, 2)) {
            // The text is normalized by TextUtil.normalize and interned, so equal texts across
            // runs share one String.
            newText = TextUtil.normalize(input.readUTF()).intern();
        }
        ReloadReceiver newReceiver = previous;
        // Own style data replaces the inherited receiver; runs that are not label-only fall back
        // to TextBlock.EMPTY, and only label-only runs keep previous.
        if (DataUtil.hasFlag(newFlags, 4)) {
            newReceiver = ReloadReceiver.read(input, version);
        } else if (!isLabelOnlyFlags(newFlags)) {
            newReceiver = TextBlock.EMPTY;
        }
        // Outside version 10 a set name bit takes name and divisor from the receiver style's label
        // info; without label info they stay null and 1.
        if (version.getVersion() != 10 && DataUtil.hasFlag(newFlags, 1)) {
            Style chunkStyle = newReceiver.getStyle();
            if (chunkStyle.hasLabelInfo()) {
                LabelInfo info = chunkStyle.getLabelInfo();
                newName = info.getName();
                newDivisor = info.getDivisor();
            }
        }

        float newOffset = 0.0f;
        if (DataUtil.hasFlag(newFlags, 16)) {
            // The offset is stored in eighths, so a varint of 20 gives 2.5.
            newOffset = (float) VarintReader.read(input) / 8.0f;
        }
        if (DataUtil.hasFlag(newFlags, 32))
        {
            // This varint must still be consumed so later fields and runs are read from the right
            // stream position.
            VarintReader.read(input);
        }

        TextRun run = new TextRun(newFlags, newName, newDivisor, newText, newReceiver.getStyle(),
                newReceiver.getLocale(), newOffset);

        // Check if we need to split the run into two chunks for line-breaking
        if (!DataUtil.hasFlag(newFlags, 8) || newFlags == 8) {
            outList.add(run);
        } else {
            // Add the current chunk, and then add a chunk for the new line character
            outList.add(new TextRun(newFlags ^ 8, newName, newDivisor, newText,
                    newReceiver.getStyle(), newReceiver.getLocale(), newOffset));
            // The newline run carries no name, text, style or locale, so TextBlock only adds '\n'
            // for it.
            outList.add(new TextRun(8, null, 1, null, null, null, -1));
        }
    }

    private static boolean isLabelOnlyFlags(int flags) {
        // Label-only means text without a name: flags 2 or 6 qualify, flags 3 does not.
        return DataUtil.hasFlag(flags, 2) && !DataUtil.hasFlag(flags, 1);
    }

    public final boolean isLabelOnly()
    {
        return isLabelOnlyFlags(flags);
    }

    public final boolean hasName()
    {
        return DataUtil.hasFlag(flags, 1);
    }

    public final boolean hasText()
    {
        return DataUtil.hasFlag(flags, 2);
    }

    public final boolean hasStyleData()
    {
        return DataUtil.hasFlag(flags, 4);
    }

    public final boolean hasOffset()
    {
        return DataUtil.hasFlag(flags, 16);
    }

    public final boolean endsLine()
    {
        return DataUtil.hasFlag(flags, 8);
    }

    public final String getName()
    {
        return name;
    }

    public final float getScale()
    {
        return scale;
    }

    public final String getText()
    {
        return text;
    }

    public final Style getStyle()
    {
        return style;
    }

    public final float getOffset()
    {
        return offset;
    }

    public final int computeSize()
    {
        // Estimate of 48 plus the sizes of name, text, locale and style, each 0 when null; a run
        // holding only the 5-char text "Hello" gives 48+48 = 96.
        int i = 48;
        String runName = name;
        i += DataUtil.sizeOfString(runName);
        String runText = text;
        i += DataUtil.sizeOfString(runText);
        String runLocale = locale;
        i += DataUtil.sizeOfString(runLocale);
        Style runStyle = style;
        i += DataUtil.sizeOfStyle(runStyle);
        return i;
    }

    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null)
        {
            return false;
        }
        if (getClass() != obj.getClass())
        {
            return false;
        }
        // Every field except scale is compared; scale follows from divisor.
        TextRun textrun = (TextRun)obj;
        if (flags != textrun.flags)
        {
            return false;
        }
        if (Float.floatToIntBits(offset) != Float.floatToIntBits(textrun.offset))
        {
            return false;
        }
        if (name == null)
        {
            if (textrun.name != null)
            {
                return false;
            }
        }
        else if (!name.equals(textrun.name))
        {
            return false;
        }
        if (style == null)
        {
            if (textrun.style != null)
            {
                return false;
            }
        }
        else if (!style.equals(textrun.style))
        {
            return false;
        }
        if (locale == null)
        {
            if (textrun.locale != null)
            {
                return false;
            }
        }
        else if (!locale.equals(textrun.locale))
        {
            return false;
        }
        // The int divisor is widened to float before its bits are compared.
        if (Float.floatToIntBits(divisor) != Float.floatToIntBits(textrun.divisor))
        {
            return false;
        }
        if (text == null)
        {
            if (textrun.text != null)
            {
                return false;
            }
        }
        else if (!text.equals(textrun.text))
        {
            return false;
        }
        return true;
    }

    public final int hashCode()
    {
        int i;
        int j;
        int k;
        int styleHash;
        int localeHash;
        int l;
        if (name == null)
        {
            i = 0;
        }
        else
        {
            i = name.hashCode();
        }
        // Folds flags, offset, name, style, locale, divisor and text in turn with multiplier 31
        // and null as 0, covering the same fields as equals.
        j = (flags + 31) * 31 + Float.floatToIntBits(offset);
        k = j * 31 + i;
        if (style == null)
        {
            styleHash = 0;
        }
        else
        {
            styleHash = style.hashCode();
        }
        l = k * 31 + styleHash;
        if (locale == null)
        {
            localeHash = 0;
        }
        else
        {
            localeHash = locale.hashCode();
        }
        return ((l * 31 + localeHash) * 31 + Float.floatToIntBits(divisor)) * 31
                + (text == null ? 0 : text.hashCode());
    }

}
