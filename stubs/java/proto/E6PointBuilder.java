// Stand-in for the maps engine's protocol-buffer message: values by tag, typed by its Setting table,
// read and written in the protocol-buffer wire format.
package proto;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class E6PointBuilder {
    // Boolean defaults of the tables. Which name of each look-alike pair means true is not known:
    // the more frequent one is read as false, the protocol-buffer default.
    public static final Boolean TRUE = Boolean.TRUE;
    public static final Boolean FALSE = Boolean.FALSE;
    public static final Boolean TYPE_A = FALSE, TYPE_B = TRUE, settingA = FALSE, settingB = TRUE;
    public static final Boolean commonDefault = FALSE, altDefault = TRUE, defaultFlag = FALSE, alternateFlag = TRUE;

    final Setting type;
    private final Map<Integer, List<Object>> values = new TreeMap<>();

    public E6PointBuilder(Setting type) {
        this.type = type;
    }

    private int typeOf(int tag) {
        return type == null ? 0 : type.typeOf(tag);
    }

    private Setting nested(int tag) {
        Object d = type == null ? null : type.defaultOf(tag);
        return d instanceof Setting ? (Setting) d : null;
    }

    private List<Object> list(int tag) {
        List<Object> l = values.get(tag);
        return l == null ? Collections.emptyList() : l;
    }

    /** The first value, else the table's default (an empty message for a message field). */
    private Object value(int tag) {
        List<Object> l = values.get(tag);
        if (l != null) {
            return l.get(0);
        }
        int t = typeOf(tag);
        return t == 26 || t == 27 ? new E6PointBuilder(nested(tag)) : type == null ? null : type.defaultOf(tag);
    }

    private static long toLong(Object v) {
        return v instanceof Boolean ? ((Boolean) v ? 1 : 0) : v == null ? 0 : ((Number) v).longValue();
    }

    private static String toText(Object v) {
        return v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : (String) v;
    }

    public boolean has(int tag) {
        return values.containsKey(tag);
    }

    public int count(int tag) {
        return list(tag).size();
    }

    public int getCount(int tag) {
        return count(tag);
    }

    public int getInt(int tag) {
        return (int) toLong(value(tag));
    }

    public int getInt(int tag, int index) {
        return (int) toLong(list(tag).get(index));
    }

    public long getLong(int tag) {
        return toLong(value(tag));
    }

    public boolean getBool(int tag) {
        return toLong(value(tag)) != 0;
    }

    public boolean getBoolean(int tag) {
        return getBool(tag);
    }

    public String getString(int tag) {
        return toText(value(tag));
    }

    public String getRepeatedString(int tag, int index) {
        return toText(list(tag).get(index));
    }

    public byte[] getBytes(int tag) {
        Object v = value(tag);
        return v instanceof String ? ((String) v).getBytes(StandardCharsets.UTF_8) : (byte[]) v;
    }

    public E6PointBuilder getMessage(int tag) {
        return (E6PointBuilder) value(tag);
    }

    public E6PointBuilder getMessage(int tag, int index) {
        return (E6PointBuilder) list(tag).get(index);
    }

    public E6PointBuilder getRepeated(int tag, int index) {
        return getMessage(tag, index);
    }

    public E6PointBuilder getRepeatedMessage(int tag, int index) {
        return getMessage(tag, index);
    }

    public E6PointBuilder getMessageAt(int tag, int index) {
        return getMessage(tag, index);
    }

    /** The field's value whatever its type (a message, a Long, a String …). */
    public Object getSubMessage(int tag) {
        return value(tag);
    }

    private static Object normalize(Object v) {
        return v instanceof Integer ? Long.valueOf((Integer) v) : v;
    }

    private void set(int tag, Object v) {
        values.put(tag, new ArrayList<>(Collections.singletonList(normalize(v))));
    }

    public void setInt(int tag, int v) {
        set(tag, v);
    }

    public void setLong(int tag, long v) {
        set(tag, v);
    }

    public void setBool(int tag, boolean v) {
        set(tag, v);
    }

    public void setString(int tag, String v) {
        set(tag, v);
    }

    public void setMessage(int tag, E6PointBuilder v) {
        set(tag, v);
    }

    /** Appends a value (a message or any other field value) to the field. */
    public void addMessage(int tag, Object v) {
        values.computeIfAbsent(tag, k -> new ArrayList<>()).add(normalize(v));
    }

    public void put(int tag, Object v) {
        addMessage(tag, v);
    }

    public void clear(int tag) {
        values.remove(tag);
    }

    public void removeRepeated(int tag, int index) {
        List<Object> l = values.get(tag);
        l.remove(index);
        if (l.isEmpty()) {
            values.remove(tag);
        }
    }

    // ---- wire format ----

    private static int wireType(int t) {
        switch (t) {
            case 17: case 22: case 32: return 1;
            case 18: case 23: case 31: return 5;
            case 25: case 27: case 28: case 35: case 36: return 2;
            case 26: return 3;
            default: return 0;
        }
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            writeTo(out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    public int getDataSize() {
        return toBytes().length;
    }

    public void writeTo(OutputStream out) throws IOException {
        for (Map.Entry<Integer, List<Object>> e : values.entrySet()) {
            int tag = e.getKey();
            for (Object v : e.getValue()) {
                int t = typeOf(tag);
                if (t == 0) { // a tag the table lacks: typed by its value
                    t = v instanceof E6PointBuilder ? 27 : v instanceof String ? 36 : v instanceof byte[] ? 35 : 19;
                }
                int wire = wireType(t);
                writeVarint(out, tag << 3 | wire);
                if (wire == 3) {
                    ((E6PointBuilder) v).writeTo(out);
                    writeVarint(out, tag << 3 | 4);
                } else if (wire == 2) {
                    byte[] b = v instanceof E6PointBuilder ? ((E6PointBuilder) v).toBytes()
                            : v instanceof String ? ((String) v).getBytes(StandardCharsets.UTF_8) : (byte[]) v;
                    writeVarint(out, b.length);
                    out.write(b);
                } else if (wire == 0) {
                    long x = toLong(v);
                    writeVarint(out, t == 33 ? ((int) x << 1 ^ (int) x >> 31) & 0xFFFFFFFFL : t == 34 ? x << 1 ^ x >> 63 : x);
                } else {
                    long x = toLong(v);
                    for (int i = 0; i < (wire == 1 ? 8 : 4); i++) {
                        out.write((int) (x >>> (8 * i)));
                    }
                }
            }
        }
    }

    private static void writeVarint(OutputStream out, long x) throws IOException {
        while ((x & ~0x7FL) != 0) {
            out.write((int) (x & 0x7F | 0x80));
            x >>>= 7;
        }
        out.write((int) x);
    }

    public E6PointBuilder parseFrom(byte[] data) throws IOException {
        return parse(new ByteArrayInputStream(data));
    }

    /** Replaces the contents with the message read from the stream up to its end. */
    public E6PointBuilder parse(InputStream in) throws IOException {
        values.clear();
        return readFields(in, -1);
    }

    private static int read(InputStream in) throws IOException {
        int b = in.read();
        if (b < 0) {
            throw new EOFException();
        }
        return b;
    }

    private static long readVarint(InputStream in, int first) throws IOException {
        long x = 0;
        for (int shift = 0, b = first; ; shift += 7, b = read(in)) {
            x |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0 || shift > 63) {
                return x;
            }
        }
    }

    /** Reads fields until the stream ends (endTag -1) or the group endTag closes. */
    private E6PointBuilder readFields(InputStream in, int endTag) throws IOException {
        while (true) {
            int first = in.read();
            if (first < 0 && endTag < 0) {
                return this;
            }
            long key = readVarint(in, first < 0 ? read(in) : first);
            int tag = (int) (key >>> 3);
            int wire = (int) key & 7;
            int t = typeOf(tag);
            Object v;
            if (wire == 0) {
                long x = readVarint(in, read(in));
                v = t == 24 ? (Object) (x != 0) : t == 33 ? (long) ((int) x >>> 1 ^ -((int) x & 1)) : t == 34 ? x >>> 1 ^ -(x & 1) : x;
            } else if (wire == 1 || wire == 5) {
                long x = 0;
                for (int i = 0; i < (wire == 1 ? 8 : 4); i++) {
                    x |= (long) read(in) << (8 * i);
                }
                v = wire == 5 ? (long) (int) x : x;
            } else if (wire == 2) {
                byte[] b = new byte[(int) readVarint(in, read(in))];
                for (int i = 0; i < b.length; i++) {
                    b[i] = (byte) read(in);
                }
                v = t == 27 ? new E6PointBuilder(nested(tag)).parseFrom(b) : t == 25 || t == 36 ? toText(b) : b;
            } else if (wire == 3) {
                v = new E6PointBuilder(nested(tag)).readFields(in, tag);
            } else if (wire == 4 && tag == endTag) {
                return this;
            } else {
                throw new IOException("Bad wire type " + wire + " for tag " + tag);
            }
            if (t != 0 && wire == wireType(t)) { // unknown or mistyped fields are skipped
                if (type.isRepeated(tag)) {
                    addMessage(tag, v);
                } else {
                    set(tag, v);
                }
            }
        }
    }

    /** The contents as text, one "tag:value" per value in tag order. */
    @Override
    public String toString() {
        StringBuilder s = new StringBuilder("{");
        for (Map.Entry<Integer, List<Object>> e : values.entrySet()) {
            for (Object v : e.getValue()) {
                s.append(e.getKey()).append(':').append(v instanceof byte[] ? Arrays.toString((byte[]) v) : v).append(' ');
            }
        }
        return s.append('}').toString();
    }
}
