package com.pelritia.model;

/**
 * A child of "empresa": the company's title and text.
 */
public class Empresa {

    private String titulo;

    private String texto;

    public String getTitulo() {
        return titulo;
    }

    public String getTexto() {
        return texto;
    }
}
