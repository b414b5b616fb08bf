package com.pelritia.config;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelritia.model.Endereco;

import java.io.InputStreamReader;
import java.net.URL;

/**
 * Looks up the address of a CEP on the CEP web service. The service's base address is the system
 * property "cep.url", the public service when it is not set.
 */
public class HTTPService extends AsyncTask<Void, Void, Endereco> {

    private final String cep;

    public HTTPService(String cep) {
        this.cep = cep;
    }

    /**
     * Returns null when the lookup fails or the service does not know the CEP.
     */
    @Override
    protected Endereco doInBackground(Void... voids) {

        String url = System.getProperty("cep.url", "https://viacep.com.br/ws") + "/" + cep + "/json/";

        try (InputStreamReader resposta = new InputStreamReader(new URL(url).openStream(), "UTF-8")) {

            JsonObject json = JsonParser.parseReader(resposta).getAsJsonObject();
            // An unknown CEP is answered with {"erro": true}.
            return json.has("erro") ? null : new Gson().fromJson(json, Endereco.class);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
