/*
 * An Animation that wraps a proto message, writes it into field 29 of an outgoing message and
 * supports the MAPS_ENGINE and MAPS_ENGINE_ALT modes. Equality, hashing, ordering and matching all
 * rely on the proto's toString text, so two items are equal exactly when their protos print
 * identically.
 */
package indoor.levels;

import com.google.common.base.Objects;
import proto.E6PointBuilder;

import java.util.Arrays;

public final class ProtoItem implements Animation
{
    private final E6PointBuilder proto;

    public ProtoItem(E6PointBuilder proto)
    {
        this.proto = proto;
    }

    public final ItemType getType()
    {
        return ItemType.MAPS_ENGINE;
    }

    public final void write(E6PointBuilder message)
    {
        message.setMessage(29, proto);
    }

    public final boolean matches(Animation selection)
    {
        // Matches only another ProtoItem with the same proto text.
        return equals(selection);
    }

    public final boolean supports(StyleInfo mode)
    {
        return mode == StyleInfo.MAPS_ENGINE || mode == StyleInfo.MAPS_ENGINE_ALT;
    }

    public final E6PointBuilder getProto()
    {
        return proto;
    }

    public final int compareTo(Object other)
    {
        // Orders by string form against any Animation, so ProtoItems sort by proto text; null
        // sorts first.
        Animation animation = (Animation) other;
        if (animation == null)
        {
            return 1;
        } else
        {
            return toString().compareTo(animation.toString());
        }
    }

    public final boolean equals(Object obj)
    {
        boolean flag;
        if (this == obj)
        {
            flag = true;
        }
        else
        if (!(obj instanceof ProtoItem))
        {
            flag = false;
        }
        else
        {
            ProtoItem protoitem = (ProtoItem)obj;
            // Comparing text forms makes equality depend on every field that toString prints.
            flag = Objects.equal(proto.toString(), protoitem.proto.toString());
        }
        return flag;
    }

    public final int hashCode()
    {
        Object values[] = new Object[1];
        values[0] = proto.toString();
        // A one-element array hashes to 31 + the text hash, consistent with equals.
        return Arrays.hashCode(values);
    }

    public final String toString()
    {
        return proto.toString();
    }
}
