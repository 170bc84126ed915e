/*
 * Turns a JSON project search response into rows for two content providers. insertProjects accepts
 * "result-item" as either an array or a single object, and for each item parseProjectItem walks
 * its "result-item-data" entries, dispatching on "@key" to fill one ContentValues row. Each
 * parseProjectItem call also inserts a types row straight away, while the project rows are
 * collected and bulk-inserted only after every item has been parsed. Valuation codes and raw
 * dollar amounts are turned into display strings from app resources.
 */
package app.project;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.galverix.dodgemaps.app.DodgeApp;
import com.galverix.dodgemaps.app.R;
import com.galverix.dodgemaps.app.data.ProjectUris;
import com.galverix.dodgemaps.app.data.TypesUris;

import app.util.HttpHelper;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProjectParser extends JsonResponse {

	private static final String TAG = ProjectParser.class.getSimpleName();

	/**
	 * Hands the already-parsed response to JsonResponse; the static insert methods below do not
	 * use this instance.
	 */
	public ProjectParser(JsonResponse response) {
		super(response);
	}

	/**
	 * Reads one project item into values. Number, version and type are also kept in locals because
	 * they form the types row inserted at the end; if their keys are absent, version defaults to
	 * "1" and number and type to empty strings.
	 */
	private static void parseProjectItem(Context context, ContentValues values, JSONArray resultItemData, int itemsCount) throws JSONException {
		JSONObject obj;
		String key;
		String number = "";
		String version = "1";
		String type = "";
		for (int j = 0; j < itemsCount; j++) {
			obj = resultItemData.getJSONObject(j);
			// Entries without an "@key" are skipped entirely.
			if (null != (key = HttpHelper.optString(obj, "@key"))) {
				if (key.equals("p-dr-nbr")) {
					HttpHelper.putIfPresent(values, "project_reportNumber", obj, "#text");
					number = HttpHelper.optString(obj, "#text");
				} else if (key.equals("p-type")) {
					type = HttpHelper.optString(obj, "#text");
				} else if (key.equals("p-stage")) {
					HttpHelper.putIfPresent(values, "project_actionStage", obj, "#text");
				} else if (key.equals("p-valuation")) {
					String valuation = HttpHelper.optString(obj, "#text");
					// A missing text skips only this entry, and the loop moves on to the next key.
					if (valuation == null) {
						continue;
					}
					// Letter codes A through N map directly to localized range strings and are
					// stored without the price format wrapper.
					if (valuation.equals("A")) {
						valuation = context.getString(R.string.valuation_a);
						values.put("project_valuation", valuation);
					} else if (valuation.equals("B")) {
						valuation = context.getString(R.string.valuation_b);
						values.put("project_valuation", valuation);
					} else if (valuation.equals("C")) {
						valuation = context.getString(R.string.valuation_c);
						values.put("project_valuation", valuation);
					} else if (valuation.equals("D")) {
						valuation = context.getString(R.string.valuation_d);
						values.put("project_valuation", valuation);
					} else if (valuation.equals("E")) {
						valuation = context.getString(R.string.valuation_e);
						values.put("project_valuation", valuation);
					} else if (valuation.equals("F")) {
						valuation = context.getString(R.string.valuation_f);
						values.put("project_valuation", valuation);
					} else if (valuation.equals("G")) {
						valuation = context.getString(R.string.valuation_g);
						values.put("project_valuation", valuation);
					} else if (valuation.equals("H")) {
						valuation = context.getString(R.string.valuation_h);
						values.put("project_valuation", valuation);
					} else if (valuation.equals("I")) {
						valuation = context.getString(R.string.valuation_i);
						values.put("project_valuation", valuation);
					} else if (valuation.equals("J")) {
						valuation = context.getString(R.string.valuation_j);
						values.put("project_valuation", valuation);
					} else if (valuation.equals("K")) {
						valuation = context.getString(R.string.valuation_k);
						values.put("project_valuation", valuation);
					} else if (valuation.equals("L")) {
						valuation = context.getString(R.string.valuation_l);
						values.put("project_valuation", valuation);
					} else if (valuation.equals("M")) {
						valuation = context.getString(R.string.valuation_m);
						values.put("project_valuation", valuation);
					} else if (valuation.equals("N")) {
						valuation = context.getString(R.string.valuation_n);
						values.put("project_valuation", valuation);
					} else {
						// Any other value must be a whole number; a non-numeric string makes
						// Long.parseLong throw NumberFormatException out of this method.
						String formatedSummary = context.getString(R.string.project_details_price_format);
						long value = Long.parseLong(valuation);

						// Below one million a dollar sign and a single thousands comma are added,
						// e.g. "250000" becomes "$250000" (7 chars > 4) and then "$250,000".
						// "$999" has length 4 and is left as is.
						if (value < 1000000) {
							valuation = "$" + valuation;
							if (valuation.length() > 4) {
								StringBuilder sb = new StringBuilder(valuation);
								valuation = sb.insert(sb.length() - 3, ",").toString();
							}
						} else if (value >= 1000000 && value < 3000000) {
							valuation = DodgeApp.getAppContext().getResources().getString(R.string.valuation_h);
						} else if (value >= 3000000 && value < 5000000) {
							valuation = DodgeApp.getAppContext().getResources().getString(R.string.valuation_i);
						} else if (value >= 5000000 && value < 10000000) {
							valuation = DodgeApp.getAppContext().getResources().getString(R.string.valuation_j);
						} else if (value >= 10000000 && value < 15000000) {
							valuation = DodgeApp.getAppContext().getResources().getString(R.string.valuation_k);
						} else if (value >= 15000000 && value < 25000000) {
							valuation = DodgeApp.getAppContext().getResources().getString(R.string.valuation_l);
						} else if (value >= 25000000 && value < 50000000) {
							valuation = DodgeApp.getAppContext().getResources().getString(R.string.valuation_m);
						} else if (value >= 50000000) {
							valuation = DodgeApp.getAppContext().getResources().getString(R.string.valuation_n);
						}

						// Both numeric branches are wrapped in project_details_price_format before
						// being stored.
						valuation = String.format(formatedSummary, valuation);

						values.put("project_valuation", valuation);
					}
				} else if (key.equals("p-bid-date")) {
					// A ParseException is only logged, so a bad bid date leaves project_bidDate
					// unset while the rest of the item is kept.
					try {
						String bidDate = HttpHelper.optString(obj, "#text");
						if (bidDate != null) {
							// remove hyphens before parsing the date
							bidDate = bidDate.replaceAll("-", "");
							values.put("project_bidDate", HttpHelper.parseDateMillis(bidDate));
						}
					} catch (ParseException e) {
						Log.e(TAG, "ParseException", e);
					}
				} else if (key.equals("p-version")) {
					HttpHelper.putIfPresent(values, "project_versionNumber", obj, "#text");
					version = HttpHelper.optString(obj, "#text");
				} else if (key.equals("p-geocode")) {
					// The geocode entry carries both coordinates as named fields rather than in
					// "#text".
					HttpHelper.putIfPresent(values, "project_latitude", obj, "project-latitude");
					HttpHelper.putIfPresent(values, "project_longtitude", obj, "project-longitude");
				}
			}
		}

		// One types row is inserted per item at this point, so it is written before insertProjects
		// bulk-inserts the project rows.
		final ContentResolver contentResolver = DodgeApp.getAppContext().getContentResolver();
		final ContentValues typesValues = new ContentValues();

		typesValues.put("types_reportNumber", number);
		typesValues.put("types_versionNumber", version);
		typesValues.put("types_type", type);

		contentResolver.insert(TypesUris.typesUri, typesValues);
	}

	/**
	 * If "result-item" is absent or is neither an array nor an object, nothing is inserted.
	 * getJSONArray throws JSONException when an item lacks "result-item-data", which aborts before
	 * bulkInsert, while types rows from earlier items remain.
	 */
	public static void insertProjects(final Context context, final JSONObject jsonObject) throws JSONException {
		final ContentResolver contentResolver = DodgeApp.getAppContext().getContentResolver();

		final Object jsonResultItemData = jsonObject.opt("result-item");
		if (jsonResultItemData == null) {
			return;
		}

		if (jsonResultItemData instanceof JSONArray) {
			final JSONArray resultItemData = (JSONArray) jsonResultItemData;
			if (resultItemData != null) {
				final int resultsCount = resultItemData.length();

				// Slot i holds item i, so the array length matches resultsCount.
				ContentValues[] contentValues = new ContentValues[resultsCount];

				for (int i = 0; i < resultsCount; i++) {

					JSONObject jSONObject = resultItemData.getJSONObject(i);

					JSONArray projectArray = jSONObject.getJSONArray("result-item-data");

					if (projectArray != null) {
						final int itemsCount = projectArray.length();
						ContentValues values = new ContentValues();
						contentValues[i] = values;

						parseProjectItem(context, values, projectArray, itemsCount);
					}
				}
				// All project rows go in with one bulkInsert after the loop.
				contentResolver.bulkInsert(ProjectUris.projectUri, contentValues);
			}
		} else if (jsonResultItemData instanceof JSONObject) {
			final JSONObject resultItemData = (JSONObject) jsonResultItemData;
			if (resultItemData != null) {
				JSONArray projectArray = resultItemData.getJSONArray("result-item-data");
				if (projectArray != null) {
					final int itemsCount = projectArray.length();
					ContentValues values = new ContentValues();
					ContentValues[] contentValues = new ContentValues[1];
					contentValues[0] = values;

					parseProjectItem(context, values, projectArray, itemsCount);

					contentResolver.bulkInsert(ProjectUris.projectUri, contentValues);
				}
			}
		}

	}

}
