/*
 * DAO over GlobalOptionsTable, built and cached by the database helper. Its one added query
 * returns every row, or an empty list when the table has none.
 */
package com.dradevik.skins.superhero.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.skins.superhero.db.tables.options.GlobalOptionsTable;

import java.sql.SQLException;
import java.util.List;

public class GlobalOptions extends BaseDaoImpl<GlobalOptionsTable, Integer> {

    public GlobalOptions(ConnectionSource connectionSource, Class<GlobalOptionsTable> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<GlobalOptionsTable> getAllGlobalOptions() throws SQLException {
        return queryForAll();
    }

}
