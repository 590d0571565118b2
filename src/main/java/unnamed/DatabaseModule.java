/*
 * Builds the Room database and hands out its DAOs through a single shared instance. Each DAO
 * method checks its argument for null, failing with an exception that names the parameter, before
 * asking the database for that DAO.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import uicomponents.core.repository.local.ArticleActivityDao;
import uicomponents.core.repository.local.ArticleDao;
import uicomponents.core.repository.local.ArticleStatusDao;
import uicomponents.core.repository.local.Database;
import uicomponents.core.repository.local.DatabaseKt;
import uicomponents.core.repository.local.NewsFeedDao;

import kotlin.jvm.internal.Intrinsics;

public final class DatabaseModule {

    public static final DatabaseModule INSTANCE = new DatabaseModule();

    public final ArticleActivityDao provideArticleActivityDao(Database database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getArticleActivityDao();
    }

    public final ArticleDao provideArticleDao(Database database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getArticleDao();
    }

    public final ArticleStatusDao provideArticleStatusDao(Database database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getArticleStatusDao();
    }

    public final Database provideDatabase(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Each call builds a new database on the file metroDatabase.db. The migrations cover only
        // some version steps, with none listed for 7 to 11, 12 to 13 or 14 to 15, and one listed
        // step spans 18 to 22. An upgrade with no migration path hits
        // fallbackToDestructiveMigration, under which Room drops and recreates the tables,
        // discarding stored rows.
        return Room.databaseBuilder(context, Database.class, "metroDatabase.db").fallbackToDestructiveMigration().addMigrations(DatabaseKt.getMIGRATION_2_3(), DatabaseKt.getMIGRATION_3_4(), DatabaseKt.getMIGRATION_4_5(), DatabaseKt.getMIGRATION_5_6(), DatabaseKt.getMIGRATION_6_7(), DatabaseKt.getMIGRATION_11_12(), DatabaseKt.getMIGRATION_13_14(), DatabaseKt.getMIGRATION_15_16(), DatabaseKt.getMIGRATION_16_17(), DatabaseKt.getMIGRATION_17_18(), DatabaseKt.getMIGRATION_18_22(), DatabaseKt.getMIGRATION_22_23(), DatabaseKt.getMIGRATION_23_24(), DatabaseKt.getMIGRATION_24_25(), DatabaseKt.getMIGRATION_25_26(), DatabaseKt.getMIGRATION_26_27(), DatabaseKt.getMIGRATION_27_28(), DatabaseKt.getMIGRATION_28_29(), DatabaseKt.getMIGRATION_29_30(), DatabaseKt.getMIGRATION_30_31(), DatabaseKt.getMIGRATION_31_32()).build();
    }

    public final NewsFeedDao provideNewsFeedDao(Database database) {
        Intrinsics.checkNotNullParameter(database, "database");
        return database.getNewsFeedDao();
    }
}
