/*
 * A Room migration from schema 1 to 2 that adds a required signature text column to the app table.
 */
package com.quararex.dhizuku.data.settings.model.room;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class DhizukuRoom_AutoMigration_1_2_Impl extends Migration {
  public DhizukuRoom_AutoMigration_1_2_Impl() {
    super(1, 2);
  }

  @Override
  public void migrate(final SupportSQLiteDatabase db) {
    // The default gives existing rows a value so that the NOT NULL column can be added.
    db.execSQL("ALTER TABLE `app` ADD COLUMN `signature` TEXT NOT NULL DEFAULT ''");
  }
}
