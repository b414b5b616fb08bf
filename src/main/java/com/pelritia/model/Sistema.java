/*
 * Plain holder for an int acesso and a String mensagem; acesso reads 0 and mensagem null until
 * set.
 */
package com.pelritia.model;

public class Sistema {

    private int acesso;

    private String mensagem;

    public int getAcesso() {
        return acesso;
    }

    public void setAcesso(int acesso) {
        this.acesso = acesso;
    }

    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }
}
