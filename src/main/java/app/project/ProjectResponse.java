/*
 * Flattens a project report JSON tree into rows for the project, trades and types tables through
 * the app's ContentResolver. saveReport collects display strings into one ContentValues using the
 * private put helpers, each of which accepts an object or array form of a node and joins text
 * pieces with separators. It then updates the project row matched by report number. Trade and type
 * rows are inserted only after that update and only when a version number is also present.
 */
package app.project;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.util.Log;

import com.galverix.dodgemaps.app.DodgeApp;
import com.galverix.dodgemaps.app.data.ProjectUris;
import com.galverix.dodgemaps.app.data.TradesUris;
import com.galverix.dodgemaps.app.data.TypesUris;

import app.util.HttpHelper;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectResponse extends JsonResponse {
	private static final String tag = ProjectResponse.class.getSimpleName();

	/**
	 * Key that holds a node's text value throughout the report tree.
	 */
	private final String textKey = "#text";
	/**
	 * Written to project_detailsObtainedFlag whenever the project row is updated from a report.
	 */
	private final Integer detailsObtainedFlag = 1;
	/**
	 * Stored as structural properties when any level of the details branch is missing.
	 */
	private final String notAvailable = "N/A";

	/**
	 * Copies the status code, JSON and error code from an already parsed response, such as the
	 * result of DodgeJsonResponseHandler.parseJsonResponse.
	 */
	public ProjectResponse(JsonResponse jsonResponse) {
		super(jsonResponse);
	}

	/**
	 * Expects the object that holds dodge-report and, beside it, trade-tag-details. Nothing is
	 * written unless dodge-report, its data, its summary and summary.dr-nbr all exist; otherwise
	 * the values gathered along the way are discarded with the local ContentValues.
	 */
	public void saveReport(final JSONObject dataJson) {
		ContentResolver cr = DodgeApp.getAppContext().getContentResolver();

		String structuralProperties;
		String projectNotices;
		String reportNumber;
		String versionNumber;
		String publishedDate;

		ContentValues projectCV = new ContentValues();

		JSONObject dodgeReport = dataJson.optJSONObject("dodge-report");
		if (dodgeReport != null) {
			JSONObject dataBody = dodgeReport.optJSONObject("data");
			if (dataBody != null) {

				// project title save
				putProjectTitle(projectCV, dataBody);

				// owner info save
				putContactInfo(projectCV, dataBody);

				// private projects save
				putPrivateProjects(projectCV, dataBody);

				// address information save
				putAddressInfo(projectCV, dataBody);

				// project status save
				JSONObject status = dataBody.optJSONObject("status");
				// project_status is only considered when status, project-status and title-code all
				// exist.
				if (status != null) {
					JSONObject project_status = status.optJSONObject("project-status");
					if (project_status != null) {
						JSONObject title_code = project_status.optJSONObject("title-code");
						if (title_code != null) {
							HttpHelper.putIfPresent(projectCV, "project_status", title_code, "status-text");
						}
					}
				}

				// construction type
				putConstructionType(projectCV, dataBody);

				// project details
				JSONObject details = dataBody.optJSONObject("details");
				if (details != null) {
					JSONObject structural_data = details.optJSONObject("structural-data");
					if (structural_data != null) {
						JSONObject title_code = structural_data.optJSONObject("title-code");
						if (title_code != null) {
							// Each structural value is read from the #text of its own child object
							// under title-code.
							String nbr_of_bldg = HttpHelper.optString(title_code.optJSONObject("nbr-of-bldg"), textKey);
							String nbr_of_story_ag = HttpHelper.optString(title_code.optJSONObject("nbr-of-story-ag"),
									textKey);
							String nbr_of_story_bg = HttpHelper.optString(title_code.optJSONObject("nbr-of-story-bg"),
									textKey);
							String square_footage = HttpHelper.optString(title_code.optJSONObject("square-footage"),
									textKey);
							String square_footage_uom = HttpHelper.optString(
									title_code.optJSONObject("square-footage-uom"), textKey);
							String framing = HttpHelper.optString(title_code.optJSONObject("framing"), textKey);

							// Pieces end with " / "; for example, 2 buildings, 3 stories above
							// grade and no framing give "2 Buildings / 3 Story above grade / ",
							// trimmed below to "2 Buildings / 3 Story above grade". With no pieces
							// present the result is an empty string, not N/A.
							structuralProperties = "";
							if (nbr_of_bldg != null) {
								// Chooses the plural only above 1, so "1" and "0" both read
								// Building; the value must parse as an integer.
								if (Integer.valueOf(nbr_of_bldg) > 1) {
									structuralProperties += nbr_of_bldg + " Buildings / ";
								} else {
									structuralProperties += nbr_of_bldg + " Building / ";
								}
							}
							if (nbr_of_story_ag != null) {
								structuralProperties += nbr_of_story_ag + " Story above grade / ";
							}
							if (nbr_of_story_bg != null) {
								structuralProperties += nbr_of_story_bg + " Story below grade / ";
							}
							// Area is added only when both the number and its unit exist, e.g.
							// 1200 and feet give "1200 Total square feet / ".
							if (square_footage != null && square_footage_uom != null) {
								structuralProperties += square_footage + " Total square " + square_footage_uom + " / ";
							}
							// Framing is appended last with no separator, so trimming happens only
							// when it is absent.
							if (framing != null) {
								structuralProperties += "Building Frame: " + framing;
							} else if (!structuralProperties.equals("")) {
								// Drops the trailing " / " (3 characters).
								structuralProperties = structuralProperties.substring(0,
										structuralProperties.length() - 3);
							}
						} else {
							// A missing details, structural-data or title-code level yields N/A.
							structuralProperties = notAvailable;
						}
					} else {
						structuralProperties = notAvailable;
					}
				} else {
					structuralProperties = notAvailable;
				}
				projectCV.put("project_structuralProperties", structuralProperties);

				// project notices
				projectNotices = "";
				// Notices combine the std-includes text with the item-notes text, both read from
				// the details object.
				JSONObject details_1 = dataBody.optJSONObject("details");
				if (details_1 != null) {
					JSONObject std_includes = details_1.optJSONObject("std-includes");
					if (std_includes != null) {
						JSONObject title_code = std_includes.optJSONObject("title-code");
						if (title_code != null) {
							// A missing stdin-text is normalized to an empty string so the
							// separator check below works.
							projectNotices = HttpHelper.optString(title_code, "stdin-text");
							if (projectNotices == null)
								projectNotices = "";
						}
					}
					JSONObject item_notes = details_1.optJSONObject("item-notes");
					if (item_notes != null) {
						JSONObject title_code = item_notes.optJSONObject("title-code");
						if (title_code != null) {
							String item_text = HttpHelper.optString(title_code, "item-text");
							if (item_text != null) {
								// The Items heading goes in only between two non-empty parts, e.g.
								// "General" plus "Doors" gives "General", two newlines, then
								// "Items: Doors"; item text alone is stored without it.
								if (!projectNotices.equals(""))
									projectNotices += "\n\nItems: ";
								projectNotices += item_text;
							}
						}
					}
				} else {
					projectNotices = "";
				}
				// Flattens array-style text: each "," between quotes becomes a space, and the
				// remaining quotes and brackets are removed, so ["A","B"] is stored as A B.
				projectCV.put("project_projectNotices", projectNotices.replaceAll("\",\"", " ").replaceAll(
						"[\"\\[\\]]", ""));

				// summary-published-date
				JSONObject summary = dodgeReport.optJSONObject("summary");
				// Everything below, including every database write, depends on summary being
				// present.
				if (summary != null) {
					// An unparseable publish date is logged and skipped, and the rest of the save
					// continues.
					try {
						publishedDate = HttpHelper.optString(summary, "publish-date");
						if (publishedDate != null) {
							projectCV.put("project_publishedDate", HttpHelper.parseDateMillis(publishedDate));
						}
					} catch (ParseException e) {
						Log.e(tag, "ParseException", e);
					}

					reportNumber = HttpHelper.optString(summary, "dr-nbr");
					versionNumber = HttpHelper.optString(summary, "dr-ver");

					// update project table
					if (reportNumber != null) {
						// Marks the row as detailed in the same update that writes all gathered
						// values, matched on project_reportNumber equal to dr-nbr.
						projectCV.put("project_detailsObtainedFlag", detailsObtainedFlag);
						cr.update(ProjectUris.projectUri, projectCV, "project_reportNumber = ?",
								new String[] { reportNumber });

						// Trade and type rows are keyed by report and version, so both need
						// dr-ver; trade-tag-details is read from the top-level object, not from
						// dodge-report.
						if (versionNumber != null) {
							// save trades
							JSONObject trade_tag_details = dataJson.optJSONObject("trade-tag-details");
							insertTrades(cr, reportNumber, versionNumber, trade_tag_details);

							// save types
							insertTypes(cr, reportNumber, versionNumber, dataBody);
						}
					}
				}
			}
		}
	}

	/**
	 * The title-code node may be a single object or an array. A single object's title text is
	 * stored as is. An array's title texts are joined with ", ", e.g. titles A and B become "A,
	 * B", and nothing is stored when none has text.
	 */
	private static void putProjectTitle(final ContentValues values, final JSONObject dataBody) {
		JSONObject proj_title = dataBody.optJSONObject("proj-title");
		if (proj_title != null) {
			Object title_codes = proj_title.opt("title-code");
			if (title_codes != null) {
				if (title_codes instanceof JSONObject) {
					JSONObject title_code = (JSONObject) title_codes;
					JSONObject title = title_code.optJSONObject("title");
					HttpHelper.putIfPresent(values, "project_projectTitle", title, "#text");
				} else if (title_codes instanceof JSONArray) {
					JSONArray title_code_array = (JSONArray) title_codes;
					int length = title_code_array.length();
					String titleText = "";
					for (int i = 0; i < length; i++) {
						JSONObject iTitleCode = title_code_array.optJSONObject(i);
						JSONObject title = iTitleCode.optJSONObject("title");
						String text = HttpHelper.optString(title, "#text");
						if (text != null) {
							titleText += text + ", ";
						}
					}
					// Removes the last ", " (2 characters); the guard keeps substring from running
					// on an empty string.
					if (!titleText.equals(""))
						values.put("project_projectTitle", titleText.substring(0, titleText.length() - 2));
				}
			}
		}
	}

	/**
	 * Inserts one trades row per trade that has a trade-name, each carrying the report and version
	 * numbers. A single trade object uses insert, while an array goes through one bulkInsert,
	 * which receives an empty array when no element has a trade-name. Does nothing when
	 * trade-tag-details, trades or trade is missing.
	 */
	private static void insertTrades(final ContentResolver cr, final String reportNumber, final String versionNumber,
			final JSONObject tradeTagDetails) {
		if (tradeTagDetails != null) {
			JSONObject trades = tradeTagDetails.optJSONObject("trades");
			if (trades != null) {
				Object trades_objs = trades.opt("trade");
				if (trades_objs != null) {
					if (trades_objs instanceof JSONObject) {
						JSONObject trade = (JSONObject) trades_objs;
						JSONObject trade_name = trade.optJSONObject("trade-name");
						if (trade_name != null) {
							ContentValues tradesCV = new ContentValues();

							tradesCV.put("trades_reportNumber", reportNumber);
							tradesCV.put("trades_versionNumber", versionNumber);

							HttpHelper.putIfPresent(tradesCV, "trades_trade", trade_name, "#text");
							cr.insert(TradesUris.tradesUri, tradesCV);
						}
					} else if (trades_objs instanceof JSONArray) {
						JSONArray trade_array = (JSONArray) trades_objs;
						int length = trade_array.length();
						// A list rather than a fixed array, because elements without trade-name
						// are skipped and the final count is not known in advance.
						List<ContentValues> tradeCVArray = new ArrayList<ContentValues>();
						for (int i = 0; i < length; i++) {
							JSONObject iTrade = trade_array.optJSONObject(i);
							JSONObject trade_name = iTrade.optJSONObject("trade-name");
							if (trade_name != null) {
								ContentValues tradesCV = new ContentValues();
								tradeCVArray.add(tradesCV);
								tradesCV.put("trades_reportNumber", reportNumber);
								tradesCV.put("trades_versionNumber", versionNumber);
								HttpHelper.putIfPresent(tradesCV, "trades_trade", trade_name, "#text");
							}
						}
						cr.bulkInsert(TradesUris.tradesUri, tradeCVArray.toArray(new ContentValues[tradeCVArray.size()]));
					}
				}
			}
		}
	}

	/**
	 * Inserts types rows from project-type.title-code.proj-type, with the same single-object
	 * versus array split as insertTrades. Unlike trades, the array branch builds one row for every
	 * element and filters none out.
	 */
	private static void insertTypes(final ContentResolver cr, final String reportNumber, final String versionNumber,
			JSONObject dataBody) {
		JSONObject project_type = dataBody.optJSONObject("project-type");
		if (project_type != null) {
			JSONObject title_code = project_type.optJSONObject("title-code");
			if (title_code != null) {
				Object proj_types = title_code.opt("proj-type");
				if (proj_types != null) {
					if (proj_types instanceof JSONObject) {
						JSONObject type = (JSONObject) proj_types;
						ContentValues typesCV = new ContentValues();

						typesCV.put("types_reportNumber", reportNumber);
						typesCV.put("types_versionNumber", versionNumber);
						HttpHelper.putIfPresent(typesCV, "types_type", type, "#text");

						cr.insert(TypesUris.typesUri, typesCV);
					} else if (proj_types instanceof JSONArray) {
						JSONArray type_array = (JSONArray) proj_types;
						int length = type_array.length();
						// Sized to the element count, so every slot is filled before bulkInsert.
						ContentValues[] typeCVArray = new ContentValues[length];

						for (int i = 0; i < length; i++) {
							ContentValues typesCV = new ContentValues();
							typeCVArray[i] = typesCV;

							typesCV.put("types_reportNumber", reportNumber);
							typesCV.put("types_versionNumber", versionNumber);

							HttpHelper.putIfPresent(typesCV, "types_type", type_array.optJSONObject(i), "#text");
						}
						cr.bulkInsert(TypesUris.typesUri, typeCVArray);
					}
				}
			}
		}
	}

	/**
	 * Picks one owner contact and hands its contact-information to putOwnerInfo. The role is
	 * compared only up to the first "(", trailing space included, so "Owner (Private)" matches
	 * "Owner " while "Owner(Private)" does not. A single contact accepts either Owner or Owner's
	 * Agent.
	 */
	private static void putContactInfo(ContentValues projectCV, JSONObject dataBody) {
		JSONObject contactInformation = dataBody.optJSONObject("project-contact-information");
		if (contactInformation != null) {
			JSONObject title_code = contactInformation.optJSONObject("title-code");
			if (title_code != null) {
				Object project_contacts = title_code.opt("project-contact");
				if (project_contacts != null) {
					if (project_contacts instanceof JSONObject) {
						JSONObject project_contact = (JSONObject) project_contacts;
						JSONObject contact_role = project_contact.optJSONObject("contact-role");
						if (contact_role != null) {
							String contactRole_text = HttpHelper.optString(contact_role, "#text");
							if (contactRole_text != null) {
								String[] role_parts = contactRole_text.split("\\(");
								if ((role_parts[0].equals("Owner ") || role_parts[0].equals("Owner's Agent "))) {
									JSONObject contact_information = project_contact.optJSONObject("contact-information");
									if (contact_information != null) {
										putOwnerInfo(projectCV, contact_information);
									}
								}
							}
						}
					} else if (project_contacts instanceof JSONArray) {
						JSONArray project_contact_array = (JSONArray) project_contacts;
						int length = project_contact_array.length();

						// Array contacts are scanned twice, and an Owner's Agent wins over an
						// Owner. The flag is set only when that agent has contact-information, so
						// an agent without it falls back to the owner search.
						boolean owner_found0 = false;
						for (int i = 0; i < length; i++) {
							JSONObject project_contact = project_contact_array.optJSONObject(i);
							JSONObject contact_role = project_contact.optJSONObject("contact-role");
							if (contact_role != null) {
								String contactRole_text = HttpHelper.optString(contact_role, "#text");
								if (contactRole_text != null) {
									String[] role_parts = contactRole_text.split("\\(");
									if (role_parts[0].equals("Owner's Agent ")) {
										JSONObject contact_information = project_contact.optJSONObject("contact-information");
										if (contact_information != null) {
											owner_found0 = true;
											putOwnerInfo(projectCV, contact_information);
											// Stops at the first usable agent, so later agents are
											// ignored.
											break;
										}
									}
								}
							}
						}
						if (!owner_found0) {
							for (int i = 0; i < length; i++) {
								JSONObject project_contact = project_contact_array.optJSONObject(i);
								JSONObject contact_role = project_contact.optJSONObject("contact-role");
								if (contact_role != null) {
									String contactRole_text = HttpHelper.optString(contact_role, "#text");
									if (contactRole_text != null) {
										String[] role_parts = contactRole_text.split("\\(");
										// This second pass runs only when no agent was used, and
										// the first Owner with contact-information wins.
										if (role_parts[0].equals("Owner ")) {
											JSONObject contact_information = project_contact
													.optJSONObject("contact-information");
											if (contact_information != null) {
												putOwnerInfo(projectCV, contact_information);
												break;
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Builds one comma-separated owner string and stores it as project_ownerInfo. The fields go in
	 * the order name, firm, title, address lines, city, state, zip, country, email, web address,
	 * then fax. Absent fields are simply omitted, and with none present an empty string is stored.
	 */
	private static void putOwnerInfo(ContentValues projectCV, JSONObject info) {
		String ownerContactName = HttpHelper.optString(info, "contact-name");
		String title = HttpHelper.optString(info, "contact-title");
		String firmName = HttpHelper.optString(info, "firm-name");

		String mine = "";
		if (ownerContactName != null)
			mine += ownerContactName + ", ";
		if (firmName != null)
			mine += firmName + ", ";
		if (title != null)
			mine += title + ", ";

		String c_addr_line;
		JSONObject c_addr_line_obj = info.optJSONObject("c-addr-line");
		if (c_addr_line_obj != null) {
			// Looks up c-addr-line1 through c-addr-lineN, where N is the number of keys in the
			// object, so the keys are expected to be numbered from 1 without gaps; e.g. keys
			// c-addr-line1 and c-addr-line2 give N = 2.
			int length = c_addr_line_obj.length();
			for (int i = 1; i <= length; i++) {
				c_addr_line = HttpHelper.optString(c_addr_line_obj, "c-addr-line" + i);
				if (c_addr_line != null)
					mine += c_addr_line + ", ";
			}
		}
		String c_city_name = HttpHelper.optString(info, "c-city-name");
		String c_state_id = HttpHelper.optString(info, "c-state-id");
		String c_zip_code = HttpHelper.optString(info, "c-zip-code");
		String c_country_id = HttpHelper.optString(info, "c-country-id");

		String email_id = HttpHelper.optString(info, "email-id");
		String www_url = HttpHelper.optString(info, "www-url");

		String fax_area_code = HttpHelper.optString(info, "fax-area-code");
		String fax_nbr = HttpHelper.optString(info, "fax-nbr");

		if (c_city_name != null)
			mine += c_city_name + ", ";
		if (c_state_id != null)
			mine += c_state_id + ", ";
		if (c_zip_code != null)
			mine += c_zip_code + ", ";
		if (c_country_id != null)
			mine += c_country_id + ", ";
		if (email_id != null)
			mine += email_id + ", ";
		if (www_url != null)
			mine += www_url + ", ";
		// The fax goes last with no trailing separator and splits the number after its third
		// character, e.g. area 123 and number 4567890 give "Fax: 123-456-7890"; the number needs
		// at least three characters. Without a complete fax, the trailing ", " is trimmed instead.
		if (fax_area_code != null && fax_nbr != null) {
			mine += "Fax: " + fax_area_code + "-" + fax_nbr.substring(0, 3) + "-"
					+ fax_nbr.substring(3, fax_nbr.length());
		} else {
			if (!mine.equals(""))
				mine = mine.substring(0, mine.length() - 2);
		}

		projectCV.put("project_ownerInfo", mine);

	}

	/**
	 * Joins the project address lines, city, state, zip and country with ", " into
	 * project_addressInformation. The value is written whenever title-code exists, even if it is
	 * empty, and left unset when p-location, project-location or title-code is missing.
	 */
	private static void putAddressInfo(ContentValues projectCV, JSONObject dataBody) {
		String addressInformation = "";
		JSONObject p_location = dataBody.optJSONObject("p-location");
		if (p_location != null) {
			JSONObject project_location = p_location.optJSONObject("project-location");
			if (project_location != null) {
				JSONObject title_code = project_location.optJSONObject("title-code");
				if (title_code != null) {
					JSONObject p_addr_line_loc = title_code.optJSONObject("p-addr-line");
					if (p_addr_line_loc != null) {
						int length = p_addr_line_loc.length();
						// Reads p-addr-line1 through p-addr-lineN, N being the key count, each
						// from its own #text; e.g. lines L1 and L2, city C and no country give
						// "L1, L2, C".
						for (int i = 1; i <= length; i++) {
							JSONObject p_addr_line = p_addr_line_loc.optJSONObject("p-addr-line" + i);
							String addr_line_text = HttpHelper.optString(p_addr_line, "#text");
							if (addr_line_text != null)
								addressInformation += addr_line_text + ", ";
						}
					}
					String city_text = HttpHelper.optString(title_code.optJSONObject("p-city-name"), "#text");
					String state_text = HttpHelper.optString(title_code.optJSONObject("p-state-id"), "#text");
					String zip_text = HttpHelper.optString(title_code.optJSONObject("p-zip-code"), "#text");
					String country_text = HttpHelper.optString(title_code.optJSONObject("p-country-id"), "#text");

					if (city_text != null)
						addressInformation += city_text + ", ";
					if (state_text != null)
						addressInformation += state_text + ", ";
					if (zip_text != null)
						addressInformation += zip_text + ", ";
					// Country is appended without a comma, so the final ", " is trimmed only when
					// country is absent.
					if (country_text != null)
						addressInformation += country_text;
					else if (!addressInformation.equals(""))
						addressInformation = addressInformation.substring(0, addressInformation.length() - 2);

					projectCV.put("project_addressInformation", addressInformation);
				}
			}
		}
	}

	/**
	 * Stores the #text of owner-class as project_privateProjects; when title-code is an array, it
	 * takes the first element that has owner-class.
	 */
	private static void putPrivateProjects(ContentValues projectCV, JSONObject dataBody) {
		JSONObject additional_details = dataBody.optJSONObject("additional-details");
		if (additional_details != null) {
			Object additional_details_title_codes = additional_details.opt("title-code");
			if (additional_details_title_codes != null) {
				if (additional_details_title_codes instanceof JSONObject) {
					JSONObject title_code_adt = (JSONObject) additional_details_title_codes;
					JSONObject owner_class = title_code_adt.optJSONObject("owner-class");
					if (owner_class != null) {
						HttpHelper.putIfPresent(projectCV, "project_privateProjects", owner_class, "#text");
					}
				} else if (additional_details_title_codes instanceof JSONArray) {
					JSONArray title_codes_array = (JSONArray) additional_details_title_codes;
					int length = title_codes_array.length();
					for (int i = 0; i < length; i++) {
						JSONObject title_code_adt = title_codes_array.optJSONObject(i);
						JSONObject owner_class = title_code_adt.optJSONObject("owner-class");
						if (owner_class != null) {
							HttpHelper.putIfPresent(projectCV, "project_privateProjects", owner_class, "#text");
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Joins all work-type texts and then all item-type texts, each from a single object or an
	 * array, into project_constructionType, and falls back to N/A when none is found.
	 */
	private static void putConstructionType(ContentValues projectCV, JSONObject dataBody) {
		String mine = "";
		String work_type_text;
		String item_type_text;
		String item_type_text_mine;

		// project work type
		JSONObject project_work_type = dataBody.optJSONObject("project-work-type");
		if (project_work_type != null) {
			JSONObject title_code = project_work_type.optJSONObject("title-code");
			if (title_code != null) {
				Object work_types = title_code.opt("work-type");
				if (work_types != null) {
					if (work_types instanceof JSONObject) {
						work_type_text = HttpHelper.optString((JSONObject) work_types, "#text");
						if (work_type_text != null)
							mine += work_type_text + ", ";
					} else if (work_types instanceof JSONArray) {
						JSONArray work_types_array = (JSONArray) work_types;
						int length = work_types_array.length();
						for (int i = 0; i < length; i++) {
							work_type_text = HttpHelper.optString(work_types_array.optJSONObject(i), "#text");
							if (work_type_text != null)
								mine += work_type_text + ", ";
						}
					}
				}
			}
		}

		// project item type
		JSONObject project_item_type = dataBody.optJSONObject("project-item-type");
		if (project_item_type != null) {
			JSONObject title_code = project_item_type.optJSONObject("title-code");
			if (title_code != null) {
				Object item_types = title_code.opt("item-type");
				if (item_types != null) {
					if (item_types instanceof JSONObject) {

						item_type_text = HttpHelper.optString((JSONObject) item_types, "#text");
						if (item_type_text != null) {
							// Keeps the first character and lowercases the rest with the default
							// locale, e.g. NEW BUILDING becomes New building; the text must be
							// non-empty.
							item_type_text_mine = item_type_text.substring(0, 1);
							item_type_text_mine += item_type_text.substring(1).toLowerCase(Locale.getDefault());
							mine += item_type_text_mine + ", ";
						}
					} else if (item_types instanceof JSONArray) {
						JSONArray item_types_array = (JSONArray) item_types;
						int length = item_types_array.length();

						for (int i = 0; i < length; i++) {
							item_type_text = HttpHelper.optString(item_types_array.optJSONObject(i), "#text");
							if (item_type_text != null) {
								item_type_text_mine = item_type_text.substring(0, 1);
								item_type_text_mine += item_type_text.substring(1).toLowerCase(Locale.getDefault());
								mine += item_type_text_mine + ", ";
							}
						}
					}
				}
			}
		}
		// Strips the final ", " left by the last piece.
		if (!mine.equals(""))
			projectCV.put("project_constructionType", mine.substring(0, mine.length() - 2));
		else
			projectCV.put("project_constructionType", "N/A");
	}
}
