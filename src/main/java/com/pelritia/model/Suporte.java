/*
 * Holds one support or installation request as thirteen text properties, each with a getter and a
 * setter, which the screens fill before pushing it and which the tests read back with getValue. No
 * constructor is declared, so Java gives it the public no-argument constructor that reading a
 * snapshot back into the class uses.
 */
package com.pelritia.model;

/**
 * A support or installation request, pushed under "suporte/solicitacao" or
 * "instalacao/solicitacao". An installation request has no descricao.
 */
public class Suporte {

    private String descricao;

    private String nomeTitular;

    private String contato;

    /**
     * Kept as text, so the leading zeros of a CEP are preserved. The tests type it as eight digits
     * with no hyphen.
     */
    private String cep;

    /**
     * Holds the street line. The tests expect the CEP lookup to fill it from the service's
     * logradouro.
     */
    private String endereco;

    /**
     * A String, so the number is stored exactly as typed. The installation test reads back "42".
     */
    private String numero;

    private String complemento;

    private String pontoReferencia;

    private String bairro;

    private String cidade;

    /**
     * Holds the service's uf, such as SP in the tests.
     */
    private String estado;

    /**
     * Set when the request is sent. The tests expect two-digit day and month and a four-digit
     * year, separated by slashes.
     */
    private String dataSolicitacao;

    /**
     * Set together with dataSolicitacao. The tests expect hours, minutes and seconds, two digits
     * each, separated by colons.
     */
    private String horaSolicitacao;

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public String getNomeTitular() {
        return nomeTitular;
    }

    public void setNomeTitular(String nomeTitular) {
        this.nomeTitular = nomeTitular;
    }

    public String getContato() {
        return contato;
    }

    public void setContato(String contato) {
        this.contato = contato;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public String getEndereco() {
        return endereco;
    }

    public void setEndereco(String endereco) {
        this.endereco = endereco;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getPontoReferencia() {
        return pontoReferencia;
    }

    public void setPontoReferencia(String pontoReferencia) {
        this.pontoReferencia = pontoReferencia;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public String getDataSolicitacao() {
        return dataSolicitacao;
    }

    public void setDataSolicitacao(String dataSolicitacao) {
        this.dataSolicitacao = dataSolicitacao;
    }

    public String getHoraSolicitacao() {
        return horaSolicitacao;
    }

    public void setHoraSolicitacao(String horaSolicitacao) {
        this.horaSolicitacao = horaSolicitacao;
    }
}
