package com.dradevik.skins.superhero.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;
import com.dradevik.skins.superhero.db.tables.items.VideoTable;

import java.sql.SQLException;
import java.util.List;

public class Video extends BaseDaoImpl<VideoTable, Integer> {

    public Video(ConnectionSource connectionSource, Class<VideoTable> dataClass) throws SQLException {
        super(connectionSource, dataClass);
    }

    public List<VideoTable> getAllVideos() throws SQLException {
        return queryForAll();
    }

    /**
     * Looks up by the idVideo text column, not the numeric key. LIKE makes '%' or '_' in id
     * wildcards; null when nothing matches.
     */
    public VideoTable getVideo(String id) throws SQLException {
        QueryBuilder<VideoTable, Integer> qb = queryBuilder();
        qb.where().like("idVideo", id);
        return queryForFirst(qb.prepare());
    }

}
