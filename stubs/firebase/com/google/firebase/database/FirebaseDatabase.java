/*
 * Stand-in for the Firebase Realtime Database client, which is not served here, and for its
 * server: one data tree held in this process. Only the members the app calls.
 */
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseDatabase {

    private static final FirebaseDatabase instancia = new FirebaseDatabase();

    static final Gson gson = new Gson();

    /** The whole tree; null while it is empty. */
    private JsonElement raiz;

    private final Map<ValueEventListener, List<String>> ouvintes = new LinkedHashMap<>();

    public static FirebaseDatabase getInstance() {
        return instancia;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    /**
     * Stores the value by its properties at the path, a null value removing it, and tells every
     * listener at, above or below that path.
     */
    synchronized void gravar(List<String> caminho, Object valor) {
        raiz = com(raiz, caminho, 0, valor == null ? null : gson.toJsonTree(valor));
        ouvintes.forEach((listener, outro) -> {
            int comum = Math.min(outro.size(), caminho.size());
            if (outro.subList(0, comum).equals(caminho.subList(0, comum))) {
                avisar(outro, listener);
            }
        });
    }

    synchronized void ouvir(List<String> caminho, ValueEventListener listener) {
        ouvintes.put(listener, caminho);
        avisar(caminho, listener);
    }

    synchronized void esquecer(ValueEventListener listener) {
        ouvintes.remove(listener);
    }

    /**
     * Hands the listener, on the main thread, the value its path holds when that thread gets to it,
     * unless it has been removed by then.
     */
    private void avisar(List<String> caminho, ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ouvindo(listener)) {
                listener.onDataChange(new DataSnapshot(
                        caminho.isEmpty() ? null : caminho.get(caminho.size() - 1), ler(caminho)));
            }
        });
    }

    private synchronized boolean ouvindo(ValueEventListener listener) {
        return ouvintes.containsKey(listener);
    }

    private synchronized JsonElement ler(List<String> caminho) {
        JsonElement no = raiz;
        for (String chave : caminho) {
            no = no != null && no.isJsonObject() ? no.getAsJsonObject().get(chave) : null;
        }
        return no == null ? null : no.deepCopy();
    }

    /** The node with the value put at the path below it; null once it holds nothing. */
    private static JsonElement com(JsonElement no, List<String> caminho, int i, JsonElement valor) {
        if (i == caminho.size()) {
            return valor;
        }
        JsonObject objeto = no != null && no.isJsonObject() ? no.getAsJsonObject() : new JsonObject();
        JsonElement filho = com(objeto.get(caminho.get(i)), caminho, i + 1, valor);
        if (filho == null) {
            objeto.remove(caminho.get(i));
        } else {
            objeto.add(caminho.get(i), filho);
        }
        return objeto.size() == 0 ? null : objeto;
    }
}
