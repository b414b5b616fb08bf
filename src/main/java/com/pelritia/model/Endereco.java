package com.pelritia.model;

/**
 * The address the CEP web service answers, under its own JSON names.
 */
public class Endereco {

    private String logradouro;

    private String bairro;

    private String localidade;

    private String uf;

    public String getLogradouro() {
        return logradouro;
    }

    public String getBairro() {
        return bairro;
    }

    public String getLocalidade() {
        return localidade;
    }

    public String getUf() {
        return uf;
    }
}
