/*
 * Stand-in for the Firebase Realtime Database client: a path in FirebaseDatabase's tree.
 */
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DatabaseReference {

    private static long ultimaChave;

    private final FirebaseDatabase banco;

    private final List<String> caminho;

    DatabaseReference(FirebaseDatabase banco, List<String> caminho) {
        this.banco = banco;
        this.caminho = caminho;
    }

    public DatabaseReference child(String caminho) {
        List<String> filho = new ArrayList<>(this.caminho);
        filho.addAll(Arrays.asList(caminho.split("/")));
        return new DatabaseReference(banco, filho);
    }

    /** A child under a new unique key; keys sort in the order they were made. */
    public DatabaseReference push() {
        synchronized (DatabaseReference.class) {
            ultimaChave = Math.max(System.currentTimeMillis(), ultimaChave + 1);
            return child(String.format("-%015d", ultimaChave));
        }
    }

    /** The write is done once this returns: the task has already succeeded. */
    public Task<Void> setValue(Object valor) {
        banco.gravar(caminho, valor);
        return Tasks.forResult(null);
    }

    /** The whole tree is always here, so there is nothing to keep. */
    public void keepSynced(boolean manter) {
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        banco.ouvir(caminho, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        banco.esquecer(listener);
    }
}
