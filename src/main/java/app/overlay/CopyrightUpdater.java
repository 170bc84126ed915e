package app.overlay;

import android.content.res.Resources;
import android.widget.TextView;

import com.google.android.m4b.maps.v_2;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;

public final class CopyrightUpdater {
    private final Resources resources;
    final TextView copyrightView;

    public CopyrightUpdater(Resources resources, TextView textView) {
        this.resources = resources;
        this.copyrightView = textView;
    }

    /**
     * Joins the names with ", " in HashSet iteration order, which has no defined order. An empty
     * set gives "".
     */
    private static String join(HashSet set) {
        if (set.size() == 0) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        Iterator it = set.iterator();
        while (it.hasNext()) {
            if (first) {
                first = false;
            } else {
                stringBuilder.append(", ");
            }
            stringBuilder.append((String) it.next());
        }
        return stringBuilder.toString();
    }

    public final void setCopyrightText(HashSet hashSet, HashSet hashSet2, int i) {
        String string;
        // -1 means use the current year, since field 1 of Calendar is YEAR.
        if (i == -1) {
            i = Calendar.getInstance().get(1);
        }
        String names = join(hashSet);
        String otherNames = join(hashSet2);
        // There are four cases. With both sets non-empty, the format gets both lists. With only
        // the first set, format A gets the first list. With only the second set, format z gets the
        // second list. With neither set, format y gets the year alone.
        if (hashSet.isEmpty() || hashSet2.isEmpty()) {
            if (!hashSet.isEmpty() || !hashSet2.isEmpty()) {
                if (hashSet2.isEmpty()) {
                    string = this.resources.getString(v_2.A, new Object[]{Integer.valueOf(i), Integer.valueOf(i), names});
                } else {
                    string = this.resources.getString(v_2.z, new Object[]{Integer.valueOf(i), Integer.valueOf(i), otherNames});
                }
            } else {
                string = this.resources.getString(v_2.y, new Object[]{Integer.valueOf(i)});
            }
        } else {
            string = this.resources.getString(v_2.x, new Object[]{Integer.valueOf(i), Integer.valueOf(i), otherNames, Integer.valueOf(i), names});
        }
        // Swaps the HTML entity for a literal © character, because a plain TextView would show the
        // entity as it is written.
        this.copyrightView.post(new CopyrightTextPoster(this, string.replaceAll("&copy;", "\u00a9")));
    }
}
