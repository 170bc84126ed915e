/*
 * A block of text made of TextRun entries plus a Trailer. read takes a varint run count and lets
 * TextRun.read append one or two runs per count, because a run that ends a line and carries other
 * flags is split. A trailer is read only when the count exceeds one. The constructor joins the
 * runs' texts into one string, adding a newline after each run that ends a line.
 */
package indoor.levels;

import java.io.DataInput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TextBlock
{
    /**
     * Receiver that TextRun.read gives to runs that have no style flag and are not label-only.
     */
    static final ReloadReceiver EMPTY = new ReloadReceiver(null, null, -1);

    private final String text;
    private final Trailer trailer;
    private final List entries;

    public TextBlock(List list, Trailer trailer)
    {
        StringBuilder stringbuilder = new StringBuilder();
        for (Iterator iterator = list.iterator(); iterator.hasNext();)
        {
            TextRun chunk = (TextRun)iterator.next();
            // Runs without the text flag add no text, but can still add the newline below.
            if (chunk.hasText())
            {
                stringbuilder.append(chunk.getText());
            }
            if (chunk.endsLine())
            {
                stringbuilder.append('\n');
            }
        }

        text = stringbuilder.toString();
        this.trailer = trailer;
        entries = list;
    }

    public static TextBlock read(DataInput input, DataVersion version, ReloadReceiver previous) throws IOException
    {
        // previous is the fallback receiver for every run; a count of 3 with one split line-ending
        // run yields 4 entries.
        int count = VarintReader.read(input);
        ArrayList list = new ArrayList();
        for (int i = 0; i < count; i++)
        {
            TextRun.read(input, version, previous, list);
        }

        // Counts of 0 or 1 skip reading a trailer and use Trailer.EMPTY instead.
        Trailer blockTrailer = count > 1 ? Trailer.read(input) : Trailer.EMPTY;
        return new TextBlock(list, blockTrailer);
    }

    public final TextRun getEntry(int i)
    {
        return (TextRun)entries.get(i);
    }

    public final String getText()
    {
        return text;
    }

    public final int entryCount()
    {
        return entries.size();
    }

    public final Trailer getTrailer()
    {
        return trailer;
    }

    public final int computeSize()
    {
        // Sum of run sizes + 24 + joined-text size + Trailer.computeSize(); the trailer amount is
        // read from the class, so it doesn't vary with this block's trailer.
        int i = 0;
        Iterator iter = entries.iterator();
        while (iter.hasNext())
        {
            TextRun run = (TextRun)iter.next();
            i += run.computeSize();
        }

        int j = i + 24;
        String s = text;
        j += DataUtil.sizeOfString(s);
        j += Trailer.computeSize();
        return j;
    }

    public final boolean equals(Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        TextBlock block = (TextBlock)obj;
        // The joined text is not compared because the constructor derives it from entries.
        if (trailer == null)
        {
            if (block.trailer != null)
            {
                return false;
            }
        }
        else if (!trailer.equals(block.trailer))
        {
            return false;
        }
        if (!entries.equals(block.entries))
        {
            return false;
        } else
        {
            return true;
        }
    }

    public final int hashCode()
    {
        int i;
        if (trailer == null)
        {
            i = 0;
        }
        else
        {
            i = trailer.hashCode();
        }
        // Folds the trailer hash (0 if null) and the entries hash with multiplier 31, matching the
        // fields equals checks.
        return (i + 31) * 31 + entries.hashCode();
    }

}
