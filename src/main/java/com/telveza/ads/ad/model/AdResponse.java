/*
 * Pairs the section a response belongs to with its data map and a cacheable flag; only the data
 * map has a getter.
 */
package com.telveza.ads.ad.model;

import java.util.Map;

public class AdResponse {

    private final AdSection section;
    private final Map<String, Object> data;
    private final boolean cacheable;

    public AdResponse(AdSection section, Map<String, Object> data, boolean cacheable) {
        this.section = section;
        this.data = data;
        this.cacheable = cacheable;
    }

    public Map<String, Object> getData() {
        return data;
    }

}
