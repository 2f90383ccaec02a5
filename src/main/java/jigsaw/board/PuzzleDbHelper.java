/*
 * Creates and opens the "puzzles.db" SQLite database at version 1. onCreate builds the table with
 * a text name column and one integer column per square grid. onUpgrade drops the table, losing its
 * rows, and creates it anew.
 */
package jigsaw.board;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Finished puzzles: table Hechos, one row per picture name and one column per piece count, named
 * "nombre" and the count joined, e.g. nombre16.
 */
public final class PuzzleDbHelper extends SQLiteOpenHelper {

    public PuzzleDbHelper(Context context) {
        super(context, "puzzles.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        StringBuilder sql = new StringBuilder("CREATE TABLE Hechos (nombre TEXT");
        // Grids from 2 x 2 to 12 x 12.
        for (int side = 2; side <= 12; side++) {
            sql.append(", ").append("nombre").append(side * side).append(" INTEGER");
        }
        database.execSQL(sql.append(")").toString());
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS Hechos");
        onCreate(database);
    }
}
