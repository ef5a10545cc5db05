package com.elmevan.wjw.prophetesports.beans;

import java.util.List;

/**
 * A game category from /api/Index/assort: its id, name and the modules (sub-pages) it has.
 */
public class Assort {

    private String id;
    private String name;
    private List<String> mokuais;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getMokuais() {
        return mokuais;
    }

    public void setMokuais(List<String> mokuais) {
        this.mokuais = mokuais;
    }
}
