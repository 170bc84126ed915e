/*
 * Orders LabelStyleKey objects by style priority, highest first, by subtracting a's priority from
 * b's; any other type throws ClassCastException.
 */
package render;

import app.label.LabelStyleKey;

import java.util.Comparator;

final class DescendingCountComparator
implements Comparator
{
    public final
	int
    compare
    ( final Object a
    , final Object b
    ) {
	return LabelStyleKey.class.cast(b).
	    getStyle().
	    getPriority()-
	    LabelStyleKey.class.cast(a).
	    getStyle().
	    getPriority();
    }
}
