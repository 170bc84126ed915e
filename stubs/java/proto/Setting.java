// Stand-in for the maps engine's protocol-buffer message type: a table of fields (type, tag, default).
package proto;

import java.util.HashMap;
import java.util.Map;

/**
 * optionsAndType = label << 8 | type, as the tables use it. Label: 1 required, 2 optional,
 * 4 repeated. Type (descriptor.proto's number + 16): 17 double, 18 float, 19 int64, 20 uint64,
 * 21 int32, 22 fixed64, 23 fixed32, 24 bool, 25/36 string, 26 group, 27 message, 28/35 bytes,
 * 29 uint32, 30 enum, 31 sfixed32, 32 sfixed64, 33 sint32, 34 sint64. A group or message field's
 * default is its nested table; float and double defaults are Longs holding the raw bits.
 */
public class Setting {
    private final Map<Integer, Integer> codes = new HashMap<>();
    private final Map<Integer, Object> defaults = new HashMap<>();

    public Setting add(int optionsAndType, int tag, Object dflt) {
        codes.put(tag, optionsAndType);
        defaults.put(tag, dflt);
        return this;
    }

    public Setting addField(int optionsAndType, int tag, Object dflt) {
        return add(optionsAndType, tag, dflt);
    }

    /** The field type of a tag (low byte of its code), 0 for a tag the table lacks. */
    int typeOf(int tag) {
        Integer code = codes.get(tag);
        return code == null ? 0 : code & 255;
    }

    boolean isRepeated(int tag) {
        Integer code = codes.get(tag);
        return code != null && (code & 0x400) != 0;
    }

    Object defaultOf(int tag) {
        return defaults.get(tag);
    }
}
