package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Update;
import androidx.room.Upsert;

import java.util.List;

/**
 * The writes every Room DAO of the reader offers for its entity type: insert (ignoring a row that is
 * already there, -1), replace, delete and upsert, of one entity or a list.
 */
public interface BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long insert(T entity);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insert(List<T> entities);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void replace(T entity);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void replace(List<T> entities);

    @Delete
    void delete(T entity);

    @Delete
    void delete(List<T> entities);

    @Upsert
    void upsert(T entity);

    @Upsert
    void upsert(List<T> entities);
}
