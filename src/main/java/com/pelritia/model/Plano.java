package com.pelritia.model;

/**
 * A plan stored under "plano". The id is the child's key, not part of the stored value.
 */
public class Plano {

    private String id;

    private String nome;

    private String valor;

    private String tecnologia;

    public void setId(String id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public String getValor() {
        return valor;
    }

    public String getTecnologia() {
        return tecnologia;
    }
}
