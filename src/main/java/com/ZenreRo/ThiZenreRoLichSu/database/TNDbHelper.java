package com.ZenreRo.ThiZenreRoLichSu.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

/**
 * The one bundled database: exam questions (TNVatLy) and review lessons (OnTap). It is built on
 * first open from the SQL asset vatly.sql.
 */
public class TNDbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "VatLy.db";
    private static final int DB_VERSION = 1;
    private static TNDbHelper instance;
    private Context context;

    private TNDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
        this.context = context;
    }

    public static synchronized TNDbHelper getInstance(Context context) {
        if (instance == null) {
            instance = new TNDbHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The bundled bank is plain SQLite, so no password is needed to open it.
     */
    public SQLiteDatabase getReadableDatabase(String password) {
        return getReadableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (InputStream in = context.getAssets().open("vatly.sql");
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter(";\\s*\\n")) {
            while (scanner.hasNext()) {
                String statement = scanner.next().trim();
                if (!statement.isEmpty()) {
                    db.execSQL(statement);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read vatly.sql", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS TNVatLy");
        db.execSQL("DROP TABLE IF EXISTS OnTap");
        onCreate(db);
    }
}
