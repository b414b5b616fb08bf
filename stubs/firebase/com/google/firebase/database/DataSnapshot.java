/*
 * Stand-in for the Firebase Realtime Database client: a copy of the value at a path.
 */
package com.google.firebase.database;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {

    private final String chave;

    private final JsonElement valor;

    DataSnapshot(String chave, JsonElement valor) {
        this.chave = chave;
        this.valor = valor;
    }

    public String getKey() {
        return chave;
    }

    /** The children ordered by key, as the real client gives them. */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> filhos = new ArrayList<>();
        if (valor != null && valor.isJsonObject()) {
            for (Map.Entry<String, JsonElement> filho : new TreeMap<>(valor.getAsJsonObject().asMap()).entrySet()) {
                filhos.add(new DataSnapshot(filho.getKey(), filho.getValue()));
            }
        }
        return filhos;
    }

    /** The value read back into the class's properties; null where there is none. */
    public <T> T getValue(Class<T> classe) {
        return FirebaseDatabase.gson.fromJson(valor, classe);
    }
}
