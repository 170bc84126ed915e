// Stand-in for the project search and report services of the app's api host: computes their answers from stubs/data/projects.json.
package com.galverix.dodgemaps.stubs.server;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Projects and their reports. Dates in the data file are day offsets from today ("bid", "reported"), or "NDS" / "ASAP"
 * for a project without a bid date; a bad criterion throws IllegalArgumentException with the message to answer.
 */
final class ProjectCatalog {

    private final JSONObject data;

    ProjectCatalog() throws IOException, JSONException {
        InputStream in = ProjectCatalog.class.getResourceAsStream("/stubs/projects.json");
        if (in == null) {
            in = new FileInputStream("stubs/data/projects.json");
        }
        try (InputStream body = in) {
            data = new JSONObject(new String(body.readAllBytes(), "UTF-8"));
        }
    }

    /** POST /dodge/v2/projects/search: filters by report date, bid date, types, trades and radius, sorts by distance, pages. */
    JSONObject search(JSONObject criteria) throws JSONException {
        JSONObject reportDate = part(criteria, "report-date"), bid = part(criteria, "bid-date"),
                geo = part(criteria, "geo-location"), sort = part(criteria, "sort-order"),
                page = part(criteria, "search-result-page-info");
        LocalDate from = date(reportDate, "start-date-time"), to = date(reportDate, "end-date-time");
        LocalDate bidFrom = date(bid, "bid-start-date"), bidTo = date(bid, "bid-end-date");
        List<String> include = codes(bid.optString("include"));
        JSONObject type = criteria.optJSONObject("project-type");
        List<String> categories = codes(type == null ? "" : type.optString("category"));
        List<String> trades = codes(criteria.optString("trade-type"));
        double lat = number(geo, "latitude", 90), lng = number(geo, "longitude", 180);
        double radius = geo.has("radius") ? number(geo, "radius", 12500) : data.getDouble("radius_miles");
        if (!"p-geo-distance".equals(sort.optString("order-by"))) {
            throw new IllegalArgumentException("Unsupported order-by: " + sort.optString("order-by"));
        }
        boolean descending = "DESC".equalsIgnoreCase(sort.optString("type"));
        if (!descending && !"ASC".equalsIgnoreCase(sort.optString("type"))) {
            throw new IllegalArgumentException("Sort type must be ASC or DESC");
        }
        int start = (int) number(page, "start-index", Integer.MAX_VALUE), size = (int) number(page, "page-size", 500);
        if (start < 1 || size < 1) {
            throw new IllegalArgumentException("start-index and page-size must be positive");
        }

        List<JSONObject> found = new ArrayList<>();
        JSONArray projects = data.getJSONArray("projects");
        for (int i = 0; i < projects.length(); i++) {
            JSONObject p = projects.getJSONObject(i);
            LocalDate reported = LocalDate.now().plusDays(p.getInt("reported"));
            Object bidDay = p.get("bid");
            boolean bidMatches = bidDay instanceof Number
                    ? !bidDate(p).isBefore(bidFrom) && !bidDate(p).isAfter(bidTo) : include.contains(bidDay);
            double distance = miles(lat, lng, p.getDouble("lat"), p.getDouble("lng"));
            if (!reported.isBefore(from) && !reported.isAfter(to) && bidMatches && distance <= radius
                    && (categories.isEmpty() || categories.contains(p.getString("type")))
                    && (trades.isEmpty() || !disjoint(trades, p.getJSONArray("trades")))) {
                found.add(p);
            }
        }
        Comparator<JSONObject> byDistance = Comparator.comparingDouble(p -> miles(lat, lng, p.optDouble("lat"), p.optDouble("lng")));
        found.sort(descending ? byDistance.reversed() : byDistance);

        JSONArray items = new JSONArray();
        for (JSONObject p : found.subList(Math.min(start - 1, found.size()), Math.min(start - 1 + size, found.size()))) {
            JSONArray item = new JSONArray()
                    .put(entry("p-dr-nbr", p.getString("nbr")))
                    .put(entry("p-version", p.getString("ver")))
                    .put(entry("p-type", data.getJSONObject("types").getString(p.getString("type"))))
                    .put(entry("p-stage", p.getString("stage")))
                    .put(entry("p-valuation", p.getString("valuation")));
            if (p.get("bid") instanceof Number) {
                item.put(entry("p-bid-date", bidDate(p).toString()));
            }
            item.put(new JSONObject().put("@key", "p-geocode")
                    .put("project-latitude", p.getString("lat")).put("project-longitude", p.getString("lng")));
            items.put(new JSONObject().put("result-item-data", item));
        }
        return LocalServer.answer("dodge-project-search-results",
                new JSONObject().put("result-items", new JSONObject().put("result-item", items)));
    }

    /** POST /dodge/v2/report/: the reports of the "|"-joined document ids; unknown ids are left out. */
    JSONObject reports(JSONObject criteria) throws JSONException {
        String ids = criteria.optString("document-ids");
        if (ids.isEmpty()) {
            throw new IllegalArgumentException("document-ids is required");
        }
        List<String> asked = Arrays.asList(ids.split("\\|"));
        JSONArray reports = new JSONArray();
        JSONArray projects = data.getJSONArray("projects");
        for (int i = 0; i < projects.length(); i++) {
            JSONObject p = projects.getJSONObject(i);
            if (asked.contains(p.getString("nbr"))) {
                reports.put(report(p));
            }
        }
        return LocalServer.answer("reports", new JSONObject().put("report", reports));
    }

    private JSONObject report(JSONObject p) throws JSONException {
        JSONObject location = new JSONObject().put("p-addr-line", numbered("p-addr-line", p.getJSONArray("address")))
                .put("p-city-name", text(p.getString("city"))).put("p-state-id", text(p.getString("state")))
                .put("p-zip-code", text(p.getString("zip"))).put("p-country-id", text(data.getString("country")));
        JSONArray contacts = new JSONArray();
        JSONArray given = p.getJSONArray("contacts");
        for (int i = 0; i < given.length(); i++) {
            JSONObject c = given.getJSONObject(i);
            contacts.put(new JSONObject().put("contact-role", text(c.getString("role")))
                    .put("contact-information", c.getJSONObject("info")));
        }
        JSONObject details = new JSONObject()
                .put("std-includes", titleCode(new JSONObject().put("stdin-text", p.getString("includes"))))
                .put("item-notes", titleCode(new JSONObject().put("item-text", p.getString("notes"))));
        JSONObject structure = p.optJSONObject("structure");
        if (structure != null) {
            JSONObject texts = new JSONObject();
            for (Iterator<String> keys = structure.keys(); keys.hasNext(); ) {
                String key = keys.next();
                texts.put(key, text(structure.getString(key)));
            }
            details.put("structural-data", titleCode(texts));
        }
        JSONArray trades = new JSONArray(), codes = p.getJSONArray("trades");
        for (int i = 0; i < codes.length(); i++) {
            trades.put(new JSONObject().put("trade-name", text(data.getJSONObject("trades").getString(codes.getString(i)))));
        }
        JSONObject body = new JSONObject()
                .put("proj-title", titleCode(new JSONObject().put("title", text(p.getString("title")))))
                .put("project-contact-information", titleCode(new JSONObject().put("project-contact", contacts)))
                .put("additional-details", titleCode(new JSONObject().put("owner-class", text(p.getString("owner")))))
                .put("p-location", new JSONObject().put("project-location", titleCode(location)))
                .put("status", new JSONObject().put("project-status", titleCode(new JSONObject().put("status-text", p.getString("status")))))
                .put("project-work-type", titleCode(new JSONObject().put("work-type", texts(p.getJSONArray("work")))))
                .put("project-item-type", titleCode(new JSONObject().put("item-type", texts(p.getJSONArray("items")))))
                .put("details", details)
                .put("project-type", titleCode(new JSONObject().put("proj-type",
                        text(data.getJSONObject("types").getString(p.getString("type"))))));
        JSONObject summary = new JSONObject()
                .put("publish-date", LocalDate.now().plusDays(p.getInt("reported")).format(DateTimeFormatter.BASIC_ISO_DATE))
                .put("dr-nbr", p.getString("nbr")).put("dr-ver", p.getString("ver"));
        return new JSONObject().put("dodge-report", new JSONObject().put("data", body).put("summary", summary))
                .put("trade-tag-details", new JSONObject().put("trades", new JSONObject().put("trade", trades)));
    }

    private static JSONObject part(JSONObject criteria, String key) {
        JSONObject part = criteria.optJSONObject(key);
        if (part == null) {
            throw new IllegalArgumentException(key + " is required");
        }
        return part;
    }

    private static LocalDate date(JSONObject part, String key) {
        String value = part.optString(key);
        try {
            return LocalDate.parse(value.length() > 10 ? value.substring(0, 10) : value);
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Bad " + key + ": " + value);
        }
    }

    private static double number(JSONObject part, String key, double limit) {
        try {
            double value = Double.parseDouble(part.optString(key));
            if (Math.abs(value) <= limit) {
                return value;
            }
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new IllegalArgumentException("Bad " + key + ": " + part.optString(key));
    }

    private static List<String> codes(String joined) {
        return joined.isEmpty() ? new ArrayList<String>() : Arrays.asList(joined.split("\\|"));
    }

    private static boolean disjoint(List<String> wanted, JSONArray codes) throws JSONException {
        for (int i = 0; i < codes.length(); i++) {
            if (wanted.contains(codes.getString(i))) {
                return false;
            }
        }
        return true;
    }

    private static LocalDate bidDate(JSONObject p) throws JSONException {
        return LocalDate.now().plusDays(p.getInt("bid"));
    }

    /** Great-circle distance in statute miles. */
    private static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 3958.8 * Math.asin(Math.sqrt(a));
    }

    private static JSONObject entry(String key, String text) throws JSONException {
        return new JSONObject().put("@key", key).put("#text", text);
    }

    private static JSONObject text(String text) throws JSONException {
        return new JSONObject().put("#text", text);
    }

    private static JSONArray texts(JSONArray values) throws JSONException {
        JSONArray texts = new JSONArray();
        for (int i = 0; i < values.length(); i++) {
            texts.put(text(values.getString(i)));
        }
        return texts;
    }

    private static JSONObject titleCode(JSONObject value) throws JSONException {
        return new JSONObject().put("title-code", value);
    }

    /** {"key1": .., "key2": ..}, numbered from 1 as the parsers read address lines. */
    private static JSONObject numbered(String key, JSONArray lines) throws JSONException {
        JSONObject numbered = new JSONObject();
        for (int i = 0; i < lines.length(); i++) {
            numbered.put(key + (i + 1), text(lines.getString(i)));
        }
        return numbered;
    }
}
