/*
 * Writes one ad-configuration entity as a row of the adConfigs table through a Room insertion
 * adapter: createQuery supplies the SQL with thirteen placeholders, and bind fills them from the
 * entity in the same column order. Because the statement is INSERT OR REPLACE, a row that would
 * break a uniqueness constraint, such as the primary key, replaces the existing row instead of
 * failing the insert.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class AdConfigInsertionAdapter extends EntityInsertionAdapter {
    public final AdConfigConverter converter;

    public AdConfigInsertionAdapter(AdConfigConverter converter2, RoomDatabase roomDatabase) {
        super(roomDatabase);
        this.converter = converter2;
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, Object obj) {
        // Room hands the entity over as Object, so anything other than an AdsConfigEntity throws
        // ClassCastException here, before any value is bound.
        AdsConfigEntity adsConfigEntity = (AdsConfigEntity) obj;
        // Indices are 1-based and follow the column list in createQuery (widgetId 1, provider 2,
        // through adUnitPath 13); reordering either side means changing the other.
        supportSQLiteStatement.bindLong(1, adsConfigEntity.getWidgetId());
        AdConfigConverter adConfigConverter = converter;
        AdProvider provider = adsConfigEntity.getProvider();
        // Calling getClass() throws NullPointerException when the converter is null, so a missing
        // converter fails here before the provider is bound.
        adConfigConverter.getClass();
        String str;
        // Each listed constant is stored as its own name, e.g. ADSENSE binds the text "ADSENSE"; a
        // null provider throws NullPointerException at the switch, and a constant not listed
        // reaches the default branch.
        switch (provider) {
            case STORIFYME:
                str = "STORIFYME";
                break;
            case ADMANAGER:
                str = "ADMANAGER";
                break;
            case ADSENSE:
                str = "ADSENSE";
                break;
            case CUSTOM:
                str = "CUSTOM";
                break;
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + provider);
        }
        supportSQLiteStatement.bindString(2, str);
        supportSQLiteStatement.bindLong(3, adsConfigEntity.getStartAdsAt());
        supportSQLiteStatement.bindLong(4, adsConfigEntity.getFrequency());
        supportSQLiteStatement.bindLong(5, adsConfigEntity.getMaxCount());
        // SQLite has no boolean type, so flags are stored as integers: enabled true binds 1, false
        // binds 0; column 10 follows the same rule.
        supportSQLiteStatement.bindLong(6, (long) (adsConfigEntity.isEnabled() ? 1 : 0));
        // Nullable text columns get an explicit SQL NULL when the getter returns null; columns 8,
        // 9 and 13 repeat this pattern.
        if (adsConfigEntity.getAdLabel() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, adsConfigEntity.getAdLabel());
        }
        if (adsConfigEntity.getAdLabelBackground() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, adsConfigEntity.getAdLabelBackground());
        }
        if (adsConfigEntity.getAdLabelColor() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, adsConfigEntity.getAdLabelColor());
        }
        supportSQLiteStatement.bindLong(10, (long) (adsConfigEntity.isAllowAdSkip() ? 1 : 0));
        supportSQLiteStatement.bindLong(11, adsConfigEntity.getMinAutoAdvance());
        supportSQLiteStatement.bindLong(12, adsConfigEntity.getAdLabelFontSize());
        if (adsConfigEntity.getAdUnitPath() == null) {
            supportSQLiteStatement.bindNull(13);
        } else {
            supportSQLiteStatement.bindString(13, adsConfigEntity.getAdUnitPath());
        }
    }

    @Override
    public final String createQuery() {
        // The thirteen placeholders must match the thirteen columns and the thirteen indices bound
        // above.
        return "INSERT OR REPLACE INTO `adConfigs` (`widgetId`,`provider`,`startAdsAt`,`frequency`,`maxCount`,`enabled`,`adLabel`,`adLabelBackground`,`adLabelColor`,`allowAdSkip`,`minAutoAdvance`,`adLabelFontSize`,`adUnitPath`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
