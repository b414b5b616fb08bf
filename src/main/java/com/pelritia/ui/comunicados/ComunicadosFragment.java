/*
 * Shows the announcements stored under the comunicado node of Firebase Realtime Database in a list
 * that updates live and can be filtered by text. onResume attaches a value listener through
 * recuperarComunicados, whose onDataChange rebuilds list and a fresh adapter, and onPause detaches
 * it. Typing in the search view runs pesquisar over list. Clearing the search reattaches the
 * listener, which delivers the current data again. A swipe reruns whichever of the two fits the
 * current query.
 */
package com.pelritia.ui.comunicados;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.pelritia.R;
import com.pelritia.adapter.AdapterComunicado;
import com.pelritia.model.Comunicado;

import java.util.ArrayList;

public class ComunicadosFragment extends Fragment {

    private View root;
    private RecyclerView recyclerView;
    private SearchView searchView;
    private TextView txtVazio;
    private DatabaseReference ref;
    private AdapterComunicado adapter;
    /**
     * list holds every announcement from the last snapshot; listPesquisa holds the subset matching
     * the current query and is rebuilt from list on each search.
     */
    private ArrayList<Comunicado> list;
    private ArrayList<Comunicado> listPesquisa;
    private SwipeRefreshLayout swipe;
    private ValueEventListener listener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        //Configurar objetos
        root = inflater.inflate(R.layout.fragment_comunicados, container, false);
        recyclerView = root.findViewById(R.id.recyclerComunicados);
        searchView = root.findViewById(R.id.searchViewPesquisaComunicados);
        txtVazio = root.findViewById(R.id.txtSemComunicados);
        swipe = root.findViewById(R.id.swiperComunicados);
        list = new ArrayList<>();
        listPesquisa = new ArrayList<>();
        ref = FirebaseDatabase.getInstance().getReference().child("comunicado");
        // keepSynced makes the client keep this node cached locally and up to date even while no
        // listener is attached.
        ref.keepSynced(true);

        //Configurar adapter
        adapter = new AdapterComunicado(list, root.getContext());

        //Configurar RecyclerView
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(root.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Fixed size lets RecyclerView skip measuring itself again when its items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // pesquisar os aviso
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the search view's default handling; filtering
                // already happens as the text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // The query is uppercased because pesquisar compares it with uppercased fields,
                // which makes the match case-insensitive; an empty query restores the full list by
                // reattaching the listener.
                if (newText.isEmpty()) {
                    recuperarComunicados();
                    Log.d("TESTE", "VAZIO");
                } else {
                    pesquisar(newText.toUpperCase());
                    Log.d("TESTE", "DIGITANDO: " + newText);
                }

                return true;
            }
        });

        //Recuperar aviso
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The query is checked first so that a refresh during a search keeps the filtered
                // rows instead of the full list.
                if (searchView.getQuery().length() > 0) {
                    pesquisar(searchView.getQuery().toString().toUpperCase());
                } else {
                    recuperarComunicados();
                }
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        recuperarComunicados();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The listener added on resume stops with the screen.
        ref.removeEventListener(listener);
    }

    public void recuperarComunicados() {

        try {
            // Each call replaces the listener of the call before, so only one runs on each change.
            if (listener != null) ref.removeEventListener(listener);
            listener = ref.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(@NonNull DataSnapshot snapshot) {

                    // Cleared before refilling because each change delivers the whole node, not
                    // only what changed.
                    list.clear();
                    for (DataSnapshot dados : snapshot.getChildren()) {
                        Comunicado comunicado = dados.getValue(Comunicado.class);
                        // The child key is not part of the stored value, so it is copied into id
                        // here.
                        comunicado.setId(dados.getKey());
                        list.add(comunicado);
                    }

                    // A fresh adapter shows list in reverse order on each change.
                    adapter = new AdapterComunicado(list, root.getContext());
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                    if (list.isEmpty()) txtVazio.setVisibility(View.VISIBLE);
                    else txtVazio.setVisibility(View.GONE);

                    // Reapplies the active query so that a live update does not replace the
                    // filtered rows with the full list.
                    if (searchView.getQuery().length() > 0) {
                        pesquisar(searchView.getQuery().toString().toUpperCase());
                        Log.d("TESTE SEARCH VIEW", "NAO VAZIO: " + searchView.getQuery().toString());
                    }
                }

                @Override
                public void onCancelled(@NonNull DatabaseError error) {
                    Toast.makeText(root.getContext(), "Erro: " + error.getMessage(), Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception ex) {
            Toast.makeText(root.getContext(), "Erro: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            // Runs whether or not attaching threw, and right after attaching rather than when data
            // arrives.
            swipe.setRefreshing(false);
        }
    }

    private void pesquisar(String textoDigitado) {
        listPesquisa.clear();
        for (Comunicado obj : list) {
            Log.d("TESTE PESQUISA", obj.getAviso());
            // Matches when the uppercased query is a substring of aviso, data or titulo; for query
            // "REDE", a title "Rede lenta" matches. The contains check, which uses equals, skips
            // an object that is already in listPesquisa.
            if ((obj.getAviso().toUpperCase().contains(textoDigitado) ||
                    obj.getData().toUpperCase().contains(textoDigitado) ||
                    obj.getTitulo().toUpperCase().contains(textoDigitado)) &&
                    !listPesquisa.contains(obj)) {
                listPesquisa.add(obj);
            }
        }

        // The new adapter shows listPesquisa in reverse order, as it does the full list.
        adapter = new AdapterComunicado(listPesquisa, root.getContext());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        // An empty result shows the same placeholder text as an empty database.
        if (listPesquisa.isEmpty()) txtVazio.setVisibility(View.VISIBLE);
        else txtVazio.setVisibility(View.GONE);

        swipe.setRefreshing(false);

    }
}
