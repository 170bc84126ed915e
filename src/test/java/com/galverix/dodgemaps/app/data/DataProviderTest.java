/*
 * Checks the data content provider through a ContentResolver. It covers the detailed project view,
 * which joins project rows with types, trades, product prices and purchases, and insert-replace on
 * report number. It also checks that views reject writes, and that each table accepts insert,
 * update and delete. row() builds ContentValues from alternating key and value strings, and
 * count() returns how many rows a full query yields.
 */
package com.galverix.dodgemaps.app.data;

import static org.junit.Assert.*;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

	final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	/**
	 * Arguments are read as key, value, key, value, so an even count is expected.
	 */
	static ContentValues row(String... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put(pairs[i], pairs[i + 1]);
		}
		return values;
	}

	int count(android.net.Uri uri) {
		// Closed in finally so the cursor is released even when getCount or the caller's assertion
		// fails.
		Cursor c = resolver.query(uri, null, null, null, null);
		try {
			return c.getCount();
		} finally {
			c.close();
		}
	}

	@Test
	public void detailedViewJoinsProjectTypesTradesPricesAndPurchases() {
		// Two projects with bid dates 1000 and 500; only the first gets a type, a trade and an
		// ownerInfo purchase.
		resolver.bulkInsert(ProjectUris.projectUri, new ContentValues[] {
				row("project_reportNumber", "201500000001", "project_versionNumber", "3", "project_bidDate", "1000"),
				row("project_reportNumber", "201500000002", "project_versionNumber", "1", "project_bidDate", "500") });
		resolver.insert(TypesUris.typesUri, row("types_reportNumber", "201500000001", "types_versionNumber", "3", "types_type", "20100"));
		resolver.insert(TradesUris.tradesUri, row("trades_reportNumber", "201500000001", "trades_versionNumber", "3", "trades_trade", "CONC"));
		// The price of this product appears in the view's ownerInfoPrice column.
		resolver.insert(ProductsUris.productsUri, row("products_name", "dodgemaps.unlock.field.ownercontact", "products_price", "$1.99"));
		resolver.insert(PurchesUris.purchesUri, row("purches_reportNumber", "201500000001", "purches_versionNumber", "3", "purches_purchesedField", "ownerInfo"));

		Cursor c = resolver.query(DetailedProjectInfoUris.detailedProjectInfoUri, null, null, null, null);
		// Both projects appear, including the one with no types, trades or purchases, so the join
		// keeps unmatched projects.
		assertEquals(2, c.getCount());
		// Bid 1000 sorts after 500, so the last row is report 201500000001.
		c.moveToLast(); // ordered by bid date
		assertEquals("201500000001", c.getString(c.getColumnIndex("detailedProjectInfo_reportNumber")));
		assertEquals("20100", c.getString(c.getColumnIndex("detailedProjectInfo_projectType")));
		assertEquals("CONC", c.getString(c.getColumnIndex("detailedProjectInfo_trades")));
		assertEquals("$1.99", c.getString(c.getColumnIndex("detailedProjectInfo_ownerInfoPrice")));
		// The ownerInfo purchase for this report sets isOwnerInfoPaid to 1; with no title/address
		// purchase, that flag stays 0.
		assertEquals(1, c.getInt(c.getColumnIndex("detailedProjectInfo_isOwnerInfoPaid")));
		assertEquals(0, c.getInt(c.getColumnIndex("detailedProjectInfo_isProjectTitleAddressPaid")));
		c.close();
	}

	@Test
	public void viewsRefuseWritesAndReportNumberReplaces() {
		resolver.insert(ProjectUris.projectUri, row("project_reportNumber", "7", "project_status", "old"));
		// The same report number again replaces the first row instead of adding a second one.
		resolver.insert(ProjectUris.projectUri, row("project_reportNumber", "7", "project_status", "new"));
		resolver.insert(DetailedProjectInfoUris.detailedProjectInfoUri, row("detailedProjectInfo_reportNumber", "8"));
		// Neither the insert nor the delete on the view touches the tables, so one project row
		// remains.
		assertEquals(0, resolver.delete(DetailedProjectInfoUris.detailedProjectInfoUri, null, null));
		assertEquals(1, count(ProjectUris.projectUri));
		// The update by report number matches the single remaining row.
		assertEquals(1, resolver.update(ProjectUris.projectUri, row("project_status", "x"), "project_reportNumber=?", new String[] { "7" }));
		// The filter tables start with seeded rows, 8 trades and 6 types, and the writes above
		// leave them alone.
		assertEquals(8, count(TradeFilterUris.tradeFilterUri));
		assertEquals(6, count(TypeFilterUris.typeFilterUri));
	}

	@Test
	public void everyTableTakesEveryWriteAndTheBaseViewIsReadOnly() {
		android.net.Uri[] tables = { ProjectUris.projectUri, PurchesUris.purchesUri, TradesUris.tradesUri, TypesUris.typesUri,
				ProductsUris.productsUri, TradeFilterUris.tradeFilterUri, TypeFilterUris.typeFilterUri };
		String[] columns = { "project_reportNumber", "purches_reportNumber", "trades_reportNumber", "types_reportNumber",
				"products_name", "tradeFilter_trade", "typeFilter_type" };
		// Each table is emptied first, including the seeded filter rows, then gets rows a and b.
		// Updating b to c and deleting a must each affect exactly one row, leaving one.
		for (int i = 0; i < tables.length; i++) {
			resolver.delete(tables[i], null, null);
			resolver.bulkInsert(tables[i], new ContentValues[] { row(columns[i], "a"), row(columns[i], "b") });
			assertEquals(1, resolver.update(tables[i], row(columns[i], "c"), columns[i] + "=?", new String[] { "b" }));
			assertEquals(1, resolver.delete(tables[i], columns[i] + "=?", new String[] { "a" }));
			assertEquals(columns[i], 1, count(tables[i]));
		}
		// The base project view is addressed by its literal content URI. Updates and deletes on it
		// return 0, and its single row matches the one project row the loop left.
		android.net.Uri base = android.net.Uri.parse("content://com.android.construction.dodgemaps.app.data/query/baseProjectInfo/");
		assertEquals(0, resolver.update(base, row("baseProjectInfo_valuation", "x"), null, null));
		assertEquals(0, resolver.delete(base, null, null));
		assertEquals(1, count(base));
	}
}
