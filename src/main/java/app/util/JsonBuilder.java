package app.util;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple builder wrapper for constructing JSON strings.
 */
public final class JsonBuilder {
	/**
	 * Keys and values are stored already quoted, and child builders already rendered. Insertion
	 * order is kept, so output follows put order, and putting a key again replaces its value in
	 * place.
	 */
	private final LinkedHashMap mMap = new LinkedHashMap();

	/**
	 * Registers a key-value pair.
	 */
	public final JsonBuilder put(final String key, final double value) throws JSONException {
		// NaN and infinities are rejected with JSONException before anything is stored.
		if (Double.valueOf(value) != null) {
			if (Double.valueOf(value) instanceof Double) {
				if (Double.valueOf(value).isInfinite() || Double.valueOf(value).isNaN()) {
					throw new JSONException("JSON does not allow non-finite numbers.");
				}
			} else if ((Object) Double.valueOf(value) instanceof Float && (((Float) (Object) Double.valueOf(value)).isInfinite() || ((Float) (Object) Double.valueOf(value)).isNaN())) {
				throw new JSONException("JSON does not allow non-finite numbers.");
			}
		}
		return put(key, String.valueOf(value));
	}

	/**
	 * Registers a key-value pair.
	 */
	public final JsonBuilder put(final String key, final int value) {
		return put(key, String.valueOf(value));
	}

	/**
	 * Registers a key-value pair.
	 */
	public final JsonBuilder put(final String key, final String value) {
		// A null key throws. A null value removes the key instead of writing JSON null.
		if (key == null) {
			throw new NullPointerException("Key can't be null.");
		}
		if (value != null) {
			mMap.put(JSONObject.quote(key), JSONObject.quote(value));
		} else {
			mMap.remove(JSONObject.quote(key));
		}
		return this;
	}

	/**
	 * Registers a key-value pair where value is a 'child' object.
	 */
	public final JsonBuilder put(final String key, final JsonBuilder value) {
		// A null child removes the key. A child with no entries renders as a bare null.
		if (value != null) {
			mMap.put(JSONObject.quote(key), value.toString());
		} else {
			mMap.remove(JSONObject.quote(key));
		}
		return this;
	}

	/**
	 * @return a String representing Json structure that holds all the key-value pairs registered
	 *         with this builder, or null if none were registered.
	 */
	@Override
	public final String toString() {
		// Entries are joined with ", " and key to value with ':', e.g. {"a":"1", "b":{"c":"x"}}.
		if (mMap.isEmpty()) {
			return null;
		}
		final StringBuilder json = new StringBuilder("{");
		for (final Object entry : mMap.entrySet()) {
			if (json.length() > 1) {
				json.append(", ");
			}
			json.append(((Map.Entry) entry).getKey()).append(':').append(((Map.Entry) entry).getValue());
		}
		return json.append('}').toString();
	}
}
