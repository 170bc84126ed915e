/*
 * Creates and rebuilds the SQLite schema that DataProvider serves: seven tables, two views that
 * join them, and seed rows for the trade and type filters. The static tableObservers map lists the
 * writable table names, and DataProvider checks it to decide which URIs may be written and whom to
 * notify. Whenever the stored schema version differs from 6, in either direction, all views and
 * tables are dropped and onCreate builds them again. The rows in every table are lost in that
 * rebuild, and only the filter seeds come back.
 */
package com.galverix.dodgemaps.app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;

final class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Static and shared with DataProvider. Keys are the writable table names, and each value is
     * read as a HashSet of observer Uris. The raw type means any value can be stored, and a wrong
     * one only fails at the cast in notifyTableObservers.
     */
    public static final HashMap tableObservers;

    static {
        // Only the seven tables are registered; baseProjectInfo and detailedProjectInfo are left
        // out, which keeps them read-only through the provider.
        tableObservers = new HashMap();
        registerTable("project");
        registerTable("purches");
        registerTable("trades");
        registerTable("types");
        registerTable("products");
        registerTable("tradeFilter");
        registerTable("typeFilter");
    }

    public DatabaseHelper(Context context) {
        // Opens database.sqlite at schema version 6; a stored version other than 6 routes to
        // onUpgrade or onDowngrade, both of which rebuild from scratch.
        super(context, "database.sqlite", null, 6);
    }

    /**
     * Views are dropped before the tables, so no view is left selecting from tables that no longer
     * exist.
     */
    private static void dropViews(SQLiteDatabase db) {
        db.execSQL("DROP VIEW IF EXISTS " +
                "baseProjectInfo" +
                ";");
        db.execSQL("DROP VIEW IF EXISTS " +
                "detailedProjectInfo" +
                ";");
    }

    private static void insertTradeFilter(SQLiteDatabase db, String tradeFilterName, String tradeFilterValue){
        ContentValues values = new ContentValues();
        values.put("tradeFilter_trade", tradeFilterName);
        values.put("tradeFilter_tradeValue", tradeFilterValue);
        // ContentValues stores a Boolean as the integer 1, so seeded filters start enabled with
        // isEnabled = 1.
        values.put("tradeFilter_isEnabled", true);
        db.insert("tradeFilter", null,values);
    }

    private static void registerTable(String tableName) {
        // The null value is a placeholder; getTableName only tests that the key is present, and
        // notifyTableObservers skips a null set.
        tableObservers.put(tableName, null);
    }

    private static void dropTables(SQLiteDatabase db) {
        // IF EXISTS lets the rebuild run even when some tables were never created.
        db.execSQL("DROP TABLE IF EXISTS " +
                "typeFilter" +
                ";");
        db.execSQL("DROP TABLE IF EXISTS " +
                "tradeFilter" +
                ";");
        db.execSQL("DROP TABLE IF EXISTS " +
                "products" +
                ";");
        db.execSQL("DROP TABLE IF EXISTS " +
                "types" +
                ";");
        db.execSQL("DROP TABLE IF EXISTS " +
                "trades" +
                ";");
        db.execSQL("DROP TABLE IF EXISTS " +
                "purches" +
                ";");
        db.execSQL("DROP TABLE IF EXISTS " +
                "project" +
                ";");
    }

    private static void insertTypeFilter(SQLiteDatabase db, String typeFilterName, String typeFilterValue){
        ContentValues values = new ContentValues();
        values.put("typeFilter_type", typeFilterName);
        values.put("typeFilter_typeValue", typeFilterValue);
        // Same pattern as insertTradeFilter, for typeFilter rows.
        values.put("typeFilter_isEnabled", true);
        db.insert("typeFilter", null,values);
    }

    /**
     * Runs when the file is first made and again after every rebuild. It creates the tables, then
     * the views, then the filter seeds. baseProjectInfo exposes six project columns sorted by bid
     * date. detailedProjectInfo adds to each project row several values that match on report and
     * version number: the distinct types and trades as comma-joined strings (NULL when there are
     * none), unlock prices looked up by fixed product names, and 1 or 0 flags that say whether a
     * purches row exists for projectTitle or ownerInfo.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
        // UNIQUE on report number with REPLACE means inserting an existing report number deletes
        // the old row first. A new insert without project_detailsObtainedFlag therefore resets it
        // to the default 0, for example after details had set it to 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                "project" +
                "(" +
                "project_latitude DOUBLE," +
                "project_longtitude DOUBLE," +
                "project_reportNumber TEXT," +
                "project_versionNumber TEXT," +
                "project_valuation TEXT," +
                "project_bidDate INTEGER," +
                "project_actionStage TEXT," +
                "project_projectTitle TEXT," +
                "project_ownerInfo TEXT," +
                "project_addressInformation TEXT," +
                "project_privateProjects TEXT," +
                "project_status TEXT," +
                "project_publishedDate INTEGER," +
                "project_constructionType INTEGER," +
                "project_structuralProperties TEXT," +
                "project_projectNotices TEXT," +
                "project_detailsObtainedFlag INTEGER DEFAULT 0," +
                "UNIQUE(project_reportNumber) ON CONFLICT REPLACE" +
                ");");

        // A duplicate of all three columns is silently skipped by IGNORE, so repeating a purchase
        // record leaves one row and the paid flags in detailedProjectInfo stay 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                "purches" +
                "(" +
                "purches_reportNumber TEXT," +
                "purches_versionNumber TEXT," +
                "purches_purchesedField TEXT," +
                "UNIQUE(purches_reportNumber,purches_versionNumber,purches_purchesedField) ON CONFLICT IGNORE" +
                ");");

        // Same IGNORE rule as purches: each report, version and trade triple is stored once.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                "trades" +
                "(" +
                "trades_reportNumber TEXT," +
                "trades_versionNumber TEXT," +
                "trades_trade TEXT," +
                "UNIQUE(trades_reportNumber,trades_versionNumber,trades_trade) ON CONFLICT IGNORE" +
                ");");

        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                "types" +
                "(" +
                "types_reportNumber TEXT," +
                "types_versionNumber TEXT," +
                "types_type TEXT," +
                "UNIQUE(types_reportNumber,types_versionNumber,types_type) ON CONFLICT IGNORE" +
                ");");

        // REPLACE on name keeps one price per product, and the view's price subqueries depend on
        // that single row per name.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                "products" +
                "(" +
                "products_name TEXT," +
                "products_price TEXT," +
                "UNIQUE(products_name) ON CONFLICT REPLACE" +
                ");");

        // This table has no unique constraint, so the seeds are inserted only by onCreate and
        // would double if that insert code ran twice on the same table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                "tradeFilter" +
                "(" +
                "tradeFilter_trade TEXT," +
                "tradeFilter_tradeValue TEXT," +
                "tradeFilter_isEnabled BOOLEAN" +
                ");");

        // Same shape as tradeFilter, keyed by type instead of trade.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                "typeFilter" +
                "(" +
                "typeFilter_type TEXT," +
                "typeFilter_typeValue TEXT," +
                "typeFilter_isEnabled BOOLEAN" +
                ");");


        //create view BaseProjectInfo
        db.execSQL("CREATE VIEW IF NOT EXISTS " +
                "baseProjectInfo" +
                " AS SELECT " +
                "project_latitude AS baseProjectInfo_latitude" +
                "," +
                "project_longtitude AS baseProjectInfo_longitude" +
                "," +
                "project_reportNumber AS baseProjectInfo_reportNumber" +
                "," +
                "project_valuation AS baseProjectInfo_valuation" +
                "," +
                "project_bidDate AS baseProjectInfo_bidDate" +
                "," +
                "project_actionStage AS baseProjectInfo_actionStage" +
                " FROM project" +
                " ORDER BY project_bidDate ASC;");

        //create view DetailedProjectInfo
        db.execSQL("CREATE VIEW IF NOT EXISTS " +
                "detailedProjectInfo" +
                " AS SELECT " +
                "project_latitude AS detailedProjectInfo_latitude" +
                "," +
                "project_longtitude AS detailedProjectInfo_longitude" +
                "," +
                "project_reportNumber AS detailedProjectInfo_reportNumber" +
                "," +
                "project_versionNumber AS detailedProjectInfo_versionNumber" +
                "," +
                "project_valuation AS detailedProjectInfo_valuation" +
                "," +
                "project_bidDate AS detailedProjectInfo_bidDate" +
                "," +
                " ( SELECT GROUP_CONCAT(DISTINCT types_type)" +
                " FROM types" +
                " WHERE types_reportNumber=project_reportNumber AND types_versionNumber=project_versionNumber" +
                " GROUP BY types_reportNumber)" +
                " AS detailedProjectInfo_projectType" +
                "," +
                "project_actionStage AS detailedProjectInfo_actionStage" +
                "," +
                "project_projectTitle AS detailedProjectInfo_projectTitle" +
                "," +
                " ( SELECT products_price" +
                " FROM products" +
                " WHERE products_name='dodgemaps.unlock.field.projecttitle'" +
                " )" +
                " AS detailedProjectInfo_projectTitleAddressPrice" +
                "," +
                " (CASE WHEN EXISTS ( SELECT * FROM purches" +
                " WHERE purches_purchesedField='projectTitle'" +
                " AND purches_reportNumber=project_reportNumber AND purches_versionNumber=project_versionNumber" +
                ") THEN 1 ELSE 0 END)" +
                " AS detailedProjectInfo_isProjectTitleAddressPaid" +
                "," +
                "project_ownerInfo AS detailedProjectInfo_ownerInfo" +
                "," +
                " ( SELECT products_price" +
                " FROM products" +
                " WHERE products_name='dodgemaps.unlock.field.ownercontact'" +
                " )" +
                " AS detailedProjectInfo_ownerInfoPrice" +
                "," +
                " (CASE WHEN EXISTS ( SELECT * FROM purches" +
                " WHERE purches_purchesedField='ownerInfo'" +
                " AND purches_reportNumber=project_reportNumber AND purches_versionNumber=project_versionNumber" +
                ") THEN 1 ELSE 0 END)" +
                " AS detailedProjectInfo_isOwnerInfoPaid" +
                "," +
                "project_addressInformation AS detailedProjectInfo_addressInformation" +
                "," +
                "project_privateProjects AS detailedProjectInfo_privateProjects" +
                "," +
                "project_status AS detailedProjectInfo_status" +
                "," +
                "project_publishedDate AS detailedProjectInfo_publishedDate" +
                "," +
                "project_constructionType AS detailedProjectInfo_constructionType" +
                "," +
                "project_structuralProperties AS detailedProjectInfo_structuralProperties" +
                "," +
                "project_projectNotices AS detailedProjectInfo_projectNotices" +
                "," +
                "project_detailsObtainedFlag AS detailedProjectInfo_detailsObtainedFlag" +
                "," +
                " ( SELECT GROUP_CONCAT(DISTINCT trades_trade)" +
                " FROM trades" +
                " WHERE trades_reportNumber=project_reportNumber AND trades_versionNumber=project_versionNumber" +
                " GROUP BY trades_reportNumber)" +
                " AS detailedProjectInfo_trades" +
                "," +
                "project_detailsObtainedFlag AS detailedProjectInfo_detailsObtainedFlag" +
                " FROM project" +
                " ORDER BY project_bidDate ASC;");

        // Eight trade groups, each holding a pipe-separated list of four-letter codes in
        // tradeFilter_tradeValue.
        insertTradeFilter(db,"Concrete & Masonary","CONC|MASO|PAVI");
        insertTradeFilter(db,"Fire Water & Insulation","FIRE|INSU|WATE");
        insertTradeFilter(db,"MEP","COMM|ELEC|HVAC|MECH|PLUM|SECU|AUTO");
        insertTradeFilter(db,"Paint & Plaster","PAIN|PLAS");
        insertTradeFilter(db,"Roof & Floor","ROOF|FLOO");
        insertTradeFilter(db,"Site Work","DEMO|EXCA|FENC|LAND|SITE");
        insertTradeFilter(db,"Wood & Carpentry","DOOR|ROUG|WIND|FINI");
        insertTradeFilter(db,"Other","ELEV|STRU");

        // Six type groups, each holding a pipe-separated list of numeric codes in
        // typeFilter_typeValue.
        insertTypeFilter(db,"Buildings","20100|20200|20300|20400|20500|20600|20700|20800|20900|21000|21100|21200|21300|21400");
        insertTypeFilter(db,"Housing","10200|10300|10100");
        insertTypeFilter(db,"Power & Communciations","30100|30200|30300|30400|30600|31200|31300|31400");
        insertTypeFilter(db,"Waste & Water Treatment","30500|30700|30800|31000|31100|41500|41600|41700|41900");
        insertTypeFilter(db,"Roadways & Infrastructure","31500|40100|40200|40300|40400|40500|40600|40700|40800|40900|41000|41100|41200|41300|41400");
        insertTypeFilter(db,"Other","30900|41200|41800|42000|90100");
    }

    /**
     * A downgrade follows the same path as an upgrade: drop everything and recreate, which
     * discards stored projects and purchases.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropViews(db);
        dropTables(db);
        onCreate(db);
    }

    /**
     * No migration is done; any version change rebuilds the schema, so only the seeded filter rows
     * remain afterwards.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        dropViews(db);
        dropTables(db);
        onCreate(db);
    }

}
