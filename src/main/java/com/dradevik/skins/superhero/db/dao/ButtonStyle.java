package com.dradevik.skins.superhero.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.skins.superhero.db.tables.options.ButtonStyleTable;

import java.sql.SQLException;

public class ButtonStyle extends BaseDaoImpl<ButtonStyleTable, Integer> {

    public ButtonStyle(ConnectionSource connectionSource, Class<ButtonStyleTable> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    /**
     * Matches styleID with SQL LIKE, so '%' and '_' in id act as wildcards; returns null when
     * nothing matches.
     */
    public ButtonStyleTable getButtonStyle(String id) throws SQLException {
        QueryBuilder<ButtonStyleTable, Integer> qb = queryBuilder();
        qb.where().like("styleID", id);
        return queryForFirst(qb.prepare());
    }

}
