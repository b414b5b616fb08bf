package com.pelritia.model;

/**
 * An announcement stored under "comunicado". The id is the child's key, not part of the stored
 * value, and previsao may be null.
 */
public class Comunicado {

    private String id;

    private String titulo;

    private String aviso;

    private String data;

    private String previsao;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getAviso() {
        return aviso;
    }

    public String getData() {
        return data;
    }

    public String getPrevisao() {
        return previsao;
    }
}
