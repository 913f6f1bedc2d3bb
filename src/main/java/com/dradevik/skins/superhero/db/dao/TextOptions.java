/*
 * DAO over TextOptionsTable, built and cached by the database helper, returning all text option
 * rows or the one whose id column matches.
 */
package com.dradevik.skins.superhero.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.skins.superhero.db.tables.options.TextOptionsTable;

import java.sql.SQLException;
import java.util.List;

public class TextOptions extends BaseDaoImpl<TextOptionsTable, Integer> {

    public TextOptions(ConnectionSource connectionSource, Class<TextOptionsTable> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<TextOptionsTable> getAllTextOptions() throws SQLException {
        return queryForAll();
    }

    public TextOptionsTable getTextOptions(int id) throws SQLException {
        QueryBuilder<TextOptionsTable, Integer> qb = queryBuilder();
        // The int id has no wildcard characters, so LIKE matches exactly that value. queryForFirst
        // returns null when no row has it.
        qb.where().like("id", id);
        return queryForFirst(qb.prepare());
    }

}
