/*
 * Lists review lessons from the shared TNDbHelper database one chapter at a time, as title and
 * page-name pairs.
 */
package com.ZenreRo.ThiZenreRoLichSu.database;

import android.content.Context;
import android.database.Cursor;

import com.ZenreRo.ThiZenreRoLichSu.common.Lesson;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the review lessons from the bundled database.
 */
public class OnThiDbHelper {
    private Context context;

    public OnThiDbHelper(Context context) {
        this.context = context;
    }

    /**
     * The lessons of one chapter, in id order.
     */
    public List<Lesson> getLessons(String chapterId) {
        List<Lesson> lessons = new ArrayList<>();
        // The chapter id is bound as a query argument rather than spliced into the SQL; an unknown
        // id gives an empty list.
        Cursor cursor = TNDbHelper.getInstance(context).getReadableDatabase().rawQuery(
                "SELECT title, content_id FROM OnTap WHERE chapter = ? ORDER BY _id", new String[]{chapterId});
        try {
            while (cursor.moveToNext()) {
                lessons.add(new Lesson(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            // Only the cursor is closed; the database belongs to the shared helper and stays open.
            cursor.close();
        }
        return lessons;
    }
}
